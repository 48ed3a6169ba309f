/*
 * Lists Wi-Fi networks and marks the current one: convert casts each item to WifiBean, and
 * bindWifi writes the SSID, colours it with baseColor when it equals currentSsid or a fixed grey
 * otherwise, and picks a signal icon. setCurrentSsid stores the name and redraws all rows.
 */
package com.dorrivex.mituan.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.WifiBean;

import java.util.List;

public class WifiAdapter extends BaseQuickAdapter {

    private String currentSsid;

    public WifiAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindWifi(BaseViewHolder holder, WifiBean wifi) {
        holder.setText(R.id.tv_name, wifi.getSsid());
        // Calls equals on the item's SSID, so a null currentSsid makes every row grey.
        holder.setTextColor(R.id.tv_name, wifi.getSsid().equals(getCurrentSsid()) ? getContext().getResources().getColor(R.color.baseColor) : 0xFF5D5D76);
        ImageView ivResult = holder.getView(R.id.iv_signal);

        // Levels 0 to 3 map to one to four bars; any other value leaves the recycled image with
        // its previous icon.
        switch (wifi.getSignal()) {
            case 0:
                ivResult.setImageResource(R.drawable.signal_one);
                break;
            case 1:
                ivResult.setImageResource(R.drawable.signal_two);
                break;
            case 2:
                ivResult.setImageResource(R.drawable.signal_three);
                break;
            case 3:
                ivResult.setImageResource(R.drawable.signal_four);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWifi(helper, (WifiBean) item);
    }

    private String getCurrentSsid() {
        return currentSsid;
    }

    public void setCurrentSsid(String currentSsid) {
        this.currentSsid = currentSsid;
        // Redraws every row so the previously highlighted network returns to grey.
        notifyDataSetChanged();
    }
}
