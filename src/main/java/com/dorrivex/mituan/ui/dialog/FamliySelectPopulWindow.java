/*
 * Popup that lists the entries of a FamliyListBean in a RecyclerView, one row per entry, and
 * highlights the entry whose id equals selectedId. Tapping a row stores its id as selected, calls
 * the item listener if one is set, refreshes the rows and dismisses the popup. setSelectedId and
 * setOnItemClickListener take effect only for rows bound or tapped after they are called.
 */
package com.dorrivex.mituan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.FamliyListBean;
import com.dorrivex.mituan.ui.adapter.base.BaseRecyclerAdapter;
import com.dorrivex.mituan.ui.adapter.base.ViewHolder;

public class FamliySelectPopulWindow extends com.zyyoona7.popup.BasePopup<FamliySelectPopulWindow> {

    Context context;
    FamliyListBean listBean;
    OnItemClickListener itemClickListener;

    /**
     * The context is passed to the base popup and also kept for sizing and resource colors.
     */
    public FamliySelectPopulWindow(Context context, FamliyListBean listBean) {
        setContext(context);
        this.context = context;
        this.listBean = listBean;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts at -1, so no row is highlighted unless an entry's id is -1 or setSelectedId is
     * called.
     */
    private int selectedId = -1;

    @Override
    protected void initAttributes() {
        // The width is the screen width minus DensityUtils.dp2px(context, 80); the height wraps
        // the list.
        setContentView(R.layout.dialog_famliy_select, DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true).setAnimationStyle(R.style.popwin_anim_style).setBackgroundDimEnable(true).setDimValue(0.0f);
    }

    @Override
    protected void initViews(View contentView, FamliySelectPopulWindow t) {
        // The field is assigned here directly from the content view, so rows can be built without
        // the generated binding.
        recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(new BaseRecyclerAdapter<FamliyListBean.FamliyDetail>(context, R.layout.item_string, listBean.getList()) {
            @Override
            public void convert(ViewHolder holder, FamliyListBean.FamliyDetail bean) {
                // Only entries with id -2 get the first text color; every other entry gets the
                // second.
                if (bean.getId() == -2) {
                    ((TextView) holder.findView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.colro_ff2b7fee));
                } else {
                    ((TextView) holder.findView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_ef8144));
                }
                holder.setText(R.id.tv_name, bean.getName());
                // The selected row gets -1 (opaque white, 0xFFFFFFFF) and every other row gets
                // 0xFFF6F6F6.
                holder.setBackgroundColor(R.id.tv_name,
                    (selectedId == bean.getId() ? -1 : 0xFFF6F6F6));
                holder.setChildClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is stored before the listener runs and the list refreshes,
                        // so the highlight is current if the popup is shown again.
                        selectedId = bean.getId();
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(bean);
                        notifyDataSetChanged();
                        FamliySelectPopulWindow.this.dismiss();

                    }
                });
            }
        });
    }

    /**
     * Does not refresh the list; rows already bound keep their old background until they are
     * rebound.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public interface OnItemClickListener {
        public void onItemClick(FamliyListBean.FamliyDetail bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
