package com.dorrivex.mituan.ui.discover.home;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.baselibrary.base.IBaseDisplay;

/**
 * Presenter with no behaviour of its own; its view type is IBaseDisplay.
 */
public class DiscoverPresenter extends BasePresenter<IBaseDisplay> implements IDiscoverPresenter {

}
