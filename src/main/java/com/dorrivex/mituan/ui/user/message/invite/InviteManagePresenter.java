/*
 * Sends the accept-invite request for InviteManageActivity and tells the view on success. The
 * parameters match MessagePresenter.acceptInvite, with id and is_agree always included and
 * relation only when non-empty; the same acceptMember endpoint is called, but success goes to
 * onAcceptSuccess instead of showInvite.
 */
package com.dorrivex.mituan.ui.user.message.invite;

import android.text.TextUtils;

import com.dorrivex.baselibrary.base.BasePresenter;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.SuccessCallback;

import java.util.HashMap;

public class InviteManagePresenter extends BasePresenter<InviteContract.Display> implements InviteContract.Presenter {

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
						handleResult(response);
					}



					public void handleResult(InviteBean bean) {
						mView.onAcceptSuccess();
					}
				});
	}
}
