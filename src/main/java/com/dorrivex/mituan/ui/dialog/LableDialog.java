/*
 * Full-width dialog that scatters label chips in a RandomLayout, built from a serialized
 * ResultBean passed in its arguments. newInstance stores the list, and initialize reads it back,
 * makes taps on the root or on empty layout space dismiss the dialog, and adds one chip per label.
 * showWithListener sets the callback before showing. Tapping a chip dismisses the dialog and hands
 * that chip's LabelBean to the callback.
 */
package com.dorrivex.mituan.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.widget.RandomLayout;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.bean.ResultBean;

import java.util.List;

public class LableDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The key "extra_data" must match the one read in initialize; the dialog expects to be created
     * here so that its arguments exist.
     */
    public static LableDialog newInstance(ResultBean<LabelBean> list) {
        LableDialog dialog = new LableDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lable;
    }

    @Override
    protected void initContentView() {
        if (!isAdded()) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width matches the parent, and the height is 8/9 of the screen height with integer
        // division, e.g. 1920 px gives 1706 px.
        getDialog().getWindow().getAttributes().height = DensityUtils.getScreenHeight(getContext()) * 8 / 9;
        setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    List<LabelBean> labels;

    @Override
    public void initialize() {
        // An unchecked cast: the argument must be the ResultBean stored by newInstance.
        labels = ((ResultBean<LabelBean>) getArguments().getSerializable("extra_data")).getList();

        // Chips carry their own click listener, so taps on a chip reach onClick with its label
        // rather than these dismiss handlers.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        randomlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Chips are added only when the layout is empty, so running initialize again on a filled
        // layout does not duplicate them; the max count is set to the number of labels first.
        if (randomlayout.getChildCount() == 0) {
            randomlayout.setMaxCount(labels.size());
            for (LabelBean bean : labels) {
                randomlayout.addView(createLabelView(bean));
            }
        }

    }

    private OnLabelClickListener clickListener;

    /**
     * Stores the callback before showing. A dialog shown with plain show has no callback, so chip
     * taps only dismiss it.
     */
    public void showWithListener(FragmentManager fm, OnLabelClickListener listener) {
        this.clickListener = listener;
        super.show(fm);
    }

    public interface OnLabelClickListener {
        void onClick(LabelBean bean);
    }

    @BindView(R.id.randomlayout)
    RandomLayout randomlayout;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Each chip is a TextView 30 dp tall inside a LinearLayout with 3 dp padding; the text is one
     * line, ellipsized at the end and capped at 100 dp wide. When is_show is not 1 only the
     * TextView is set to GONE, and the wrapper is still added.
     */
    private LinearLayout createLabelView(LabelBean bean) {
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layout.setLayoutParams(layoutParams);
        layout.setPadding(DensityUtils.dp2px(getContext(), 3),
            DensityUtils.dp2px(getContext(), 3),
            DensityUtils.dp2px(getContext(), 3),
            DensityUtils.dp2px(getContext(), 3));

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            DensityUtils.dp2px(getContext(), 30)
        );
        textView.setLayoutParams(params);
        textView.setTextColor(getContext().getResources().getColor(R.color.select_gray_bt));

        textView.setText(bean.getLabel_name());

        // The tag carries the bean to onClick, which reads it back from the clicked view.
        textView.setTag(bean);
        textView.setVisibility(bean.getIs_show() == 1 ? View.VISIBLE : View.GONE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(DensityUtils.dp2px(getContext(), 100));
        textView.setPadding(DensityUtils.dp2px(getContext(), 15),
            0,
            DensityUtils.dp2px(getContext(), 15),
            0);
        textView.setOnClickListener(this);

        // The first drawable lowers each colour channel by 20, clamped at 0,
        // e.g. 0xFF3366AA becomes 0xFF1F5296.
        int color = DrawableUtils.parseColorOrDefault(bean.getBackgroud());

        Drawable d = DrawableUtils.createSelector(
            DrawableUtils.createRoundRect(DrawableUtils.darken(color), DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15)),
            DrawableUtils.createRoundRect(color, DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 15))
        );

        textView.setBackground(d);
        layout.addView(textView);
        return layout;
    }


    /**
     * Dismisses before calling back. Only chips register this listener, so the tag is always the
     * chip's LabelBean.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick((LabelBean) v.getTag());
        }
    }
}
