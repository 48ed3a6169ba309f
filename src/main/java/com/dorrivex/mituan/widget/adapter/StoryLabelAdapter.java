package com.dorrivex.mituan.widget.adapter;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.LabelBean;

public class StoryLabelAdapter extends BaseRVAdapter<LabelBean> {

    public StoryLabelAdapter(int itemResId) {
        super(itemResId);
        addChildClickViewIds(R.id.tv_title);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, LabelBean item, int position) {
        // Every item must be a LabelBean or this cast throws.
        bindLabel(holder, item, position);
    }

    /**
     * The title is registered for child clicks (in the constructor) so a tap on the label reaches
     * the adapter's listener.
     */
    public void bindLabel(BaseRVHolder holder, LabelBean labelBean, int position) {
        holder.setText(R.id.tv_title,labelBean.getLabel_name());
    }

}
