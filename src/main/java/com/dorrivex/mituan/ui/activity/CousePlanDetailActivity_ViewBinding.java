/*
 * Connects CousePlanDetailActivity to its layout after the parent binding runs. It assigns the two
 * text views, looks up and casts the open-course and back image views, and routes taps on those
 * two image views to the activity's onClick. unbind clears the fields and listeners, then calls
 * the parent, and throws if called a second time.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class CousePlanDetailActivity_ViewBinding extends WebViewActivity_ViewBinding {
    private CousePlanDetailActivity target;

    private View viewOpenCourse;
    private View viewBack;

    public CousePlanDetailActivity_ViewBinding(CousePlanDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_course_day = Utils.findRequiredViewAsType(source, R.id.tv_course_day, "field 'tv_course_day'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // This view serves as both a field and a click target, so it is looked up once and then
        // cast to ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_open_course, "field 'iv_open_course' and method 'onClick'");
        target.iv_open_course = Utils.castView(view, R.id.iv_open_course, "field 'iv_open_course'", ImageView.class);
        viewOpenCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CousePlanDetailActivity target = this.target;
        // The null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_course_day = null;
        target.tv_title = null;
        target.iv_open_course = null;
        target.iv_back = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        viewOpenCourse.setOnClickListener(null);
        viewOpenCourse = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
