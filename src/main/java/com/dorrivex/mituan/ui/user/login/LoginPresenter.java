/*
 * Empty presenter on BasePresenter for IBaseDisplay, created by LoginPhoneCodeActivity.
 */
package com.dorrivex.mituan.ui.user.login;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.base.IBaseDisplay;

public class LoginPresenter extends BasePresenter<IBaseDisplay> implements LoginContract {
}
