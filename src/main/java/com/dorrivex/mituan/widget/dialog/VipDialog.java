/*
 * Presents membership purchase options: a banner of images, a three-column grid of price plans, an
 * auto-renew checkbox and two payment rows. Plan and banner data come from a VipBean cached under
 * "vip_price" through SpUtils, and the membership type comes from the "data" argument set by
 * newInstance. The first plan starts checked, and tapping a plan moves the single check mark.
 * Tapping a payment row posts a MainEvent on the default EventBus with the type, the chosen plan
 * id, a payment code and the renew flag, then dismisses.
 */
package com.dorrivex.mituan.widget.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.SpUtils;
import com.dorrivex.baselibrary.widget.banner.Banner;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.BannerBean;
import com.dorrivex.mituan.bean.PriceBean;
import com.dorrivex.mituan.bean.VipBean;
import com.dorrivex.mituan.event.MainEvent;
import com.dorrivex.mituan.widget.BannerImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VipDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_renew)
    CheckBox cbRenew;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.mBanner)
    Banner mBanner;

    /**
     * Id of the checked plan as a string. It is set to the first plan in initialize and updated by
     * each grid tap, so it tracks the checked item.
     */
    private String priceId;
    private String vipType;
    /**
     * Recomputed from cbRenew on every payment click: "1" when checked, "0" otherwise.
     */
    private String autoRenew;

    public static VipDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        // Stored under "data" and read back as a string in initialize to become vipType.
        bundle.putInt("data", type);
        VipDialog dialog = new VipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initialize() {
        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);

        vipType = String.valueOf(getArguments().getInt("data"));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Reads the plan and banner data cached under "vip_price"; the cast assumes that entry
        // holds a VipBean.
        VipBean registEntityResultBean = (VipBean) SpUtils.get("vip_price");

        List<String> imagUrl = new ArrayList<>();
        // Each banner pic value is a path, which is prefixed with a fixed host to form the image
        // URL given to the banner.
        for (BannerBean bannerBean1 : registEntityResultBean.getBanner()) {
            imagUrl.add("https://platform.example" + bannerBean1.getPic());
        }

        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(imagUrl);
        // Auto-play is off, so the banner pages don't advance on their own.
        mBanner.isAutoPlay(false);
        mBanner.start();

        List<PriceBean> priceList = registEntityResultBean.getPriceList();

        // Resets the checked flags so that exactly the first plan starts checked, whatever state
        // the beans arrived in.
        for (int i = 0; i < priceList.size(); i++) {
            PriceBean priceBean = priceList.get(i);
            if (i == 0) {
                priceBean.setChecked(true);
            } else {
                priceBean.setChecked(false);
            }
        }


        VipAdapter vipAdapter = new VipAdapter(R.layout.item_vip, priceList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(vipAdapter);
        // Checks the tapped plan, unchecks all the others and redraws the grid. For example,
        // tapping position 2 of 4 leaves only index 2 checked and sets priceId to that plan's id.
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PriceBean> data = adapter.getData();
                data.get(position).setChecked(true);
                priceId = String.valueOf(data.get(position).getId());

                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        data.get(i).setChecked(false);
                    }
                }
                vipAdapter.notifyDataSetChanged();
            }
        });

        priceId = String.valueOf(priceList.get(0).getId());
    }

    public void showInActivity(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), "");
    }


    @Override
    public void onClick(View v) {

        // The renew flag is read at click time, so toggling the checkbox after choosing a plan
        // still counts.
        if (cbRenew.isChecked()) {
            autoRenew = "1";
        } else {
            autoRenew = "0";
        }

        switch (v.getId()) {
            case R.id.ll_wechat:
                // The WeChat row sends payment code "1" and the Alipay row sends "2"; the other
                // event fields are the same for both.
                EventBus.getDefault().post(new MainEvent(100, vipType, priceId, "1", autoRenew));
                dismiss();
                break;
            case R.id.ll_alipay:
                EventBus.getDefault().post(new MainEvent(100, vipType, priceId, "2", autoRenew));
                dismiss();
                break;
            default:
        }
    }

    public static class VipAdapter extends BaseQuickAdapter<PriceBean, BaseViewHolder> {
        public VipAdapter(int layoutResId, List<PriceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PriceBean item) {
            bindPriceItem(helper, item);

        }

        protected void bindPriceItem(BaseViewHolder helper, PriceBean priceBean) {
            // A checked plan gets the select background. The discount badge shows only on a
            // checked plan whose discount is above zero; for example, a discount of 8 on the
            // checked plan shows "8折".
            helper.setBackgroundResource(R.id.ll_price, priceBean.isChecked() ? R.drawable.select : R.drawable.un_select);
            helper.setText(R.id.tv_month, priceBean.getMonth() + "个月");
            helper.setVisible(R.id.tv_discount, priceBean.isChecked() && priceBean.getDiscount() > 0);
            helper.setText(R.id.tv_discount, priceBean.getDiscount() + "折");
            helper.setText(R.id.tv_price, "￥" + priceBean.getPrice());
            helper.setText(R.id.tv_origin, "￥" + priceBean.getOrigin_price());

            TextView tvOrigin = helper.getView(R.id.tv_origin);
            // Draws the original price with a strike-through line.
            tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
