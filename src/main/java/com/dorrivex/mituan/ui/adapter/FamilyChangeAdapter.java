/*
 * Lists the user's families with a switch button on each row. The main family's button is disabled
 * and labelled as current, while the others stay tappable. Taps on tv_status and tv_quit are
 * reported as child clicks.
 */
package com.dorrivex.mituan.ui.adapter;

import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.FamilyBean;

import java.util.List;

public class FamilyChangeAdapter extends BaseRVAdapter<FamilyBean> {


    public FamilyChangeAdapter(List data) {
        super(R.layout.item_family_change, data);
        addChildClickViewIds(R.id.tv_status, R.id.tv_quit);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, FamilyBean familyBean, int position) {
        holder.setText(R.id.tv_family_name, familyBean.getFamily_name())
                .setText(R.id.tv_family_id, String.format("家庭ID：%04d", familyBean.getId()));

        TextView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setEnabled(!familyBean.isMainFamily());
        tvStatus.setText(!familyBean.isMainFamily() ? "切换" : "当前");
        tvStatus.setTextColor(!familyBean.isMainFamily() ? 0xff6d6d6d : 0xff666666);
        // Both branches set a background on every bind, so a recycled view never keeps the
        // drawable from the other state.
        if (!familyBean.isMainFamily()) {
            tvStatus.setBackgroundResource(R.drawable.selector_family_bt);
        } else {
            tvStatus.setBackground(DrawableUtils.createRoundRect(0xffffe2a7, SmartUtil.dp2px(26), SmartUtil.dp2px(8)));
        }

    }
}
