/*
 * Shows a radar chart, activity counts and a listen-record list for up to three users, chosen by
 * radio buttons or their avatars. initialize wires the spinner, the radio group and the list, then
 * asks ChartPresenter for the users. showUsers stores the first three users, builds each one's
 * radar values and labels, and checks the phone button, whose listener draws the radar and calls
 * showUserStats. showUserStats fills the counts and requests records filtered by that user's id
 * and the spinner's time type, and showRecords puts them into the adapter. currentIndex and
 * timeType are the selection state that both listeners read.
 */
package com.dorrivex.mituan.ui.user.chart;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.ChartItemBean;
import com.dorrivex.mituan.bean.ChartUserBean;
import com.dorrivex.mituan.bean.LIstenBean;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.cobwebView.RadarSeries;
import com.dorrivex.mituan.widget.cobwebView.RadarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class UserChartActivity extends BaseActivity implements ChartContract.View2 {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mRadarView)
    RadarView mRadarView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_story)
    TextView tvStory;

    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;

    @BindView(R.id.tv_game)
    TextView tvGame;

    @BindView(R.id.mSpinner)
    NiceSpinner mSpinner;

    @BindView(R.id.rbtn_phone)
    RadioButton rbtnPhone;

    @BindView(R.id.rbtn_first)
    RadioButton rbtnFirst;

    @BindView(R.id.rbtn_second)
    RadioButton rbtnSecond;

    @BindView(R.id.rg_title)
    RadioGroup rgTitle;

    @BindView(R.id.ivPhone)
    ImageView ivPhone;

    @BindView(R.id.ivFirst)
    ImageView ivFirst;

    @BindView(R.id.ivSecond)
    ImageView ivSecond;

    /**
     * Selected user: 0 is phone, 1 is first, 2 is second. The radio listener sets it, and the
     * spinner listener reads it to reload that user's records.
     */
    private int currentIndex = 0;

    /**
     * Time filter taken from the spinner position (0 to 2). It stays -1 until an entry is picked,
     * and while it is -1 showUserStats sends no time_type.
     */
    private int timeType = -1;

    /**
     * recordList is the list handed to the adapter when it is created; showRecords later replaces
     * the adapter's data through setNewData.
     */
    private ListenRecordAdapter recordAdapter;
    private List<LIstenBean> recordList;

    /**
     * Avatar padding in pixels (15dp) applied to unselected avatars; the selected avatar gets zero
     * padding, so only it fills its view.
     */
    private int padding;

    /**
     * Users are taken by position from the chart response; a null slot hides its avatar and radio
     * button.
     */
    private ChartUserBean phoneUser;
    private ChartUserBean firstUser;
    private ChartUserBean secondUser;

    /**
     * Radar values per user, each item value passed through toScore; they are rebuilt on every
     * showUsers call.
     */
    private List<Float> phoneValues;
    private List<Float> firstValues;
    private List<Float> secondValues;


    /**
     * Vertex labels per user in the form label, space, raw value, in the same order as the
     * matching values list.
     */
    private List<String> phoneLabels;
    private List<String> firstLabels;
    private List<String> secondLabels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_chart;
    }

    /**
     * Must return a ChartPresenter, because initialize and showUserStats cast getPresenter() to
     * that type.
     */
    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initialize() {
        // Converted once here because the radio listener reuses it on every selection change.
        padding = DensityUtils.dp2px(getContext(), 15f);
        StatusBarUtil.setStatusBarLightModeWithNoSupport(this, getResources().getColor(R.color.colorBar));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Spinner positions 0, 1, 2 (all, one week, one month) map straight to timeType 0, 1, 2.
        String[] dataset = {"全部", "一周", "一月"};
        LinkedList<String> dataList = new LinkedList<>(Arrays.asList(dataset));
        mSpinner.attachDataSource(dataList);
        mSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        timeType = 0;
                        break;
                    case 1:
                        timeType = 1;
                        break;
                    case 2:
                        timeType = 2;
                        break;
                }
                // After the filter changes, records are reloaded for the selected user;
                // showUserStats returns early if that user slot is null.
                switch (currentIndex) {
                    case 0:
                        showUserStats(phoneUser);
                        break;
                    case 1:
                        showUserStats(firstUser);
                        break;
                    case 2:
                        showUserStats(secondUser);
                        break;
                }
            }
        });
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case stores the index, removes padding from the chosen avatar, reloads
                // counts and records, and redraws the radar only when that user has values, so a
                // user with no values leaves the previous chart showing.
                switch (i) {
                    case R.id.rbtn_phone:
                        currentIndex = 0;
                        ivPhone.setPadding(0, 0, 0, 0);
                        ivFirst.setPadding(padding, padding, padding, padding);
                        ivSecond.setPadding(padding, padding, padding, padding);
                        showUserStats(phoneUser);
                        if(phoneValues != null && phoneValues.size() > 0) {
                            RadarSeries radarSeries = new RadarSeries(phoneValues, ContextCompat.getColor(getContext(), R.color.circleColor));
                            mRadarView.setData(radarSeries);
                            mRadarView.setVertexText(phoneLabels);
                        }
                        break;
                    case R.id.rbtn_first:
                        currentIndex = 1;
                        ivPhone.setPadding(padding, padding, padding, padding);
                        ivFirst.setPadding(0, 0, 0, 0);
                        ivSecond.setPadding(padding, padding, padding, padding);
                        showUserStats(firstUser);
                        if(firstValues != null && firstValues.size() > 0) {
                            mRadarView.setVertexText(firstLabels);
                            RadarSeries radarSeries = new RadarSeries(firstValues, ContextCompat.getColor(getContext(), R.color.circleColor));
                            mRadarView.setData(radarSeries);
                        }
                        break;

                    case R.id.rbtn_second:
                        currentIndex = 2;
                        ivPhone.setPadding(padding, padding, padding, padding);
                        ivFirst.setPadding(padding, padding, padding, padding);
                        ivSecond.setPadding(0, 0, 0, 0);
                        showUserStats(secondUser);
                        if(secondValues != null && secondValues.size() > 0) {
                            mRadarView.setVertexText(secondLabels);
                            RadarSeries radarSeries = new RadarSeries(secondValues, ContextCompat.getColor(getContext(), R.color.circleColor));
                            mRadarView.setData(radarSeries);
                        }
                        break;
                }
            }
        });

        // The same list instance is given to the adapter below.
        recordList = new ArrayList<>();

        recordAdapter = new ListenRecordAdapter(R.layout.item_chart, recordList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every record row.
                outRect.bottom = DensityUtils.dp2px(getContext(), 10f);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(recordAdapter);


        mRadarView.setEmptyHint("");
        phoneValues = new ArrayList<>();
        firstValues = new ArrayList<>();
        secondValues = new ArrayList<>();

        phoneLabels = new ArrayList<>();
        firstLabels = new ArrayList<>();
        secondLabels = new ArrayList<>();
        ((ChartPresenter) getPresenter()).loadChart();
    }


    public ChartPresenter newPresenter() {
        return new ChartPresenter();
    }

    /**
     * Avatar taps call performClick on the matching radio button, so the RadioGroup listener does
     * all of the switching.
     */
    @OnClick({R.id.ivPhone, R.id.ivFirst, R.id.ivSecond})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivPhone:
                // 手机
                rbtnPhone.performClick();
                break;
            case R.id.ivFirst:
                // 第一个孩子
                rbtnFirst.performClick();
                break;
            case R.id.ivSecond:
                // 第二个孩子
                rbtnSecond.performClick();
                break;
        }
    }

    @Override
    public void showUsers(List<ChartUserBean> beans) {
        // Marks only the first user as checked.
        for (int i = 0; i < beans.size(); i++) {
            ChartUserBean userBean = beans.get(i);
            if(i == 0) {
                userBean.setCheck(true);
            } else {
                userBean.setCheck(false);
            }
        }

        // Fresh lists on each call, so a later response does not append onto earlier values and
        // labels.
        phoneValues = new ArrayList<>();
        firstValues = new ArrayList<>();
        secondValues = new ArrayList<>();

        phoneLabels = new ArrayList<>();
        firstLabels = new ArrayList<>();
        secondLabels = new ArrayList<>();
        if(beans != null && beans.size() > 0) {
            // Only sizes 1 to 3 assign users. Other sizes match no case, and user fields not set
            // by the matching case keep their earlier values.
            switch (beans.size()){
                case 1:
                    phoneUser = beans.get(0);
                    break;
                case 2:
                    phoneUser = beans.get(0);
                    firstUser = beans.get(1);
                    break;
                case 3:
                    phoneUser = beans.get(0);
                    firstUser = beans.get(1);
                    secondUser = beans.get(2);
                    break;
            }
        }

        if(phoneUser != null){
            ivPhone.setVisibility(View.VISIBLE);
            rbtnPhone.setVisibility(View.VISIBLE);
            rbtnPhone.setText(phoneUser.getChild_name());

            if(phoneUser.getRoundList() != null && phoneUser.getRoundList().size() > 0) {
                for (ChartItemBean itemBean : phoneUser.getRoundList()) {
                    // Example: an item value of 60 adds a score of 50 and a label ending in " 60".
                    phoneValues.add(toScore(itemBean.getValue()));
                    phoneLabels.add(itemBean.getLabel() + " " + itemBean.getValue());
                }
            }

            // Checking the phone button fires the group listener if it was not already checked,
            // which selects index 0, draws the radar and loads records. phoneValues is filled
            // above so that drawing sees it; the first and second lists are filled after this.
            rbtnPhone.setChecked(true);
        }else{
            rbtnPhone.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);
        }


        if(firstUser != null){
            ivFirst.setVisibility(View.VISIBLE);
            // The avatar image comes from the user's head and sex fields; the phone avatar is not
            // loaded this way.
            ImageLoadUtils.loadBabyHead(ivFirst, firstUser.getHead(), firstUser.getSex());
            rbtnFirst.setVisibility(View.VISIBLE);
            rbtnFirst.setText(firstUser.getChild_name());
            if(firstUser.getRoundList() != null && firstUser.getRoundList().size() > 0) {
                for (ChartItemBean itemBean : firstUser.getRoundList()) {
                    firstValues.add(toScore(itemBean.getValue()));
                    firstLabels.add(itemBean.getLabel() + " " + itemBean.getValue());
                }
            }
        }else{
            rbtnFirst.setVisibility(View.GONE);
            ivFirst.setVisibility(View.GONE);
        }


        if(secondUser != null){
            ivSecond.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadBabyHead(ivSecond, secondUser.getHead(), secondUser.getSex());
            rbtnSecond.setVisibility(View.VISIBLE);
            rbtnSecond.setText(secondUser.getChild_name());
            if(secondUser.getRoundList() != null && secondUser.getRoundList().size() > 0) {
                for (ChartItemBean itemBean : secondUser.getRoundList()) {
                    secondValues.add(toScore(itemBean.getValue()));
                    secondLabels.add(itemBean.getLabel() + " " + itemBean.getValue());
                }
            }
        }else{
            rbtnSecond.setVisibility(View.GONE);
            ivSecond.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRecords(List<LIstenBean> beans) {
        // Replaces the adapter's data with the new list instead of appending to it.
        recordAdapter.setNewData(beans);
    }


    /**
     * Shows the user's story, knowledge and game counts and requests their records; a null user,
     * such as an empty slot, is ignored.
     */
    public void showUserStats(ChartUserBean user) {
        if (user == null) return;

        tvStory.setText(user.getListen_count() + "");
        tvKnowledge.setText(user.getKnow_count() + "");
        tvGame.setText(user.getGame_count() + "");


        HashMap<String, Object> map = new HashMap<>();
        // An id of 0 counts as no id, so the request then carries no child_id.
        if(user.getId() != 0) {
            map.put("child_id", user.getId());
        }

        // Until the spinner is used, timeType is -1 and no time filter is sent.
        if(timeType != -1){
            map.put("time_type", timeType);
        }

        ((ChartPresenter) getPresenter()).loadRecords(map);
    }


    /**
     * Binds each listen record's title and save date into the item_chart row.
     */
    public static class ListenRecordAdapter extends BaseQuickAdapter<LIstenBean, BaseViewHolder> {

        public ListenRecordAdapter(int layoutResId, List<LIstenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LIstenBean item) {
            bindRecord(holder, item);
        }

        protected void bindRecord(BaseViewHolder holder, LIstenBean item) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            int saveTime = item.getSave_time();
            // save_time is in seconds. Appending "000" to its decimal text multiplies it by 1000
            // to give milliseconds, so 86400 becomes 86400000. The date is then shown as month-day
            // in the default time zone.
            long timeStamp = Long.valueOf(saveTime+"000");
            String saveDate = sdf.format(new Date(timeStamp));
            holder.setText(R.id.tv_content, item.getTitle());
            holder.setText(R.id.tv_date, saveDate);
        }
    }


    /**
     * Maps a raw count onto a 0 to 100 radar scale in bands. Values up to 20 are doubled (20 gives
     * 40), 21 to 100 map linearly onto 40 to 60, 101 to 500 onto 60 to 80, 501 to 1000 onto 80 to
     * 100, and anything above 1000 gives 100. Example: 300 gives (200 / 400) × 20 + 60 = 70.
     */
    private float toScore(int num) {
        // The first two bands use the same formula, so any value up to 20, negatives included, is
        // simply doubled.
        if(num <= 10) {
            return num * 2;
        } else if(num <= 20) {
            return num * 2;
        } else if(num <= 100) {
            return (num - 20) / 80f * 20 + 40;
        } else if(num <= 500) {
            return (num - 100) / 400f * 20 + 60;
        } else if(num <= 1000) {
            return (num - 500) / 500f * 20 + 80;
        }
        return 100;
    }
}
