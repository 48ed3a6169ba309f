/*
 * Shows a product's name and banner from a serialized ProductBean and closes when the content area
 * is tapped. newInstance packs the product under the "args" key that initialize reads back, so the
 * dialog has to be built through it. initContentView sizes the window to a fraction of the screen
 * width.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class ActiveProductDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.tv_name)
    TextView tv_name;

    ProductBean product;

    public static ActiveProductDialog newInstance(ProductBean product) {
        Bundle args = new Bundle();
        args.putSerializable("args", product);
        ActiveProductDialog fragment = new ActiveProductDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize() {

        // Arguments are null unless the fragment came from newInstance, in which case this line
        // throws.
        product = (ProductBean) getArguments().getSerializable("args");

        tv_name.setText(product.getName());
        ImageLoadUtils.loadImageWithError(iv_banner, product.getLogo_url(), R.drawable.shape_error_load);
    }

    @Override
    protected void initContentView() {
        // Leaves the window untouched when the fragment is not added to an activity.
        if (!isAdded())
            return;

        // A no-argument ColorDrawable is transparent; the width is 8/9 of the screen in integer
        // math, so 1080 px gives 960, and the height wraps the content.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        this.getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 8 / 9;
        this.getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 3: STYLE_NO_INPUT
        this.setStyle(3, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show( FragmentManager manager) {
        super.show(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_acitve_product;
    }

    /**
     * Bound by ButterKnife to rl_content, so a tap anywhere on the content runs the base class's
     * click handling and then dismisses.
     */
    @OnClick(R.id.rl_content)
    @Override
    public void onClick(View v) {
        super.onClick(v);
      dismiss();
    }
}
