/*
 * Shows family members plus an add-member row, choosing the layout from each bean's item type: 1
 * maps to item_add_member and 0 to item_relation. Member rows show avatar, relation and permission
 * text. Tapping a member opens the user's own info screen or another member's detail screen.
 * Tapping the add row posts an invite event on EventBus carrying the family id.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.ThrottleUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.MemberBean;
import com.dorrivex.mituan.event.MainEvent;
import com.dorrivex.mituan.ui.activity.MemberDetailActivity;
import com.dorrivex.mituan.ui.activity.MyInfoActivity;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.List;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 家庭成员
 */
public class MemberAdapter extends BaseRVAdapter<MemberBean> {


    public MemberAdapter() {
        // Starts with a fresh empty list.
        super(new ArrayList<>());
        // The delegate just returns MemberBean.getItemType, so each bean must carry 0 or 1 to
        // match a registered layout.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<MemberBean>() {
            @Override
            public int getItemType(List<? extends MemberBean> data, int position) {
                return resolveItemType(data.get(position));
            }

            protected int resolveItemType(MemberBean childBean) {
                return childBean.getItemType();
            }
        });
        getMultiTypeDelegate()
                .addItemType(1, R.layout.item_add_member)
                .addItemType(0, R.layout.item_relation);
    }

    @Override
    public int getItemCount() {
        // BRVAH 2.x turned one row past the data into its empty load-more row; 3.x has no such row
        // without a LoadMoreModule (it would throw), so only the data rows are reported.
        return super.getItemCount();
    }

    @Override
    public void onBindVH(BaseRVHolder holder, MemberBean item, int position) {
        bindItem(holder,item,position);

    }

    /**
     * 绑定数据
     */
    public void bindItem(BaseRVHolder holder, MemberBean item, int position) {
        // Only type 0 rows bind data; the add row shows its layout unchanged.
        switch (item.getItemType()) {
            case 0:
                // For the signed-in user's own row, the avatar comes from SessionCache rather than
                // the member bean.
                ImageLoadUtils.loadImageWithError((ImageView) holder.getView(R.id.iv_head), item.getUser_id() == SessionCache.getUser().getUser_id() ? SessionCache.getUser().getHead() : item.getHead(), R.drawable.shape_error_load);
                holder.setText(R.id.tv_relation, item.getRelation());
                holder.setText(R.id.tv_primision,item.getAuthStr());
                break;
        }
        // A new listener is set on each bind so it captures the item currently in this row.
        holder.getConvertView().setOnClickListener(v -> onItemClick(item,v));
    }

    private void onItemClick(MemberBean item, View v) {
        switch (item.getItemType()) {
            case 0://跳转成员信息
                // The same user-id test as in binding separates the user's own info screen from
                // another member's detail screen.
                if(item.getUser_id() == SessionCache.getUser().getUser_id()){
                    MyInfoActivity.start(mContext, 14,item);
                }else{
                    MemberDetailActivity.start(mContext,13,item);
                }
                break;
            case 1:
                // A second tap within 1000 ms under the INVITE key is dropped.
                if(ThrottleUtils.isWithinInterval(1000,"INVITE")) break;
                // 邀请成员
                EventBus.getDefault().post(new MainEvent(118,""+item.getFamily_id()));
                break;
        }
    }
}
