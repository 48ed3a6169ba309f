/*
 * Robolectric tests of the search screen, which openSearch reaches from the Home tab's icon and
 * Home.next. Each query is typed into et_search and sent with the IME search action, as the
 * keyboard's search key would. Results are checked in the screen's lists, result count and
 * history, and in the test server's request log. A query is followed by TestApp.settle before its
 * results are read.
 */
package com.dorrivex.mituan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.widget.adapter.StoryAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from Home: hot words, a query's counts and results, the history; an empty query sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void close() {
        Home.close();
    }

    @Test
    public void searchShowsHotWordsCountsResultsAndHistory() throws Exception {
        Activity search = openSearch("13900001001");
        RecyclerView hot = search.findViewById(R.id.mRecyclerView_hot);
        // The hot words are present as soon as the screen opens, before any search.
        assertTrue(hot.getAdapter().getItemCount() > 0);
        TextView input = search.findViewById(R.id.et_search);
        // A search with the field still empty; the log check below requires that no
        // storyAndAlbumList request went out for it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        assertTrue(!TestApp.server().log().contains("storyAndAlbumList"));
        input.setText("小");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result).getVisibility());
        assertTrue(((TextView) search.findViewById(R.id.tv_result_count)).getText().toString().startsWith("共搜索到"));
        assertTrue(((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        // Only the search for 小 adds a history entry; the empty search before it adds none, so the
        // count is 1.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.mRecyclerView_history)).getAdapter().getItemCount());
    }

    /** A hot word tapped after loading more results starts a new search from its first page. */
    @Test
    public void newSearchAfterLoadMoreShowsItsFirstPage() throws Exception {
        Activity search = openSearch("13900001002");
        TextView input = search.findViewById(R.id.et_search);
        input.setText("小");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        ((SmartRefreshLayout) search.findViewById(R.id.mRefreshLayout)).autoLoadMore();
        TestApp.settle();
        Home.tap(search.findViewById(R.id.mRecyclerView_hot), 1, 0); // 儿歌
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        // If the new search were appended to the pages already loaded, item 0 would still be a 小
        // result, so the first title must be the hot word's first result.
        assertEquals("快乐儿歌", ((StoryAdapter) results.getAdapter()).getItem(0).getTitle());
    }

    /** The search screen, opened from the Home tab's search icon. */
    private static Activity openSearch(String phone) throws Exception {
        MainActivity main = Home.open(phone);
        Home.home(main).getView().findViewById(R.id.iv_left_menu).performClick();
        return Home.next();
    }
}
