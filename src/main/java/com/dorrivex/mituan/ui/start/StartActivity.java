package com.dorrivex.mituan.ui.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.utils.SessionCache;

/**
 * Launcher splash. After a short pause it opens the main screen when a user is cached, otherwise
 * the login screen, and closes itself. A deep link (…?index=<tab>) is handed on to MainActivity.
 */
public class StartActivity extends BaseAppActivity {
    private static final long SPLASH_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initialize() {
        handler.postDelayed(this::openNext, SPLASH_MILLIS);
    }

    private void openNext() {
        if (isFinishing()) return;
        if (SessionCache.getUser() != null) {
            startActivity(new Intent(this, MainActivity.class).setData(getIntent().getData()));
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
