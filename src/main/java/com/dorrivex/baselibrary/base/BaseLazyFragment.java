package com.dorrivex.baselibrary.base;

/**
 * A page of a ViewPager that loads its data only when the user first sees it: lazyLoad() runs
 * once, when the view exists and the page is visible; later the page hears onUserVisible() and
 * onUserInvisible() as the user comes and goes. Setup of the views goes in initEventAndData().
 */
public abstract class BaseLazyFragment<P extends IBasePresenter> extends BaseFragment<P> {

    private boolean prepared;

    private boolean loaded;

    protected abstract void initEventAndData();

    protected abstract void lazyLoad();

    @Override
    protected void initialize() {
        initEventAndData();
        prepared = true;
        if (getUserVisibleHint()) {
            firstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!prepared) {
            return;
        }
        if (isVisibleToUser) {
            if (loaded) {
                onUserVisible();
            } else {
                firstVisible();
            }
        } else if (loaded) {
            onUserInvisible();
        }
    }

    private void firstVisible() {
        loaded = true;
        lazyLoad();
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        loaded = false;
        super.onDestroyView();
    }
}
