/*
 * Connects UserChartActivity's annotated fields to views in the given layout and routes avatar
 * clicks to its onViewClicked handler. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type. It keeps the three avatar views so unbind can later remove their
 * click listeners. unbind nulls every bound field and listener; a second call throws because the
 * target reference is already cleared.
 */
package com.dorrivex.mituan.ui.user.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.widget.cobwebView.RadarView;

import org.angmarch.views.NiceSpinner;

public class UserChartActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as released.
     */
    private UserChartActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View ivPhoneView;
    private View ivFirstView;
    private View ivSecondView;

    public UserChartActivity_ViewBinding(UserChartActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mRadarView = Utils.findRequiredViewAsType(source, R.id.mRadarView, "field 'mRadarView'", RadarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvStory = Utils.findRequiredViewAsType(source, R.id.tv_story, "field 'tvStory'", TextView.class);
        target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
        target.tvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tvGame'", TextView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.mSpinner, "field 'mSpinner'", NiceSpinner.class);
        target.rbtnPhone = Utils.findRequiredViewAsType(source, R.id.rbtn_phone, "field 'rbtnPhone'", RadioButton.class);
        target.rbtnFirst = Utils.findRequiredViewAsType(source, R.id.rbtn_first, "field 'rbtnFirst'", RadioButton.class);
        target.rbtnSecond = Utils.findRequiredViewAsType(source, R.id.rbtn_second, "field 'rbtnSecond'", RadioButton.class);
        target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
        // Avatars are looked up and then cast in two steps, because the same view also receives a
        // click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ivPhone, "field 'ivPhone' and method 'onViewClicked'");
        target.ivPhone = Utils.castView(view, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
        ivPhoneView = view;
        // The debouncing listener drops rapid repeat taps before forwarding the click to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivFirst, "field 'ivFirst' and method 'onViewClicked'");
        target.ivFirst = Utils.castView(view, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
        ivFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSecond, "field 'ivSecond' and method 'onViewClicked'");
        target.ivSecond = Utils.castView(view, R.id.ivSecond, "field 'ivSecond'", ImageView.class);
        ivSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserChartActivity target = this.target;
        // A second unbind fails here instead of touching fields that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mToolbar = null;
        target.mRadarView = null;
        target.mRecyclerView = null;
        target.tvStory = null;
        target.tvKnowledge = null;
        target.tvGame = null;
        target.mSpinner = null;
        target.rbtnPhone = null;
        target.rbtnFirst = null;
        target.rbtnSecond = null;
        target.rgTitle = null;
        target.ivPhone = null;
        target.ivFirst = null;
        target.ivSecond = null;

        // Removing the listeners drops their references to the activity, which each listener holds
        // through target.
        ivPhoneView.setOnClickListener(null);
        ivPhoneView = null;
        ivFirstView.setOnClickListener(null);
        ivFirstView = null;
        ivSecondView.setOnClickListener(null);
        ivSecondView = null;
    }
}
