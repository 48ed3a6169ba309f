/*
 * Full-screen dialog that shows a set of labels and closes on any interaction. initialize() makes
 * the toolbar's navigation button and clicks on the label view dismiss the dialog. A chosen label
 * goes to the listener before dismissal. It also paints the container with the stored background
 * and finally hands the label list to LabelView.
 */
package com.dorrivex.mituan.ui.play.label.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.widget.LabelView;

import java.util.List;

public class RandomLabelFragment extends BaseDialogFragment {
    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.labelView)
    LabelView labelView;

    private Drawable background;
    private List<LabelBean> labels;
    private RandomLabelListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen, no-title theme is set in onCreate, before the dialog is created, so it
        // can cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void initialize() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContainer.setBackground(background);
        labelView.setOnItemClickListener(new LabelView.LabelClickListener() {
            @Override
            public void onLabelClick(LabelBean label) {
                // The listener is optional; without one, choosing a label still closes the dialog.
                if (listener != null) {
                    listener.onLabelSelected(label);
                }
                dismiss();
            }
        });

        // A click on the label view as a whole also dismisses the dialog, just like choosing a
        // label.
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        labelView.bindLabels(labels);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_random_label;
    }

    public interface RandomLabelListener {
        void onLabelSelected(LabelBean label);
    }
}
