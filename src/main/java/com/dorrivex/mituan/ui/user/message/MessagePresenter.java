/*
 * Sends the network requests of the message screen and passes each successful result to the
 * attached Display view. Every method gets ApiService from ApiFactory, composes the call with a
 * LoadingObserver bound to mView, and subscribes with a SuccessCallback that overrides only
 * onSuccess. Reading and deleting both end in onActionSuccess, which reloads the list; loading
 * ends in showMessages and an invite reply ends in showInvite.
 */
package com.dorrivex.mituan.ui.user.message;

import android.text.TextUtils;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.bean.MessageBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.Display> implements MessageContract.Presenter {

	/**
	 * params carries the page key set by MessageFragment; this is the one request here that passes
	 * false to LoadingObserver.
	 */
	public void loadMessages(HashMap<String, Object> params) {
		ApiFactory.getService(ApiService.class)
				.messageList(params)
				.compose(new LoadingObserver(mView, false))
				.subscribe(new SuccessCallback<List<MessageBean>>() {
					@Override
					public void onSuccess(List<MessageBean> response) {
						handleMessages(response);
					}



					public void handleMessages(List<MessageBean> list) {
						mView.showMessages(list);
					}
				});
	}

	public void readMessage(int id) {
		ApiFactory.getService(ApiService.class)
				.messageRead(id)
				.compose(new LoadingObserver(mView))
				.subscribe(new SuccessCallback<ResultBean>() {
					@Override
					public void onSuccess(ResultBean response) {
						handleResult(response);
					}



					public void handleResult(ResultBean bean) {
						mView.onActionSuccess();
					}
				});
	}

	public void deleteMessage(int messageId) {
		ApiFactory.getService(ApiService.class)
				.messageDelete(messageId)
				.compose(new LoadingObserver(mView))
				.subscribe(new SuccessCallback<ResultBean>() {
					@Override
					public void onSuccess(ResultBean response) {
						handleResult(response);
					}



					public void handleResult(ResultBean bean) {
						mView.onActionSuccess();
					}
				});
	}

	/**
	 * is_agree is sent as given, 0 on both decline paths in MessageFragment; relation is added
	 * only when non-empty, so a null or empty relation leaves the key out.
	 */
	public void acceptInvite(int id, int is_agree, String relation) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("id",id);
		params.put("is_agree",is_agree);
		if (!TextUtils.isEmpty(relation)) {
			params.put("relation",relation);
		}
		ApiFactory.getService(ApiService.class)
				.acceptMember(params)
				.compose(new LoadingObserver(mView))
				.subscribe(new SuccessCallback<InviteBean>() {
					@Override
					public void onSuccess(InviteBean response) {
						handleInvite(response);
					}



					public void handleInvite(InviteBean bean) {
						mView.showInvite(bean);
					}
				});
	}
}
