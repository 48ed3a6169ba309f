/*
 * Pairs InviteManagePresenter with its view; onAcceptSuccess is the single callback, fired after
 * an accept request succeeds.
 */
package com.dorrivex.mituan.ui.user.message.invite;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.base.IBasePresenter;

public class InviteContract {

	interface Presenter extends IBasePresenter {

	}

	interface Display extends IBaseDisplay {

		void onAcceptSuccess();
	}
}
