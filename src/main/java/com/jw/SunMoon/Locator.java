/*
 * Wraps a LocationManager handed in by the caller and reads only the GPS provider's cached last
 * fix; it never requests a new one.
 */
package com.jw.SunMoon;

import android.location.Location;
import android.location.LocationManager;

/**
 * Provides the phone's current GPS location.
 */
public class Locator {
	private LocationManager locMgr;

	public Locator(LocationManager locMgr) {
		this.locMgr = locMgr;
	}

	/** The last GPS fix, or null when the phone has none. */
	public Location getLocation() {
		return locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}
