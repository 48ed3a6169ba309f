/*
 * Lets the user pick a delay and a duration from two fixed lists of minute values, then confirm or
 * cancel. initialize wires the clicks, builds both option lists and preselects the first entry of
 * each. Tapping a row opens a newly built EasyPopup with that list; picking an item updates the
 * stored TimeBean and its label, then closes the popup. The positive button passes the getTime
 * values of the two current selections to a LockListener, and the close icon calls onCancel.
 */
package com.dorrivex.mituan.widget.dialog;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.TimeBean;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class DeviceLockDialog extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_warining)
    ImageView ivWarining;
    @BindView(R.id.rl_delay)
    RelativeLayout rlDelay;
    @BindView(R.id.rl_duration)
    RelativeLayout rlDuration;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.btn_positive)
    Button btnPositive;

    /**
     * onConfirm receives the time strings of the selected delay and duration, in that order; this
     * class does nothing else on either action.
     */
    public interface LockListener {
        void onConfirm(String delayTime, String durationTime);

        void onCancel();
    }

    private EasyPopup delayPopup;
    private EasyPopup durationPopup;
    private LockListener listener;
    /**
     * The current choices: both start at the first option in initialize and are replaced only by a
     * tap on a popup item, so they are non-null once initialize has run.
     */
    private TimeBean delayTime;
    private TimeBean durationTime;
    /**
     * Fixed option lists, built once in initialize and shared with the adapters of the popups.
     */
    private List<TimeBean> delayOptions;
    private List<TimeBean> durationOptions;

    @Override
    public void initialize() {
        // Only these four views respond to taps, and all of them route to onClick below.
        ivClose.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        rlDelay.setOnClickListener(this);
        rlDuration.setOnClickListener(this);
        delayOptions = new ArrayList<>();
        // The second value is the title's minutes times 60, so the first entry gives "60" and the
        // third gives "1800".
        delayOptions.add(new TimeBean("1分钟", String.valueOf(60)));
        delayOptions.add(new TimeBean("20分钟", String.valueOf(1200)));
        delayOptions.add(new TimeBean("30分钟", String.valueOf(1800)));
        durationOptions = new ArrayList<>();
        // The same scheme written as products: 10 * 60 gives "600" and 20 * 60 gives "1200".
        durationOptions.add(new TimeBean("10分钟", String.valueOf(10 * 60)));
        durationOptions.add(new TimeBean("20分钟", String.valueOf(20 * 60)));
        durationOptions.add(new TimeBean("30分钟", String.valueOf(30 * 60)));
        // Preselecting index 0 means that confirming without opening either popup sends the first
        // delay option and the first duration option.
        delayTime = delayOptions.get(0);
        durationTime = durationOptions.get(0);
        tvDelay.setText(delayTime.getTitle());
        tvDuration.setText(durationTime.getTitle());
    }

    public DeviceLockDialog() {
    }

    /**
     * Both adapters put each TimeBean's title into tv_content of the layout_textview row; they
     * differ only in type.
     */
    private class DelayAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {

        private DelayAdapter(int layoutResId, @Nullable List<TimeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TimeBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, TimeBean item) {
            // Each option row shows only the title; the time value is not displayed.
            helper.setText(R.id.tv_content, item.getTitle());
        }
    }

    private class DurationAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {

        private DurationAdapter(int layoutResId, @Nullable List<TimeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TimeBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, TimeBean item) {
            helper.setText(R.id.tv_content, item.getTitle());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_device_lock;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close only notifies the listener; with no listener set, the tap has no effect.
            case R.id.iv_close:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_positive:
                if (listener != null) {
                    // Sends the stored selections, not the label text, so the values are those of
                    // the last popup pick or the defaults.
                    listener.onConfirm(delayTime.getTime(), durationTime.getTime());
                }
                break;
            case R.id.rl_delay:
                // A new EasyPopup is built on every tap and stored in this field. The click handlers
                // inside refer to delayPopup, not to the popup argument, so the field must hold
                // the instance just built.
                delayPopup = EasyPopup.create()
                        .setContentView(getContext(), R.layout.spinner_select_time)
                        .setFocusAndOutsideEnable(true)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View contentView, EasyPopup popup) {
                                TextView tvContent = contentView.findViewById(R.id.tv_content);
                                RecyclerView recyclerView = contentView.findViewById(R.id.mRecyclerView);
                                // The popup's header repeats the current delay choice, and tapping
                                // it closes the popup without changing anything.
                                tvContent.setText(delayTime.getTitle());
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // Adds 9 dp of space below every option row.
                                        outRect.bottom = DensityUtils.dp2px(getContext(), 9.0F);
                                    }
                                });
                                // The adapter is given delayOptions itself, so the list rows and
                                // the stored choice are the same bean objects.
                                DelayAdapter delayAdapter = new DelayAdapter(R.layout.layout_textview, delayOptions);
                                delayAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The picked bean replaces delayTime and its title goes to
                                        // the row label, so both confirm and the next popup header
                                        // use it.
                                        delayTime = (TimeBean) adapter.getData().get(position);
                                        tvDelay.setText(delayTime.getTitle());
                                        delayPopup.dismiss();
                                    }
                                });
                                recyclerView.setAdapter(delayAdapter);
                                tvContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delayPopup.dismiss();
                                    }
                                });
                            }
                        })
                        .apply();
                // Placed relative to rlDelay with a negative 3 dp offset converted to pixels;
                // since each tap builds and shows a new popup, the field no longer refers to the
                // previous instance.
                delayPopup.showAtAnchorView(rlDelay, 3, 3, -DensityUtils.dp2px(getContext(), 3.0F), 0);
                break;
            case R.id.rl_duration:
                // Mirrors the delay branch for the duration list: a new popup per tap, stored in
                // durationPopup because its click handlers dismiss through that field.
                durationPopup = EasyPopup.create()
                        .setContentView(getContext(), R.layout.spinner_select_time)
                        .setFocusAndOutsideEnable(true)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View contentView, EasyPopup popup) {
                                TextView tvContent = contentView.findViewById(R.id.tv_content);
                                RecyclerView recyclerView = contentView.findViewById(R.id.mRecyclerView);
                                // The header shows the current duration choice and closes the
                                // popup when tapped.
                                tvContent.setText(durationTime.getTitle());
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        outRect.bottom = DensityUtils.dp2px(getContext(), 9.0F);
                                    }
                                });
                                // Uses a shared list the same way as the delay popup, so the rows
                                // are the durationOptions beans themselves.
                                DurationAdapter durationAdapter = new DurationAdapter(R.layout.layout_textview, durationOptions);
                                durationAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Updates durationTime and tv_duration together, keeping
                                        // the label and the value that confirm sends in step.
                                        durationTime = (TimeBean) adapter.getData().get(position);
                                        tvDuration.setText(durationTime.getTitle());
                                        durationPopup.dismiss();
                                    }
                                });
                                recyclerView.setAdapter(durationAdapter);
                                tvContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        durationPopup.dismiss();
                                    }
                                });
                            }
                        })
                        .apply();
                durationPopup.showAtAnchorView(rlDuration, 3, 3, -DensityUtils.dp2px(getContext(), 3.0F), 0);
                break;
        }
    }
}
