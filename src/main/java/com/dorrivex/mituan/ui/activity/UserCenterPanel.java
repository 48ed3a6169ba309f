/*
 * Binds the user-center menu inside a given root view. The constructor finds the profile header
 * and the menu rows, registers itself as their shared click listener and fills the header from the
 * cached session user. onClick then maps each row's id to the screen or external page it opens.
 * refreshUserInfo can be called again whenever the cached user changes.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.app.FamilyManager;
import com.dorrivex.mituan.ui.user.center.feedback.FeedBackActivity;
import com.dorrivex.mituan.ui.user.center.message.MessageSettingActivity;
import com.dorrivex.mituan.ui.user.center.setting.AboutDodoroActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;

public class UserCenterPanel implements View.OnClickListener {
    View rootView;
    View lineView, loginTitle;
    View loginInfoLayout;

    ImageView headImage;
    TextView nameText, phoneText;

    View leaderText, feedbackText, praiseText, notifyText, useHelpText, aboutText;

    public UserCenterPanel(View rootView) {
        this.rootView = rootView;
        loginInfoLayout = rootView.findViewById(R.id.rl_login_info);
        lineView = rootView.findViewById(R.id.view_line);
        loginTitle = rootView.findViewById(R.id.tv_login_title);

        headImage = rootView.findViewById(R.id.iv_user_head);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);


        leaderText = rootView.findViewById(R.id.tv_leader_people);
        feedbackText = rootView.findViewById(R.id.tv_feedback);
        praiseText = rootView.findViewById(R.id.tv_praise);
        notifyText = rootView.findViewById(R.id.tv_notify);
        useHelpText = rootView.findViewById(R.id.tv_use_help);
        aboutText = rootView.findViewById(R.id.tv_about);


        // One listener serves every row and onClick tells them apart by view id, so each
        // registered row needs a matching case there to open anything.
        loginInfoLayout.setOnClickListener(this);
        leaderText.setOnClickListener(this);
        useHelpText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        notifyText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        refreshUserInfo();

    }

    /**
     * Reads SessionCache.getUser() three times and expects it to be non-null. The head image falls
     * back to shape_error_load when loading fails, and the phone number is inserted into a fixed
     * label by String.format.
     */
    public void refreshUserInfo() {
        ImageLoadUtils.loadImageWithError(headImage, SessionCache.getUser().getHead(), R.drawable.shape_error_load);
        nameText.setText(SessionCache.getUser().getNickname());
        phoneText.setText(String.format("手机号：%s", SessionCache.getUser().getPhone()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login_info:
                // With no current family the member argument is null. Otherwise it is
                // getMemberMy() of the current family.
                MyInfoActivity.start(rootView.getContext(), 14, FamilyManager.getInstance().getCurrentFamily() != null ? FamilyManager.getInstance().getCurrentFamily().getMemberMy() : null);
                break;
            case R.id.tv_feedback:
                FeedBackActivity.start(rootView.getContext());
                break;
            case R.id.tv_praise:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme asks an installed store app to show this app's own listing,
                // found by the package name of the root view's context.
                intent.setData(Uri.parse("market://details?id=" + rootView.getContext().getPackageName()));
                try {
                    rootView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store listing.
                }
                break;
            case R.id.tv_notify:
                MessageSettingActivity.start(rootView.getContext());
                break;
            case R.id.tv_about:
                AboutDodoroActivity.start(rootView.getContext());
                break;
            case R.id.tv_use_help:
                // The help page URL comes from the cached config and opens in the in-app
                // WebViewActivity with a fixed title.
                WebViewActivity.start(view.getContext(), SessionCache.getGoConfig().getUSE_HELP(), "使用帮助");
                break;
        }
    }
}
