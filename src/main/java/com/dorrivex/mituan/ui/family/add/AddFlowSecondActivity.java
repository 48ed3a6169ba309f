/*
 * Second step of the flow: the user picks a gender, a birth date on a wheel embedded in
 * llCheckDate, and optionally a head photo; Finish then packs memberId, relation type,
 * create_type, gender, photo ticket, date and title into a CreateDataBean for BabyNameActivity. A
 * photo passes through three asynchronous stages: pick (257), crop (259), then an editChildHead
 * request whose AliOSSBean response goes to ImagePicker.uploadToOss. Callbacks tagged "OSS" store
 * the ticket from the result or, on failure, delete the picker's photo file. Gender starts at 1,
 * and birthDate is filled only when Finish is tapped.
 */
package com.dorrivex.mituan.ui.family.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dorrivex.baselibrary.base.ApiException;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.IBasePresenter;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.base.ImagePicker;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.bean.CreateDataBean;
import com.dorrivex.mituan.bean.OSSResponseBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network.LoadingObserver;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network.SuccessCallback;
import com.dorrivex.mituan.ui.activity.BabyNameActivity;
import com.dorrivex.mituan.ui.activity.BaseAppActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddFlowSecondActivity extends BaseAppActivity implements View.OnClickListener, AddFlowContract.Display {
    @BindView(R.id.ll_check_date)
    LinearLayout llCheckDate;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.tv_sex_boy)
    TextView tv_sex_boy;
    @BindView(R.id.tv_sex_girl)
    TextView tv_sex_girl;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    int gender = 0;//0为未选择，１为男　２为女
    //照片
    ImagePicker uploader;
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    /**
     * yyyy-MM-dd text of the wheel's date; stays null until Finish calls returnData.
     */
    private String birthDate;
    private int memberId;
    private String relationType;
    /**
     * Ticket from the last parsed OSS result; while it is empty, setGender keeps swapping the
     * placeholder head image, and it goes into the bean as is, possibly null.
     */
    private String ossTicket;
    private String title;

    @Override
    public IBasePresenter createPresenter() {
        return createAddFlowPresenter();
    }

    /**
     * Starts the screen for a result with the caller's request code; create_type is not set, so it
     * reads -1 and the back button shows. context must be a BaseActivity.
     */
    public static void launchForResult(Context context, int requestCode, int memberId, String type, String title) {
        Intent intent = new Intent(context, AddFlowSecondActivity.class);
        intent.putExtra("data", memberId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);

        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Uses plain startActivity, so any Context works; AddFlowFirstActivity calls it with memberId
     * -1.
     */
    public static void launch(Context context, int memberId, String type, String title, int createType) {
        Intent intent = new Intent(context, AddFlowSecondActivity.class);
        intent.putExtra("data", memberId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("create_type", createType);
        context.startActivity(intent);
    }

    @Override
    protected void initialize() {
        if (getIntent().getIntExtra("create_type", -1) != 1)
            initBackButton();

        memberId = getIntent().getIntExtra("data", -1);
        relationType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        btnFinish.setOnClickListener(this);
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 here is the third month; this is only the date the
        // wheel first shows, not a bound.
        endDate.set(2018, 2, 29);
        // The upper range bound is the current time and no lower bound is given, so future dates
        // cannot be picked; the type array shows only the year, month and day wheels, so only the
        // first three labels appear.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthDate = formatDate(date);
            }
        }).setRangDate(null, selectedDate).setDate(endDate).setLayoutRes(R.layout.layout_pickview, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }).setContentTextSize(16).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(2.0F).isCenterLabel(false).setDividerColor(0x24AD9D)
                .setTextColorCenter(getResources().getColor(R.color.baseColor)).setDecorView(llCheckDate).setOutSideCancelable(false).build();
        // With back-key and outside cancelling off, the wheel shown inside llCheckDate stays on
        // screen for the screen's whole life.
        timePicker.setKeyBackCancelable(false);
        timePicker.show(false);
        timePicker.setDate(endDate);

        // Preselects gender 1 and its placeholder head, so gender is no longer 0 after initialize.
        setGender(1);
    }


    /**
     * Example: genderNum 2 selects only tv_sex_girl and, with no ticket stored, shows
     * baby_head_girl.
     */
    private void setGender(int genderNum) {
        gender = genderNum;
        tv_sex_girl.setSelected(genderNum == 2);
        tv_sex_boy.setSelected(genderNum == 1);

        if (TextUtils.isEmpty(ossTicket)) {
            iv_head.setImageResource(genderNum == 1 ? R.drawable.baby_head_boy : R.drawable.baby_head_girl);
        }
    }

    /**
     * The three annotated ids are wired by the ViewBinding with debouncing; btn_finish reaches
     * here through the setOnClickListener call in initialize.
     */
    @OnClick({R.id.tv_sex_boy, R.id.tv_sex_girl, R.id.tv_add_head})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // returnData pushes the wheel's current date through the OnTimeSelectListener,
                // which sets birthDate; it must run before the bean is built or birthDate would
                // stay null.
                timePicker.returnData();
                if ("0".equals(gender)) {
                    ToastUtils.show("请选择宝宝性别");
                    return;
                }
                // create_type is read again from the intent, and is -1 when absent.
                BabyNameActivity.start(this, new CreateDataBean(memberId, relationType, getIntent().getIntExtra("create_type", -1),
                        gender, ossTicket, birthDate,title));
                break;
            case R.id.tv_sex_boy:
                setGender(1);
                break;
            case R.id.tv_sex_girl:
                setGender(2);
                break;
            case R.id.tv_add_head:
                // Each tap replaces the picker, so the crop and upload steps use the one from the
                // latest tap.
                uploader = new ImagePicker();
                uploader.pickImage(getActivity());
                break;
        }
    }

    public AddFlowPresenter createAddFlowPresenter() {
        return new AddFlowPresenter();
    }


    /**
     * Makes a new formatter on every call, in the default locale and time zone; month and day are
     * zero-padded, so a day of 5 is written 05.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_add_flow_second;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 257: 相册选图返回, 259: 裁剪返回
        if (requestCode == 257 && resultCode == RESULT_OK) {
            // Hands the picked image's URI to the cropper, whose result comes back here as 259.
            uploader.cropImage(getActivity(), data.getData());
        } else if ((requestCode == 259) && resultCode == RESULT_OK) {
            //上传到oss
            final Bitmap bitmap = uploader.decodeResultBitmap(data);
            // The cropped bitmap is shown at once, before any upload has happened.
            iv_head.setImageBitmap(bitmap);
            //获取oss上传的ticket
            ApiFactory.create(ApiService.class)
                    .editChildHead(ParamsBuilder.create().put("id", 0).build())
                    .compose(new LoadingObserver(this, false))
                    .subscribe(new SuccessCallback() {
                        // editChildHead is sent with id 0 under a LoadingObserver; its result is
                        // cast to AliOSSBean, which throws ClassCastException for any other type,
                        // and passed with this activity to ImagePicker.uploadToOss.
                        @Override
                        public void onSuccess(Object o) {
                            uploadToOss((AliOSSBean) o);
                        }

                        public void uploadToOss(AliOSSBean response) {
                            uploader.uploadToOss(response, AddFlowSecondActivity.this);
                        }
                    });
        }
    }

    @Override
    public void onSuccess(String tag, ResultBean resultBean) {
        super.onSuccess(tag, resultBean);

        switch (tag) {
            case "OSS":
                OSSResponseBean ossResponseBean;
                try {
                    // A parse failure is printed and swallowed, leaving any earlier ossTicket in
                    // place.
                    ossResponseBean = GsonUtils.parseJson(resultBean.getResult(), OSSResponseBean.class);
                    //获取ossTicket
                    ossTicket = ossResponseBean.getTicket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }


    @Override
    public void onApiFail(String tag, ApiException e) {
        super.onApiFail(tag, e);

        switch (tag) {
            case "OSS":
                // uploader is null only if no tv_add_head tap has happened, so the check skips the
                // file deletion in that case.
                if (uploader != null)
                    uploader.deletePhotoFile();
                break;


        }
    }


}
