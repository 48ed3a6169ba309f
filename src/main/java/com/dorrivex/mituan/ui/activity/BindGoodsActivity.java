/*
 * Lets the user pick products from a bind notice and either bind them to one of their families or
 * give them to a family entered by ID. initialize reads the BindNoticeBean extra, lays out the
 * product grid and asks the presenter for the family list. onFamilyListLoaded then builds the
 * family popup and preselects the main family. Taps on product cards toggle ids in
 * selectedGoodsIds, and the bind button checks those ids and selectedFamilyId before submitBind
 * sends them; onBindResult or onApiFail reports the outcome. selectedFamilyId sets the mode: -1
 * means no family chosen, -2 means give by typed ID, and any other value is a listed family id.
 */
package com.dorrivex.mituan.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.util.WindowUtils;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.BindResultBean;
import com.dorrivex.mituan.bean.FamliyListBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.ui.adapter.BindAdapter;
import com.dorrivex.mituan.ui.contract.BindGoodsContract;
import com.dorrivex.mituan.ui.dialog.FamliySelectPopulWindow;
import com.dorrivex.mituan.ui.presenter.BindGoodsPresenter;
import com.dorrivex.mituan.widget.dialog.GiveProductDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BindGoodsActivity extends BaseAppActivity implements OnItemChildClickListener, BindGoodsContract.Display {

    /**
     * Starts at -1, so the bind button refuses to submit until a family is preselected or picked;
     * -2 switches to give-by-ID mode.
     */
    private int selectedFamilyId = -1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_rootView)
    LinearLayout ll_rootView;
    @BindView(R.id.ll_select_bind)
    LinearLayout ll_select_bind;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.et_family_id)
    EditText et_family_id;
    @BindView(R.id.tv_famliy_name)
    TextView tv_famliy_name;
    @BindView(R.id.tv_bind)
    TextView tv_bind;

    BindNoticeBean bindNotice;
    BindAdapter bindAdapter;
    FamliySelectPopulWindow familySelectWindow;
    /**
     * Holds the boxed user_goods_id of each card currently marked selected, in tap order, and is
     * sent as the bind request's goods list.
     */
    List<Integer> selectedGoodsIds;

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public BindGoodsPresenter newPresenter() {
        return new BindGoodsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_goods;
    }

    @Override
    protected void initialize() {
        WindowUtils.setStatusBarFlags(this, 0, 0);
        // Moves the back button down by the status bar height so it sits below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight();

        ll_rootView.setBackground(DrawableUtils.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF5B64A, 0xFFFF9A37}));
        selectedGoodsIds = new LinkedList<>();
        // The launching intent must carry a BindNoticeBean under "extra_data", because every later
        // step reads it without a null check.
        bindNotice = (BindNoticeBean) getIntent().getSerializableExtra("extra_data");
        // Column count is the product count clamped to 1..3. For example, 2 products give 2
        // columns, 5 give 3, and an empty or null list gives 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, bindNotice.getBind_list() == null ? 1 : Math.max(1, Math.min(bindNotice.getBind_list().size(), 3))));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dp2px(getContext(), 10);
                outRect.right = DensityUtils.dp2px(getContext(), 10);
            }
        });

        // 50 dp is used only when the list is null. Otherwise the top padding centres a block of
        // 370, 470 or 570 dp (up to 3, up to 6, or more products) and then subtracts 52 dp.
        // Example: on a 2000 px screen where 370 dp is 1110 px and 52 dp is 156 px, three products
        // give (2000 - 1110) / 2 - 156 = 289 px.
        int paddingTop = DensityUtils.dp2px(getContext(), 50);
        if (bindNotice.getBind_list() != null) {
            if (bindNotice.getBind_list().size() <= 3) {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 370)) / 2 - DensityUtils.dp2px(getContext(), 52);
            } else if (bindNotice.getBind_list().size() <= 6) {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 470)) / 2 - DensityUtils.dp2px(getContext(), 52);
            } else {
                paddingTop = (DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 570)) / 2 - DensityUtils.dp2px(getContext(), 52);
            }
        }
        ll_content.setPadding(0, paddingTop, 0, DensityUtils.dp2px(getContext(), 50));

        bindAdapter = new BindAdapter(bindNotice.getBind_list());
        mRecyclerView.setAdapter(bindAdapter);
        // Card taps arrive in onItemChildClick, which keeps selectedGoodsIds in step with each
        // ProductBean's selected flag.
        bindAdapter.setOnItemChildClickListener(this);

        ll_select_bind.setBackground(DrawableUtils.createRoundRect(Color.WHITE, 0, DensityUtils.dp2px(getContext(), 15)));

        ((BindGoodsPresenter) getPresenter()).loadFamilyList();
    }


    @Override
    @OnClick({R.id.iv_back, R.id.ll_select_bind, R.id.tv_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_select_bind:
                // familySelectWindow stays null until onFamilyListLoaded finds at least one
                // family, so before that, or when there are no families, this tap does nothing.
                if (familySelectWindow != null) {
                    familySelectWindow.showAtAnchorView(ll_select_bind, 1, 0, 0, DensityUtils.dp2px(getContext(), 15));
                }
                break;
            case R.id.tv_bind:
                // Checks run in this order: at least one product chosen (the message differs in
                // give-by-ID mode), then a family chosen, then a non-empty ID in give-by-ID mode.
                // Whether the typed text is a number is left to submitBind.
                if (selectedGoodsIds.size() == 0) {
                    ToastUtils.showToast(selectedFamilyId == -2 ? "您还未选择想要赠送的产品" : "请选择需要绑定的产品");
                    return;
                }
                if (selectedFamilyId == -1) {
                    ToastUtils.showToast("请选择赠送家庭");
                    return;
                }
                if (selectedFamilyId == -2 && TextUtils.isEmpty(et_family_id.getText().toString())) {
                    ToastUtils.showToast("请输入家庭ID");
                    return;
                }
                submitBind();
                break;
        }
    }

    /**
     * Sends either the chosen family id or the typed ID, with every selected user_goods_id. If the
     * typed text is not a valid integer, the user is asked for the family ID and nothing is sent.
     */
    private void submitBind() {
        Map<String, Object> params = new ArrayMap<>();
        try {
            //选择家庭id 如果是-2，表示通过家庭ID赠送
            params.put("family_id", selectedFamilyId == -2 ? Integer.valueOf(et_family_id.getText().toString()) : selectedFamilyId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请输入家庭ID");
            return;
        }
        params.put("user_goods_id", selectedGoodsIds);
        ((BindGoodsPresenter) getPresenter()).bindGoods(params);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops clicks whose position is past the end of the adapter's data, so the get below
        // stays in range.
        if (position > adapter.getData().size() - 1) return;
        switch (view.getId()) {
            case R.id.fl_banner:
                ProductBean productBean = bindAdapter.getData().get(position);
                if (productBean.isSelected()) {
                    // Passing an Integer object selects List.remove(Object), which deletes the
                    // matching id. An int argument would pick remove(int) and delete by index
                    // instead.
                    selectedGoodsIds.remove(new Integer(productBean.getUser_goods_id()));
                } else {
                    selectedGoodsIds.add(new Integer(productBean.getUser_goods_id()));
                }
                // The flag flips only after the list is updated, so the isSelected check above
                // reads the state from before this tap. notifyDataSetChanged then redraws every
                // card.
                productBean.setSelected(!productBean.isSelected());
                bindAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBindResult(BindResultBean bindResult) {
        // The success message depends on whether the ids went to a typed family ID or to a listed
        // family.
        String text = selectedFamilyId == -2 ? "赠送成功!" : "绑定成功!";
        // Result code 1 is set before the dialog opens, so it is already in place when goBack
        // leaves the screen.
        setResult(1);
        GiveProductDialog.newInstance(text)
                .show(getSupportFragmentManager(), this::goBack, new int[]{R.id.tv_sure, 8});
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onApiFail(String apiUrl, ApiException e) {
        super.onApiFail(apiUrl, e);

        // Only the bind request gets its own message here; other urls get only the handling in
        // super.onApiFail.
        switch (apiUrl) {
            case "mall-mallgoods/bind-goods":
                BindResultBean bindResultBean;
                if (e != null && e.getBaseBean() != null) {
                    //绑定失败返回的产品名称
                    bindResultBean = (BindResultBean) e.getBaseBean().data;
                    ToastUtils.showToast("当前家庭已拥有" + buildFailNames(bindResultBean) + "绑定失败");
                } else {
                    ToastUtils.showToast("当前家庭已拥有此产品，绑定失败");
                }
                break;
        }
    }

    /**
     * Appends each fail_detail name followed by a full-width comma, so names A and B give "A，B，".
     * A null bean or an empty result falls back to the same generic product wording used in the
     * plain failure toast.
     */
    public String buildFailNames(BindResultBean bindResultBean) {
        if (bindResultBean == null) {
            return "此产品";
        }

        StringBuilder builder = new StringBuilder();
        for (BindResultBean.MsgList name : bindResultBean.getFail_detail()) {
            builder.append(name.getName() + "，");
        }

        return TextUtils.isEmpty(builder.toString()) ? "此产品" : builder.toString();
    }

    @Override
    public void onFamilyListLoaded(FamliyListBean data) {
        // With no families, only give-by-ID mode is shown and the popup is never created, so
        // tapping the selector does nothing; the typed family ID is what is sent.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            selectedFamilyId = -2;
            updateFamilyView(true, "通过家庭ID赠送");
            return;
        }
        // Appends the give-by-ID entry to the server's own list, so the popup always offers it
        // after the real families.
        data.getList().add(new FamliyListBean.FamliyDetail(-2, "通过家庭ID赠送"));
        familySelectWindow = new FamliySelectPopulWindow(getContext(), data);
        // Selects the family whose id equals main_family_id. If none matches, selectedFamilyId
        // stays -1 and no name is set here until the user picks one.
        for (FamliyListBean.FamliyDetail details : data.getList()) {
            if (details.getId() == data.getMain_family_id()) {
                selectedFamilyId = details.getId();
                familySelectWindow.setSelectedId(selectedFamilyId);
                tv_famliy_name.setText(details.getName());
            }
        }
        familySelectWindow.setOnItemClickListener(this::onFamilySelected);
    }

    private void onFamilySelected(FamliyListBean.FamliyDetail details) {
        tv_famliy_name.setText(details.getName());
        selectedFamilyId = details.getId();
        // A pick with id -2 shows the ID field and turns the button into a give button. Any other
        // id hides the field and turns it back into a bind button.
        updateFamilyView(selectedFamilyId == -2, details.getName());
    }

    /**
     * Switches between give-by-ID mode (ID field shown, give label, one colour) and bind mode
     * (field hidden, bind label, another colour).
     */
    private void updateFamilyView(boolean isGive, String name) {
        et_family_id.setVisibility(isGive ? View.VISIBLE : View.GONE);
        tv_bind.setText(isGive ? "赠送" : "绑定");
        tv_famliy_name.setText(name);
        tv_famliy_name.setTextColor(isGive ? getResources().getColor(R.color.colro_ff2b7fee) : getResources().getColor(R.color.color_ef8144));
    }
}
