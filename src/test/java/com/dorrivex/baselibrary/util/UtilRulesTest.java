/*
 * Each test calls a static util directly with no set-up of its own. The throttle and storage
 * checks depend on state the utils keep between calls within one test.
 */
package com.dorrivex.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivex.mituan.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the log-in and session jobs rest on: the phone check, the click throttle, the stored session. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingOneThenNotTwo() {
        // A second digit of 2 fails where 3 passes, ten digits fail, and null gives false rather
        // than throwing.
        assertTrue(RegexUtils.isPhoneNumber("13800000000"));
        assertFalse(RegexUtils.isPhoneNumber("12800000000"));
        assertFalse(RegexUtils.isPhoneNumber("1380000000"));
        assertFalse(RegexUtils.isPhoneNumber(null));
    }

    @Test
    public void throttleHoldsASecondCallForTheSameKeyOnly() {
        assertFalse(ThrottleUtils.isWithinInterval(10_000, "a"));
        // An immediate repeat for "a" falls inside the interval, while "b" keeps its own record.
        assertTrue(ThrottleUtils.isWithinInterval(10_000, "a"));
        assertFalse(ThrottleUtils.isWithinInterval(10_000, "b"));
    }

    @Test
    public void storedBeanReadsBackAndNullRemovesIt() {
        UserBean user = new UserBean();
        user.setMain_family_id(7);
        SpUtils.put("userinfo", user);
        assertEquals(7, SpUtils.<UserBean>get("userinfo").getMain_family_id());
        // Putting null removes the key rather than storing a null value.
        SpUtils.put("userinfo", null);
        assertNull(SpUtils.get("userinfo"));
        SpUtils.putInternal("first", false);
        // getInternal returns the stored false, not the default.
        assertEquals(false, SpUtils.getInternal("first", true));
    }

    @Test(expected = RuntimeException.class)
    public void beanThatIsNotSerializableIsRefused() {
        SpUtils.put("x", new Object());
    }
}
