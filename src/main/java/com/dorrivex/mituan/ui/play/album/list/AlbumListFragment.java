/*
 * Lists an album's stories and, when a story's play button is tapped, hands the matching song to
 * the player through EventBus and closes the host activity. initialize reads the AlbumBean from
 * the "data" argument and caches the session user once, so a later login is not seen until the
 * fragment is recreated. Favorite songs are gated on login, a family and VIP status before they
 * may play.
 */
package com.dorrivex.mituan.ui.play.album.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.ColorDividerDecoration;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.AlbumBean;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.event.PhoneEvent;
import com.dorrivex.mituan.ui.play.album.AlbumDetailActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.widget.adapter.StoryListAdapter;
import com.dorrivex.mituan.widget.dialog.VipDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AlbumListFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private StoryListAdapter storyAdapter;

    private AlbumBean album;

    private UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_list;
    }

    @Override
    protected void initialize() {
        album = (AlbumBean) getArguments().getSerializable("data");
        user = SessionCache.getUser();
        storyAdapter = new StoryListAdapter(R.layout.item_detail_story, album.getStoryList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(getContext()));
        mRecyclerView.setAdapter(storyAdapter);
        // Taps on the row itself do nothing; only the child view clicks handled below react.
        storyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        storyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The playlist is rebuilt from the whole album on every tap and indexed by adapter
                // position, which assumes it lists songs in the same order as
                // album.getStoryList().
                List<Song> playList = PlaylistBuilder.getInstance().buildPlaylist(album);
                Song song = playList.get(position);
                song.setName("随便听听");
                // Only iv_play is handled; any other child id does nothing once the playlist has
                // been built.
                switch (view.getId()) {
                    case R.id.iv_play:
                        if (song.isFavorite()) {
                            if (user == null) {
                                ToastUtils.showToast("请登录！");
                                return;
                            }

                            if (user.getMain_family_id() == 0) {
                                ToastUtils.showToast("请先创建一个家庭或加入一个家庭");
                                return;
                            }

                            if (user.getIs_vip() != 1) {
                                // Non-VIP users get the VIP dialog instead of playback; the cast
                                // requires this fragment to be hosted in AlbumDetailActivity.
                                VipDialog.newInstance(user.getMain_family_id()).showInActivity((AlbumDetailActivity) getContext());
                                return;
                            }
                        }
                        // Ungated songs, and gated ones that pass all three checks, reach here:
                        // the song is posted with code 121 and the host activity is finished.
                        EventBus.getDefault().post(new PhoneEvent(121, song));
                        getBaseActivity().finish();
                        break;
                }
            }
        });
    }
}
