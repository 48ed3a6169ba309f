/*
 * Plays WeChat's part for the app. The WeChat package is installed in Robolectric's package
 * manager, the intent started by the log-in tap is drained, and WXEntryActivity is then built with
 * the reply that wechatAnswers makes, carrying a code. The app answers by opening the phone screen
 * with type wx. The first test runs that screen through the code step and checks the bound user.
 * The second re-creates the log-in screen between the taps and the reply, then checks the
 * receivers and that the reply still reaches the phone screen.
 */
package com.dorrivex.mituan.login;

import static com.dorrivex.mituan.login.Screens.next;
import static com.dorrivex.mituan.login.Screens.open;
import static com.dorrivex.mituan.login.Screens.tap;
import static com.dorrivex.mituan.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.ui.family.add.AddFlowFirstActivity;
import com.dorrivex.mituan.ui.user.login.LoginActivity;
import com.dorrivex.mituan.ui.user.login.LoginPhoneActivity;
import com.dorrivex.mituan.utils.SessionCache;
import com.dorrivex.mituan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** WeChat log-in; the WeChat user has no phone yet, so the phone screens bind one (type "wx"). */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Test
    public void wechatCodeLogsInAndBindsAPhone() throws Exception {
        TestApp.server();
        SessionCache.clearUserData();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installs a bare WeChat package with no signatures, so the app finds WeChat present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.ll_wechat_login);
        next(); // WeChat itself is asked for the code; it answers through WXEntryActivity
        // setup() lets the entry screen handle the reply during its own start-up, just as when
        // WeChat starts it.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers("wxcode-32")).setup();
        Intent toPhone = next();
        assertEquals(LoginPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
        assertEquals("wx", toPhone.getStringExtra("type"));
        Activity phone = open(toPhone);
        type(phone, R.id.et_phone, "13900000032");
        tap(phone, R.id.tv_next);
        Activity code = open(next());
        type(code, R.id.et_phone_code, TestApp.server().lastCode("13900000032"));
        tap(code, R.id.tv_phone_login);
        // The bound user still has no family, so the add-family flow follows.
        assertEquals(AddFlowFirstActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("13900000032", SessionCache.getUser().getPhone());
        // The user cached after binding is marked as bound to WeChat, with the value 1.
        assertEquals(1, SessionCache.getUser().getIs_bind_wechat());
    }

    /** Tapped twice, then re-created while WeChat is open: no refresh receiver is left behind and the code still logs in. */
    @Test
    public void loginScreenRecreatedWhileWechatIsOpen() throws Exception {
        TestApp.server();
        SessionCache.clearUserData();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The expected signature is read from the SDK's private field, so the installed package
        // matches it without the value being written here.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))}; // signed as WeChat is, so the SDK registers the app
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Two taps, each drained with next(), so anything a tap registers is registered twice
        // before the re-create.
        tap(login.get(), R.id.ll_wechat_login);
        next();
        tap(login.get(), R.id.ll_wechat_login);
        next();
        login.recreate(); // e.g. the phone is turned while WeChat is open
        // After re-creation no receiver for the refresh action may remain registered, however many
        // taps came before, so the count must be 0.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).count());
        // The reply is handled only after the re-created screen exists, so the log-in must not
        // depend on the old instance.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers("wxcode-33")).setup();
        Intent toPhone = next();
        assertEquals(LoginPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
        assertEquals("wx", toPhone.getStringExtra("type"));
    }

    /** The intent WeChat sends back with the authorization code (what the WeChat app does). */
    private static Intent wechatAnswers(String code) {
        // The auth reply carries only its code; toBundle writes it in the form the SDK reads on
        // the receiving side.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=x";
        int ver = 0x28000000;
        // The SDK computes the checksum from the same content, version and package as the extras
        // beside it, so changing one of them alone makes it no longer match.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", ver)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, ver, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
    }
}
