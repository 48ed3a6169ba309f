/*
 * Shows a bind notice's products read-only, along with the family they were bound to, and reports
 * the notice as read. initialize lays out the grid much like the binding screen, then posts every
 * user_goods_id from the notice to bindNoticeRead and ignores the reply. Both the bind button and
 * the back key leave through onBackPressed, which sets result code 2.
 */
package com.dorrivex.mituan.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.network.ActivityObserver;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.adapter.BindAdapter;
import com.dorrivex.mituan.ui.presenter.BindGoodsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindGoodsNoticeActivity extends BaseAppActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_select_bind)
    LinearLayout ll_select_bind;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_famliy_name)
    TextView tv_famliy_name;

    BindNoticeBean bindNotice;
    BindAdapter bindAdapter;

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public BindGoodsPresenter newPresenter() {
        return new BindGoodsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_goods_notice;
    }

    @Override
    protected void initialize() {
        setStatusBarLightMode();
        StatusBarUtil.setTransparent(this);

        // The intent must carry a BindNoticeBean under "extra_data"; later steps read it without a
        // null check.
        bindNotice = (BindNoticeBean) getIntent().getSerializableExtra("extra_data");
        // Column count is the product count clamped to 1..3, as on the binding screen.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, bindNotice.getBind_list() == null ? 1 : Math.max(1, Math.min(bindNotice.getBind_list().size(), 3))));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dp2px(getContext(), 10);
                outRect.right = DensityUtils.dp2px(getContext(), 10);
            }
        });

        // Uses the same row-based centring as the binding screen but without the 52 dp offset. For
        // example, on a 2000 px screen where 470 dp is 1410 px, four to six products give (2000 -
        // 1410) / 2 = 295 px.
        int paddingTop = DensityUtils.dp2px(getContext(), 50);
        if (bindNotice.getBind_list() != null) {
            if (bindNotice.getBind_list().size() <= 3) {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 370)) / 2;
            } else if (bindNotice.getBind_list().size() <= 6) {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 470)) / 2;
            } else {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 570)) / 2;
            }
        }
        ll_content.setPadding(0, paddingTop, 0, DensityUtils.dp2px(getContext(), 50));

        // No child-click listener is set here, so tapping cards selects nothing on this screen.
        bindAdapter = new BindAdapter(bindNotice.getBind_list());
        mRecyclerView.setAdapter(bindAdapter);

        Map<String, Object> params = new ArrayMap<>();
        List<Integer> goodsIds = new ArrayList<>();
        // A null list is treated as empty, so the read request is still sent, with an empty id
        // list.
        for (ProductBean bean : bindNotice.getBind_list() == null ? new ArrayList<ProductBean>() : bindNotice.getBind_list()) {
            goodsIds.add(bean.getUser_goods_id());
        }
        tv_famliy_name.setText(bindNotice.getFamily_name());
        params.put("user_goods_id_list", goodsIds);
        // The request is composed with an ActivityObserver bound to this activity, and the success
        // body is handed to a method that does nothing with it.
        ApiFactory.create(GoLangApiService.class)
                .bindNoticeRead(params)
                .compose(new ActivityObserver(this))
                .subscribe(new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onNoticeRead(data);
                    }

                    private void onNoticeRead(String data) {
                        //不做处理
                    }
                });
    }


    @Override
    @OnClick({R.id.tv_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, so the caller receives 2 whether the user pressed
        // back or the bind button.
        setResult(2);
        super.onBackPressed();
    }

}
