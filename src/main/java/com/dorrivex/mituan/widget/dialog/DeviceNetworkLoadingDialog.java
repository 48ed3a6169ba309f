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

    /**
     * Both subscriptions started in initialize are passed to this one holder, and onDetach calls
     * on it once for all of them.
     */
    private io.a.b.a_2 disposables = new io.a.b.a_2();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_loading;
    }

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);

        // gif
        GifDrawable drawable = (GifDrawable) ivLoading.getDrawable();
        Disposable gifDisposable = io.a.c_2.a(100, TimeUnit.MILLISECONDS)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .b((Consumer<Long>) aLong -> {
                    if (!drawable.isRunning()) {
                        drawable.b();
                    }
                });
        disposables.a(gifDisposable);

        // 倒计时
        Disposable disposable = io.a.c_2.a(0, 31, 0, 1, TimeUnit.SECONDS)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .a((Consumer<Long>) aLong -> listener.onTick())
                .a(() -> {
                    // On completion the gif is stopped and onFinished(false) is called before
                    // dismiss. No path in this class reports true.
                    drawable.stop();
                    listener.onFinished(false);
                    dismiss();
                })
                .f();
        disposables.a(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after super.onDetach and acts on the holder that both subscriptions from initialize
        // were added to.
        disposables.c();
    }

    /**
     * onTick runs for each value the countdown delivers, and onFinished runs once when it
     * completes.
     */
    public interface LoadingListener {
        void onTick();

        void onFinished(boolean success);
    }
}
