/*
 * Checks SunInfo and Moon against fixed expected values. Each table row sets the JVM-wide default
 * time zone and builds a Calendar for local noon. It then runs updateSunData and reads results
 * from sunData and sayMoonRiseSetTimes. The @After step restores the saved zone, so a changed
 * default does not leak into later tests. The Moon test turns UT instants into Julian centuries,
 * expects a phase near 0 at a new moon and 0.5 at a full moon, and checks that NewMoon recovers
 * the instant from an off-centre bracket.
 */
package com.jw.SunMoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** The ephemeris against the reference table, then the Moon rules it rests on. */
public class SunInfoTest {
	/**
	 * Captured when JUnit builds the instance, which happens before each test, so it holds the
	 * zone from before the test's change.
	 */
	private final TimeZone savedZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(savedZone);
	}

	/** Drives SunInfo as updateDisplay does at local noon; returns moonrise and moonset. */
	private double[] at(SunInfo sI, String zone, int year, int month, int day) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time's minutes, seconds and milliseconds; the month is
		// zero-based, hence month - 1.
		cal.clear();
		cal.set(year, month - 1, day, 12, 0, 0);
		sI.updateSunData(sI.sunData, cal);
		return sI.sayMoonRiseSetTimes();
	}

	private static double hm(int h, int m, int sec) {
		return h + m/60.0 + sec/3600.0;
	}

	/** One row of the reference table; times in local hours. */
	private void assertRow(double lat, double westLon, String zone, int year, int month, int day,
			double rise, double set, double moonrise, double moonset, double phase, double age) {
		SunInfo sI = new SunInfo(lat, westLon);
		double[] moon = at(sI, zone, year, month, day);
		// Tolerances are in hours: 2/60 is two minutes for the Sun, and 4/60 is four minutes for
		// the Moon.
		assertEquals(rise, sI.sunData.LTRise, 2/60.0);
		assertEquals(set, sI.sunData.LTSet, 2/60.0);
		assertEquals(moonrise, moon[0], 4/60.0);
		assertEquals(moonset, moon[1], 4/60.0);
		assertEquals(phase, sI.sunData.MoonPhase, 0.01);
		assertEquals(age, sI.sunData.MoonAge, 0.1);
	}

	@Test
	public void matchesTheTableEastAndWestOfGreenwich() {
		// A negative west longitude puts this site east of Greenwich; "GMT+1" is a custom zone one
		// hour ahead of GMT.
		assertRow(52.52, -13.405, "GMT+1", 2026, 12, 15, hm(8, 10, 44),
				hm(15, 52, 6), hm(11, 39, 0), hm(22, 29, 0), 0.194, 6.42);
		assertRow(39.74, 104.99, "GMT-6", 2026, 3, 10, hm(7, 19, 4),
				hm(19, 1, 47), hm(1, 49, 0), hm(10, 44, 0), 0.730, 21.25);
	}

	@Test
	public void polarNightHasNoSunriseOrSunset() {
		SunInfo sI = new SunInfo(69.65, -18.96);
		at(sI, "GMT+1", 2026, 12, 15);
		assertEquals(-999.0, sI.sunData.LTRise, 0.0);
		assertEquals(-999.0, sI.sunData.LTSet, 0.0);
	}

	/** Julian centuries from J2000.0 of a UT instant. */
	private static double centuries(int year, int month, int day, int hour, int min) {
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		cal.clear();
		cal.set(year, month - 1, day, hour, min);
		// Epoch milliseconds / 86400000 gives days since 1970-01-01 00:00 UT; adding 2440587.5
		// gives the Julian date. For 2000-01-01 12:00 UT that is 10957.5 + 2440587.5 = 2451545.0,
		// which the subtraction turns into 0 centuries.
		return (cal.getTimeInMillis()/86400000.0 + 2440587.5 - 2451545.0)/36525.0;
	}

	@Test
	public void moonPhaseAndNewMoon() {
		Moon moon = new Moon();
		Lbra lbra = new Lbra();
		double newMoon = centuries(2026, 6, 15, 2, 54);
		double phase = moon.Moon(newMoon, lbra);
		// A phase at new moon may fall just below 1 as well as just above 0.
		assertTrue(phase < 0.005 || phase > 0.995);
		// Sydney's full moon of 2026-12-24
		assertEquals(0.5, moon.Moon(centuries(2026, 12, 24, 1, 0), lbra), 0.01);
		// a bracket of +-0.4 day off centre still holds it
		double Tb = newMoon + 0.25/36525.0;
		// The bracket runs from 0.15 day before to 0.65 day after the new moon; the check allows
		// 10 minutes.
		double found = moon.NewMoon(Tb - 0.4/36525.0, Tb, Tb + 0.4/36525.0);
		assertEquals(0.0, (found - newMoon)*36525.0*1440.0, 10.0);
		assertEquals(0.75, moon.frac(-0.25), 1e-12);
	}
}
