/*
 * Shows the user's messages in a refreshable, paged list backed by MessagePresenter, which reports
 * back through the Display callbacks. Tapping a type-2 message opens an invite dialog, tapping any
 * other unread one marks it read, and swiping a row deletes it on the server. Each successful
 * read, delete or invite reply posts a MainEvent code and reloads the list with the current page
 * number. EventBus is registered between onAttach and onDetach so MessageEvent codes from other
 * screens, such as the invite screen, can decline an invite or trigger a reload.
 */
package com.dorrivex.mituan.ui.user.message;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.EmptyUtils;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshFragment;
import com.dorrivex.mituan.bean.InviteBean;
import com.dorrivex.mituan.bean.MessageBean;
import com.dorrivex.mituan.event.FamilyEvent;
import com.dorrivex.mituan.event.MainEvent;
import com.dorrivex.mituan.event.MessageEvent;
import com.dorrivex.mituan.ui.activity.ActionBarHelper;
import com.dorrivex.mituan.ui.user.message.invite.InviteManageActivity;
import com.dorrivex.mituan.widget.dialog.InviteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends RefreshFragment implements MessageContract.Display {


	/**
	 * Arguments are an empty Bundle; nothing is read back from them in this class.
	 */
	public static MessageFragment newInstance() {

		Bundle args = new Bundle();

		MessageFragment fragment = new MessageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.ll_toolbar)
	View ll_toolbar;
	/**
	 * Built in initEventAndData around the bound ll_toolbar, so it is null before that runs.
	 */
	ActionBarHelper toolbar;

	private MessageAdapter adapter;
	@Override
	public IBasePresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * createPresenter delegates here, which is why every getPresenter() call in this class can be
	 * cast to MessagePresenter.
	 */
	public MessagePresenter newPresenter() {
		return new MessagePresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message;
	}

	@Override
	protected void initEventAndData() {
		//配置ActionBarHelper
		toolbar = new ActionBarHelper(getContext(), ll_toolbar);
		// The title comes from an escaped string literal; the left menu finishes the host
		// activity.
		toolbar.setStatusBarVisible(View.VISIBLE)
				.setTitle("\u6d88\u606f\u4e2d\u5fc3")
				.setLeftMenu(R.drawable.ic_back, v -> onBackClick(v));

		//设置刷新相关属性
		initRefresh();
		initRecyclerView();
		setEmptyHint(true, 512);
		adapter = new MessageAdapter(R.layout.item_user_message);
		DragAndSwipeCallback itemDragAndSwipeCallback = adapter.getDraggableModule().getItemTouchHelperCallback();
		ItemTouchHelper itemTouchHelper = adapter.getDraggableModule().getItemTouchHelper();
		// Attaching the helper to recyclerView lets swipe gestures reach the draggable module's
		// listener below; swiping must also be enabled before it takes effect.
		itemTouchHelper.attachToRecyclerView(recyclerView);

		// 开启滑动删除
		adapter.getDraggableModule().setSwipeEnabled(true);
		// The listener only sends the delete request; the list is redrawn when that request
		// succeeds and onActionSuccess reloads it from the server.
		adapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
			// The adapter drops the row before onItemSwiped, so the id is taken when the swipe starts.
			int swipedId;

			@Override
			public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
				swipedId = adapter.getItem(pos).getId();
			}

			@Override
			public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

			}

			@Override
			public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
				((MessagePresenter) getPresenter()).deleteMessage(swipedId);
			}

			@Override
			public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				MessageBean bean = (MessageBean) adapter.getData().get(position);

				// Type 2 opens InviteDialog: accepting moves to InviteManageActivity with the
				// message id, where a relation is chosen; declining calls acceptInvite with
				// is_agree 0 and an empty relation, so no relation parameter is sent.
				if (bean.getType() == 2) {
					InviteDialog.newInstance()
							.setMessage(bean.getContent())
							.setCallback(new InviteDialog.ResultCallback() {
								@Override
								public void onResult(boolean accept) {
									if (accept) {
										InviteManageActivity.start(getContext(), bean.getId());
									} else {
										((MessagePresenter) getPresenter()).acceptInvite(bean.getId(), 0, "");
									}
								}
							})
							.show(getChildFragmentManager());
				} else {
					// Status 1 is the value for which the adapter hides the iv_read marker, so
					// only messages still showing it send a read request; the reload after success
					// redraws the row.
					if (bean.getStatus() != 1) {
						((MessagePresenter) getPresenter()).readMessage(bean.getId());
					}
				}
			}
		});
		loadMessages(); //第一次自动加载
	}

	@Override
	protected void lazyLoad() {

	}

	private void onBackClick(View v) {
		getActivity().finish();
	}

	/**
	 * 此方法在显示到界面时触发
	 */
	@Override
	public void onUserVisible() {
		super.onUserVisible();
	}

	//下拉刷新
	@Override
	public void loadData() {
		// Restarting at page 1 makes showMessages replace the list instead of appending to it.
		firstPage = 1;//重置页数
		loadMessages();
	}

	@Override
	public void showMessages(List<MessageBean> list) {
		// firstPage decides the mode: 1 replaces the data and ends the refresh; any other page
		// appends and, when that page holds fewer than 10 items, such as 7, tells the layout there
		// is nothing more to load.
		if(firstPage == 1){
			adapter.setNewData(list);
			finishRefresh();
		}else {
			adapter.addData(list);
			refreshLayout.finishLoadMore();
			if(EmptyUtils.isEmptyList(list) || list.size() < 10){
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
		// Only the type-2 items of the page just received are saved under current_message; an
		// empty result saves nothing and shows the empty view instead.
		List<MessageBean> messages = new ArrayList<>();
		if(list.size() != 0){
            for (MessageBean item : list){
                if (item.getType()==2){
                    messages.add(item);
                }
            }
            SpUtils.put("current_message",messages);
        }else{
            setEmptyView(adapter);
        }
	}

	@Override
	public void onActionSuccess() {
        // MainEvent 1000023 is posted for other subscribers before reloading; the reload uses
        // firstPage as it is now, not page 1.
        EventBus.getDefault().post(new MainEvent(1000023));
		loadMessages();//这里再调一次刷新消息列表
	}

	@Override
	public void showInvite(InviteBean invite) {
        // Reached after acceptInvite succeeds, including the declines sent from the dialog and
        // from MessageEvent 144; it also posts FamilyEvent 100003.
        EventBus.getDefault().post(new MainEvent(1000023));
		loadMessages();//此处加载我的消息
        EventBus.getDefault().post(new FamilyEvent(100003));
	}

	/**
	 * Sends only the page parameter; the response arrives later through showMessages.
	 */
	public void loadMessages() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("page",firstPage);
		((MessagePresenter) getPresenter()).loadMessages(params);
	}

	/**
	 * Runs on the main thread. Code 144 declines the invite whose id the event carries; code
	 * 1000027, which InviteManageActivity posts after an accepted invite, reloads the list; other
	 * codes are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		switch (event.getCode()) {
			case 144:
				((MessagePresenter) getPresenter()).acceptInvite(event.getId(),0,"");
				break;
			case 1000027:
				loadMessages();
				break;
		}
	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registration here pairs with the unregister in onDetach, so events reach this fragment
		// only while it is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
}
