/*
 * Builds the discover screen as a vertical list of sections. Each section is an item_discover row
 * with a title bar and a nested RecyclerView. On every bind, the section's type picks the nested
 * layout manager, padding, snapping and one of six child adapters, which this adapter creates once
 * and reuses. The chosen child adapter receives the section's data and the outer position.
 * Sections of types 0 to 3 forward child clicks to the fragment. Each child adapter is one
 * instance shared by every section of its type, so whichever section binds last sets its data.
 */
package com.dorrivex.mituan.ui.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.ui.fragment.TabDiscoverFragment;
import com.dorrivex.mituan.widget.snap.GravitySnapHelper;

import java.util.List;

public class DiscoverAdapter extends BaseRVAdapter<DiscoverBean> implements GravitySnapHelper.OnSnapPositionListener {

    // 当前使用
    private CurrUseAdapter currUseAdapter;
    private NoticeListAdapter noticeListAdapter;
    private RecentUseAdapter recentUseAdapter;
    // 我的产品
    private MyGoodsAdapter myGoodsAdapter;
    // 推荐好物
    private NewRecommendGoodsAdapter newRecommendGoodsAdapter;
    private MallGoodsListAdapter mallGoodsListAdapter;
    /**
     * Implements the child-click listener that is attached to the child adapters of types 0 to 3.
     */
    private TabDiscoverFragment fragment;

    /**
     * The child adapters live as long as this adapter. Their data, position and listener persist
     * until the next bind of their section overwrites them.
     */
    public DiscoverAdapter(TabDiscoverFragment fragment, List<DiscoverBean> data) {
        super(R.layout.item_discover, data);
        addChildClickViewIds(R.id.ll_title);
        this.fragment = fragment;

        currUseAdapter = new CurrUseAdapter();
        noticeListAdapter = new NoticeListAdapter();
        recentUseAdapter = new RecentUseAdapter();
        myGoodsAdapter = new MyGoodsAdapter();
        newRecommendGoodsAdapter = new NewRecommendGoodsAdapter();
        mallGoodsListAdapter = new MallGoodsListAdapter();
    }

    @Override
    public void onBindVH(BaseRVHolder holder, DiscoverBean discoverBean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvMore = holder.getView(R.id.tv_more);
        LinearLayout llTitle = holder.getView(R.id.ll_title);
        // A null or empty title hides the title bar.
        holder.setVisible(R.id.ll_title, !TextUtils.isEmpty(discoverBean.getTitle()));
        tvTitle.setText(discoverBean.getTitle());
        // A new listener is created per bind and captures this holder and section, so a recycled
        // row never acts on an older section.
        tvMore.setOnClickListener(new GoodsMoreClickListener(mContext, holder, discoverBean));

        // The more link appears only for the my-goods section type.
        holder.setVisible(R.id.tv_more, discoverBean.getType() == DiscoverBean.TYPE_MY_GOODS);


        // 移除之前添加的 ItemDecoration
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // Rows are recycled across section types, so scroll and fling listeners left by an earlier
        // snap helper are cleared first. SnapHelper.attachToRecyclerView throws if an
        // OnFlingListener is already set.
        resetRecyclerView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        switch (discoverBean.getType()) {
            case 0:
                // Exactly two current-use items get a 13dp start padding. Every other count gets
                // none, and CurrUseAdapter sets those cards' margins itself.
                recyclerView.setPadding(discoverBean.getData().size() == 2 ? DensityUtils.dp2px(mContext, 13) : 0, 0, 0, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
                currUseAdapter.setNewData(discoverBean.getData());
                currUseAdapter.setPosition(position);
                currUseAdapter.setOnItemChildClickListener(fragment);
                recyclerView.setAdapter(currUseAdapter);
                break;
            case 1:
                // Every notice item gets 20dp of left and right offset, so neighbouring items end
                // up 40dp apart.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        parent.indexOfChild(view);
                        outRect.set(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 0), DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 0));
                    }
                });
                recyclerView.setPadding(0, 0, 0, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                noticeListAdapter.setNewData(discoverBean.getData());
                noticeListAdapter.setPosition(position);
                noticeListAdapter.setOnItemChildClickListener(fragment);
                recyclerView.setAdapter(noticeListAdapter);
                break;
            case 2:
                // Title padding is set only for types 2, 3 and 4. A recycled row that later binds
                // as type 0, 1 or 5 keeps whichever title padding was last applied.
                llTitle.setPadding(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 20));
                recyclerView.setPadding(0, 0, 0, 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                new LinearSnapHelper().attachToRecyclerView(recyclerView);
                recentUseAdapter.setNewData(discoverBean.getData());
                recentUseAdapter.setPosition(position);
                recentUseAdapter.setOnItemChildClickListener(fragment);
                recyclerView.setAdapter(recentUseAdapter);
                break;
            case 3:
                llTitle.setPadding(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 20));
                recyclerView.setPadding(DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10), 0);
                // This is a three-column grid. MyGoodsAdapter built with no arguments caps the
                // count at six, so the grid shows at most two full rows.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                myGoodsAdapter.setNewData(discoverBean.getData());
                myGoodsAdapter.setPosition(position);
                myGoodsAdapter.setOnItemChildClickListener(fragment);
                recyclerView.setAdapter(myGoodsAdapter);
                break;
            case 4:
                recyclerView.setPadding(0, 0, 0, 0);
                llTitle.setPadding(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 20), 0, DensityUtils.dp2px(mContext, 20));
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                new LinearSnapHelper().attachToRecyclerView(recyclerView);
                newRecommendGoodsAdapter.setNewData(discoverBean.getData());
                newRecommendGoodsAdapter.setPosition(position);
                // Types 4 and 5 set no child-click listener. Mall rows open their item from their
                // own row click instead.
                recyclerView.setAdapter(newRecommendGoodsAdapter);
                break;
            case 5:
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                });
                // The mall list is vertical, with only a 20dp top padding.
                recyclerView.setPadding(DensityUtils.dp2px(mContext, 0), DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 0), 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mallGoodsListAdapter.setNewData(discoverBean.getData());
                mallGoodsListAdapter.setPosition(position);
                recyclerView.setAdapter(mallGoodsListAdapter);
                break;
        }

    }

    /**
     * Clears leftovers from an earlier bind of this recycled view; it must run before any snap
     * helper is attached.
     */
    private void resetRecyclerView(RecyclerView recyclerView) {
        recyclerView.clearOnScrollListeners();
        recyclerView.setOnFlingListener(null);
    }


    /**
     * Returns the single shared instance that every current-use section binds to.
     */
    public CurrUseAdapter getCurrUseAdapter() {
        return currUseAdapter;
    }

    /**
     * Returns the single shared instance that every my-goods section binds to.
     */
    public MyGoodsAdapter getMyGoodsAdapter() {
        return myGoodsAdapter;
    }

    /**
     * Replaces the backing list reference (setNewInstance, which also refreshes the whole list).
     */
    public void setDiscoverData(List<DiscoverBean> newData) {
        setNewInstance(newData);
    }

    @Override
    public void onSnapPositionChanged(int position) {

    }
}
