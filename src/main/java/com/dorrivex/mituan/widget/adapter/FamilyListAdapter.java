package com.dorrivex.mituan.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.FamilyBean;

/**
 * Family list; each row shows only the family name.
 */
public class FamilyListAdapter extends BaseQuickAdapter<FamilyBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, FamilyBean item) {
        bindFamily(helper, item);
    }

    /**
     * Passes layout id 0. Being protected, it can only be called from this package or a subclass.
     */
    protected FamilyListAdapter() {
        super(0);
    }


    /**
     * 绑定家庭数据
     */
    protected void bindFamily(BaseViewHolder holder, FamilyBean item) {
        // A null item leaves the row's title unchanged.
        if(item != null){
            holder.setText(R.id.tv_title,item.getFamily_name());
        }
    }
}
