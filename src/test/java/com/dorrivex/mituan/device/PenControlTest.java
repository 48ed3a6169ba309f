package com.dorrivex.mituan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.baselibrary.widget.CycleWheelView;
import com.dorrivex.baselibrary.widget.SwitchLable;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.bean.DeviceControlEnum;
import com.dorrivex.mituan.bean.MainTabEnum;
import com.dorrivex.mituan.bean.UserBean;
import com.dorrivex.mituan.family.Ui;
import com.dorrivex.mituan.ui.dialog.devicecontrol.DeviceControlDialog;
import com.dorrivex.mituan.ui.dialog.devicecontrol.FirmwareDialog;
import com.dorrivex.mituan.ui.main.MainActivity;
import com.dorrivex.mituan.utils.DateUtils;
import com.dorrivex.mituan.utils.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;

/** The pen's settings sheet from its Home tab: each setting sent to the server and shown as the pen's state it answers. */
@RunWith(RobolectricTestRunner.class)
public class PenControlTest {

    /** A tap on the pen's Home tab shows its page, a second tap its settings sheet. */
    static DeviceControlDialog controls(String phone, String mac) throws Exception {
        MainActivity main = Pen.homeWithPen(phone, mac);
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        return sheet(main);
    }

    static DeviceControlDialog sheet(MainActivity main) throws Exception {
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceControlDialog) return (DeviceControlDialog) f;
        }
        return null;
    }

    static Dialog control(DeviceControlDialog sheet, DeviceControlEnum item) throws InterruptedException {
        Pen.tapRow(sheet.getView().findViewById(R.id.recyclerview), item.ordinal(), 0);
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog dialog) throws InterruptedException {
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestApp.settle();
    }

    @Test
    public void setsVolumeAndLocksAndUnlocks() throws Exception {
        DeviceControlDialog sheet = controls("13900001501", "0A:0B:0C:0D:0E:01");
        Dialog volume = control(sheet, DeviceControlEnum.voice_update);
        ((SeekBar) volume.findViewById(R.id.mSeekBar)).setProgress(70);
        confirm(volume);
        assertEquals("70", DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E01").getVol());
        Dialog lock = control(sheet, DeviceControlEnum.lock_device); // from 2 h on, for 10 min
        ((CycleWheelView) lock.findViewById(R.id.wheelview_hour)).setSelection((DateUtils.currentHour() + 2) % 24);
        ((CycleWheelView) lock.findViewById(R.id.wheelview_lock_time)).setSelection(9);
        TestApp.settle();
        confirm(lock);
        assertEquals("0", DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E01").getLocked());
        Dialog pending = control(sheet, DeviceControlEnum.lock_device);
        assertTrue(text(pending, R.id.tv_content), text(pending, R.id.tv_content).matches("设备将在1(1[89]|20)分钟后开始锁定，锁定时长10分钟.*"));
        confirm(pending);
        while (LocalTime.now().getSecond() > 50) Thread.sleep(500); // the dialog's "now" is a minute; let none end while it is open
        confirm(control(sheet, DeviceControlEnum.lock_device)); // from now on, for 1 min
        assertEquals("1", DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E01").getLocked());
        Dialog locked = control(sheet, DeviceControlEnum.lock_device);
        assertTrue(text(locked, R.id.tv_content), text(locked, R.id.tv_content).matches("设备已锁定，(1分钟|[1-5][0-9]秒)后将自动解锁.*"));
        confirm(locked);
        assertEquals("0", DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E01").getLocked());
    }

    /** A newer firmware is offered and installed, the pen's progress shown on the main screen; asked again, the pen runs the latest. */
    @Test
    public void updatesFirmware() throws Exception {
        DeviceControlDialog sheet = controls("13900001502", "0A:0B:0C:0D:0E:02");
        Dialog offer = control(sheet, DeviceControlEnum.fireware_update);
        assertTrue(text(offer, R.id.tv_tips).startsWith("当前版本：1.0.0"));
        confirm(offer);
        Pen.notice(137, "MT0A0B0C0D0E02", ",\"process\":\"100\"");
        RecyclerView panel = (RecyclerView) ((ViewGroup) sheet.getActivity().findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals("升级成功，请等待互动笔自动重启", ((TextView) Pen.row(panel, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("当前版本已经是最新版本", text(control(sheet, DeviceControlEnum.fireware_update), R.id.tv_content));
    }

    /** The auto-off timer set on the pen is what its sheet shows when opened again (read back from the server). */
    @Test
    public void autoOffTimerIsReadBack() throws Exception {
        DeviceControlDialog sheet = controls("13900001504", "0A:0B:0C:0D:0E:04");
        Dialog timer = control(sheet, DeviceControlEnum.timer_close);
        ((SwitchLable) timer.findViewById(R.id.switch_lable_timer)).setChecked(true);
        confirm(timer);
        MainActivity main = (MainActivity) sheet.getActivity();
        sheet.dismiss();
        timer = control(sheet(main), DeviceControlEnum.timer_close);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_picker).getVisibility());
    }

    /** An offline pen takes no command (a toast says so), but it can still be unbound, which the server records. */
    @Test
    public void offlinePenRefusesCommandsButUnbinds() throws Exception {
        DeviceControlDialog sheet = controls("13900001503", "0A:0B:0C:0D:0E:03");
        Pen.notice(144, "MT0A0B0C0D0E03", "");
        control(sheet, DeviceControlEnum.find_device);
        assertEquals(sheet.getString(R.string.str_device_offline_tips), ShadowToast.getTextOfLatestToast());
        confirm(control(sheet, DeviceControlEnum.unbind_device));
        String bound = TestApp.post(TestApp.server().url() + "/api.service.example/app/Family/childHardList",
                "{\"token\":\"" + SessionCache.getUser().getToken() + "\"}");
        assertFalse(bound, bound.contains("MT0A0B0C0D0E03"));
    }

    /** A firmware update finished after the pen was off line is reset once and stays so: no timeout flips it back over and over. */
    @Test
    public void finishedFirmwareUpdateIsResetOnce() throws Exception {
        Pen.homeWithPen("13900001505", "0A:0B:0C:0D:0E:05");
        Pen.notice(144, "MT0A0B0C0D0E05", "");
        Pen.notice(137, "MT0A0B0C0D0E05", ",\"process\":\"100\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(-2, DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E05").getFirewareProcess());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(-2, DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E05").getFirewareProcess());
    }

    /** A firmware update that stalls after the pen asked for a call times out 15 s on (progress reset), and the call is kept. */
    @Test
    public void stalledFirmwareUpdateTimesOutAfterACallRequest() throws Exception {
        Pen.homeWithPen("13900001506", "0A:0B:0C:0D:0E:06");
        Pen.notice(136, "MT0A0B0C0D0E06", ",\"data\":{\"data\":[\"7_ab12\"],\"timestamp\":1}");
        Pen.notice(137, "MT0A0B0C0D0E06", ",\"process\":\"50\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(-2, DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E06").getFirewareProcess());
        assertEquals("ab12", DeviceManager.getInstance().getDeviceInfo("MT0A0B0C0D0E06").getData().getCode());
    }

    /** An ordinary member of the pen's family (auth 1) is told only the creator or an administrator may unbind, and the pen stays bound. */
    @Test
    public void ordinaryMemberMayNotUnbind() throws Exception {
        TestApp.bindPen("13900001507", "0A:0B:0C:0D:0E:07"); // set-up: the creator's pen, then 13900001508 joins by invitation
        UserBean owner = SessionCache.getUser();
        UserBean member = TestApp.login("13900001508");
        Ui.joined(owner, Ui.call("app/Family/familyList", "\"x\":0", owner).getAsJsonArray().get(0).getAsJsonObject(), member, "外婆");
        Pen.phoneReady();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tab", MainTabEnum.TAB_TYPE_MINE.ordinal())).setup().get();
        TestApp.settle(); // the Mine tab loads the member's family
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(0).performClick(); // Home tab
        TestApp.settle();
        Pen.tapRow(main.findViewById(R.id.recyclerview_tab), 1, 0);
        Dialog prompt = control(sheet(main), DeviceControlEnum.unbind_device);
        assertFalse("the unbind confirmation was offered", prompt instanceof FirmwareDialog);
        assertEquals("只有家庭创建者和管理员才能解绑设备哦", text(prompt, android.R.id.message));
        prompt.findViewById(android.R.id.button1).performClick();
        TestApp.settle();
        assertTrue(Ui.call("app/Family/childHardList", "\"x\":0", member).toString().contains("MT0A0B0C0D0E07"));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
