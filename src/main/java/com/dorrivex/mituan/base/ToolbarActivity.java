/*
 * Builds each screen's content view with an optional toolbar. A default builder is passed to
 * configToolbar. A non-null result puts the toolbar above the inflated layout in a vertical
 * LinearLayout, and the toolbar becomes the action bar. A null result uses the layout alone. The
 * method replaces AudioBaseActivity.initContentView without calling it, so it binds ButterKnife
 * and adds the play control itself.
 */
package com.dorrivex.mituan.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrivex.baselibrary.util.ResUtils;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;

public abstract class ToolbarActivity<P extends IBasePresenter> extends AudioBaseActivity<P> {
    private BaseToolbar toolbar;

    @Override
    protected void initContentView() {
        BaseToolbar.Builder builder = new BaseToolbar.Builder(getContext())
                .setBackgroundColor(ResUtils.getColor(R.color.colorPrimary))
                .setTitleTextSize(15)
                .setTitleTextColor(ResUtils.getColor(R.color.colorTitle));
        builder = configToolbar(builder);
        if (builder != null) {
            toolbar = builder.build();
        }
        if (toolbar != null) {
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            wrapper.setOrientation(LinearLayout.VERTICAL);

            wrapper.addView(toolbar);
            // Inflating against the wrapper without attaching applies the layout's XML params as
            // LinearLayout params.
            View view = getLayoutInflater().inflate(getLayoutId(), wrapper, false);
            wrapper.addView(view);

            setContentView(wrapper);

            setSupportActionBar(toolbar);
        } else {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so that the bound views exist.
        unbinder = ButterKnife.bind(this);
        // Added last so the play bar sits over the finished content.
        addPlayControl();
    }

    protected abstract BaseToolbar.Builder configToolbar(BaseToolbar.Builder builder);

    public BaseToolbar getToolbar() {
        return toolbar;
    }

    protected void hideToolbar() {
        // GONE also frees the toolbar's height for the content below it.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }
}
