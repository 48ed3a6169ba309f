/*
 * A presenter typed to FeedBackView that adds nothing to BasePresenter beyond its contract.
 */
package com.dorrivex.mituan.ui.user.center.feedback;

import com.dorrivex.baselibrary.base.BasePresenter;

public class FeedBackPresenter extends BasePresenter<FeedBackView> implements FeedBackPresenterContract {
}
