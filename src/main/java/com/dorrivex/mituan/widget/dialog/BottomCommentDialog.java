/*
 * Shows a list of comments in a bottom sheet that opens expanded at three quarters of the screen
 * height, with a close row, a write-comment row and like buttons on each item. onCreateView
 * inflates the layout and binds the view fields, onActivityCreated then wires the clicks and the
 * adapter, and onStart resizes the sheet container once the dialog exists. Taps are passed on to a
 * CommentActionListener, and the bound views are released in onDestroy.
 */
package com.dorrivex.mituan.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.CommentBean;
import com.dorrivex.mituan.widget.adapter.DetailCommentAdapter;

import java.util.List;

public class BottomCommentDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; its unbind may run
     * only once.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    private BottomSheetBehavior<FrameLayout> behavior;
    private CommentActionListener listener;
    /**
     * Handed as is to the adapter in initViews, so its contents are what the list shows.
     */
    private List<CommentBean> comments;

    private DetailCommentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_comment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound fields that initViews uses are already set.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its sheet container exist by then; the container
        // is found by the Material library's design_bottom_sheet id.
        FrameLayout frameLayout = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        frameLayout.setBackgroundColor(0x00000000);//设置背景为透明
        if (frameLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // For example, a 2000 px tall screen gives a 1500 px sheet; the cast to int drops any
            // fraction.
            layoutParams.height = (int) (ScreenAdapter.getScreenHeight(getContext()) * 0.75);//设置高度
            behavior = BottomSheetBehavior.from(frameLayout);//给behavior赋值
            // Opening in the expanded state shows the full 75% height at once rather than a
            // partial peek.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initViews() {
        llClose.setOnClickListener(this);
        llComment.setOnClickListener(this);
        adapter = new DetailCommentAdapter(R.layout.item_story_detail_comment, comments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean bean = (CommentBean) adapter.getData().get(position);
                if (view.getId() == R.id.ll_like) {
                    // A like_id above zero counts as already liked, so the tap asks to unlike
                    // (false); zero or a negative value asks to like (true). In both cases the
                    // comment's id is passed along.
                    if (bean.getLike_id() > 0) {
                        listener.onLikeClick(false, bean.getId());
                    } else {
                        listener.onLikeClick(true, bean.getId());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close and comment rows are registered with this handler in initViews; any other
        // id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.ll_comment:
                if (listener != null) {
                    listener.onCommentClick();
                }
                break;
        }
    }


    public interface CommentActionListener {
        void onCommentClick();

        void onLikeClick(boolean like, int commentId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
