/*
 * Shows one product's detail page: a header filled first from the ProductBean intent extra and
 * later by showDetail, and a pager with one ChildGoodsFragment per child, at most two, switched by
 * two tab views. The child list comes from the DeviceManager cache when it is non-empty, or else
 * from fetchChildsByToken, and showChildren stores fetched lists back into that cache. Tab
 * selection and pager page are kept in step both ways: taps go through selectChild, and swipes go
 * through the page listener. initialize registers the activity with DeviceManager and
 * ToggleNotifier to keep the action bar's menu, progress and red dot current, and onDestroy
 * removes both registrations.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.FragmentBasePagerAdapter;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.DrawableUtils;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.cardview.LinearCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.ui.fragment.FirmwareUpdatePanel;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.mituan.app.ToggleNotifier;
import com.dorrivex.mituan.bean.ChildBean;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.bean.EnumApiCode;
import com.dorrivex.mituan.bean.GoodsDetailBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.fragment.ChildGoodsFragment;
import com.dorrivex.mituan.ui.presenter.GoodsDetailPresenter;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import java.util.List;

public class GoodsDetailActivity extends BaseAppActivity implements View.OnClickListener, ToggleNotifier.ToggleListener, DeviceManager.DeviceStateListener {
    /**
     * Replaced by a new adapter each time showChildren gets a non-empty list, so it holds either
     * one or two fragments.
     */
    FragmentBasePagerAdapter pagerAdapter;

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mCollapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_extend_name)
    TextView tv_extend_name;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_child_name_one)
    TextView tv_child_name_one;
    @BindView(R.id.tv_child_name_two)
    TextView tv_child_name_two;
    @BindView(R.id.iv_banner_one)
    ImageView iv_banner_one;
    @BindView(R.id.iv_banner_two)
    ImageView iv_banner_two;
    @BindView(R.id.ll_tab)
    LinearCardView ll_tab;
    @BindView(R.id.costrainlayout_child_one)
    ConstraintLayout costrainlayout_child_one;
    @BindView(R.id.costrainlayout_child_two)
    ConstraintLayout costrainlayout_child_two;
    /**
     * Read from the "extra_data" extra in initialize. initialize dereferences it straight away, so
     * the intent must carry a ProductBean.
     */
    ProductBean product;

    @Override
    public IBasePresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Returns null until initialize has run.
     */
    public ProductBean getProduct() {
        return product;
    }

    private FirmwareUpdatePanel deviceStatusHelper;

    /**
     * Lists the pens' data and firmware progress in fl_container; built and attached on first use.
     */
    public FirmwareUpdatePanel getDeviceStatusHelper() {
        // Only the first call creates and attaches the panel. Later calls return the same
        // instance, so attach runs once per activity.
        if (deviceStatusHelper == null) {
            deviceStatusHelper = new FirmwareUpdatePanel(this, (FrameLayout) findViewById(R.id.fl_container));
            deviceStatusHelper.attach();
        }
        return deviceStatusHelper;
    }

    @Override
    protected void initialize() {
        // Every later use of product in initialize assumes this cast produced a non-null bean.
        product = (ProductBean) getIntent().getSerializableExtra("extra_data");
        DensityUtils.addWindowFlag(this);
        ensureActionBar();
        setupDeviceMenu(R.drawable.discover_icon_download);
        // Sets the red dot from the notifier's current state, because onToggled fires only on
        // later changes.
        actionBarHelper.setDownloadRedDot(ToggleNotifier.getInstance().isEnabled());
        // Both registrations are undone in onDestroy. Keep the two pairs matched, or the
        // singletons will keep calling into a destroyed activity.
        DeviceManager.getInstance().addDeviceListener(this);
        ToggleNotifier.getInstance().addListener(this);

        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // Pads the toolbar by the status bar height so it sits below the transparent status bar.
        StatusBarUtil.setStatusBarPadding((Context) this, (View) mToolbar);
        StatusBarUtil.setStatusBarLightMode(this);

        // The cast requires iv_banner's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_banner.getLayoutParams();
        // Top margin is the sum of the status bar height, the action bar dimension and 40dp. At density 3 the
        // 40dp part alone is 120px.
        linearParams.topMargin = StatusBarUtil.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.actionbarSize) + DensityUtils.dp2px(this, 40);
        // Shows the product's own name and logo first. showDetail may overwrite both once the
        // detail arrives.
        tv_name.setText(product.getName());
        ImageLoadUtils.loadImage(iv_banner, product.getLogo_url());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                costrainlayout_child_one.setSelected(position == 0);
                costrainlayout_child_two.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        List<ChildBean> childList = DeviceManager.getInstance().getChildList();
        // A null or empty cache triggers a network fetch, and only a successful result reaches
        // showChildren from this branch.
        if (childList == null || childList.size() == 0) {
            ApiClient.getInstance().fetchChildsByToken(this, new ApiObserver() {
                @Override
                public void onApiSuccess(ResultBean resultBean) {
                    // Parses the raw result string into a ChildBean list with Gson, using a
                    // TypeToken for the generic type.
                    List<ChildBean> list = (List<ChildBean>) JsonUtils.fromJson(resultBean.getResult(),
                            new TypeToken<List<ChildBean>>() {}.getType());
                    showChildren(list);
                }
            });
        } else {
            showChildren(childList);
        }
    }


    @OnClick({R.id.costrainlayout_child_one, R.id.costrainlayout_child_two})
    @Override
    public void onClick(View v) {
        // Both tab ids take the same path, and the clicked view's id is passed on unchanged.
        switch (v.getId()) {
            case R.id.costrainlayout_child_one:
            case R.id.costrainlayout_child_two:
                selectChild(v.getId());
                break;
        }
    }

    /**
     * Takes a view id, not an index. Any id other than costrainlayout_child_one selects page 1.
     * setCurrentItem also fires onPageSelected, which sets the same selection again.
     */
    private void selectChild(int child) {
        costrainlayout_child_one.setSelected(child == R.id.costrainlayout_child_one);
        costrainlayout_child_two.setSelected(child == R.id.costrainlayout_child_two);
        viewpager.setCurrentItem(child == R.id.costrainlayout_child_one ? 0 : 1);
    }

    public GoodsDetailPresenter createDetailPresenter() {
        return new GoodsDetailPresenter();
    }

    /**
     * A null detail leaves the header as it was.
     */
    public void showDetail(GoodsDetailBean detail) {
        if (detail == null) {
            return;
        }
        // The toolbar colour and name are applied only when the detail carries a non-empty name.
        // The remaining fields are applied unconditionally.
        if (!TextUtils.isEmpty(detail.getBase().getName())) {
            mToolbar.setBackgroundColor(Color.parseColor(detail.getBase().getTitle_color()));
            tv_name.setText(detail.getBase().getName());
        }
        tv_extend_name.setText(detail.getBase().getExtended_name());
        tv_from.setText(detail.getBase().getPress());
        ImageLoadUtils.loadImage(iv_banner, detail.getBase().getLogo());
        // Color.parseColor throws IllegalArgumentException on an unparseable colour string, and
        // Integer.valueOf throws NumberFormatException on a non-numeric color_dir. Either failure
        // stops the background update.
        rootView.setBackground(DrawableUtils.createGradient(DrawableUtils.angleToOrientation(Integer.valueOf(detail.getBase().getColor_dir())),
                new int[]{Color.parseColor(detail.getBase().getColor_begin()),
                        Color.parseColor(detail.getBase().getColor_end())
                }));
    }

    @Override
    public void onApiFail(String apiName, ApiException e) {
        // Base handling runs for every failed call. The switch then adds behaviour for the two
        // detail endpoints only.
        super.onApiFail(apiName, e);

        switch (apiName) {
            case "mall-mallgoods/v2/family-book-detail":
            case "mall-mallgoods/family-book-detail":
                // A failed detail load closes the screen. The offline toast is shown only when the
                // status maps to ERR_GOODS_OFFLINE.
                this.finish();
                if (EnumApiCode.ERR_GOODS_OFFLINE == EnumApiCode.valueof(e.getStatus())) {
                    ToastUtils.show(getResources().getString(R.string.string_goods_offline));
                }
                break;
        }
    }

    public void showChildren(List<ChildBean> children) {

        // Captured before selectChild below resets the selection to tab one, so a rebuild can
        // return to the second page.
        boolean rightSlected = costrainlayout_child_two.isSelected();
        // With no children the tab bar is hidden, and the pager keeps whatever adapter it already
        // had.
        if (children == null || children.size() == 0) {
            ll_tab.setVisibility(View.GONE);
        } else {
            DeviceManager.getInstance().putChildren(children);
            selectChild(R.id.costrainlayout_child_one);
            ll_tab.setVisibility(View.VISIBLE);
            // Exactly one child hides tab two. Lists with three or more children use only the
            // first two.
            if (children.size() == 1) {
                costrainlayout_child_one.setVisibility(View.VISIBLE);
                costrainlayout_child_two.setVisibility(View.GONE);

                ChildBean bean;
                bean = children.get(0);
                // sex == 1 picks the boy head and colours. Any other value, including 0, picks the
                // girl variants.
                ImageLoadUtils.loadImageWithError(iv_banner_one, bean.getHeadUrl(), bean.getSex() == 1 ?
                        R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                tv_child_name_one.setText(bean.getName());
                costrainlayout_child_one.setBackground(
                        DrawableUtils.createGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{getResources().getColor(bean.getSex() == 1 ? R.color.color_boy_start:R.color.color_girl_start),
                                        getResources().getColor(bean.getSex() == 1 ? R.color.color_boy_end:R.color.color_girl_end)}));
                // 30dp of horizontal padding, for example 90px at density 3, set because tab one's
                // background is replaced just above.
                costrainlayout_child_one.setPadding(DensityUtils.dp2px(this, 30), 0, DensityUtils.dp2px(this, 30), 0);

                pagerAdapter = new FragmentBasePagerAdapter(getSupportFragmentManager(),
                        ChildGoodsFragment.newInstance(bean.getChild_id()));
                viewpager.setAdapter(pagerAdapter);
                // A limit equal to the page count keeps every child page alive. With one child the
                // limit is 1.
                viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
            } else {
                costrainlayout_child_one.setVisibility(View.VISIBLE);
                costrainlayout_child_two.setVisibility(View.VISIBLE);
                ChildBean leftBean, rightBean;
                leftBean = children.get(0);
                rightBean = children.get(1);
                ImageLoadUtils.loadImageWithError(iv_banner_one, leftBean.getHeadUrl(), leftBean.getSex() == 1 ?
                        R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                ImageLoadUtils.loadImageWithError(iv_banner_two, rightBean.getHeadUrl(), rightBean.getSex() == 1 ?
                        R.drawable.baby_head_boy : R.drawable.baby_head_girl);
                tv_child_name_one.setText(leftBean.getName());
                tv_child_name_two.setText(rightBean.getName());

                Drawable one = DrawableUtils.createGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{
                                getResources().getColor(leftBean.getSex() == 1 ? R.color.color_boy_start:R.color.color_girl_start),
                                getResources().getColor(leftBean.getSex() == 1 ? R.color.color_boy_end:R.color.color_girl_end)});
                // The right tab's gradient runs RIGHT_LEFT, mirroring the left tab's LEFT_RIGHT.
                Drawable two = DrawableUtils.createGradient(GradientDrawable.Orientation.RIGHT_LEFT,
                        new int[]{getResources().getColor(rightBean.getSex() == 1 ? R.color.color_boy_start:R.color.color_girl_start),
                                getResources().getColor(rightBean.getSex() == 1 ? R.color.color_boy_end:R.color.color_girl_end)});
                // Each tab gets a selector between its child's gradient and a fixed grey gradient,
                // so its look follows the selected state set by selectChild and the page listener.
                costrainlayout_child_one.setBackground(DrawableUtils.createSelector(one,
                        DrawableUtils.createGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                Color.rgb(222, 222, 222),
                                Color.rgb(188, 188, 188)
                        })));
                costrainlayout_child_two.setBackground(DrawableUtils.createSelector(two,
                        DrawableUtils.createGradient(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
                                Color.rgb(222, 222, 222),
                                Color.rgb(188, 188, 188)
                        })));

                pagerAdapter = new FragmentBasePagerAdapter(getSupportFragmentManager(),
                        ChildGoodsFragment.newInstance(leftBean.getChild_id()),
                        ChildGoodsFragment.newInstance(rightBean.getChild_id()));
                viewpager.setAdapter(pagerAdapter);
                viewpager.setOffscreenPageLimit(pagerAdapter.getCount());

                // Restores the second page if it was selected before the rebuild. onPageSelected
                // then moves the highlight back to tab two.
                if (rightSlected) {
                    viewpager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void onDeviceStateChanged(DeviceEventType type, String device,
                                     DeviceInfoBean deviceInfo, String extra) {
        // Event types other than the two cases below are ignored.
        switch (type) {
            case ALL:
                if (actionBarHelper != null) {
                    // The right menu is shown only while DeviceManager reports at least one
                    // device.
                    actionBarHelper.setRightMenuVisible(DeviceManager.getInstance().getDeviceBeans().size() == 0 ? false : true);
                }
                break;
            case AUDIO_ACT_BNF_UPDATE:
                // Only progress from 1 to 100 is shown. For example, 57 shows 57, while 0, -3 or
                // 101 all show 0. Unlike the ALL case, this branch assumes actionBarHelper and
                // deviceInfo are non-null.
                if (deviceInfo.getAudioProcess() > 100 || deviceInfo.getAudioProcess() <= 0) {
                    actionBarHelper.setProgress(0);
                } else {
                    actionBarHelper.setProgress(deviceInfo.getAudioProcess());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeDeviceListener(this);
        ToggleNotifier.getInstance().removeListener(this);
    }


    @Override
    public void onToggled(final boolean toggledOn) {
        // Mirrors the notifier's new state on the action bar's download red dot.
        actionBarHelper.setDownloadRedDot(toggledOn);
    }
}
