/*
 * Edits a baby from its card on the Mine tab and checks both the card and the backend. Each edit
 * screen is opened from next(), saved with tv_right_menu, and its result handed back to the
 * profile with Ui.result. The profile's own result then goes to Ui.main, the main screen that
 * Ui.mine opened, which lets the tab redraw. The second test reaches the birthday picker as a
 * dialog fragment found by its tag.
 */
package com.dorrivex.mituan.family;

import static com.dorrivex.mituan.family.Ui.confirm;
import static com.dorrivex.mituan.family.Ui.next;
import static com.dorrivex.mituan.family.Ui.open;
import static com.dorrivex.mituan.family.Ui.result;
import static com.dorrivex.mituan.family.Ui.row;
import static com.dorrivex.mituan.family.Ui.tap;
import static com.dorrivex.mituan.family.Ui.text;
import static com.dorrivex.mituan.family.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivex.mituan.R;
import com.dorrivex.mituan.TestApp;
import com.dorrivex.mituan.widget.dialog.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A baby's card on the Mine tab opens its profile: name, sex, picture, delete; the tab shows each change. */
@RunWith(RobolectricTestRunner.class)
public class BabyTest {

    @Test
    public void editBabyProfileThenDeleteIt() throws Exception {
        Ui.family("13900000141");
        View mine = Ui.mine();
        // Ui.family creates a single baby, so row 0 is that baby's card.
        row(mine, R.id.recyclerview_child, 0).findViewById(R.id.rl_baby).performClick();
        Activity baby = open(next());
        tap(baby, R.id.lable_name);
        Activity name = open(next());
        type(name, R.id.et_name, "米粒");
        tap(name, R.id.tv_right_menu);
        // These screens are built separately, so each result is passed on by hand with Ui.result;
        // without it the profile keeps showing the old values.
        result(name, baby);
        tap(baby, R.id.lable_sex);
        Activity sex = open(next());
        tap(sex, R.id.tv_sex_girl);
        tap(sex, R.id.tv_right_menu);
        result(sex, baby);
        Ui.pickPicture(baby, R.id.lable_head);
        // Handing the profile's result to the main screen is what lets the card below show the new
        // name.
        result(baby, Ui.main);
        View card = row(mine, R.id.recyclerview_child, 0);
        assertEquals("米粒", text(card, R.id.tv_baby_name));
        // The girl choice is stored as sex 2, and the uploaded head as an http URL under /media/.
        assertTrue(Ui.call("app/Family/familyList", "\"x\":0", com.dorrivex.mituan.utils.SessionCache.getUser())
                .toString().matches(".*\"sex\":2,.*\"head\":\"http[^\"]+/media/.*"));
        card.findViewById(R.id.rl_baby).performClick();
        baby = open(next());
        tap(baby, R.id.tv_delete_baby);
        // Deleting asks for confirmation in a dialog; Ui.confirm taps its tv_confirm.
        confirm();
        result(baby, Ui.main);
        // With the only baby gone, the list still holds one item: the add-baby row that
        // AddFamilyTest finds after the babies.
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.recyclerview_child)).getAdapter().getItemCount());
    }

    @Test
    public void babyWithoutABirthdayGetsOne() throws Exception {
        Ui.family("13900000142"); // the baby is added without a birth date
        View mine = Ui.mine();
        row(mine, R.id.recyclerview_child, 0).findViewById(R.id.rl_baby).performClick();
        Activity baby = open(next());
        tap(baby, R.id.lable_birthday);
        // The picker is a fragment added under the tag TimePickerDialog, and tvPositive accepts
        // the date it shows.
        TimePickerDialog picker = (TimePickerDialog) ((AppCompatActivity) baby).getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        picker.getView().findViewById(R.id.tvPositive).performClick();
        TestApp.settle();
        // With no birthday set beforehand, the accepted date must be stored as today's date in
        // yyyy-MM-dd form.
        assertTrue(Ui.call("app/Family/familyList", "\"x\":0", com.dorrivex.mituan.utils.SessionCache.getUser())
                .toString().contains("\"birth\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\""));
    }
}
