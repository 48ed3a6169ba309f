/*
 * Shows the now-playing card and its playlist, and drives either the local MusicPlayer or the
 * current device through DeviceManager. hasNoCurrentDevice() picks the mode again at each
 * decision. initialize builds the adapter, sizes the list, registers with the player or the device
 * manager, and pushes the first state through updatePlayInfo. Later player and device callbacks
 * feed the same method, which refreshes the playlist, cover, title, play button, cover rotation
 * and timer. Clicks map to play or pause, next track, play mode or closing. Touches on the drag
 * layout reach onPosition, which resizes the window.
 */
package com.dorrivex.mituan.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.baselibrary.util.ScreenAdapter;
import com.dorrivex.baselibrary.util.ToastUtils;
import com.dorrivex.baselibrary.widget.cardview.RelativeCardView;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.audio.MusicPlayer;
import com.dorrivex.mituan.audio.PlayerCallback;
import com.dorrivex.mituan.audio.PlaylistBuilder;
import com.dorrivex.mituan.audio.Song;
import com.dorrivex.mituan.bean.DeviceInfoBean;
import com.dorrivex.mituan.device.DeviceManager;
import com.dorrivex.mituan.event.DeviceEvent;
import com.dorrivex.mituan.network.DeviceEventType;
import com.dorrivex.mituan.ui.adapter.DeviceStoryAdapter;
import com.dorrivex.mituan.ui.adapter.PlayingStoryAdapter;
import com.dorrivex.mituan.ui.adapter.BasePlayListAdapter;
import com.dorrivex.mituan.ui.adapter.base.OnItemClickListener;
import com.dorrivex.mituan.utils.AnimationHelper;
import com.dorrivex.mituan.utils.ImageLoadUtils;
import com.dorrivex.mituan.widget.DragRelativeLayout;
import com.dorrivex.mituan.widget.PlayTimerTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PlayControlDialog extends BaseDialogFragment implements
		PlayerCallback,
		DeviceManager.DeviceStateListener,
		OnItemClickListener,
        DragRelativeLayout.PositionListener {

	/**
	 * initialize registers this dialog as its position listener, so its touch events arrive in
	 * onPosition.
	 */
	@BindView(R.id.rl_content)
	DragRelativeLayout rl_content;
	@BindView(R.id.rl_desc)
	RelativeCardView rl_desc;
	@BindView(R.id.rl_play_control)
	RelativeLayout rl_play_control;
	/**
	 * Its height is set to listHeight during setup and animated down to zero by dismiss.
	 */
	@BindView(R.id.ll_play_list)
	LinearLayout ll_play_list;
	@BindView(R.id.recyclerview_play_list)
	RecyclerView recyclerview_play_list;
	@BindView(R.id.tv_play_name)
	TextView tv_play_name;
	@BindView(R.id.tv_play_model)
	TextView tv_play_model;
	@BindView(R.id.tv_play_time)
	PlayTimerTextView tv_play_time;
	/**
	 * Its selected state mirrors isPlaying from updatePlayInfo, and onClick reads it in local mode
	 * to choose between pause and playCurrent.
	 */
	@BindView(R.id.iv_play)
	ImageView iv_play;
	@BindView(R.id.iv_cover)
	ImageView iv_cover;

	/**
	 * Holds a PlayingStoryAdapter over the player's songs in local mode, or a DeviceStoryAdapter
	 * over the device playlist otherwise; updatePlayInfo replaces its data on every accepted call.
	 */
	private BasePlayListAdapter playListAdapter;
	/**
	 * Created once in initialize and driven only by updateCoverAnimation.
	 */
	private ObjectAnimator coverAnimator;//图片旋转动画
	/**
	 * Result of the height formula in initLocalControls or initDeviceControls, applied to
	 * ll_play_list's layout params.
	 */
	private int listHeight;


	/**
	 * The arguments are an empty Bundle; the dialog reads all its state from MusicPlayer and
	 * DeviceManager.
	 */
	public static PlayControlDialog newInstance() {
		Bundle args = new Bundle();
		PlayControlDialog fragment = new PlayControlDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_play_control;
	}


	@Override
	public void initialize() {
		// Any exception in these steps is printed and the remaining steps are skipped, so a
		// failure leaves every later step undone, listener registration included.
		try {
			rl_content.setCurrentPostionListener(this);
			iv_cover.setColorFilter(0x1a000000);
			coverAnimator = AnimationHelper.rotateAnimator(iv_cover);

			// The card colour is parsed from the album of whichever side is active;
			// Color.parseColor throws on a malformed string, which the catch below absorbs.
			rl_desc.setCardBackgroundColor(Color.parseColor(DeviceManager.getInstance().hasNoCurrentDevice() ?
					MusicPlayer.getInstance().getCurrentAlbum().getBgcolor()
					:
					DeviceManager.getInstance().getCurrentAlbum().getBgcolor()
			));

			List<Song> playList;
			// Local mode shows the player's live song list; device mode shows a list built from
			// the device's current album and device info.
			if (DeviceManager.getInstance().hasNoCurrentDevice())
				playList = MusicPlayer.getInstance().getPlaylist().getSongs();
			else
				playList = PlaylistBuilder.getInstance().buildPlaylistForDevice(
						DeviceManager.getInstance().getCurrentAlbum(), DeviceManager.getInstance().getCurrentDeviceInfo());
			playListAdapter = DeviceManager.getInstance().hasNoCurrentDevice()
					?
					new PlayingStoryAdapter(this.getContext(), R.layout.item_phone_play_list, playList)
					:
					new DeviceStoryAdapter(this.getContext(), R.layout.item_phone_play_list, playList);

			playListAdapter.setOnItemClickListener(this);
			recyclerview_play_list.setAdapter(playListAdapter);

			// Exactly one registration happens here, matching the adapter chosen above; onDestroy
			// removes both.
			if (DeviceManager.getInstance().hasNoCurrentDevice())
				initLocalControls();
			else
				initDeviceControls();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null deviceid is dropped before the try. Updates for any id
	 * other than the current device id are dropped. The playlist is rebuilt on every call.
	 */
	public void updatePlayInfo(
			String deviceid, String coverUrl, String songName, boolean canPlay, boolean isPlaying, int duration) {
		if (deviceid == null || !deviceid.equals(DeviceManager.getInstance().getCurrentDeviceId()))
			return;

		// Rebuilt from the same source initialize used, so the list follows changes in the player
		// or the device album.
		List<Song> playList = DeviceManager.getInstance().hasNoCurrentDevice() ?
				MusicPlayer.getInstance().getPlaylist().getSongs()
				:
				PlaylistBuilder.getInstance().buildPlaylistForDevice(
						DeviceManager.getInstance().getCurrentAlbum(), DeviceManager.getInstance().getCurrentDeviceInfo());
		try {
			this.playListAdapter.setData(playList);
			ImageLoadUtils.loadImage(iv_cover, coverUrl);
			// Set before the animation update so that a later tap on iv_play or iv_cover sees the
			// current state.
			iv_play.setSelected(isPlaying);
			tv_play_name.setText(songName);
			updateCoverAnimation(isPlaying);
			// The duration argument is scaled by 1000 before it reaches the timer, so 180 becomes
			// 180000.
			DeviceManager.getInstance().updateProgressText(tv_play_time, canPlay, isPlaying, duration * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化设备控制
	 */
	private void initDeviceControls() throws Exception {
		DeviceManager.getInstance().addDeviceListener(this);
		// The content height in dp is 68 + 2 + 24 plus 64 per story, capped at six tenths of the
		// screen height. With 3 stories that is 94 + 192 = 286 dp passed to dp2px, and on a screen
		// 2000 high the cap is 1200.
		listHeight = Math.min(
				com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(68 + 2 + DeviceManager.getInstance().getCurrentAlbum().getStoryList().size() * 64 + 24),
				ScreenAdapter.getScreenHeight(getContext()) * 6 / 10
		);
		ll_play_list.getLayoutParams().height = listHeight;
		tv_play_model.setText(DeviceManager.getInstance().getPlayPatternName());
		tv_play_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
				DeviceManager.getInstance().getPlayPatternIcon(), 0);

		// Pushes the device's current title, cover URL, quality and playing state through
		// updatePlayInfo, always with canPlay true.
		updatePlayInfo(
				DeviceManager.getInstance().getCurrentDeviceId(),
				DeviceManager.getInstance().getPlayer("").getLyricUrl(),
				DeviceManager.getInstance().getPlayer("").getTitle(),
				true,
				DeviceManager.getInstance().isDevicePlaying(""),
				DeviceManager.getInstance().getPlayer("").getQuality());
	}

	/**
	 * 初始化本地控制
	 */
	private void initLocalControls() throws Exception {
		MusicPlayer.getInstance().addCallback(this);
		// Uses the same formula as initDeviceControls, counted over the player's playlist songs.
		listHeight = Math.min(
				com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(68 + 2 + MusicPlayer.getInstance().getPlaylist().getSongs().size() * 64 + 24),
				ScreenAdapter.getScreenHeight(getContext()) *6 /10
		);
		ll_play_list.getLayoutParams().height = listHeight;
		tv_play_model.setText(MusicPlayer.getInstance().getPlayModeName());
		tv_play_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
				MusicPlayer.getInstance().getPlayModeIcon(), 0);

		// With no current song, empty strings and a zero duration are shown and canPlay is false.
		Song current = MusicPlayer.getInstance().getCurrentSong();
		updatePlayInfo("", current != null ? current.getLyricUrl() : "",
				current != null ? current.getTitle() : "",
				current != null,
				MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING,
				current != null ? current.getQuality() : 0);
	}

	/**
	 * isStarted stays true after pause, so a paused animator resumes instead of restarting; on the
	 * first play it starts from scratch.
	 */
	private void updateCoverAnimation(boolean isPlaying) {
		if (isPlaying) {
			if (!coverAnimator.isStarted())
				coverAnimator.start();
			else if (coverAnimator.isPaused())
				coverAnimator.resume();
		} else {
			coverAnimator.pause();
		}
	}

	@Override
	protected void initContentView() {
		if (!isAdded())
			return;
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
		// The window is nine tenths of the screen width, so 1080 gives 972, and its height wraps
		// the content.
		getDialog().getWindow().getAttributes().width = (int) (DensityUtils.getScreenWidth(getContext()) * 9 / 10f);

		getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * The generated binding attaches these ids and wraps each listener so that rapid repeat clicks
	 * collapse into one.
	 */
	@OnClick({R.id.iv_cover, R.id.iv_play, R.id.iv_next_play, R.id.iv_expand, R.id.rl_play_control, R.id.tv_play_model})
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_play_model:
				// Local mode lets the player update the label itself; device mode passes this
				// dialog and the current device id to DeviceManager.
				if (DeviceManager.getInstance().hasNoCurrentDevice())
					 MusicPlayer.getInstance().updatePlayModeView((TextView) view);
				else
					DeviceManager.getInstance().updatePatternView(this, (TextView) view, DeviceManager.getInstance().getCurrentDeviceId());
				break;


			// Both the card and the expand icon close the dialog through the animated dismiss
			// below.
			case R.id.rl_play_control:
			case R.id.iv_expand:
				dismiss();
				break;

			case R.id.iv_next_play:
				if (DeviceManager.getInstance().hasNoCurrentDevice())
					 MusicPlayer.getInstance().playNext();
				else
					DeviceManager.getInstance().playNextDevice(this, DeviceManager.getInstance().getCurrentDeviceId());
				break;

			case R.id.iv_cover:
			case R.id.iv_play:
				 // Local mode toggles from iv_play's selected state, which updatePlayInfo keeps
				 // equal to the player's playing state.
				 if (DeviceManager.getInstance().hasNoCurrentDevice()) {
					 if (iv_play.isSelected())
						MusicPlayer.getInstance().pause();
					else
						 MusicPlayer.getInstance().playCurrent();
                } else {
					 // An offline device stops the toggle with a toast before the icon changes.
					 if (!DeviceManager.getInstance().isDeviceOnline(null)) {
						 ToastUtils.showToast("设备不在线");
						 return;
					 }
					 // The icon is flipped at once and the command goes out as a DeviceEvent on
					 // the EventBus; a later device state change sets the icon again through
					 // updatePlayInfo.
					 iv_play.setSelected(!iv_play.isSelected());
					 EventBus.getDefault().post(new DeviceEvent(789));
				 }

				break;
		}
	}


    /**
     * Both listeners are removed because initialize registers with only one of them, depending on
     * the mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
		 MusicPlayer.getInstance().removeCallback(this);
		DeviceManager.getInstance().removeDeviceListener(this);
    }

    /**
     * Collapses the playlist from its current height to zero over 100 ms and then calls the base
     * dismiss; every close path in onClick goes through here.
     */
    @Override
	public void dismiss() {
		final ViewGroup.LayoutParams params = ll_play_list.getLayoutParams();
		ValueAnimator animator = ValueAnimator.ofInt(params.height, 0);
		animator.setDuration(100);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int h = (int) animation.getAnimatedValue();
				params.height = h;
				ll_play_list.setLayoutParams(params);

				// The base dismiss waits until a frame's animated height has reached 0.
				if (h == 0)
					PlayControlDialog.super.dismiss();
			}
		});
		animator.start();
	}

	@Override
	public void show(FragmentManager manager) {
		super.show(manager);
	}

    /**
     * While a finger is down the window fills the screen, and on release it wraps its content
     * again; other actions leave the size as it is.
     */
    @Override
    public void onPosition(MotionEvent event, int left, int top, int right) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
				getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
				break;
			case MotionEvent.ACTION_UP:
				getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
				getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
		}
		// Editing the attributes object alone does not update the window; setAttributes applies
		// it, and it runs for every action.
		getDialog().getWindow().setAttributes(getDialog().getWindow().getAttributes());

    }

	@Override
	public void onUserReloaded() {

	}

	/**
	 * 本地播放歌曲切换
	 * @param song
	 */
	@Override
	public void onSongChanged(Song song) {
		// The cover URL comes from the player's current song, while the title and duration come
		// from the argument.
		updatePlayInfo("", MusicPlayer.getInstance().getCurrentSong().getLyricUrl(), song.getTitle(),
				 MusicPlayer.getInstance().getCurrentSong() != null,
				 MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING, song.getQuality());

	}

	/**
	 * 本地播放歌曲状态改变
	 * @param state
	 */
	@Override
	public void onPlaybackStateChanged(PlaybackStateCompat state) {
		// The state argument is not read; the playing flag comes from the player, and nothing
		// updates while there is no current song.
		Song song =  MusicPlayer.getInstance().getCurrentSong();
		if (song != null) {
			updatePlayInfo("", song.getLyricUrl(), song.getTitle(),  MusicPlayer.getInstance().getCurrentSong() != null,
					MusicPlayer.getInstance().getPlaybackState() == PlaybackStateCompat.STATE_PLAYING, song.getQuality());
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onItemClick(ViewGroup parent, View view, Object data, int position) {
		 // Positions past the end are ignored: with 5 items, position 5 fails because 4 < 5.
		 if (playListAdapter.getData() == null ||
				playListAdapter.getData().size() - 1 < position)
			return;

		// 选中歌曲
		 MusicPlayer.getInstance().playIndex(position);
	}

	/**
	 * 设备状态改变(选中设备状态改变)
	 * @param type
	 * @param deviceId
	 * @param player
	 * @param mqttMessage
	 */
	@Override
	public void onDeviceStateChanged(DeviceEventType type, String deviceId, DeviceInfoBean player, String mqttMessage) {
		// With no song for the device, the title shows a play-now prompt with zero duration;
		// updatePlayInfo drops the update unless deviceId is the current device.
		Song song = DeviceManager.getInstance().getPlayer(deviceId);
		if (song != null)
			updatePlayInfo(deviceId, song.getLyricUrl(), song.getTitle(), true,
					DeviceManager.getInstance().isDevicePlaying(""), song.getQuality());
		else
			updatePlayInfo(deviceId, "", "立即播放", true,
					DeviceManager.getInstance().isDevicePlaying(""), 0);

		if (DeviceManager.getInstance().hasNoCurrentDevice() ||
				deviceId == null ||
				!deviceId.equals(DeviceManager.getInstance().getCurrentDeviceId()))
			return;

		switch (type) {
			default:
				break;
		}


	}

}
