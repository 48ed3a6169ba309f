package com.dorrivex.mituan.widget.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.LabelBean;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public CategoryAdapter(int layoutResId, List<LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        bindLabel(helper, item);
    }

    protected void bindLabel(BaseViewHolder helper, LabelBean item) {
        int parseColor = DrawableUtils.parseColorOrDefault(item.getBackgroud());
        // The label shows only when is_show is exactly 1.
        helper.setVisible(R.id.tv_history, item.getIs_show() == 1);
        View fl_category = helper.getView(R.id.tv_history);
        // Subtracting 20 from the packed ARGB int lowers only the blue byte, for example
        // 0xFF3366CC becomes 0xFF3366B8. If blue is below 20, the subtraction borrows from green.
        fl_category.setBackground(DrawableUtils.createSelector(
                DrawableUtils.createRoundRect(parseColor - 20, DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15)),
                DrawableUtils.createRoundRect(parseColor, DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15))));
        // A null or empty label name is shown as an empty string.
        helper.setText(R.id.tv_history, TextUtils.isEmpty(item.getLabel_name()) ? "" : item.getLabel_name());
    }
}
