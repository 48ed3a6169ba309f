/*
 * Shows a loading dialog with an animated GIF and a 30-second countdown that closes the dialog
 * when time runs out. initialize wires the close icon and starts two RxJava Flowables, and both
 * subscriptions go into one CompositeDisposable. onDetach clears that container so neither timer
 * keeps firing after the fragment leaves its host. The countdown reports each tick and its end
 * through LoadingListener, and the end is reported with false just before the dialog dismisses
 * itself.
 */
package com.dorrivex.mituan.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * description: 设备加载等待对话框 <p>
 */
public class DeviceNetworkLoadingDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_loading)
    GifImageView ivLoading;

    private LoadingListener listener;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_loading;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);

        // gif
        GifDrawable drawable = (GifDrawable) ivLoading.getDrawable();
        // Polls every 100 ms on the main thread and restarts the GIF whenever it has stopped, so
        // an animation that does not loop keeps playing while the dialog is up.
        Disposable gifDisposable = io.reactivex.Flowable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    if (!drawable.isRunning()) {
                        drawable.reset();
                    }
                });
        disposables.add(gifDisposable);

        // 倒计时
        Disposable disposable = io.reactivex.Flowable.intervalRange(0, 31, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Long>) aLong -> {
                    // intervalRange(0, 31, 0, 1, SECONDS) emits 0 through 30 with the first value
                    // at once, so onTick runs 31 times across roughly 30 seconds.
                    if (listener != null) {
                        listener.onTick();
                    }
                })
                .doOnComplete(() -> {
                    // Reached only after all 31 ticks have been emitted: the GIF stops, the
                    // listener hears false, and the dialog closes itself.
                    drawable.stop();
                    if (listener != null) {
                        listener.onFinished(false);
                    }
                    dismiss();
                })
                .subscribe();
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing by the icon only dismisses; unlike the timeout path, no listener
                // callback is made.
                dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear disposes both timers but leaves the container usable, so later subscriptions can
        // still be added to it.
        disposables.clear();
    }

    public interface LoadingListener {
        void onTick();

        void onFinished(boolean success);
    }
}
