/*
 * Presenter for AddFlowSecondActivity, which creates it; adds nothing to BasePresenter.
 */
package com.dorrivex.mituan.ui.family.add;

import com.dorrivex.baselibrary.base.BasePresenter;

public class AddFlowPresenter extends BasePresenter<AddFlowContract.Display> implements AddFlowContract.Presenter {
}
