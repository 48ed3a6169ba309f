/*
 * Pairs the chart screen's presenter with its view, which receives the chart users and their
 * listen records.
 */
package com.dorrivex.mituan.ui.user.chart;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.ChartUserBean;
import com.dorrivex.mituan.bean.LIstenBean;

import java.util.List;

public class ChartContract {
    interface Presenter extends IBasePresenter {
    }


    interface View2 extends IBaseDisplay {

        void showUsers(List<ChartUserBean> beans);

        void showRecords(List<LIstenBean> beans);
    }
}
