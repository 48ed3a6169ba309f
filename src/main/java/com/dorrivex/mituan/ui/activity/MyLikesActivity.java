/*
 * Lists the entries of the StoryBean passed in, in a layout chosen by the int extra "type". Type 1
 * shows albums in a single column; any other value uses a three-column grid, and type 0 gets story
 * padding and the story dialog. Tapping a story opens a StoryControlDialog whose like and unlike
 * callbacks insert or remove the tapped row. Tapping an album opens its detail screen, and
 * clearing an album's collect icon removes its row. The adapter is filled once from the intent,
 * and loadData fetches nothing.
 */
package com.dorrivex.mituan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.dorrivex.baselibrary.widget.BaseToolbar;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.base.RefreshActivity;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.widget.adapter.ColumItemAdapter;
import com.dorrivex.mituan.widget.dialog.StoryControlDialog;

public class MyLikesActivity extends RefreshActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    int type;
    StoryBean story;

    /**
     * Started with startActivity rather than for a result; initialize falls back to type -1 when
     * the extra is absent.
     */
    public static void start(Context ctx, StoryBean story, int type) {
        Intent intent = new Intent(ctx, MyLikesActivity.class);
        intent.putExtra("extra_data", story);
        intent.putExtra("type", type);
        ctx.startActivity(intent);

    }

    @Override
    protected void initialize() {
        hideToolbar(); // 隐藏ToolBar
        initRecyclerView();
        StatusBarUtil.setStatusBarLightMode(this);
        // story must not be null, because its story list feeds the adapter and the click lookups.
        story = (StoryBean) getIntent().getSerializableExtra("extra_data");
        type = getIntent().getIntExtra("type", -1);
        tv_title.setText(type == 1 ? "我喜欢的专辑" : "我喜欢的故事");
        // 专辑为列表，故事为三列网格
        recyclerView.setLayoutManager(type == 1 ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 3));

        // Type 0 gets 15dp side padding and every other type gets 12.5dp; top and bottom padding
        // stay 0.
        if (type == 0)
            recyclerView.setPadding(SmartUtil.dp2px(15.0F), SmartUtil.dp2px(0.0F), SmartUtil.dp2px(15.0F), SmartUtil.dp2px(0.0F));
        else
            recyclerView.setPadding(SmartUtil.dp2px(12.5F), SmartUtil.dp2px(0.0F), SmartUtil.dp2px(12.5F), SmartUtil.dp2px(0.0F));
        recyclerView.setAdapter(new ColumItemAdapter(type, story.getStoryList()));
        LinearLayout headerView = new LinearLayout(getContext());
        // An empty spacer of height SmartUtil.dp2px(15.0F) sits above the first item.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(1, SmartUtil.dp2px(15.0F)));
        ((ColumItemAdapter) recyclerView.getAdapter()).addHeaderView(headerView);
        ((ColumItemAdapter) recyclerView.getAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered for onActivityResult, which removes this row when result code 2 comes
                // back.
                selectedPosition = position;
                StoryBean thisStory = story.getStoryList().get(position);
                // The tapped entry is marked with likes = 1 before it is handed to the dialog or
                // the detail screen.
                thisStory.setLikes(1);
                if (type == 0) {
                    // position is captured by both callbacks, so an unlike removes the row and a
                    // later like reinserts the story at that same index.
                    StoryControlDialog controlDialog = StoryControlDialog.newInstance(thisStory);
                    controlDialog.setStoryListener(new StoryControlDialog.StoryListener() {
                        @Override
                        public void onStoryUnliked(StoryBean storyBean) {
                            // 删除喜欢列表中没有喜欢的条目
                            ((ColumItemAdapter) recyclerView.getAdapter()).remove(position);
                        }

                        @Override
                        public void onStoryLiked(StoryBean storyBean) {
                            // 喜欢列表中添加新的条目
                            ((ColumItemAdapter) recyclerView.getAdapter()).addData(position, storyBean);
                        }
                    });
                    controlDialog.show(getSupportFragmentManager());
                } else if (type == 1) {
                    // 专辑
                    AlbumDetailActivity.start(getContext(), view.findViewById(R.id.iv_cover), thisStory.getId(), thisStory.getBgcolor(), thisStory.getThumb());
                }
            }
        });
        // Child clicks are handled only for albums.
        if (type == 1) {
            ((ColumItemAdapter) recyclerView.getAdapter()).setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_collect_album:
                            // The row is removed only when the collect icon is not in its selected
                            // state.
                            if (!view.isSelected()) {
                                try {
                                    ((ColumItemAdapter) recyclerView.getAdapter()).remove(position - 1);
                                } catch (Exception e) {
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Holds -1 until a row is tapped.
     */
    private int selectedPosition = -1;

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void loadData() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 removes the last tapped row; requestCode is not checked.
        switch (resultCode) {
            case 2:
                ((ColumItemAdapter) recyclerView.getAdapter()).remove(selectedPosition);
                break;
        }
    }

    @Override
    protected BaseToolbar.Builder configToolbar(BaseToolbar.Builder builder) {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }
}
