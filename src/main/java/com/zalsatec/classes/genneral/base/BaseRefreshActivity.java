/*
 * Adds paging to BaseActivity screens: handleView finds the XRefreshView once the content layout
 * exists and registers this activity as its listener, after which pull-up gestures reach
 * onLoadMore.
 */
package com.zalsatec.classes.genneral.base;

import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;

/**
 * A BaseActivity whose content layout holds an XRefreshView with id xrv_refresh, used to page a
 * list: pulling up asks the subclass's onLoadMore for the next page. Pull-down refresh is off.
 * The subclass ends each load with mRefreshView.stopLoadMore and says with setHasMore whether
 * another page may be asked for.
 */
public abstract class BaseRefreshActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

	protected XRefreshView mRefreshView;

	/**
	 * The refresh view is set up before initPresenterComple and initView run.
	 */
	@Override
	protected void handleView(View v) {
		super.handleView(v);
		// Runs after super.handleView so the content layout holding xrv_refresh is already in
		// place. A layout without that id gives null, and the next line throws.
		mRefreshView = (XRefreshView) v.findViewById(R.id.xrv_refresh);
		mRefreshView.setPullRefreshEnable(false);
		mRefreshView.setPullLoadEnable(true);
		mRefreshView.setXRefreshViewListener(this);
	}

	/**
	 * 是否还有下一页：没有时关闭上拉加载
	 */
	public void setHasMore(boolean hasMore) {
		mRefreshView.setPullLoadEnable(hasMore);
	}

	/**
	 * 上拉加载下一页
	 */
	@Override
	public abstract void onLoadMore(boolean isSilence);

	/**
	 * Stays empty because pull-down is disabled in handleView.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onRelease(float direction) {
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}
}
