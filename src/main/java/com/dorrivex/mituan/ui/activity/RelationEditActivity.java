/*
 * Lets the user pick or type the relation of a family member and saves it to the server. start
 * launches it for a result with an EditRelationBean under "extra_data". initialize reads that
 * bean, sets up the title bar with cancel and save actions, and fills the edit box with the
 * current relation. Tapping a child view of a list item copies that item's relation into the box.
 * Every text change passes the trimmed text to the adapter's setSelectedRelation, so the
 * highlighted row follows whatever is typed. A successful save returns result code 10 with the new
 * relation under "extra_data", and the screen opens and closes with slide animations.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.StatusBarUtils;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.EditRelationBean;
import com.dorrivex.mituan.network.ParamsBuilder;
import com.dorrivex.mituan.network2.ApiClient;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.ui.listener.SimpleTextWatcher;
import com.dorrivex.mituan.widget.adapter.RelationAdapter;

public class RelationEditActivity extends BaseAppActivity implements OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_relation)
    EditText et_relation;

    EditRelationBean relationBean;

    RelationAdapter adapter;

    /**
     * The caller gets result code 10 in onActivityResult only after a successful server save.
     */
    public static void start(BaseActivity act, int requestCode, EditRelationBean data) {
        Intent intent = new Intent(act, RelationEditActivity.class);
        intent.putExtra("extra_data", data);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate so that this screen enters with the
        // bottom-to-top animation.
        overridePendingTransition(R.anim.activity_open_enter_bottom2top, R.anim.activity_null_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the closing animation replaces the default one for this
        // exit.
        overridePendingTransition(R.anim.activity_null_anim, R.anim.activity_close_exit_bottom2top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation_edit;
    }

    @Override
    protected void initialize() {

        // The bean is used without a null check in initialize and saveRelation, so an intent
        // without "extra_data" fails there.
        relationBean = (EditRelationBean) getIntent().getSerializableExtra("extra_data");

        // Must run before actionBarHelper is used below.
        ensureActionBar();

        // Colour 0 is fully transparent ARGB, and light mode asks for dark status bar icons.
        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.setStatusBarLightMode(this);

        StatusBarUtils.fitStatusBar(getContext(), actionBarHelper.getRootView());
        actionBarHelper.setTitleStyle("选择关系", 20, 0xff1e3546, Typeface.DEFAULT);
        actionBarHelper.setLeftText("取消", 0xff7aa6ff, 0x807aa6ff, 17,v -> onCancelClick(v));
        actionBarHelper.setRightText("保存", 0xff7aa6ff, 0x807aa6ff, 17,v -> onSaveClick(v));

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap (pixels, not dp) under every row.
                outRect.bottom = 2;
            }
        });
        adapter = new RelationAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        et_relation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so "  x " selects "x".
                adapter.setSelectedRelation(et_relation.getText().toString().trim());
            }
        });
        // setText fires the watcher above, so the adapter is told about the current relation right
        // away.
        et_relation.setText(relationBean.getRelation());
        // Puts the caret at the end of the text.
        et_relation.setSelection(et_relation.getText().toString().length());
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        saveRelation();
    }

    private void saveRelation() {
        // TextUtils.isEmpty rejects only empty text. The untrimmed text is what gets compared and
        // sent.
        String inputRelation = et_relation.getText().toString();
        if (TextUtils.isEmpty(inputRelation)) {
            ToastUtils.showToast("请选择关系");
        } else if (inputRelation.equals(relationBean.getRelation())) {
            finish();
        } else {
            ApiClient.getInstance().editFamilyMember(ParamsBuilder.create()
                    .put("id", relationBean.getId())
                    .put("relation", inputRelation)
                    .build(), this, new ApiObserver() {
                @Override
                public void onApiSuccess(ResultBean result) {
                    // This runs only on success. The new relation goes back to the caller with
                    // code 10.
                    RelationEditActivity.this.setResult(10, new Intent().putExtra("extra_data", inputRelation));
                    RelationEditActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // setText fires the watcher, so the tapped relation also becomes the adapter's selection.
        et_relation.setText(this.adapter.getData().get(position).getRelation());
        et_relation.setSelection(et_relation.getText().toString().length());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
