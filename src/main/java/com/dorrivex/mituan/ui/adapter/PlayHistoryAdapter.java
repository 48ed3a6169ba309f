/*
 * Lists play-history stories grouped by day. Each row compares its save time with its neighbours
 * through isSameDay to decide whether to show a day header and the connecting lines above and
 * below. Rows show the title, the time as HH:mm and a thumbnail. The add icon posts a
 * PlayListEvent carrying the story id.
 */
package com.dorrivex.mituan.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.bean.StoryBean;
import com.dorrivex.mituan.event.PlayListEvent;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

public class PlayHistoryAdapter extends BaseRVAdapter<StoryBean> {
    private int sourceType;

    @Override
    public void onBindVH(BaseRVHolder holder, StoryBean item, int position) {
        bindHistory(holder, item, position);
    }

    public PlayHistoryAdapter(int type) {
        super(R.layout.item_play_history);
        sourceType = type;
    }

    public void bindHistory(BaseRVHolder holder, StoryBean story, int position) {

        // A day header appears on the first row and on any row whose previous row falls on another
        // day. Only neighbouring rows are compared, so the grouping holds when rows are ordered by
        // save time.
        holder.setVisible(R.id.tv_group, holder.getLayoutPosition() == 0 || !isSameDay(story.getSave_time(), getData().get(holder.getLayoutPosition() - 1).getSave_time()));
        // The upper line joins this row to a previous row on the same day. The first row never has
        // one.
        holder.setVisible(R.id.view_line_up, holder.getLayoutPosition() == 0 ? false : isSameDay(story.getSave_time(), getData().get(holder.getLayoutPosition() - 1).getSave_time()));
        // The lower line shows when the next row is on the same day. The last position never has
        // one, so there is no lookup past the end.
        holder.setVisible(R.id.view_line_down, position != getData().size() - 1 ? isSameDay(story.getSave_time(), getData().get(holder.getLayoutPosition() + 1).getSave_time()) : false);

        holder.setText(R.id.tv_song_name, story.getTitle())
                .setText(R.id.tv_song_play_time, DateUtils.formatTimestamp(story.getSave_time(), "HH:mm"));
        ImageView head = holder.getView(R.id.iv_head);

        ImageLoadUtils.loadImageWithError(head, story.getThumb(), R.drawable.shape_gray_30h);

        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PlayListEvent(132, story.getId()));
            }
        });

    }

    //判断是否是同一天
    public static boolean isSameDay(long time1, long time2) {
        // A value with exactly 10 digits is taken as seconds and scaled to milliseconds, so
        // 1234567890 becomes 1234567890000. A 13-digit value is used unchanged.
        if (("" + time1).length() == 10) {
            time1 *= 1000;
        }
        if (("" + time2).length() == 10) {
            time2 *= 1000;
        }
        // Both times are read in the device's default time zone, so the same pair can count as
        // different days under another zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(time1));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(time2));

        // Year, month and day of month must all match. The && chain stops comparing once one of
        // them differs.
        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameMonth = sameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean sameDate = sameMonth && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);

        return sameDate;
    }
}
