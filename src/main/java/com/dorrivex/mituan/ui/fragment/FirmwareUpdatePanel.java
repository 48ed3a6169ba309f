/*
 * Shows firmware update progress for devices in a list inside a FrameLayout that the host activity
 * supplies. attach builds the RecyclerView and adds it to the container, then calls setupAdapter,
 * which fills the shared devices list from DeviceManager and binds each row. refresh later refills
 * that same list and hands it back to the adapter. attach must run before refresh, because only
 * setupAdapter creates the adapter that refresh uses.
 */
package com.dorrivex.mituan.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.widget.XProgressBar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdatePanel {
    BaseActivity activity;
    FrameLayout container;
    /**
     * Cleared by refresh whenever the filtered device list comes out empty.
     */
    private io.reactivex.disposables.CompositeDisposable emptyView = new io.reactivex.disposables.CompositeDisposable();

    //视图
    RecyclerView recyclerView;
    BaseRVAdapter<DeviceInfoBean> adapter;

    //数据
    List<DeviceInfoBean> devices = new ArrayList();

    public FirmwareUpdatePanel(BaseActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Relies on recyclerView being set already, which attach does just before calling this.
     */
    protected void setupAdapter() {
        loadDevices();
        adapter = new BaseRVAdapter(R.layout.item_firmware_update, devices) {
            @Override
            public void onBindVH(BaseRVHolder helper, Object item, int position) {
                bindItem(helper, (DeviceInfoBean) item, position);
            }

            public void bindItem(BaseRVHolder helper, DeviceInfoBean item, int position) {
                XProgressBar pbDownload = (XProgressBar) helper.getView(R.id.pb_download);
                ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);
                TextView tvStatus = (TextView) helper.getView(R.id.tv_status);

                // Progress -1 gets the no icon and every other value the yes icon, but the icon is
                // only made visible in the finished branch below.
                ivStatus.setImageResource(item.getFirewareProcess() == -1 ? R.drawable.common_icon_no : R.drawable.common_icon_yes);
                // Values from 0 to 100 move the bar, and -1 fills it to 100 so a failed row looks
                // complete. Values above 100, or negatives other than -1, leave the bar as the
                // recycled view had it.
                if (item.getFirewareProcess() <= 100 && item.getFirewareProcess() >= 0) {
                    pbDownload.setProgress(item.getFirewareProcess());
                } else if (item.getFirewareProcess() == -1) {
                    pbDownload.setProgress(100);
                }

                // The finished branch covers -1 and anything from 100 up. Example: 100 gives a
                // full bar with hidden text, the yes icon faded in over 300 ms, and the success
                // text. 45 gives a bar at 45, opaque yellow text, no icon, and a label chosen by
                // whether type is "0".
                if (item.getFirewareProcess() == -1 || item.getFirewareProcess() >= 100) {
                    pbDownload.setTextColor(Color.TRANSPARENT);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.animate().alpha(1f).setDuration(300);
                    tvStatus.setText(item.getFirewareProcess() == -1 ? "升级失败，尝试手动重启设备再试" : "升级成功，请等待互动笔自动重启");
                } else {
                    pbDownload.setTextColor(0xFFFFC800);
                    ivStatus.setVisibility(View.GONE);
                    tvStatus.setText("0".equals(item.getType()) ? "互动笔固件升级" : "互动笔准备数据");
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadDevices() {
        devices.clear();
        // Copies the map's values into a new list before filtering, and leaves out every device
        // whose progress is -2.
        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>(DeviceManager.getInstance().getDeviceInfos().values());
        for (DeviceInfoBean bean : deviceInfoBeans) {
            if (bean.getFirewareProcess() == -2) continue;
            devices.add(bean);
        }
    }

    public void refresh() {
        loadDevices();
        adapter.setList(devices);
        if (devices == null || devices.size() == 0) {
            emptyView.clear();
        }
    }

    public void attach() {
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        container.addView(recyclerView);
        setupAdapter();
    }
}
