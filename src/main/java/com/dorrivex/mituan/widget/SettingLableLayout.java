/*
 * Settings row built in code from XML attributes: a label on the left, a flexible spacer, then
 * either a round image or a grey value text, then an arrow, with an optional divider below.
 * lableText is required, while showBottomLine and android:enabled default to true. The setters
 * switch the right side between image and text. setEnabled shows the arrow only while the row is
 * enabled.
 */
package com.dorrivex.mituan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.utils.ImageLoadUtils;

public class SettingLableLayout extends LinearLayout {
    private String labelText;

    private boolean showBottomLine;



    private TextView labelView;

    private TextView contentView;

    private boolean initialEnabled;

    private RoundedImageView imageView;

    private ImageView arrowView;

    public SettingLableLayout(Context context) {
        this(context, null);
    }

    public SettingLableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes 0 as the default style resource, so every public constructor ends in the
     * four-argument one and runs initView once.
     */
    public SettingLableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingLableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingLableLayout);
        if (ta != null) {
            labelText = ta.getString(R.styleable.SettingLableLayout_lableText);
            showBottomLine = ta.getBoolean(R.styleable.SettingLableLayout_showBottomLine, true);
            initialEnabled = ta.getBoolean(R.styleable.SettingLableLayout_android_enabled, true);
            ta.recycle();

        }
        // Inflating without lableText fails here with a RuntimeException, before any child view
        // exists.
        if (TextUtils.isEmpty(labelText)) {
            throw new RuntimeException("lableText attr not empty");
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(HORIZONTAL);
        // Each row gets 20dp above and below its content; the outer padding added later is
        // horizontal only.
        linearLayout.setPadding(0, SmartUtil.dp2px(20), 0, SmartUtil.dp2px(20));

        labelView = new TextView(getContext());
        labelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView.setTextSize(18f);
        labelView.setTextColor(getResources().getColor(R.color.color_title));
        labelView.setText(labelText);

        View viewWeight = new View(getContext());
        // Zero width and weight 1 make the spacer take all free width, pushing the image, value
        // and arrow to the right edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1, 1);
        viewWeight.setLayoutParams(layoutParams);

        imageView = new RoundedImageView(getContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(SmartUtil.dp2px(48), SmartUtil.dp2px(48));
        linearLayoutParams.leftMargin = SmartUtil.dp2px(10);
        linearLayoutParams.rightMargin = SmartUtil.dp2px(10);
        imageView.setLayoutParams(linearLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Half of the 48dp side, so the image is drawn as a circle.
        imageView.setCornerRadius(SmartUtil.dp2px(24));
        imageView.setVisibility(GONE);

        contentView = new TextView(getContext());
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView.setPadding(SmartUtil.dp2px(10), 0, SmartUtil.dp2px(10), 0);
        contentView.setTextSize(16f);
        contentView.setTextColor(0xff999999);
        // The value text starts as the label text until setContentText or an image replaces it.
        contentView.setText(labelText);

        arrowView = new ImageView(getContext());
        arrowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView.setImageResource(R.drawable.common_btn_more);


        linearLayout.addView(labelView);
        linearLayout.addView(viewWeight);
        linearLayout.addView(imageView);
        linearLayout.addView(contentView);
        linearLayout.addView(arrowView);
        // The outer layout stacks the row and the divider vertically and carries the click
        // selector background.
        setBackground(getResources().getDrawable(R.drawable.selector_click));
        setPadding(SmartUtil.dp2px(30), 0, SmartUtil.dp2px(20), 0);
        setOrientation(VERTICAL);
        addView(linearLayout);


        View bottomLineView = new View(getContext());
        bottomLineView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SmartUtil.dp2px(1)));
        bottomLineView.setBackgroundColor(0xffeeeeee);
        bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);
        addView(bottomLineView);

        // Called last because the override below touches arrowView, which must already exist.
        setEnabled(initialEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the arrow's space, so the value does not shift when the
        // row is disabled.
        arrowView.setVisibility(enabled ?  VISIBLE : INVISIBLE);

    }

    public void setImageUrl(String url, int errorResId) {
        // The image and the value text are mutually exclusive; each setter shows one and hides the
        // other.
        imageView.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        ImageLoadUtils.loadImageWithError(imageView, url, errorResId);
    }

    public void setContentText(String text) {
        // Null or empty input shows an empty value, and the image is hidden either way.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        imageView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        contentView.setText(text);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
        contentView.setVisibility(GONE);
    }

}
