/*
 * Empty login presenter contract that only inherits IBasePresenter.
 */
package com.dorrivex.mituan.ui.user.login;

import com.dorrivex.baselibrary.base.IBasePresenter;

interface LoginContract extends IBasePresenter {
}
