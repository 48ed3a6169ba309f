/*
 * Shows product cards with a state control tied to one selected device. setSelectedId picks the
 * device whose info DeviceManager returns by id. bindProduct compares each card's mtfp id with
 * that device's current product and rewrites the card's state from the device's audio progress. It
 * then maps the state to label text, background, check icon or progress bar. The state is written
 * back onto the bean, so it stays in the data after the bind.
 */
package com.dorrivex.mituan.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.widget.XProgressBar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EnumMtfpState;
import com.dorrivex.mituan.bean.ProductCardBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class VoiceSelectAdapter extends BaseRVAdapter<ProductCardBean> {

    /**
     * Stays 0 until setSelectedId is called; every bind looks the device up by this id.
     */
    private int selectedId;

    public VoiceSelectAdapter() {
        super(R.layout.item_voice_select);
        addChildClickViewIds(R.id.tv_state);
    }

    public void bindProduct(BaseRVHolder holder, ProductCardBean bean, int position) {
        ImageLoadUtils.loadImageWithError((ImageView) holder.getView(R.id.iv_banner), bean.getLogo_url(), R.drawable.shape_error_load);
        holder.setText(R.id.tv_name, bean.getName());

        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        XProgressBar pbDownload = (XProgressBar) holder.getView(R.id.pb_download);

        //与所选设备的当前产品相同时，按下载进度决定状态
        if (bean.getMtfp_id() == DeviceManager.getInstance().getDeviceInfoById(selectedId).getIntPid()) {
            //需要先将状态设为正在下载
            bean.setMtfp_state(EnumMtfpState.mtfp_type_downing.getValue());
            if (DeviceManager.getInstance().getDeviceInfoById(selectedId).getAudioProcess() == 100//下载完成
                    || DeviceManager.getInstance().getDeviceInfoById(selectedId).getAudioProcess() == -1) {//下载错误
                bean.setMtfp_state(EnumMtfpState.mtfp_type_newest.getValue());
            }
        }
        // Each state sets the label and bar visibility it needs, because rows are recycled and the
        // previous state's look would otherwise remain.
        switch (EnumMtfpState.valueBy(bean.getMtfp_state())) {
            case mtfp_type_buy:
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case mtfp_type_down:
                tvState.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                tvState.setText("下载");
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Download and update share the same grey rounded selector background, rebuilt on
                // each bind; only the label differs.
                tvState.setBackground(DrawableUtils.createSelector(
                        DrawableUtils.createRoundRect(0xFFE9E9E9, DensityUtils.dp2px(mContext, 24.0F), DensityUtils.dp2px(mContext, 12.0F)),
                        DrawableUtils.createRoundRect(0xFFF2F2F2, DensityUtils.dp2px(mContext, 24.0F), DensityUtils.dp2px(mContext, 12.0F))));
                break;
            case mtfp_type_update:
                tvState.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                tvState.setText("更新");
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvState.setBackground(DrawableUtils.createSelector(
                        DrawableUtils.createRoundRect(0xFFE9E9E9, DensityUtils.dp2px(mContext, 24.0F), DensityUtils.dp2px(mContext, 12.0F)),
                        DrawableUtils.createRoundRect(0xFFF2F2F2, DensityUtils.dp2px(mContext, 24.0F), DensityUtils.dp2px(mContext, 12.0F))));
                break;
            case mtfp_type_downing:
                // The bar shows the device's progress value directly.
                pbDownload.setProgress(DeviceManager.getInstance().getDeviceInfoById(selectedId).getAudioProcess());
                pbDownload.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                tvState.setBackgroundColor(0);
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case mtfp_type_newest:
                tvState.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                // Newest clears the label and shows the checked selector icon, selected only when
                // in_use is 1.
                tvState.setText("");
                tvState.setBackgroundColor(0);
                tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_checked, 0, 0, 0);
                tvState.setSelected(bean.getIn_use() == 1);
                break;
            // Updating looks like downloading, but the progress check above never sets it; it
            // comes only from the stored state.
            case mtfp_type_updateing:
                pbDownload.setVisibility(View.VISIBLE);
                pbDownload.setProgress(DeviceManager.getInstance().getDeviceInfoById(selectedId).getAudioProcess());
                tvState.setVisibility(View.GONE);
                tvState.setBackgroundColor(0);
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void onBindVH(BaseRVHolder holder, ProductCardBean item, int position) {
        bindProduct(holder, item, position);
    }

    /**
     * Rows are not refreshed here, so they keep their old state until the caller notifies the
     * adapter.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
