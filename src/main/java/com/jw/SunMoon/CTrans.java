/*
 * Holds the sun and moon results for one observer and instant as package-visible fields with no
 * behaviour of their own. SunInfo.updateSunData writes them, and the display and tests read them
 * back afterwards, so a value is only meaningful after that call. Times are decimal hours: 8:10:44
 * is 8 + 10/60 + 44/3600 ≈ 8.179.
 */
package com.jw.SunMoon;

/**
 * Sun and moon data for one observer and instant, as SunInfo fills it. Angles in degrees unless
 * noted, times in hours, longitudes west positive.
 */
public class CTrans {
	double Glat;              // geographic latitude
	double Glon;              // geographic longitude, west positive
	int year, month, day;     // GMT date
	double UT;                // universal time
	double LST;               // local clock time of day
	double LMT;               // local mean time
	double LAT;               // local apparent time
	double gmst, lmst;        // Greenwich and local mean sidereal time
	double eccentricity;      // of the Earth's orbit
	double epsilon;           // obliquity of the ecliptic, radians
	double lambda_sun;        // the Sun's ecliptic longitude, radians
	double earth_sun_dist;    // in Earth radii
	double RA_sun, DEC_sun;
	double RA_moon, DEC_moon;
	double A_moon, h_moon;    // the Moon's azimuth and altitude
	double MoonPhase;         // part of the lunar cycle gone, 0 new, 0.5 full
	double MoonAge;           // days since new moon
	double EarthMoonDistance; // in Earth radii
	/**
	 * Kept beside Glat and derived from it, so a change to Glat must be made to both.
	 */
	double SinGlat, CosGlat;
	/**
	 * The sentinel is compared exactly in the polar-night test, so it must stay exactly -999.
	 */
	double LTRise, LTSet;     // local sunrise and sunset, -999 when none
	boolean visiblep;         // the Moon is above the horizon
	boolean risep, setp;      // the Sun rises, sets
}
