/*
 * Contract for the feedback presenter; it declares no methods beyond IBasePresenter.
 */
package com.dorrivex.mituan.ui.user.center.feedback;

import com.dorrivex.baselibrary.base.IBasePresenter;

interface FeedBackPresenterContract extends IBasePresenter{
}
