/*
 * Each lifecycle step of the screen goes into lifecycleSubject, and bindToLifecycle and
 * bindUntilEvent turn that into transformers that end Rx streams at a matching step. The loading
 * dialog is built in code on first use and reused for the screen's whole life. Teardown in
 * onDestroy runs in this order: dismiss the dialog, detach the presenter, unbind the views.
 * Subclasses supply the layout id and initialize, and may override createPresenter and the empty
 * onSuccess and onApiFail callbacks.
 */
package com.dorrivex.baselibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.widget.XWave;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds the views, creates and
 * attaches the presenter, then runs initialize(). Requests made through it end when the screen is
 * destroyed (bindToLifecycle) and show a loading dialog while they run.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseDisplay {

    /**
     * Built from the runtime class, so each subclass logs under its own simple name rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Unbinder unbinder;

    private P presenter;

    private Dialog loadingDialog;

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer taken in
     * the middle of the screen's life knows the current step.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initialize();

    /**
     * No presenter unless a screen returns one.
     */
    public IBasePresenter createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before initialize, so streams bound there see CREATE and run until DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        initContentView();
        // Unchecked because of erasure: a presenter of the wrong type does not fail here, only
        // where it is later used as P.
        presenter = (P) createPresenter();
        if (presenter != null) {
            // Attached before initialize, so code there can already call a presenter that holds
            // this display.
            presenter.attachView(this);
        }
        initialize();
    }

    protected void initContentView() {
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * White status bar with dark icons.
     */
    protected void setStatusBarLightMode() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    public void showProgressDialog() {
        showLoading(this, null);
    }

    /**
     * One loading dialog per screen; a second call only changes its message.
     */
    public void showLoading(Context context, String message) {
        // Nothing is shown on a screen that is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // Built only on the first call, with the context given then; later calls reuse that dialog
        // even when they pass another context.
        if (loadingDialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(context, 16);
            content.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminateDrawable(new XWave());
            content.addView(progressBar, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 40)));
            TextView tvMessage = new TextView(context);
            tvMessage.setTextColor(Color.WHITE);
            // The framework id lets every later call find this TextView through the dialog.
            tvMessage.setId(android.R.id.message);
            content.addView(tvMessage);
            loadingDialog = new Dialog(context);
            loadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(content);
            // Outside taps do not close it, but the back key still can, because the dialog stays
            // cancelable.
            loadingDialog.setCanceledOnTouchOutside(false);
            if (loadingDialog.getWindow() != null) {
                // Transparent, so only the spinner and the white text show over the screen.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        TextView tvMessage = loadingDialog.findViewById(android.R.id.message);
        tvMessage.setText(message);
        // A null or empty message hides the text line and leaves only the spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the step opposite the latest one: subscribed after RESUME it ends at
        // PAUSE, and after CREATE it ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // Ends the stream at the given event, whatever step it was subscribed in.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Empty defaults, so a screen overrides only the callbacks its own requests need.
     */
    @Override
    public <T> void onSuccess(String tag, ResultBean<T> bean) {
    }

    @Override
    public void onApiFail(String tag, ApiException e) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, so bound streams stop before the framework
        // pauses, stops or destroys the screen; setup events are sent after super.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Dismissed before super.onDestroy, while the screen's window still exists.
        hideProgressDialog();
        if (presenter != null) {
            // Clears the presenter's reference to this screen, the counterpart of attachView in
            // onCreate.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
