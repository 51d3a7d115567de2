/*
 * Pins the string checks in StringUtils and the duration and timestamp formats in TimeUtils and
 * DateUtil with fixed inputs and expected strings. A proxy installed before each test gives
 * AppMaster an application context. The chat-timestamp expectations are rebuilt from the current
 * clock with SimpleDateFormat in the default locale, so they hold whatever day the test runs.
 */
package com.evmebex.android.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The string checks and clock texts the screens show and validate with. */
@RunWith(RobolectricTestRunner.class)
public class StringAndTimeRulesTest {

    @Before
    public void setApp() {
        // Only getAppContext gets a real value; boolean methods return FALSE, since a null for a
        // primitive return would throw, and all others return null.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> method.getName().equals("getAppContext") ? RuntimeEnvironment.getApplication()
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @Test
    public void blankAndServerNullTextCountAsEmpty() {
        assertTrue(StringUtils.isEmptyOrNullStr(null));
        assertTrue(StringUtils.isEmptyOrNullStr(" \t"));
        // Padded, upper-case NULL counts as empty, while a word that merely starts with null does
        // not; plain isEmpty treats a lone space as non-empty.
        assertTrue(StringUtils.isEmptyOrNullStr(" NULL "));
        assertFalse(StringUtils.isEmptyOrNullStr("nullable"));
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void phoneNumberLengthDependsOnCountryCode() {
        // With +86, 86 or an empty code the number must be 11 digits starting with 1. With 852 a
        // five-digit number passes, but four digits or a letter fail.
        assertTrue(StringUtils.isMobileNumLegalNew("+86", "13812345678"));
        assertTrue(StringUtils.isMobileNumLegalNew("", "13812345678"));
        assertFalse(StringUtils.isMobileNumLegalNew("86", "23812345678"));
        assertFalse(StringUtils.isMobileNumLegalNew("86", "1381234567"));
        assertTrue(StringUtils.isMobileNumLegalNew("+852", "91234"));
        assertFalse(StringUtils.isMobileNumLegalNew("852", "9123"));
        assertFalse(StringUtils.isMobileNumLegalNew("852", "9123a5678"));
    }

    @Test
    public void asciiBecomesFullWidth() {
        // Printable ASCII becomes its full-width form and the space becomes U+3000, while a
        // character already outside ASCII is kept.
        assertEquals("ＡＢ\u3000１，中", StringUtils.toDBC("AB 1,中"));
    }

    @Test
    public void durationsAreShownAsClockText() {
        // secToTime pads the hours and drops them below an hour (3599 s gives 59:59), while
        // makeShortTimeString leaves the hour unpadded. formatHHmmss lets hours run past 24 (93601
        // s is 26:00:01), and formatmmss lets minutes run past 60 (3665 s is 61 min 5 s).
        assertEquals("01:01:05", TimeUtils.secToTime(3665));
        assertEquals("59:59", TimeUtils.secToTime(3599));
        assertEquals("1:01:05", DateUtil.makeShortTimeString(null, 3665));
        assertEquals("2:05", DateUtil.makeShortTimeString(null, 125));
        assertEquals("26:00:01", DateUtil.formatHHmmss(93601_000L));
        assertEquals("61:05", DateUtil.formatmmss(3665_000L));
    }

    @Test
    public void chatTimestampsAreShownByHowLongAgo() {
        Calendar now = Calendar.getInstance();
        // Chat style depends on age: the same day gives HH:mm, and yesterday gets a prefix unless
        // it fell in the previous year. An older year gives the full date, and an earlier day of
        // this year gives month and day.
        assertEquals(format("HH:mm", now), DateUtil.getDateString(now.getTimeInMillis(), DateUtil.STYLE_CHAT));

        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String expected = yesterday.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ? "昨天 " + format("HH:mm", yesterday) : format("yyyy-MM-dd HH:mm", yesterday);
        assertEquals(expected, DateUtil.getDateString(yesterday.getTimeInMillis(), DateUtil.STYLE_CHAT));

        Calendar lastYear = (Calendar) now.clone();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(format("yyyy-MM-dd HH:mm", lastYear), DateUtil.getDateString(lastYear.getTimeInMillis(), DateUtil.STYLE_CHAT));

        // Skipped in the first three days of the year, where day one would be today or yesterday
        // and fall under those branches instead.
        if (now.get(Calendar.DAY_OF_YEAR) > 3) {
            Calendar newYear = (Calendar) now.clone();
            newYear.set(Calendar.DAY_OF_YEAR, 1);
            assertEquals(format("MM-dd HH:mm", newYear), DateUtil.getDateString(newYear.getTimeInMillis(), DateUtil.STYLE_CHAT));
        }

        // The boundary falls at whole multiples of 60000 ms: 120000 and 179999 share a minute, and
        // 180000 starts the next.
        assertTrue(DateUtil.isSameMinute(120_000L, 179_999L));
        assertFalse(DateUtil.isSameMinute(179_999L, 180_000L));
    }

    private static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time.getTimeInMillis()));
    }
}
