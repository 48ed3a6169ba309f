/*
 * Hosts MessageFragment in the fl_container frame and supplies a MessagePresenter through
 * createPresenter. The MessageContract.Display callbacks do nothing in this activity.
 */
package com.dorrivex.mituan.ui.activity;

import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.bean.MessageBean;
import com.dorrivex.mituan.ui.user.message.MessageContract;
import com.dorrivex.mituan.ui.user.message.MessageFragment;
import com.dorrivex.mituan.ui.user.message.MessagePresenter;

import java.util.List;

public class MessageActivity extends BaseAppActivity implements MessageContract.Display {


    @Override
    protected void initialize() {
        // replace rather than add, so the container holds only this one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, MessageFragment.newInstance(), "").commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    public MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void showMessages(List<MessageBean> data) {

    }

    @Override
    public void onActionSuccess() {

    }

    @Override
    public void showInvite(InviteBean inviteBean) {

    }

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
