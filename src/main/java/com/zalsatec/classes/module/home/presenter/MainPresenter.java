/*
 * Runs the main screen: tab switching between home, category, cart and me; the back key; and the
 * app-upgrade check. Each tab's fragment is created on first use, added to the content container
 * and kept in a field. Every later switch hides all four and shows the stored one again. The
 * constructor sends the upgrade request at once. onCall compares the server version with the
 * installed one and may show a dialog that opens the download address in a viewer. The cart
 * fragment is given a callback that can switch back to the home tab.
 */
package com.zalsatec.classes.module.home.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.cn.org.framework.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.listener.MainCallBack;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.cart.fragement.CartFragment;
import com.zalsatec.classes.module.classes.fragement.CategoryFragment;
import com.zalsatec.classes.module.home.activitys.views.IMainView;
import com.zalsatec.classes.module.home.fragement.MainFragment;
import com.zalsatec.classes.module.home.presenter.ipresenter.IMainPresenter;
import com.zalsatec.classes.module.me.bean.VersionBean;
import com.zalsatec.classes.module.me.fragement.MeFragment;

public class MainPresenter extends BasePresenterCompl implements IMainPresenter {

	private FragmentManager	fm;
	private IMainView		iMainView;
	private MainFragment	mainFragment;
	private CategoryFragment	categoryFragment;
	private MeFragment			meFragment;
	private CartFragment		cartFragment;
	/**
	 * Handed to the cart fragment on every cart switch. jump2Home marks the home item and switches
	 * to it only if the home fragment already exists.
	 */
	private MainCallBack		mainCallBack	= null;
	private long				exitTime;
	private Context				context;
	private Dialog versionDialog;

	public MainPresenter(Context context, IMainView iMainView, FragmentManager fm) {
		this.iMainView = iMainView;
		this.fm = fm;
		this.context = context;
		initCallBack();
		getVersionInfo();
	}

	private void initCallBack() {
		mainCallBack = new MainCallBack() {
			@Override
			public void jump2Home() {
				if (mainFragment != null) {
					iMainView.setMainItem();
					onCheckedChanged(R.id.act_main_home);
				}
			}
		};
	}

	@Override
	public void onCheckedChanged(int checkedId) {
		// All four are hidden first; fragments not yet created are passed as null.
		iMainView.hideFragment(fm, mainFragment, categoryFragment, cartFragment, meFragment);
		switch (checkedId) {
			case R.id.act_main_home:
				mainFragment = (MainFragment) showFragment(mainFragment, MainFragment.class);
				iMainView.showFragment(mainFragment, fm);
				break;
			case R.id.act_main_type:
				categoryFragment = (CategoryFragment) showFragment(categoryFragment, CategoryFragment.class);
				iMainView.showFragment(categoryFragment, fm);
				break;
			case R.id.act_main_cart:
				cartFragment = (CartFragment) showFragment(cartFragment, CartFragment.class);
				cartFragment.setMainCallback(mainCallBack);
				iMainView.showFragment(cartFragment, fm);
				break;
			case R.id.act_main_me:
				meFragment = (MeFragment) showFragment(meFragment, MeFragment.class);
				iMainView.showFragment(meFragment, fm);
				break;
		}
	}

	@Override
	public boolean isKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the down action of the back key is consumed; every other key returns false to the
		// caller.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first press always shows the prompt. A second press
			// within 2000 ms exits: a press at 10000 ms followed by one at 11500 ms is 1500 apart,
			// so the app exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				exitTime = System.currentTimeMillis();
				// Shows a prompt asking for a second press, and the time of this press is what the
				// next one is measured against.
				iMainView.showMessage("再按一次退出程序");
			} else {
				// All tracked activities are closed before the process is ended.
				ActivityTask.getInstance().exitApk();
				System.exit(0);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Creates the fragment by reflection through its no-argument constructor only when the field
	 * is null. It is added under its class name as tag, so each tab is added once.
	 */
	private BaseFragment showFragment(BaseFragment fragment, Class fragmentClass) {
		if (fragment == null) {
			try {
				fragment = (BaseFragment) fragmentClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			fm.beginTransaction().add(R.id.act_main_content, fragment, fragment.getClass().getName()).commit();
		}
		return fragment;
	}




	/************************************判断是否有新版本*********************************************/
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@Method(AppBaseConfig.Method.POST)
	private String getUpdateInfo_URL = "/api.php";
	/**
	 * A POST to request id 1001, whose reply is handled in onCall. Unlike the home requests, no
	 * extra headers are added.
	 */
	public void getVersionInfo() {
		Parameter params = getParameter(1001, this);
		params.addBodyParameter("method", "System.Config.getAppUpgradeInfo");
		params.addBodyParameter("app_type", "Android");
		OKHttpImple.getInstance().execute(params);
	}

	@Override
	public <T> void onCall(ResponseBean<T> res) {
		int id = res.getId();
		if (id == 1001){
			// The reply body is read as a string and turned into a VersionBean with Gson; an empty
			// body does nothing.
			String json = (String)res.getBean();
			if (!StringUtil.isEmpty(json)){
				Gson gson = new Gson();
				VersionBean bean = gson.fromJson(json, new TypeToken<VersionBean>(){}.getType());
				MLog.d("VersionDialog","DeviceUtil.getAppVersionName(context):"+DeviceUtil.getAppVersionName(context));
				MLog.d("VersionDialog","bean.getVersion_number():"+(bean != null ? bean.getVersion_number() : null));
				// Versions are compared part by part as numbers, so "1.10" sorts after "1.9". The
				// dialog only appears when the server version sorts higher and a download address
				// is given.
				if (bean != null && DeviceUtil.compareVersion(DeviceUtil.getAppVersionName(context), bean.getVersion_number()) < 0 && !StringUtil.isEmpty(bean.getDownload_address())){
					showVersionDialog(bean.getDownload_address());
				}
			}
		}
	}

	/**
	 * A new view is inflated on each call but used only when a new dialog is built. While
	 * versionDialog is non-null, the same dialog is shown again.
	 */
	public void showVersionDialog(String url) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
			if (versionDialog == null) {
				versionDialog = new Dialog(context, R.style.user_define_dialog);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				versionDialog.setContentView(v, layoutParams);
				// Touching outside closes the dialog without nulling the field, so the next call
				// reshows that same dialog. The buttons instead null it, so the next call builds a
				// fresh one.
				versionDialog.setCanceledOnTouchOutside(true);
				TextView tvCancel = (TextView) versionDialog.findViewById(R.id.tv_cancel);
				TextView tvUpdate = (TextView) versionDialog.findViewById(R.id.tv_update);
				ImageView ivCLose = (ImageView) versionDialog.findViewById(R.id.iv_close);
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (null != versionDialog) {
							versionDialog.dismiss();
							versionDialog = null;
						}
					}
				});
				ivCLose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (null != versionDialog) {
							versionDialog.dismiss();
							versionDialog = null;
						}
					}
				});
				// Closes the dialog first, then opens the download address with a VIEW intent.
				tvUpdate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (null != versionDialog) {
							versionDialog.dismiss();
							versionDialog = null;
						}
						//隐式意图
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					}
				});
				Window window = versionDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// The dialog is 70% of the screen width and centred; a 1080-pixel screen gives
				// 756.
				params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
				params.gravity = Gravity.CENTER;
				window.setAttributes(params);
			}
			versionDialog.show();
	}

	/**
	 * Empty and error states need no view change on this screen.
	 */
	@Override  public void showEmptyView(int id) {}
	@Override  public void showErrorMsg(int id, ErrorBean errorBean) {}

}
