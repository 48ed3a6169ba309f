package com.dorrivex.baselibrary.base;

/**
 * Keeps the attached display in mView; it is null before attachView and after detachView.
 */
public class BasePresenter<V extends IBaseDisplay> implements IBasePresenter<V> {

    protected V mView;

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(IBaseDisplay view) {
        mView = (V) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
