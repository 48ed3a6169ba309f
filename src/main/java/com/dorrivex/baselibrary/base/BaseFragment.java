/*
 * Sends each fragment lifecycle step, from ATTACH to DETACH, into lifecycleSubject so
 * bindToLifecycle can end Rx streams at the matching step. The presenter and the view bindings
 * live with the fragment's view: they are made in onViewCreated and released in onDestroyView. A
 * fragment kept by a pager while its view is rebuilt therefore gets a new presenter each time.
 * Progress is shown by the host when the host is a BaseActivity.
 */
package com.dorrivex.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's fragments, with the template of BaseActivity: the view comes from
 * getLayoutId() and is bound, the presenter is created and attached, then initialize() runs.
 * mView is the root view, mContext the host it is attached to.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseDisplay {

    /**
     * Set in onAttach and not cleared on detach.
     */
    protected Context mContext;

    /**
     * Set in onViewCreated before initialize, so subclasses can look up views in it there.
     */
    protected View mView;

    protected Unbinder unbinder;

    private P presenter;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initialize();

    public IBasePresenter createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    public FragmentActivity getBaseActivity() {
        // Null before attach and after detach.
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // attachToRoot is false because the fragment manager adds the view itself.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Unchecked cast: a presenter of the wrong type fails only where it is later used as P.
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs last, once the view, the bindings and the presenter are ready; streams bound here
        // end at DESTROY_VIEW.
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are sent before super, so bound streams stop before the framework tears
        // down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so each view's bindings are released only once.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * The loading dialog is the host screen's.
     */
    @Override
    public void showProgressDialog() {
        // Does nothing when the host is not a BaseActivity, and also when detached, since
        // getActivity is then null and instanceof is false.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public <T> void onSuccess(String tag, ResultBean<T> bean) {
    }

    @Override
    public void onApiFail(String tag, ApiException e) {
    }
}
