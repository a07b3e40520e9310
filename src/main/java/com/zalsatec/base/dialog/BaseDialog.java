package com.zalsatec.base.dialog;

import android.support.v4.app.DialogFragment;

/**
 * @Description:对话框的父类，基于DialogFragment，随宿主Activity/Fragment的生命周期显示与恢复
 * 通过 DialogUtil.openDialog / FragmentUtil.openDialog / BaseFragment.openDialog 打开：
 * 参数以 setArguments 传入，在Fragment中打开时宿主Fragment为其 targetFragment，
 * FragmentManager 中的 tag 为对话框的类名（DialogUtil.isDialogShowed 按此查找）。
 * 子类需保留无参构造方法，以便系统重建时实例化。
 */
public abstract class BaseDialog extends DialogFragment {
}
