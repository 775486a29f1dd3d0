/*
 * Drives SunMoonActivity under Robolectric with the default zone pinned to Europe/Berlin. Most
 * tests place a GPS fix at 52.52 N 13.405 E through SunMoonRun.giveFix before the activity is
 * built. Tests then click buttons or confirm pickers and read back the text views. They compare
 * against values formatted from Calendar.getInstance(), so they assume the clock does not pass
 * midnight during a test. The @After step restores the default zone that @Before replaced.
 */
package com.jw.SunMoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens as Android starts them, with a GPS fix in Berlin. */
@RunWith(RobolectricTestRunner.class)
public class SunMoonActivityTest {
	/**
	 * Saved at construction, before setUp replaces the default.
	 */
	private final TimeZone savedZone = TimeZone.getDefault();
	private SunMoonActivity activity;

	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(savedZone);
	}

	private void start(boolean withFix) {
		// With withFix false nothing is placed, and the no-fix test depends on that.
		if (withFix) {
			SunMoonRun.giveFix(52.52, 13.405);
		}
		activity = Robolectric.buildActivity(SunMoonActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static void set(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button click queued, so the redisplay has
		// happened before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String date(Calendar cal) {
		// Builds the date button's yyyy.MM.dd form; Calendar months are zero-based, hence + 1.
		return String.format("%d.%02d.%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void mainScreenShowsNowForTheFix() {
		start(true);
		Calendar now = Calendar.getInstance();
		assertTrue(text(R.id.titleTV).startsWith(
				String.format(Locale.US, "SunMoon %ta %<tY-%<tm-%<td", now)));
		assertEquals(date(now), text(R.id.mChgDateBut));
		// 0.52° × 60 = 31.2 minutes of arc, shown as 31'; for longitude, 0.405 × 60 = 24.3, shown
		// as 24'.
		assertEquals("Lat: 52°N 31'", text(R.id.latTV));
		assertEquals("Lon: 13°E 24'", text(R.id.lonTV));
		for (int id : new int[] {R.id.sunriseValueTV, R.id.sunnoonValueTV, R.id.sunsetValueTV,
				R.id.moonRiseValueTV, R.id.moonSetValueTV}) {
			// Each time is either hh:mm:ss or "None" when the event does not occur that day.
			assertTrue(text(id).matches("\\d\\d:\\d\\d:\\d\\d|None"));
		}
		assertTrue(text(R.id.daylightValueTV).matches("\\d+h \\d+m"));
		assertTrue(text(R.id.sunAltAzValueTV).matches("-?\\d+\\.\\d°/ *\\d+\\.\\d°"));
		assertTrue(text(R.id.sunAltNoonValueTV).matches("-?\\d+\\.\\d°"));
		assertTrue(text(R.id.moonPhaseValueTV).matches("(New|Waxing|Half\\+|Full|Waning|Half-) +\\d+%"));
		int image = shadowOf(((ImageView) activity.findViewById(R.id.moonImageIV))
				.getDrawable()).getCreatedFromResId();
		// Relies on the generated ids mi00 to mi23 forming one ascending range.
		assertTrue(image >= R.drawable.mi00 && image <= R.drawable.mi23);
	}

	@Test
	public void withoutAFixItSaysSoAndQuits() {
		start(false);
		// Two toasts appear, and " Bye!" comes last; the activity then finishes.
		assertTrue(ShadowToast.showedToast("No valid GPS location found."));
		assertEquals(" Bye!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void prevAndNextMoveOneDay() {
		start(true);
		Calendar cal = Calendar.getInstance();
		// The time is captured so the test can check that day steps leave it unchanged.
		String time = text(R.id.mChgTimeBut);
		click(R.id.prevBut);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		assertEquals(date(cal), text(R.id.mChgDateBut));
		// The title shows the date with dashes where the button uses dots.
		assertTrue(text(R.id.titleTV).contains(date(cal).replace('.', '-') + " " + time));
		click(R.id.nextBut);
		click(R.id.nextBut);
		cal.add(Calendar.DAY_OF_YEAR, 2);
		assertEquals(date(cal), text(R.id.mChgDateBut));
		assertEquals(time, text(R.id.mChgTimeBut));
	}

	@Test
	public void datePickerOpensAtShownDateAndRedisplays() {
		start(true);
		Calendar now = Calendar.getInstance();
		click(R.id.mChgDateBut);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
		assertEquals(now.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
		// The month is zero-based, so 11 is December. The expected 08:10 and 15:52 match the
		// SunInfoTest row for the same place and day.
		dialog.updateDate(2026, 11, 15);
		set(dialog);
		assertEquals("2026.12.15", text(R.id.mChgDateBut));
		assertTrue(text(R.id.titleTV).startsWith("SunMoon Tue 2026-12-15"));
		assertEquals("08:10", text(R.id.sunriseValueTV).substring(0, 5));
		assertEquals("15:52", text(R.id.sunsetValueTV).substring(0, 5));
		assertTrue(text(R.id.moonPhaseValueTV).startsWith("Waxing "));
	}

	@Test
	public void timePickerIs24HourAndRedisplays() {
		start(true);
		click(R.id.mChgTimeBut);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		ShadowTimePickerDialog shadow = shadowOf(dialog);
		assertTrue(shadow.getIs24HourView());
		// The picker must open at the time already shown on the button.
		assertEquals(text(R.id.mChgTimeBut),
				String.format("%02d:%02d", shadow.getHourOfDay(), shadow.getMinute()));
		dialog.updateTime(21, 7);
		set(dialog);
		assertEquals("21:07", text(R.id.mChgTimeBut));
		assertTrue(text(R.id.titleTV).endsWith(" 21:07"));
	}

	@Test
	public void nowReturnsToTheCurrentMoment() {
		start(true);
		click(R.id.nextBut);
		click(R.id.nextBut);
		// After two steps forward, Now must bring the shown date back to today.
		click(R.id.mNowBut);
		assertEquals(date(Calendar.getInstance()), text(R.id.mChgDateBut));
	}

	@Test
	public void aboutOpensTheAboutScreen() {
		start(true);
		click(R.id.aboutBut);
		// Robolectric records the intent instead of launching it, so the test builds AboutActivity
		// from that intent itself.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		assertEquals(activity.getText(R.string.aboutText),
				((TextView) about.findViewById(R.id.aboutTV)).getText().toString());
	}

	@Test
	public void quitFinishes() {
		start(true);
		click(R.id.quitBut);
		assertTrue(activity.isFinishing());
	}
}
