package com.dorrivex.mituan.ui.discover.home;

import com.dorrivex.baselibrary.base.BasePresenter;

/**
 * Presenter with no behaviour of its own; its view type is Object.
 */
public class DiscoverPresenter extends BasePresenter<Object> implements IDiscoverPresenter {

}
