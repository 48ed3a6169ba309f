/*
 * Lists a result's product cards in a vertical RecyclerView inside a dialog sized to the screen
 * width. initialize takes a ResultBean from the "args" argument, hands its list to a
 * GoodsVoiceAdapter and attaches the adapter. Clicks handled by onClick dismiss the dialog.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductCardBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.widget.adapter.GoodsVoiceAdapter;

public class GoodsVoiceDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    ResultBean<ProductCardBean> result;
    GoodsVoiceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_goods_voice;
    }

    @Override
    public void initialize() {
        // The caller must put a Serializable ResultBean of ProductCardBean under "args". A missing
        // arguments bundle fails here, and the generic cast is unchecked, so a wrong element type
        // shows up only when the list is used.
        result = (ResultBean<ProductCardBean>) getArguments().getSerializable("args");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsVoiceAdapter();
        adapter.setNewData(result.getList());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initContentView() {
        if (!isAdded()) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // As in GiveProductDialog, the width is eight ninths of the screen (960 px on a 1080 px
        // screen) and the height wraps the content.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 8 / 9;
        getDialog().getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
