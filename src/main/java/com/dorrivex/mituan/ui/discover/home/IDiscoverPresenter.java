/*
 * Marker presenter interface that adds no methods to IBasePresenter; DiscoverPresenter implements
 * it.
 */
package com.dorrivex.mituan.ui.discover.home;

import com.dorrivex.baselibrary.base.IBasePresenter;

interface IDiscoverPresenter extends IBasePresenter {
}
