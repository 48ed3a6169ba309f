/*
 * Shows a crash report passed in the "crash" extra and lets the user either kill the process or
 * restart the app from StartActivity, while Back ends the process through System.exit.
 */
package com.dorrivex.mituan.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.start.StartActivity;

/**
 * 应用崩溃提示页面
 */

public class DodoroCrashActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crash;
    }

    @Override
    protected void initialize() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TextView tv_crash_content = findViewById(R.id.tv_crash_content);
        // Concatenating with "" turns a missing extra into the text "null" rather than passing
        // null to setText.
        tv_crash_content.setText("" + getIntent().getStringExtra("crash"));
    }

    @OnClick({R.id.tv_exit, R.id.tv_chongqi})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            // The alarm starts StartActivity in a new task 500 ms later by wall-clock time, and
            // the process is killed right after. The alarm has to be set first, or nothing would
            // relaunch the app.
            case R.id.tv_chongqi:
                Intent intent = new Intent(getContext(), StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent restartIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent); // 500毫秒后重启应用
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
