/*
 * Declares a phone-change call taking name, phone, card number, captcha and a sign-in flag, plus a
 * typed check.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IBindPhonePresenter {
    /**
     * 修改手机号码
     */
    void modifyPhone(String realName, String phone, String cardNumber, String captcha, Boolean isCheckSignIn);

    /**
     * 校验是否已经实名认证
     *
     * @param type
     */
    void check(String type);

}
