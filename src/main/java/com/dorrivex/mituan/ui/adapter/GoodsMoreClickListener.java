/*
 * A click handler that opens MyAllGoodslActivity only when the discover item's type is
 * TYPE_MY_GOODS. Any other type ignores the click.
 */
package com.dorrivex.mituan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.ui.activity.MyAllGoodslActivity;

public class GoodsMoreClickListener implements View.OnClickListener {
    /**
     * The holder is stored with the item, but onClick reads only discover and context.
     */
    BaseRVHolder holder;
    DiscoverBean discover;
    Context context;

    public GoodsMoreClickListener(Context context, BaseRVHolder holder, DiscoverBean discover) {

        this.holder = holder;
        this.discover = discover;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (discover.getType() == DiscoverBean.TYPE_MY_GOODS) {
            //查看更多的推荐商品
            context.startActivity(new Intent(context, MyAllGoodslActivity.class));
        }
    }
}
