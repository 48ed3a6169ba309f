/*
 * Binds each label to a rounded chip whose colour comes from the label's background string, with a
 * darkened version of that colour in a state selector.
 */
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
        // The chip is visible only when is_show is exactly 1; any other value hides it.
        helper.setVisible(R.id.tv_history, item.getIs_show() == 1);
        View fl_category = helper.getView(R.id.tv_history);
        // The pressed colour lowers each of red, green and blue by 20, stopping at 0, for example
        // 0xFF3366CC becomes 0xFF1F52B8. Alpha is kept.
        fl_category.setBackground(DrawableUtils.createSelector(
                DrawableUtils.createRoundRect(DrawableUtils.darken(parseColor), DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15)),
                DrawableUtils.createRoundRect(parseColor, DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15))));
        // A null or empty label name is shown as an empty string rather than passed on.
        helper.setText(R.id.tv_history, TextUtils.isEmpty(item.getLabel_name()) ? "" : item.getLabel_name());
    }
}
