/*
 * Gives a DialogFragment the same presenter and Rx lifecycle pattern as the screens. Setup runs in
 * onViewCreated and teardown in onDestroyView, so a dialog whose view is rebuilt gets a fresh
 * presenter and fresh bindings. Taps reach the caller in two hops: onViewCreated makes this
 * fragment the listener of each id passed to show, and onClick forwards only taps on ids in that
 * list. Progress goes to the host screen's loading dialog when the host is a BaseActivity.
 */
package com.dorrivex.baselibrary.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's dialogs, with the template of BaseActivity: the view comes from
 * getLayoutId() and is bound, the presenter is created and attached, then initialize() runs.
 * initContentView() sets up the dialog window before it shows (transparent background by
 * default).
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseDisplay, View.OnClickListener {

    protected Unbinder unbinder;

    private P presenter;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Told after the framework's own dismissal handling, with this fragment as the argument.
     */
    private OnDismissListener onDismissListener;

    private View.OnClickListener clickListener;

    /**
     * Stored before show, so they are set when onViewCreated wires the views.
     */
    private int[] clickViewIds;

    protected abstract int getLayoutId();

    protected abstract void initialize();

    public IBasePresenter createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initContentView() {
        // Both checks cover a fragment that has no dialog or no window, and then nothing is
        // changed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(FragmentManager manager) {
        // The simple class name is used as the fragment tag, so two dialogs of the same class
        // share one tag.
        show(manager, getClass().getSimpleName());
    }

    /**
     * Shows the dialog and hands taps on the views with the given ids (those in its layout) to
     * the listener, through onClick.
     */
    public void show(FragmentManager manager, View.OnClickListener listener, int[] viewIds) {
        this.clickListener = listener;
        this.clickViewIds = viewIds;
        show(manager);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener or no ids, taps are dropped; the first matching id forwards the tap and
        // ends the loop.
        if (clickListener != null && clickViewIds != null) {
            for (int id : clickViewIds) {
                if (v.getId() == id) {
                    clickListener.onClick(v);
                    return;
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any way the dialog closes, including the back key, an outside tap and
        // dismiss().
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // A new presenter is made for each view, since onDestroyView detaches it; the unchecked
        // cast fails only where the presenter is later used as P.
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initialize();
        // Wired after initialize, so for these ids this listener replaces any that initialize set;
        // ids missing from the layout are skipped.
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View clickView = view.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * The window is set up here, after the dialog holds its view and before onStart shows it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getShowsDialog is false when the fragment is embedded in a layout, and then the window
        // is left alone.
        if (getShowsDialog() && getDialog() != null) {
            initContentView();
        }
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
        // Teardown events are sent before super and setup events after it, so bound streams stop
        // before the framework tears down.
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
        // Detached together with the view, matching the attach in onViewCreated.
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
    public void showProgressDialog() {
        // Only a BaseActivity host has the loading dialog; any other host shows nothing.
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
        // Streams bound in onViewCreated end at DESTROY_VIEW, and those bound after RESUME end at
        // PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * Empty defaults, so a dialog overrides only the callbacks its own requests need.
     */
    @Override
    public <T> void onSuccess(String tag, ResultBean<T> bean) {
    }

    @Override
    public void onApiFail(String tag, ApiException e) {
    }

    /**
     * Lets a caller hear of any dismissal without subclassing the dialog.
     */
    public interface OnDismissListener {
        void onDismiss(DialogFragment dialog);
    }
}
