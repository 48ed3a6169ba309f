/*
 * Presenter and Display for the goods detail screen, both without methods of their own.
 */
package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;

public class GoodsDetailContract {
    public interface Presenter extends IBasePresenter<Display> {
    }

    public interface Display extends IBaseDisplay {
    }
}
