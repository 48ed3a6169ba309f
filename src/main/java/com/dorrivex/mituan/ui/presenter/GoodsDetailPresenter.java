/*
 * Ties the goods detail Display to BasePresenter and issues no requests of its own.
 */
package com.dorrivex.mituan.ui.presenter;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.ui.contract.GoodsDetailContract;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.Display> implements GoodsDetailContract.Presenter {

}
