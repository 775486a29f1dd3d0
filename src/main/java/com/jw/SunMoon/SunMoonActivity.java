/*
 * Shows sun and moon data for a chosen date and time at the device's location. onCreate gets a
 * Locator from the system LocationManager, reads a position with west longitude positive, builds
 * SunInfo and a Calendar set to now, then calls updateDisplay; if no position can be read it shows
 * toasts and finishes. After that, the buttons and the date and time dialogs all change the one
 * shared Calendar myCal and call updateDisplay. updateDisplay refreshes the location into
 * sI.sunData, recomputes through SunInfo, and formats every text view and the moon image.
 */
package com.jw.SunMoon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.qwapi.adclient.android.view.QWAdView;

import java.util.Calendar;
import java.util.TimeZone;

public class SunMoonActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "SunMoonActivity"; 
	
	QWAdView adView;

	//the date and time buttons also display the selected values
	private Button mChgDateBut;    //primary - change date, displays the date
	private Button mChgTimeBut;    //primary - change time, displays the time
	private Button mNowBut;     //take current time
	private Button mPrevBut;
	private Button mNextBut;
	private Button mAboutBut;
	private Button mQuitBut; 
	
	private Calendar nowCal;   //the system now
	/**
	 * Shared by onClick, both dialog listeners, onCreateDialog and updateDisplay; it is changed in
	 * place so every holder sees the same date and time.
	 */
	private Calendar myCal;   //the date/time we are dealing with
	
	private TextView mlatTV;
	private TextView mlonTV;

	private TextView msunriseValueTV;
	private TextView msunnoonValueTV;
	private TextView msunsetValueTV;
	private TextView mdaylightValueTV;
	private TextView msunAltAzValueTV;
	private TextView msunAltNoonValueTV;
	
	private TextView mmoonPhaseValueTV;
	private TextView mmoonRiseValueTV;
	private TextView mmoonSetValueTV;
	
	private ImageView mmoonImageIV;
   
	private TextView mtitleTV;

	private Resources myResources;
	private Locator myLocator;   //provides the current location
	private Location myLocation;
	
	private DatePickerDialog datePickDlog;
	private TimePickerDialog timePickDlog;

	/**
	 * TWOPI is used for all degree, radian and sidereal-hour conversions below.
	 */
	public final static double PI = 3.141592654; 
	public final static double TWOPI = 6.283185308;

	
	/**
	 * Holds altitude and azimuth in radians, as filled by calcAltAz.
	 */
	class AltAz {
		double alt;
		double az;
	};

   SunInfo sI;   //the sun and stuff
   
   /**
    * There are 24 phase images indexed 0 to 23; updateDisplay uses index 23 for new moon and index
    * 12 for full moon.
    */
   private Integer[] moonImages = {
   		R.drawable.mi00, R.drawable.mi01, R.drawable.mi02, R.drawable.mi03,
   		R.drawable.mi04, R.drawable.mi05, R.drawable.mi06, R.drawable.mi07,
   		R.drawable.mi08, R.drawable.mi09, R.drawable.mi10, R.drawable.mi11,
   		R.drawable.mi12, R.drawable.mi13, R.drawable.mi14, R.drawable.mi15,
   		R.drawable.mi16, R.drawable.mi17, R.drawable.mi18, R.drawable.mi19,
   		R.drawable.mi20, R.drawable.mi21, R.drawable.mi22, R.drawable.mi23
   }; 
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Log.d(TAG, "Entered onCreate");

        myResources = getResources();

            Log.d(TAG, "getting locMgr");
        	// If there is no location service, or the Locator constructor throws, myLocator stays
        	// null, and the code below then toasts and finishes the activity.
        	LocationManager locMgr = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        	if (locMgr != null) {
                Log.d(TAG, "got locMgr " + locMgr + " getting myLocator");
        		try {
        			myLocator = new Locator(locMgr);
        		} catch (Exception ex) { Log.d(TAG,"Exception getting myLocator, set to null");
        			myLocator = null;
        		}
        	} else {
        		myLocator = null;
        	}
        
        //instantiate all the fixed assets of graphics
        mtitleTV = (TextView) findViewById(R.id.titleTV);

        mChgDateBut = (Button) findViewById(R.id.mChgDateBut);
        mChgTimeBut = (Button) findViewById(R.id.mChgTimeBut);
        mNowBut = (Button) findViewById(R.id.mNowBut);
        mPrevBut = (Button) findViewById(R.id.prevBut);
        mNextBut = (Button) findViewById(R.id.nextBut);
        mAboutBut = (Button) findViewById(R.id.aboutBut);
        mQuitBut = (Button) findViewById(R.id.quitBut);
        
        mChgDateBut.setOnClickListener (this);
        mChgTimeBut.setOnClickListener (this);
        mNowBut.setOnClickListener (this);
        mPrevBut.setOnClickListener (this);
        mNextBut.setOnClickListener (this);
        mAboutBut.setOnClickListener (this);
        mQuitBut.setOnClickListener (this);
        
        mlatTV = (TextView) findViewById(R.id.latTV);
        mlonTV = (TextView) findViewById(R.id.lonTV);
    
    	msunriseValueTV = (TextView) findViewById(R.id.sunriseValueTV);
    	msunnoonValueTV = (TextView) findViewById(R.id.sunnoonValueTV);
    	msunsetValueTV = (TextView) findViewById(R.id.sunsetValueTV);
        mdaylightValueTV = (TextView) findViewById(R.id.daylightValueTV);
        msunAltAzValueTV = (TextView) findViewById(R.id.sunAltAzValueTV);
        msunAltNoonValueTV = (TextView) findViewById(R.id.sunAltNoonValueTV);
    
    	mmoonPhaseValueTV = (TextView) findViewById(R.id.moonPhaseValueTV);
        mmoonRiseValueTV = (TextView) findViewById(R.id.moonRiseValueTV);
        mmoonSetValueTV = (TextView) findViewById(R.id.moonSetValueTV);
    
        mmoonImageIV = (ImageView) findViewById(R.id.moonImageIV);

        // These values are overwritten when the location read succeeds; when it fails myLocation
        // is null and the activity finishes, so they are never passed to SunInfo.
        double myLat=33.0, myLon=100.0;

        if (myLocator == null) {
        	showToast("" + myResources.getText(R.string.GPSLocInvalid));
        } else {
        	// A null result from getLocation throws on getLatitude and lands in the catch, the
        	// same as a failed read.
        	try {myLocation = myLocator.getLocation();
                myLat = myLocation.getLatitude();
                //getLongitude returns EAST longitude positive, ... 
            	//... I do WEST longitude positive
                myLon = -myLocation.getLongitude();
        	} catch (Exception e) { Log.d(TAG,"Exception getting myLocation, set to null");
        		showToast("" + myResources.getText(R.string.GPSLocInvalid));
        		myLocation = null;
        	}
        }
        //without a location we can't continue, bye!
        if (myLocation == null) {       	
        	showToast(" Bye!");
        	finish();
        } else {
           sI = new SunInfo(myLat,myLon);
           
           //instantiate the date/time that is always displayed,
           // make it Now (in the time zone of the phone)
           myCal = Calendar.getInstance(TimeZone.getDefault());

           // This is the first draw; onClick and the dialogs depend on myCal having been created
           // here.
           updateDisplay(myCal);
        }
                
        Log.d(TAG, "Finished onCreate");
    }
    
    /**
     * Each navigation branch changes myCal in place, pushes the new value into any dialog already
     * created, then redraws.
     */
    public void onClick(View clickView) {
        //check which button created the event by its id
    	switch (clickView.getId()) {
    	case R.id.prevBut:
			// add carries into larger fields, so moving back one day from January 1 gives December
			// 31 of the year before.
			myCal.add(Calendar.DAY_OF_YEAR, -1);
			// The framework reuses a dialog made by onCreateDialog, so without this update it
			// would reopen on the old date.
			if (datePickDlog != null) {datePickDlog.updateDate(myCal.get(Calendar.YEAR),
				myCal.get(Calendar.MONTH),myCal.get(Calendar.DAY_OF_MONTH));}
			if (timePickDlog != null) {timePickDlog.updateTime(myCal.get(Calendar.HOUR_OF_DAY),
				myCal.get(Calendar.MINUTE));}
			updateDisplay(myCal);
			break;
		case R.id.mChgDateBut:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.nextBut:
			//move the date one day forward
			myCal.add(Calendar.DAY_OF_YEAR, 1);
			if (datePickDlog != null) {datePickDlog.updateDate(
					myCal.get(Calendar.YEAR),
					myCal.get(Calendar.MONTH),
					myCal.get(Calendar.DAY_OF_MONTH));}
			if (timePickDlog != null) {
				timePickDlog.updateTime(myCal.get(Calendar.HOUR_OF_DAY),
				myCal.get(Calendar.MINUTE));}
			updateDisplay(myCal);
			break;
		case R.id.mChgTimeBut:
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.mNowBut:
			nowCal = Calendar.getInstance(TimeZone.getDefault());
			// Copying the millis keeps the same Calendar object rather than replacing it.
			myCal.setTimeInMillis(nowCal.getTimeInMillis());
			if (datePickDlog != null) {datePickDlog.updateDate(nowCal.get(Calendar.YEAR),
				nowCal.get(Calendar.MONTH),nowCal.get(Calendar.DAY_OF_MONTH));}
			if (timePickDlog != null) {timePickDlog.updateTime(nowCal.get(Calendar.HOUR_OF_DAY),
				nowCal.get(Calendar.MINUTE));}
			updateDisplay(myCal);
			break;
		case R.id.aboutBut:
			//change to another activity
			Intent aboutIntent = new Intent (this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.quitBut:
			finish();
			break;
    	}
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	 
	 // the callback received when the user "sets" the date in the dialog
	 private DatePickerDialog.OnDateSetListener mDateSetListener =
		 new DatePickerDialog.OnDateSetListener() {
			 // Only the date fields change, so the hour and minute already chosen are kept.
			 public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				 //monthOfYear is 0 - 11
				 myCal.set(Calendar.YEAR,year);
				 myCal.set(Calendar.MONTH,monthOfYear);
				 myCal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
				 updateDisplay(myCal);
			 }
		 };

	 // the callback received when the user "sets" the time
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hour, int min) {
				view.setIs24HourView(true);
				myCal.set(Calendar.HOUR_OF_DAY,hour);
				myCal.set(Calendar.MINUTE,min);
				updateDisplay(myCal);
			}
		};
	    
	//Define the different dialog boxes appearing from onClick   
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
        
	/**
	 * The dialogs are kept in fields so onClick can update them later; an unknown id returns null.
	 */
	protected Dialog onCreateDialog(int id){
		AlertDialog d = null;
		boolean is24hrs = true;

		switch(id){
		case DATE_DIALOG_ID:
			//the dialogs start from the date/time currently displayed;
			//Calendar months are 0 - 11, as the date picker expects
			datePickDlog = new DatePickerDialog(this, mDateSetListener, 
					myCal.get(Calendar.YEAR),
					myCal.get(Calendar.MONTH),
					myCal.get(Calendar.DAY_OF_MONTH)
			);
			d = datePickDlog;
			break;
		case TIME_DIALOG_ID:
			timePickDlog = new TimePickerDialog(this, mTimeSetListener, 
					myCal.get(Calendar.HOUR_OF_DAY),
					myCal.get(Calendar.MINUTE), is24hrs
			);
			d = timePickDlog;
			break;
		}
		// The return value is null when no case matches.
		return d;
	}

   // updates all displayed values for the given date/time and the current location
   private void updateDisplay(Calendar cal) {

      //day of week(1-7) is shown as DOW[D-1]:=>"Sun","Mon","Tue",...
      String[] DOW = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

      // Calendar months run 0 to 11, hence the +1; March (MONTH 2) shows as 03.
      mChgDateBut.setText(
    	        "" + cal.get(Calendar.YEAR) + "." +
    	        pad(cal.get(Calendar.MONTH) + 1) + "." +
    	        pad(cal.get(Calendar.DAY_OF_MONTH)));
      
      mChgTimeBut.setText(
        	      pad(cal.get(Calendar.HOUR_OF_DAY)) + ":" + 
        	      pad(cal.get(Calendar.MINUTE)));

      // Location is read again on every redraw, and fixed coordinates are used when none is
      // returned. Glat and Glon must be set before updateSunData, which reads them from the same
      // sunData object.
      myLocation = myLocator.getLocation();
      if (myLocation != null) {
          sI.sunData.Glat = myLocation.getLatitude();
          sI.sunData.Glon = -myLocation.getLongitude();   //west longitude positive
      } else {
    	  //default location when none is available
    	  sI.sunData.Glat = 37.422;
    	  sI.sunData.Glon = 122.084;
      }

      //seed the calculations
      sI.updateSunData(sI.sunData,cal);
      // Index 0 holds moonrise and index 1 holds moonset, both in local hours as TODtoStr expects.
      double[] moonriseset = sI.sayMoonRiseSetTimes();

//main window setup & what goes where...
    mtitleTV.setText(
    		myResources.getText(R.string.mainTitle) + " " + 
    		DOW[cal.get(Calendar.DAY_OF_WEEK) - 1] + " " +
    		cal.get(Calendar.YEAR) +
    		"-" + 
    		pad(cal.get(Calendar.MONTH) + 1) +
    		"-" +
	 	   	pad(cal.get(Calendar.DAY_OF_MONTH)) + " " + 
    		pad(cal.get(Calendar.HOUR_OF_DAY)) + ":" + 
    		pad(cal.get(Calendar.MINUTE)));

    // The position is split into magnitude and sign so the hemisphere can be shown as a letter;
    // since Glon is west-positive, a positive value is labelled W.
    double absGlat = Math.abs(sI.sunData.Glat);
    double absGlon = Math.abs(sI.sunData.Glon);
    int signGlat = (sI.sunData.Glat < 0) ? -1 : 1;
    int signGlon = (sI.sunData.Glon < 0) ? -1 : 1;
      
//order of display: lat, lon
//lat
    mlatTV.setText(String.format("Lat: %d°%c %02.0f'", 
        (int) Math.floor(absGlat),
        (signGlat > 0) ? 'N' : 'S', 
         60.0 * (absGlat - Math.floor(absGlat))));
      
//lon      
    mlonTV.setText(String.format("Lon: %d°%c %02.0f'", 
        (int) Math.floor(absGlon),
        (signGlon > 0) ? 'W' : 'E', 
         60.0 * (absGlon - Math.floor(absGlon))));

    msunriseValueTV.setText(TODtoStr(sI.sunData.LTRise));
    // Solar noon is taken as the midpoint of rise and set; rise 6.0 and set 18.5 give 12.25, shown
    // as 12:15:00.
    msunnoonValueTV.setText(TODtoStr(0.5 * (sI.sunData.LTRise + sI.sunData.LTSet)));    
    msunsetValueTV.setText(TODtoStr(sI.sunData.LTSet));
    
    //daylight length in hours    
    double daylen = (sI.sunData.LTSet - sI.sunData.LTRise);

    // Hours and minutes are both floored; a daylen of 12.5 shows "12h 30m".
    mdaylightValueTV.setText(
    		new StringBuilder().
    		append((int)Math.floor(daylen)).append("h ").
    		append((int)Math.floor(60.0 * (daylen - Math.floor(daylen)))).append("m"));
    
	// Noon altitude is 90 minus latitude plus declination. Above 90 the sun crosses north of the
	// zenith, so the value is reflected: latitude 10 and declination 20 give 100, which becomes
	// 80.
	double altnoon = 90.0 - sI.sunData.Glat + sI.sunData.DEC_sun;
	if (altnoon > 90.0) {altnoon = 180.0 - altnoon ;}	
    
	msunAltNoonValueTV.setText(
    		String.format("%3.1f°",
    		altnoon));

    // lmst is in sidereal hours, and 24 hours maps to 2π radians.
    double lmstRad = sI.sunData.lmst * TWOPI / 24.0; // in radians
    double myRA_sun = degToRad(sI.sunData.RA_sun);
    double myDEC_sun = degToRad(sI.sunData.DEC_sun);
	// The longitude sign is flipped back to east-positive before the call.
	AltAz altAzSunNow = calcAltAz(degToRad(sI.sunData.Glat), degToRad(-sI.sunData.Glon), lmstRad, myRA_sun, myDEC_sun);
      
    msunAltAzValueTV.setText(
        String.format("%3.1f", radToDeg(altAzSunNow.alt)) + "°" + 
        "/" + 
        String.format("%4.1f", radToDeg(altAzSunNow.az)) + "°");

    //moon phase as a percentage of the lunar cycle
    int mp = (int)Math.floor(0.5 + 100.0 * sI.sunData.MoonPhase);
    
    // mp is an int, so the .5 bounds act as whole-number cut-offs; for example, <=2.5 covers 0 to
    // 2.
    if (mp<=2.5) {
    	mmoonPhaseValueTV.setText(
    		String.format("New %2d%%", 	mp));
    	
    } else if (mp< 23) {
    	mmoonPhaseValueTV.setText(
    		String.format("Waxing %2d%%", mp));
    	
    } else if (mp<=27) {
    	mmoonPhaseValueTV.setText(
    		String.format("Half+ %2d%%", mp));
    	
    } else if (mp<=47.5) {
    	mmoonPhaseValueTV.setText(
        	String.format("Waxing %2d%%", mp));
    } else if (mp<=52.5) {
    	mmoonPhaseValueTV.setText(
            String.format("Full %2d%%", mp));
    	
    } else if (mp<=73){
    	mmoonPhaseValueTV.setText(
            String.format("Waning %2d%%", mp));
    	
    } else if (mp<= 77) {
    	mmoonPhaseValueTV.setText(
            String.format("Half- %2d%%", mp));
    	
    } else if (mp<97.5) {
    	mmoonPhaseValueTV.setText(
            String.format("Waning %2d%%", mp));
   
    } else {
    	mmoonPhaseValueTV.setText(
            String.format("New %2d%%", mp));
    }
//moon rise and set
    mmoonRiseValueTV.setText(TODtoStr(moonriseset[0]));
    mmoonSetValueTV.setText(TODtoStr(moonriseset[1]));
    
//pick the moon image (00 thru 23) for the phase
	double myPhase = sI.sunData.MoonPhase + 0.02;
			if (myPhase > 1.0) myPhase -= 1.0;
	int image = (int) ((moonImages.length-1)*myPhase);
	//force the new and full images close to those phases
	if ((sI.sunData.MoonPhase<.02) || (sI.sunData.MoonPhase>.98)){
		image = moonImages.length-1;
	}else if (sI.sunData.MoonPhase>.48 && sI.sunData.MoonPhase<.52) {
		image = moonImages.length/2;
	}
	//make sure it is not out of the image array range
	if ((image < 0) || (image>moonImages.length-1)){
		image = moonImages.length-1;
	}
	mmoonImageIV.setImageResource(moonImages[image]);
   }    // updateDisplay()
    
   /** Pads a number with a zero if it is < 10 */ 
   private static String pad(int min) { 
      // For example, 7 gives "07" and 12 gives "12".
      return (min >= 10) ? String.valueOf(min) : "0" + String.valueOf(min);
   }

   /**
    * Takes a time in hours and peels off whole hours, then minutes, then seconds, each by
    * flooring; floor plus 0.5 and then the int cast still yields the floor. For example, 6.7525
    * gives 6 h, 0.7525 × 60 = 45.15 gives 45 m, and 0.15 × 60 = 9 s, so "06:45:09".
    */
   private String TODtoStr(double timeDouble) {
	   //local time in hours, a value below -1 means none
	  String s = ""; 
	  if (timeDouble < -1.0) {
		 s = "None";
	  } else {
		 int HH = (int) (Math.floor(timeDouble) + 0.5);
		 timeDouble -= HH; 
		 timeDouble *= 60.0;
		 int MM = (int) (Math.floor(timeDouble) + 0.5);
		 timeDouble -= MM;
		 timeDouble *= 60.0;
		 int SS = (int) (Math.floor(timeDouble) + 0.5);
		 s = pad(HH) + ":" + pad(MM) + ":" + pad(SS);
	  }
	  return s;
   }
   
	/*----------------------------------------------------------------------*****/
	/**
	 ** \brief   Display a toast
	 **
	 ** \param   msg is the string
	 **/
	void showToast(String msg) {
		// The application context is used, so the toast does not depend on this activity's window.
		Toast myToast= Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
  		myToast.show();                                  
 }
      
   //altitude and azimuth (radians) from latitude, local sidereal time, RA and declination
   private AltAz calcAltAz(double lat, double lon, double lmst, double ra, double dec){
	   double ha = lmst - ra;
	   AltAz altaz = new AltAz();
	   if (ha<0.0) {
		   ha +=TWOPI;
	   }
      altaz.alt = Math.asin((Math.sin(dec)*Math.sin(lat) + 
    		  Math.cos(dec)*Math.cos(lat)*Math.cos(ha)));
      altaz.az = Math.acos((Math.sin(dec) - Math.sin(altaz.alt)*Math.sin(lat))/
				 (Math.cos(altaz.alt)*Math.cos(lat)));
	  if (Math.sin(ha)>0.0) {
		  altaz.az = TWOPI - altaz.az; 
	  }
  	return altaz;   
   }
   
   /**
    * 360 degrees map to TWOPI radians; 180 gives about 3.1416.
    */
   private double degToRad(double deg) {
	   return (TWOPI * deg / 360.0);
   }
   
   private double radToDeg(double rad) {
	   return (360.0 * rad / TWOPI);
   }
   
   } // E - SunMoonActivity
