package com.dorrivex.mituan.ui.contract;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.BindResultBean;
import com.dorrivex.mituan.bean.FamliyListBean;

/**
 * Bind screen callbacks for the bind outcome and the family list. The Presenter loads the family
 * list.
 */
public class BindGoodsContract {
    public interface Presenter extends IBasePresenter<Display> {
        void loadFamilyList();
    }

    public interface Display extends IBaseDisplay {
        void onBindResult(BindResultBean bindResultBean);
        void onFamilyListLoaded(FamliyListBean famliyListBean);
    }
}
