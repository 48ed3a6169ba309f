/*
 * Builds WebViewActivity with a data extra and reads, from the Robolectric WebView shadow, what
 * the page did with it. page() returns that shadow, so the test checks which call the screen made:
 * loading a URL, or loading data with a base URL.
 */
package com.dorrivex.mituan.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen loads an http(s) address and shows other text as HTML. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void addressIsLoadedOtherTextShownAsHtml() throws Exception {
        // Logs in first, and builds the help address from the running server's URL.
        TestApp.login("13900000061");
        String help = TestApp.server().url() + "/media/help.html";
        // An address starting with the server URL goes through loadUrl unchanged.
        assertEquals(help, page(help).getLastLoadedUrl());
        // Text that is not an address goes through loadDataWithBaseURL, and its data is passed on
        // unchanged.
        assertEquals("<p>Bring the pen</p>", page("<p>Bring the pen</p>").getLastLoadDataWithBaseURL().data);
    }

    private static ShadowWebView page(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("data", data);
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.mWebView);
        return shadowOf(web);
    }
}
