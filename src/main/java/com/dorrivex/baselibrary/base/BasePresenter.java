package com.dorrivex.baselibrary.base;

/**
 * Keeps the attached display in mView; it is null before attachView and after detachView.
 * Each presenter takes IBasePresenter from its own contract (some contracts name their display
 * type, some do not), and these two methods implement it.
 */
public class BasePresenter<V extends IBaseDisplay> {

    protected V mView;

    @SuppressWarnings("unchecked")
    public void attachView(IBaseDisplay view) {
        mView = (V) view;
    }

    public void detachView() {
        mView = null;
    }
}
