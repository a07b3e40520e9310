/*
 * MVP fragment base on top of the presenter lifecycle forwarding: supplies empty startLoad and
 * endLoad for the IBaseView contract, a dialog opener that hands this fragment type to
 * FragmentUtil, and the simple class name as the default page name for statistics.
 */
package com.zalsatec.base.fragment;

import android.content.Context;
import android.os.Bundle;

import com.zalsatec.base.dialog.BaseDialog;
import com.zalsatec.base.mvp.IBaseView;
import com.zalsatec.base.uiutile.FragmentUtil;

/**
 * @Description:BaseMvpFragment封装
 */
public abstract class BaseMvpFragment extends BaseLifeCycleFragment implements IBaseView {
	@Override
	public void endLoad() {
	}

	@Override
	public void startLoad() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * @Description: 在fragment启动dialog,对于需要公用样式的对话框，使用该方法
	 * @param fragment
	 * @param dialog
	 * @param bundle
	 * 
	 */
	public void openDialog(final BaseMvpFragment fragment,
			final BaseDialog dialog, Bundle bundle) {
		FragmentUtil.openDialog(fragment, dialog, bundle);
	}

	/**
	 * 统计使用的页面名称，默认为类名，需要时可覆盖此方法
	 */
	protected String getUmengStatisticsName() {
		return getClass().getSimpleName();
	}

}
