/*
 * Tests the static helpers in Utils under Robolectric: relative times, durations, send-time text,
 * money format, image URLs built from DataHandler.DOMAIN, period units, JSON logging, whitespace
 * removal, tag splitting and the bind flag in preferences. One test sets the default time zone,
 * and the @After method puts the original zone back.
 */
package com.quanotix.manager;

import static org.junit.Assert.*;

import com.quanotix.engine.DataHandler;

import java.time.Instant;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The public helpers of Utils. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	/**
	 * Captured per instance before any test changes it, so restoreZone can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void timeApartNamesTheLargestUnitOfATimestampOrADuration() {
		// A fixed zone keeps calendar-based results the same on any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		long[] gaps = { 10_000L, 5 * MINUTE, 3 * HOUR, 2 * DAY + HOUR, 40 * DAY, 400 * DAY };
		String[] texts = { "刚刚", "5分钟前", "3小时前", "2天前", "1月前", "1年前" };
		for (int i = 0; i < gaps.length; i++) {
			// With true the argument is a timestamp compared with now; with false it is a gap
			// length. The same gap gives the same text, for example 2 days and 1 hour gives the
			// day form with 2, and 40 days gives the month form with 1.
			assertEquals(texts[i], Utils.parseTimeApart(System.currentTimeMillis() - gaps[i], true));
			assertEquals(texts[i], Utils.parseTimeApart(gaps[i], false));
		}
	}

	@Test
	public void durationsAndDates() {
		// Units don't switch at the first whole unit: 90 minutes stays in minutes and 100 seconds
		// in seconds, while 25 hours becomes 1 day.
		assertEquals("1天", Utils.parseDate(25 * HOUR, ""));
		assertEquals("3时", Utils.parseDate(3 * HOUR, ""));
		assertEquals("90分", Utils.parseDate(90 * MINUTE, ""));
		assertEquals("100秒", Utils.parseDate(100_000L, ""));
		assertEquals("1年", Utils.parseDate(400 * DAY, ""));
		// A negative length returns the fallback text passed as the second argument.
		assertEquals("未知", Utils.parseDate(-1, "未知"));

		// Today gives hh:mm, an earlier day gives the year-month-day form, and a time in the
		// future gives "--".
		assertTrue(Utils.parseSendTime(System.currentTimeMillis()).matches("\\d\\d:\\d\\d"));
		assertEquals("2015-06-01", Utils.parseSendTime(Instant.parse("2015-06-01T12:00:00Z").toEpochMilli()));
		assertEquals("--", Utils.parseSendTime(System.currentTimeMillis() + DAY));
	}

	@Test
	public void moneyImageUrlAndPeriodUnit() {
		// 1234.5 becomes a yen-sign amount with grouped, zero-padded digits and two decimals. Text
		// that is not a number gives an empty string.
		assertEquals("￥001,234.50", Utils.parseNumber("1234.5"));
		assertEquals("", Utils.parseNumber("abc"));

		DataHandler.DOMAIN = "http://127.0.0.1:8686";
		// null gives "", an absolute URL is kept as it is, and a path starting with "/" is
		// prefixed with DOMAIN.
		assertEquals("", Utils.getImageUrl(null));
		assertEquals("https://a/b.png", Utils.getImageUrl("https://a/b.png"));
		assertEquals("http://127.0.0.1:8686/img/b.png", Utils.getImageUrl("/img/b.png"));

		// Only -1, 0 and 1 have units; any other value gives null.
		assertEquals("年", Utils.getStrperiod_unit(-1));
		assertEquals("个月", Utils.getStrperiod_unit(0));
		assertEquals("日", Utils.getStrperiod_unit(1));
		assertNull(Utils.getStrperiod_unit(2));
	}

	@Test
	public void debugJsonLogsNestedObjectsAndPassesOverPlainArrays() throws Exception {
		// n is a plain array, e an empty array, c a nested object and v a string, so each branch
		// of printJson is reached.
		JSONObject jo = new JSONObject("{\"n\":[1,2],\"e\":[],\"c\":{\"d\":1},\"v\":\"x\"}");
		Utils.printJson(jo, "T", true);
		Utils.printJson(jo, "T", false);
		// The nested object's entries are logged under its key as the tag, and top-level values
		// under the given tag, in the form "key == value".
		assertEquals("d == 1", ShadowLog.getLogsForTag("c").get(0).msg);
		assertEquals("v == x", ShadowLog.getLogsForTag("T").get(0).msg);
	}

	@Test
	public void whitespaceTagsAndBindFlag() {
		// Spaces, tabs, CR and LF are all removed, and null gives an empty string.
		assertEquals("abc", Utils.replaceString(" a\tb\r\nc "));
		assertEquals("", Utils.replaceString(null));

		// Empty pieces are kept, including the trailing one, while an empty input gives null
		// instead of a list.
		assertEquals(Arrays.asList("a", "", "b", ""), Utils.getTagsList("a,,b,"));
		assertNull(Utils.getTagsList(""));

		// Each test starts with fresh preferences, so the flag starts false before the two writes.
		assertFalse(Utils.hasBind(RuntimeEnvironment.getApplication()));
		Utils.setBind(RuntimeEnvironment.getApplication(), true);
		assertTrue(Utils.hasBind(RuntimeEnvironment.getApplication()));
		Utils.setBind(RuntimeEnvironment.getApplication(), false);
		assertFalse(Utils.hasBind(RuntimeEnvironment.getApplication()));
	}
}
