/*
 * Shows a product's update notes. newInstance stores the ProductBean under the "args" key, and
 * initialize reads it back to fill the title, content, update heading and banner image.
 * initContentView sizes the window, and a click on any view that uses this dialog as its listener
 * dismisses it.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class ProductUpdateContentDialog extends BaseDialogFragment implements View.OnClickListener {

	@BindView(R.id.iv_banner)
	ImageView iv_banner;

	@BindView(R.id.tv_title)
	TextView tv_title;

	@BindView(R.id.tv_update_content)
	TextView tv_update_content;

	@BindView(R.id.tv_new)
	TextView tv_new;

	/**
	 * Read from the arguments in initialize and kept for the life of the fragment.
	 */
	ProductBean product;

	public static ProductUpdateContentDialog newInstance(ProductBean product) {
		Bundle args = new Bundle();
		args.putSerializable("args", product);
		ProductUpdateContentDialog fragment = new ProductUpdateContentDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_update_content;
	}


	@Override
	public void initialize() {
		// Precondition: the fragment was made by newInstance, otherwise the arguments carry no
		// product.
		product = (ProductBean) getArguments().getSerializable("args");
		tv_title.setText(product.getName());
		tv_update_content.setText(product.getContent());
		tv_new.setText(product.getUpdateTitle());
		// A failed load shows the shape_error_load drawable instead.
		ImageLoadUtils.loadImageWithError(iv_banner, product.getLogo_url(), R.drawable.shape_error_load);
	}

	@Override
	protected void initContentView() {
		if (!isAdded())
			return;
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
		// Eight ninths of the screen width, so 1080 gives 960.
		getDialog().getWindow().getAttributes().width = (int) (DensityUtils.getScreenWidth(getContext()) * 8/9f);

		getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


	@Override
	public void onClick(View v) {
		this.dismiss();
	}

}
