package com.dorrivex.baselibrary.base;

/**
 * Presenter of a screen; V names the display it works for. The screen attaches itself after it
 * creates the presenter and detaches when it is destroyed.
 */
public interface IBasePresenter<V> {

    void attachView(IBaseDisplay view);

    void detachView();
}
