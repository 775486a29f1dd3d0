/*
 * Runs the app headless as a JUnit test. The run test places a fix if both properties are given
 * and builds the activity through its whole start-up. It then walks the view tree depth-first,
 * printing every text, the resource name of every image, any toasts and whether the activity is
 * finishing. giveFix is shared with SunMoonActivityTest, which calls it before building the
 * activity.
 */
package com.jw.SunMoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does the host's part, as Android would. Gives the phone a GPS fix from -Dlat and -Dlon
 * (degrees, east positive; no fix without them), launches SunMoonActivity and prints its screen.
 * Run it with: mvn -q test -Dtest=SunMoonRun -Dlat=52.52 -Dlon=13.405
 */
@RunWith(RobolectricTestRunner.class)
public class SunMoonRun {

	@Test
	public void run() {
		String lat = System.getProperty("lat");
		String lon = System.getProperty("lon");
		// Both properties are needed; with either missing no fix is placed and the no-GPS path
		// runs. A non-numeric value makes parseDouble throw and fails the run.
		if (lat != null && lon != null) {
			giveFix(Double.parseDouble(lat), Double.parseDouble(lon));
		}
		Activity activity = Robolectric.buildActivity(SunMoonActivity.class).setup().get();
		print(activity.getWindow().getDecorView(), activity);
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The toast's text is read by reflection from the shadow's field named text.
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
		System.out.println("finished: " + activity.isFinishing());
	}

	/** Gives the phone's LocationManager a GPS fix, east longitude positive as phones report it. */
	static void giveFix(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The shadow keeps this fix and returns it from getLastKnownLocation for the GPS provider,
		// which is what Locator asks for.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	private static void print(View view, Activity activity) {
		// TextView is tested first, and Button extends TextView, so buttons print their labels.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println("image: " + activity.getResources().getResourceEntryName(res));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}
}
