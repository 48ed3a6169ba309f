/*
 * Shows a titled help dialog that lists hints as title and content rows, with an optional pair of
 * negative and positive buttons. Callers create it with newInstance, set the title, hints and
 * button visibility through the chained setters, and then show it with showIn; initialize copies
 * those stored values into the bound views. Any click on the close icon or either button dismisses
 * the dialog. The buttons also report false or true to a PromptClickListener when one is set.
 */
package com.dorrivex.mituan.widget.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.DeviceHelpBean;

import java.util.List;

public class DeviceHelpPromptDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tvNegative)
    Button tvNegative;
    @BindView(R.id.tvPositive)
    Button tvPositive;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    private String title;
    /**
     * Handed as is to HintAdapter in initialize, so its order is the display order.
     */
    private List<DeviceHelpBean> hints;
    private PromptClickListener listener;

    public static DeviceHelpPromptDialog newInstance() {
        Bundle args = new Bundle();
        DeviceHelpPromptDialog fragment = new DeviceHelpPromptDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hidden by default: unless setShowButtons(true) is called first, the button row is GONE and
     * takes no space.
     */
    private boolean showButtons = false;

    /*****************************************************************************************************************
     *********************************************** Life cycle ******************************************************
     *****************************************************************************************************************/

    @Override
    public void initialize() {
        ivClose.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
        // The setters only store fields, so their values must be set before this runs; setter
        // calls made later never reach the views.
        tvTitle.setText(title);
        llButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        HintAdapter adapter = new HintAdapter(R.layout.layout_device_hint, hints);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the last one included, gets 22 dp of space below it, converted to
                // pixels each time the offsets are computed.
                outRect.bottom = DensityUtils.dp2px(getContext(), 22.0F);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /*****************************************************************************************************************
     ************************************************** Logic ********************************************************
     *****************************************************************************************************************/

    public DeviceHelpPromptDialog setTitle(String title) {
        // Each setter returns this, so calls chain as
        // newInstance().setTitle(...).setHints(...).showIn(activity).
        this.title = title;
        return this;
    }

    public DeviceHelpPromptDialog setHints(List<DeviceHelpBean> hints) {
        this.hints = hints;
        return this;
    }

    public DeviceHelpPromptDialog setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
        return this;
    }

    public void showIn(AppCompatActivity activity) {
        // Shows the dialog through the activity's support fragment manager, so it needs an
        // AppCompatActivity rather than a plain Context.
        show(activity.getSupportFragmentManager(), "");

    }


    public DeviceHelpPromptDialog() {
    }

    /*****************************************************************************************************************
     *********************************************** Interface *******************************************************
     *****************************************************************************************************************/
    @Override
    public void onClick(View v) {
        // When no listener is set, clicks still reach the dismiss below, but nothing is reported.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    // The close icon reports nothing and only dismisses.
                    break;
                case R.id.tvNegative:
                    listener.onPromptClick(this, false);
                    break;
                case R.id.tvPositive:
                    listener.onPromptClick(this, true);
                    break;
            }
        }
        // Runs for every click, after any listener call, so the listener is notified before
        // dismiss is requested.
        dismiss();
    }

    public static interface PromptClickListener {
        /**
         * buttonIndex is true for the positive button and false for the negative one.
         */
        void onPromptClick(DeviceHelpPromptDialog loadingDialog, boolean buttonIndex);
    }

    public class HintAdapter extends BaseQuickAdapter<DeviceHelpBean, BaseViewHolder> {

        public HintAdapter(int layoutResId, @Nullable List<DeviceHelpBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceHelpBean item) {
            bindItem(helper, item);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        protected void bindItem(BaseViewHolder helper, DeviceHelpBean item) {
            // Each row shows the hint's title in tv_title and its content in tv_content.
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_help_prompt;
    }

}
