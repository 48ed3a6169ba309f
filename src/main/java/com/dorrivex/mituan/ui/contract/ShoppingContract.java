/*
 * Contract for the shopping screen: the presenter requests a token using request-body parameters,
 * and the display receives the resulting token object.
 */
package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.YouZanToken;
import com.dorrivex.mituan.bean.RequstBodyParam;

public class ShoppingContract {
    public interface Presenter extends IBasePresenter<Display> {
        void loadYouZanToken(RequstBodyParam params);
    }

    public interface Display extends IBaseDisplay {
        void showYouZanToken(YouZanToken youZanToken);
    }
}
