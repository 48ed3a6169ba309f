/*
 * Shows a message in a dialog sized to the screen width. The text arrives through the fragment
 * arguments set by newInstance and is put on screen in initialize. Clicks handled by onClick
 * dismiss the dialog.
 */
package com.dorrivex.mituan.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;

public class GiveProductDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    String text;
    /**
     * Applied to tv_cancel in initialize; it is VISIBLE unless changed before then.
     */
    private int cancelVisibility = View.VISIBLE;

    /**
     * Use this factory rather than the constructor: initialize reads the "args" key from the
     * arguments and would fail if no arguments were set.
     */
    public static GiveProductDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("args", text);
        GiveProductDialog fragment = new GiveProductDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_give_product;
    }

    @Override
    public void initialize() {
        text = getArguments().getString("args");
        tv_content.setText(text);
        tv_cancel.setVisibility(cancelVisibility);
    }


    @Override
    protected void initContentView() {
        if (!isAdded()) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        // The width is eight ninths of the screen, for example 960 px on a 1080 px screen, and the
        // height wraps the content.
        getDialog().getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext()) * 8 / 9;
        getDialog().getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
