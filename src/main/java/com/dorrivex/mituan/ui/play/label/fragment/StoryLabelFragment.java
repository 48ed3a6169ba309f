/*
 * Dialog that lists labels in LabelView and dismisses itself on any click. Unlike
 * RandomLabelFragment, it has no toolbar and puts the background on the label view itself. A
 * tapped label goes to the optional listener before the dialog closes.
 */
package com.dorrivex.mituan.ui.play.label.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.LabelBean;
import com.dorrivex.mituan.widget.LabelView;

import java.util.List;

public class StoryLabelFragment extends BaseDialogFragment {
    private Drawable background;
    @BindView(R.id.labelView)
    LabelView labelView;

    private List<LabelBean> labels;
    private StoryLabelListener listener;

    @Override
    public void initialize() {
        labelView.setBackground(background);
        labelView.setOnItemClickListener(new LabelView.LabelClickListener() {
            @Override
            public void onLabelClick(LabelBean label) {
                // With no listener set, a label tap only closes the dialog.
                if (listener != null) {
                    listener.onLabelSelected(label);
                }
                dismiss();
            }
        });

        // Any click on the label view as a whole dismisses the dialog as well.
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
        return R.layout.fragment_story_label;
    }

    public interface StoryLabelListener {
        void onLabelSelected(LabelBean label);
    }
}
