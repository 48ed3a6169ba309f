/*
 * Connects CousePlanActivity to its layout after the parent binding has run. It fills the child
 * list and activate-row fields from the source view and routes taps on the activate and skip views
 * to the activity's onClick. unbind reverses this and may run only once.
 */
package com.dorrivex.mituan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivex.mituan.R;

public class CousePlanActivity_ViewBinding extends WebViewActivity_ViewBinding {
    private CousePlanActivity target;

    private View viewActive;
    private View viewSkip;

    public CousePlanActivity_ViewBinding(CousePlanActivity target, View source) {
        super( target, source );

        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, so the
        // layout must contain both views.
        target.recyclerview_child = Utils.findRequiredViewAsType( source, R.id.recyclerview_child, "field 'recyclerview_child'", RecyclerView.class );
        target.ll_actvie = Utils.findRequiredViewAsType( source, R.id.ll_actvie, "field 'll_actvie'", LinearLayout.class );

        View view = Utils.findRequiredView( source, R.id.iv_acitve, "method 'onClick'" );
        viewActive = view;
        // The debouncing listener drops repeat taps that arrive before the next frame, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick( p0 );
            }
        } );

        view = Utils.findRequiredView( source, R.id.tv_skip, "method 'onClick'" );
        viewSkip = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick( p0 );
            }
        } );
    }

    @Override
    public void unbind() {
        CousePlanActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.recyclerview_child = null;
        target.ll_actvie = null;

        viewActive.setOnClickListener( null );
        viewActive = null;
        viewSkip.setOnClickListener( null );
        viewSkip = null;


        // The parent's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
