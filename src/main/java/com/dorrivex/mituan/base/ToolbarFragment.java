/*
 * Gives fragments the same optional toolbar as the activity base. onCreateView inflates
 * getLayoutId(), wraps it under a toolbar when configToolbar returns a builder, and binds
 * ButterKnife to the result. A null builder returns the inflated layout unchanged.
 */
package com.dorrivex.mituan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrivex.baselibrary.util.ResUtils;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;

public abstract class ToolbarFragment<P extends IBasePresenter> extends RefreshFragment<P> {
    private BaseToolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false, since the fragment manager adds the returned view to
        // the container.
        View contentView = inflater.inflate(getLayoutId(), container, false);

        contentView = wrapWithToolbar(contentView);

        // Binding against the returned view reaches both the toolbar and the content inside the
        // wrapper.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }


    private View wrapWithToolbar(View view) {
        BaseToolbar.Builder builder = new BaseToolbar.Builder(getContext())
                .setBackgroundColor(ResUtils.getColor(R.color.colorPrimary))
                .setTitleTextSize(15)
                .setTitleTextColor(ResUtils.getColor(R.color.colorTitle));
        builder = configToolbar(builder);
        if (builder != null) {
            toolbar = builder.build();
        }

        if (toolbar != null) {
            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            wrapper.setOrientation(LinearLayout.VERTICAL);

            wrapper.addView(toolbar);

            // The content goes below the toolbar, because the wrapper is vertical and the toolbar
            // was added first.
            wrapper.addView(view);

            return wrapper;
        } else {
            return view;
        }
    }

    /**
     * Subclasses return the builder with their settings applied, or null for no toolbar.
     */
    protected abstract BaseToolbar.Builder configToolbar(BaseToolbar.Builder toolbar);
}
