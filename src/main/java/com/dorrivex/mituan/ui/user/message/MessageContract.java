/*
 * Pairs MessagePresenter with MessageFragment: the Display callbacks carry a loaded page, the
 * success of a read or delete, and the result of an invite reply back to the view.
 */
package com.dorrivex.mituan.ui.user.message;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.bean.MessageBean;

import java.util.List;

public class MessageContract {

	interface Presenter extends IBasePresenter {

	}

	public interface Display extends IBaseDisplay {

		void showMessages(List<MessageBean> list);

		void onActionSuccess();

		void showInvite(InviteBean bean);
	}
}
