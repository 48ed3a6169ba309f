/*
 * Lists audio packages in one of three layouts, chosen at construction. The child layouts show a
 * state label, a buy/in-use button and a switch to start using a package. The adapter remembers
 * the package marked in use. Turning a switch on asks the owning fragment whether the device is
 * ready, then fades the switch out and moves the in-use mark to the new item. It then redraws the
 * list and hands the change to the fragment. In mode 1 the switch and button are hidden.
 */
package com.dorrivex.mituan.widget.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EnumMtfpState;
import com.dorrivex.mituan.bean.MtfpBean;
import com.dorrivex.mituan.ui.fragment.ChildGoodsFragment;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class GoodsAudioAdapter extends BaseRVAdapter<MtfpBean> {
    /**
     * Owning screen. It supplies the device-ready check and receives the switch change.
     */
    ChildGoodsFragment fragment;
    /**
     * The value 1 hides both the switch and the button in the child layouts.
     */
    int mode;//当前布局模式
    /**
     * Set while binding a row with in_use 1, and in applyUse. The previous holder gets in_use 0
     * when another item is switched on.
     */
    MtfpBean inUseMtfp; //正在使用的
    public GoodsAudioAdapter(ChildGoodsFragment fragment, int mode, int layoutResId) {
        super(layoutResId);
        // Taps on both the button and the status label go to the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_bt, R.id.tv_status);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, MtfpBean item, int position) {
        bindItem(holder,item,position);
    }

    public void bindItem(BaseRVHolder holder, MtfpBean item, int position) {

        // The layout id given to the constructor picks the branch. Any other id binds nothing.
        switch (mLayoutResId) {
            case R.layout.item_goods_audio:
                ImageLoadUtils.loadImageWithError((ImageView) holder.getView(R.id.iv_banner), item.getLogo_url(), R.drawable.shape_error_load);
                holder.setText(R.id.tv_name, item.getName());
                break;
            case R.layout.item_goods_audio_child_horizontal:
                // Only the horizontal layout pads the first item on the left by SmartUtil.dp2px(20). It then
                // falls through to the shared child binding.
                holder.getConvertView().setPadding(position == 0 ? SmartUtil.dp2px(20) : 0, 0, 0, 0);
            case R.layout.item_goods_audio_child:
                ImageLoadUtils.loadImageWithError((ImageView) holder.getView(R.id.iv_banner), item.getLogo_url(), R.drawable.shape_error_load);

                Switch switch_disturb = holder.getView(R.id.switch_disturb);//免扰模式开关
                TextView tv_bt = holder.getView(R.id.tv_bt);//使用 购买按钮

                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_desc, item.getMtfp_describe());

                holder.setText(R.id.tv_status, EnumMtfpState.valueBy(item.getMtfp_state()).getTitle());
                // The status label is shown only for the down, update and buy states. Every other
                // state hides it.
                holder.setVisible(R.id.tv_status, (EnumMtfpState.mtfp_type_down.getValue() == item.getMtfp_state() || EnumMtfpState.mtfp_type_update.getValue() == item.getMtfp_state() || EnumMtfpState.mtfp_type_buy.getValue() == item.getMtfp_state()));

                // Items in the buy state get a purchase button with base-color text on a
                // translucent white selector. Every other state is styled as in use, with white
                // text on base color.
                tv_bt.setText(item.getMtfp_state() == EnumMtfpState.mtfp_type_buy.getValue() ? "去购买" : "使用中");
                tv_bt.setTextColor(item.getMtfp_state() == EnumMtfpState.mtfp_type_buy.getValue() ? mContext.getResources().getColor(R.color.baseColor) : Color.WHITE);
                tv_bt.setBackground(DrawableUtils.createSelectorRadius(item.getMtfp_state() == EnumMtfpState.mtfp_type_buy.getValue() ? 0x0FFFFFFF : mContext.getResources().getColor(R.color.baseColor)
                        , (item.getMtfp_state() == EnumMtfpState.mtfp_type_buy.getValue() ? 0x80FFFFFF : mContext.getResources().getColor(R.color.baseColor)), SmartUtil.dp2px(24)));

                if (mode == 1) {
                    switch_disturb.setVisibility(View.GONE);
                    tv_bt.setVisibility(View.GONE);
                } else {
                    // Since this runs per bound row, inUseMtfp ends up as the last bound row with
                    // in_use 1.
                    if (item.getIn_use() == 1) {//启用了
                        inUseMtfp = item;
                        switch_disturb.setVisibility(View.GONE);
                        tv_bt.setVisibility(View.VISIBLE);
                    } else {
                        switch_disturb.setVisibility(View.VISIBLE);
                        tv_bt.setVisibility(View.GONE);
                    }
                }
                // Resetting alpha undoes the fade from a recycled view. setChecked(false) runs
                // before the new listener is attached, so any previous listener receives false and
                // returns at once.
                switch_disturb.setAlpha(1f);
                switch_disturb.setChecked(false);
                switch_disturb.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(switch_disturb,item,position,buttonView,isChecked));
                break;
        }
    }

    /**
     * 开关被切换
     */
    private void onSwitchToggled(Switch switch_disturb, MtfpBean item, int position, CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored. This also keeps the programmatic setChecked(false) calls
        // from doing anything.
        if (!isChecked) return;
        //检查设备在线
        if (fragment.checkDeviceReady(false)) {
            // Fades the switch out over 80 ms, then applies the change when the animation ends.
            switch_disturb.animate().alpha(0).setDuration(80).withEndAction(() -> applyUse(switch_disturb,item,buttonView,position,isChecked));
        } else {
            // Device not ready: the switch is flipped back, which calls this method again with
            // false and stops at the first line.
            switch_disturb.setChecked(false);
        }
    }

    private void applyUse(Switch switch_disturb, MtfpBean item, CompoundButton buttonView, int position, boolean isChecked) {
        switch_disturb.setVisibility(View.GONE);
        //显示上一次使用中的
        if (inUseMtfp != null) {
            // Only the old holder's flag is cleared here. notifyDataSetChanged then rebinds every
            // row, so the old row shows its switch again and the new one shows the button.
            inUseMtfp.setIn_use(0);
        }
        item.setIn_use(1);
        inUseMtfp = item;
        notifyDataSetChanged();
        if (fragment != null) {
            // The position is stored in the button's tag so the fragment can tell which row
            // changed.
            buttonView.setTag(position);
            fragment.onCheckedChanged(buttonView, isChecked);
        }
    }
}
