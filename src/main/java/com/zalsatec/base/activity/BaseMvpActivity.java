/*
 * Joins the presenter-driven lifecycle base with the IBaseView contract and gives its
 * load-indicator callbacks empty bodies.
 */
package com.zalsatec.base.activity;

import com.zalsatec.base.mvp.IBaseView;

/**
 * @Description:BaseMvpActivity封装
 */
public abstract class BaseMvpActivity extends BaseLifeCycleActivity implements IBaseView {
	/**
	 * Empty defaults for the load indicator callbacks; subclasses override them as needed.
	 */
	@Override
	public void endLoad() {
	}

	@Override
	public void startLoad() {
	}

}
