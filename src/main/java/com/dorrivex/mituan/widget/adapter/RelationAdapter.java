/*
 * Lists every EnumRelation value as a row and draws a check icon at the end of the row whose
 * relation text equals the selected one. Setting the selection redraws the whole list. Taps on the
 * relation text reach the adapter's child-click listener.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EnumRelation;

import java.util.Arrays;

/**
 * 关系适配器
 */
public class RelationAdapter extends BaseRVAdapter<EnumRelation> {
    String selectedRelation; //当前选中的关系

    public RelationAdapter() {
        // Arrays.asList gives a fixed-size list of all enum values in declaration order.
        super(R.layout.item_select_relation, Arrays.asList(EnumRelation.values()));
        addChildClickViewIds(R.id.tv_relation);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, EnumRelation item, int position) {
        bindItem(holder,item,position);
    }

    public void bindItem(BaseRVHolder holder, EnumRelation item, int position) {
        holder.setText(R.id.tv_relation, item.getRelation());

        TextView textView = ((TextView) holder.getView(R.id.tv_relation));
        // A null selection matches no row, since equals(null) is false.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, item.getRelation().equals(getSelectedRelation()) ? R.drawable.common_icon_yes2 : 0,0);
    }

    public String getSelectedRelation() {
        return selectedRelation;
    }

    public void setSelectedRelation(String checkedRelation) {
        this.selectedRelation = checkedRelation;
        // A full refresh clears the old checkmark and draws the new one.
        notifyDataSetChanged();
    }
}
