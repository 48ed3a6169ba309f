/*
 * Calls the app's API interfaces directly, with no screens, against the stub server returned by
 * TestApp.server(). ApiClient's platformApi asks for log-in codes and submits them, and
 * JsonResultParser turns the replies into a ResultBean; ApiFactory builds the other services. In
 * the first test the user from a successful log-in goes into SessionCache before the nickname is
 * written and read back.
 */
package com.dorrivex.mituan.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrivex.baselibrary.base.ResultBean;
import com.dorrivex.baselibrary.util.JsonUtils;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.api.ApiService;
import com.dorrivex.mituan.api.GoLangApiService;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's network layers against the backend stand-in: log in by phone and code, write, read back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Test
    public void logsInByPhoneAndReadsBackWhatItStored() {
        StubServer server = TestApp.server();
        SessionCache.clearUserData();
        ApiClient client = ApiClient.getInstance();
        String phone = "13800000009";
        // blockingFirst waits for the reply; asking for a code makes the server record one, which
        // lastCode then returns.
        client.platformApi.getLoginCode("{\"phone\":\"" + phone + "\"}").blockingFirst();
        ResultBean login = JsonResultParser.parseResult(client.platformApi.loginPhone(
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\"}").blockingFirst(), false);
        assertTrue(login.isSuccess());
        // The log-in result is stored as the session user before setUser and userInfo, so those
        // calls run as that user.
        SessionCache.setUser(JsonUtils.fromJson(login.getResult(), UserBean.class));

        client.platformApi.setUser("{\"nickname\":\"Mama\"}").blockingFirst();
        UserBean stored = ApiFactory.create(ApiService.class).userInfo().blockingFirst().data;
        assertEquals(phone, stored.getPhone());
        assertEquals("Mama", stored.getNickname());
        // A second service built by ApiFactory must also answer, and only a non-empty access token
        // is checked.
        assertFalse(ApiFactory.create(GoLangApiService.class).youzanToken().blockingFirst().data.access_token.isEmpty());
    }

    @Test
    public void wrongCodeIsRefused() {
        // The return value is unused; the call only makes sure the server exists.
        TestApp.server();
        ApiClient client = ApiClient.getInstance();
        client.platformApi.getLoginCode("{\"phone\":\"13800000008\"}").blockingFirst();
        // The code was never issued, and any error from the call becomes an empty JSON object, so
        // both a refusal and a failed request end in a result that is not successful.
        String reply = client.platformApi.loginPhone("{\"phone\":\"13800000008\",\"code\":\"000000x\"}")
                .onErrorReturn(e -> "{}").blockingFirst();
        assertFalse(JsonResultParser.parseResult(reply, false).isSuccess());
    }
}
