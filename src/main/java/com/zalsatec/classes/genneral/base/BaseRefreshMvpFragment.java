/*
 * Gives BaseMvpFragment screens both pull gestures. handleView finds the XRefreshView in each new
 * view, enables pull-down and pull-up and routes both here. Unlike the activity version, the
 * default onLoadMore ends the pull-up at once.
 */
package com.zalsatec.classes.genneral.base;

import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.fragment.BaseMvpFragment;

/**
 * A BaseMvpFragment whose content layout holds an XRefreshView with id xrv_refresh: pulling down
 * calls onRefresh, pulling up calls onLoadMore. The presenters end a refresh with
 * xrv_refresh.stopRefresh(); setHasMore(false) turns pulling up off for screens that load
 * everything at once.
 */
public abstract class BaseRefreshMvpFragment extends BaseMvpFragment implements XRefreshView.XRefreshViewListener {

	/**
	 * Public so presenters can end the refresh animation. handleView replaces it with the view
	 * found in each newly made fragment view.
	 */
	public XRefreshView xrv_refresh;

	/**
	 * Set up each time the view is made, before the presenters get onCreateView.
	 */
	@Override
	protected void handleView(View v) {
		super.handleView(v);
		xrv_refresh = (XRefreshView) v.findViewById(R.id.xrv_refresh);
		xrv_refresh.setPullRefreshEnable(true);
		xrv_refresh.setPullLoadEnable(true);
		xrv_refresh.setXRefreshViewListener(this);
	}

	/**
	 * 是否还有下一页：没有时关闭上拉加载
	 */
	public void setHasMore(boolean hasMore) {
		// Works only after handleView has set xrv_refresh.
		xrv_refresh.setPullLoadEnable(hasMore);
	}

	/**
	 * 下拉刷新，子类重新加载数据
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * 上拉加载下一页; a screen that loads everything at once ends the pull at once, so a later
	 * pull-down still refreshes.
	 */
	@Override
	public void onLoadMore(boolean isSilence) {
		xrv_refresh.stopLoadMore();
	}

	@Override
	public void onRelease(float direction) {
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}
}
