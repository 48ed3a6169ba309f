/*
 * Requests chart data through an ApiService from ApiFactory and passes each successful result to
 * the attached view. Both requests are wrapped in a LoadingObserver built on mView. Each untyped
 * payload is cast to a list before it reaches showUsers or showRecords.
 */
package com.dorrivex.mituan.ui.user.chart;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.ChartUserBean;
import com.dorrivex.mituan.bean.LIstenBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class ChartPresenter extends BasePresenter<ChartContract.View2> implements ChartContract.Presenter {

    /**
     * Fetches the chart users; showUsers treats the first entry as the phone user and the next two
     * as the first and second child.
     */
    public void loadChart() {
        ApiFactory.create(ApiService.class).userChart()
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast checks only that data is a List; element types are not checked
                        // until showUsers reads the items.
                        List<ChartUserBean> beans = (List<ChartUserBean>) data;
                        onChartLoaded(beans);
                    }

                    public void onChartLoaded(List<ChartUserBean> beans) {
                        mView.showUsers(beans);
                    }
                });
    }

    /**
     * parameter may hold child_id and time_type, as built in showUserStats; an empty map sends
     * neither key.
     */
    public void loadRecords(HashMap<String, Object> parameter){
        ApiFactory.create(ApiService.class).listRecord(parameter)
                .compose(new LoadingObserver(mView))
                .subscribe(new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<LIstenBean> beans = (List<LIstenBean>) data;
                        onRecordsLoaded(beans);
                    }

                    public void onRecordsLoaded(List<LIstenBean> beans) {
                        mView.showRecords(beans);
                    }
                });
    }
}
