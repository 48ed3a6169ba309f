/*
 * Pairs the Display and Presenter interfaces that AddFlowSecondActivity and AddFlowPresenter
 * implement; neither adds methods to its base.
 */
package com.dorrivex.mituan.ui.family.add;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;

public class AddFlowContract {

    public interface Display extends IBaseDisplay {

    }

    public interface Presenter extends IBasePresenter<Display> {

    }

}
