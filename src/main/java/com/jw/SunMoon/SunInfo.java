/*
 * Computes sun and moon positions and sunrise/sunset times for an observer at the latitude and
 * longitude held in a CTrans, at the instant of a given Calendar. updateSunData fills the CTrans
 * date and UT fields in GMT and calls calcEphem, which is why those fields must be set first.
 * calcEphem derives sidereal time, the solar orbit and equatorial coordinates, the moon's
 * equatorial and horizontal coordinates and its age, then calls SunRise. SunRise scans the local
 * day with SinH and Interp to find where the sun's altitude crosses the rise/set level. Results
 * are written into the passed CTrans, and updateSunData then adds local mean and apparent time.
 */
package com.jw.SunMoon;

import java.util.Calendar;
import java.util.TimeZone;

public class SunInfo 
{
	static final double TWOPI=6.283185308;
	static final double DBL_EPSILON=1.0e-6;	// relative test on equality for 2 doubles
	static final double SINEPS=  0.39778;		// sin of Earth's tilt angle
	static final double COSEPS=  0.91748;		// cos of Earth's tilt angle
	static final double ARC = 206264.81; // arcsec per radian
	static final double RADPERDEG=(Math.PI/180.0);
	static final double DEGPERRAD=(180.0/Math.PI);
	Moonrise myMoonrise = new Moonrise();
	long currentGMTTime = 0;
	private Moon myMoon = new Moon();
	CTrans	sunData = new CTrans();
	
	static final int SUN_WIDTH = 54;
	static final int SUN_HEIGHT = 54;
    
    /**
     * Defaults the observer to latitude 32, longitude 117 degrees.
     */
    public SunInfo()
    {
		sunData.Glat = 32.0;			 //!< geographic latitude
		sunData.Glon = 117.0;			 //!< geographic longitude
    }
    
    public SunInfo( double lat, double lon)
    {
		sunData.Glat = lat;			 //!< geographic latitude
		sunData.Glon = lon;			 //!< geographic longitude
    }

    /*-- Interpolation result: extremum and roots of a parabola --*/
    class Interpolation
    {
        int numZeros;
        double xExtremum;
        double yExtremum;
        double root1;
        double root2;
    };

	protected String updateSunData( CTrans sd, Calendar locCal)
    {
		TimeZone 	loctz = TimeZone.getDefault();
		TimeZone 	gmttz = TimeZone.getTimeZone( "GMT");
		String		retStr;

		// get local system time
		long locTimeMs = locCal.getTimeInMillis();
		
		// get local time zone offset
		long tzOffset = loctz.getOffset( locTimeMs);
		
		// the instant in ms is the same in every time zone
		long gmtTimeMs = locTimeMs;
		
		// gmtCal holds the same instant as locCal, but its fields read back in GMT, so the date
		// and hour fields below are UT values.
		Calendar gmtCal = Calendar.getInstance( gmttz);
		gmtCal.setTimeInMillis( gmtTimeMs);

		// convert back to ms since Jan 1, 1970;
		gmtTimeMs = gmtCal.getTimeInMillis();

		// The returned string is only a text trace of the local and GMT fields; all computed
		// results go into sd.
		retStr =  " locTime " + locTimeMs/1000
		+ " tzOffset " + tzOffset/1000
		+ " gmtTime " + gmtTimeMs/1000;
		retStr += " loc y/m/d "
		+ locCal.get( Calendar.YEAR) + "/"
		+ (locCal.get( Calendar.MONTH)+1)  + "/"
		+ locCal.get( Calendar.DATE)
		+ " " + locCal.get( Calendar.HOUR_OF_DAY)
		+ ":" + locCal.get( Calendar.MINUTE)
		+ ":" + locCal.get( Calendar.SECOND);
		retStr += " GMT\ty/m/d "
		+ gmtCal.get( Calendar.YEAR) + "/"
		+ (gmtCal.get( Calendar.MONTH)+1)  + "/"
		+ gmtCal.get( Calendar.DATE)
		+ " " + gmtCal.get( Calendar.HOUR_OF_DAY)
		+ ":" + gmtCal.get( Calendar.MINUTE)
		+ ":" + gmtCal.get( Calendar.SECOND);
	
		//update date
		sd.year = gmtCal.get( Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives the 1..12 month that julianDay expects.
		sd.month = gmtCal.get( Calendar.MONTH)+1;
		sd.day = gmtCal.get( Calendar.DATE);
		// UT in decimal hours, e.g. 14:30:36 gives 14 + 0.5 + 0.01 = 14.51.
		sd.UT = gmtCal.get( Calendar.HOUR_OF_DAY) 
				+ gmtCal.get( Calendar.MINUTE)/60.0 
				+ gmtCal.get( Calendar.SECOND)/3600.0;

		// Must run after year, month, day and UT are stored, because calcEphem reads them back
		// from sd.
		calcEphem( gmtCal, locCal, sd, false);
		
		// LST holds the local clock time of day in hours
		sd.LST = locCal.get( Calendar.HOUR_OF_DAY) 
				+ locCal.get( Calendar.MINUTE)/60.0 
				+ locCal.get( Calendar.SECOND)/3600.0;
		retStr += " LST : " + sd.LST;
	
		// local mean time from UT and longitude
		sd.LMT = sd.UT - sd.Glon/15.0;
		// Glon/15 converts degrees to hours; one wrap suffices, e.g. UT 3 and Glon 117 gives 3 -
		// 7.8 = -4.8, then 19.2.
		if (sd.LMT<0.0)
		{
			 sd.LMT += 24.0;
		}
		else if (sd.LMT>=24) 
		{
			sd.LMT -= 24.0;
		}

		// equation of time in hours
		double eqTime = (12.0-sd.UT + sd.gmst -sd.RA_sun/15.0);
	
		if (eqTime<0)
		{
			eqTime += 24.0;
		}
		else if (eqTime>=24.0)
		{
			eqTime -= 24.0;
		}
		// LAT is LMT shifted by eqTime, which was first wrapped into 0..24, and then wrapped once
		// more.
		sd.LAT = sd.LMT + eqTime;
		if (sd.LAT<0.)
		{
			sd.LAT += 24.0;
		}
		else if (sd.LAT>=24)
		{
			sd.LAT -= 24.00;
		}

		return retStr;
    }
    
    // Call Moonrise for the current sun data

    protected double[] sayMoonRiseSetTimes( )
    {
		// Passes the shared sunData and returns whatever array Moonrise produces for it.
		return myMoonrise.Moonrise( sunData);
    }
	
    private void calcEphem( 
    		Calendar gmtCal, 
    		Calendar locCal, 
    		CTrans data, 
    		boolean debug)
    {
		Lbra	lbra = new Lbra();
		double UT = data.UT;
		int YC = data.year;
		int MC = data.month;
		int DYSC = data.day;

		// Greenwich mean sidereal time, centuries from J2000 at 0h UT
		double TU = (julianDay( YC, MC, DYSC, 0.0) - 2451545.0)/36525.0;
		double TU2 = TU*TU;
		double TU3 = TU2*TU;
		double theta0 = 6.697374558333333
				+ 2400.0513369072223*TU
				+ 2.5862222222222222e-05*TU2
				- 1.7222222222222222e-09*TU3;
		theta0 = hour24( theta0);
		data.gmst = hour24( 1.002737909*UT + theta0);

		// Subtracts Glon/15 hours from gmst, so a positive Glon lowers lmst.
		double lmst = 24*myMoon.frac(
				(data.gmst
				-data.Glon/15.0)/24.0);
		data.lmst = lmst;

		// terrestrial dynamical time
		double TDT = UT + 0.01638888888888889;

		// solar orbit elements, centuries from 1900.0
		TU = (julianDay( YC, MC, DYSC, TDT) - 2415020.0)/36525.0;
		// Mean longitude and perihelion longitude in degrees, converted to radians for the
		// trigonometry below.
		double varep = (279.6966778 + 36000.76892*TU + 0.0003025*TU*TU)*RADPERDEG;
		double VARPI = (281.2208444 + 1.719175*TU + 0.000452778*TU*TU)*RADPERDEG;
		double e = 0.01675104 - 4.18e-05*TU - 1.26e-07*TU*TU;
		data.eccentricity = e;

		// obliquity of ecliptic, centuries from J2000
		TU = (julianDay( YC, MC, DYSC, TDT)
				- julianDay( 2000, 1, 1, 12.0))/36525.0;
		double EPSILON = (23.43929167 - 0.013004166*TU
				- 1.6666667e-07*TU*TU
				- 5.0277777778e-07*TU*TU*TU)*RADPERDEG;
		data.epsilon = EPSILON;

		double days = julianDay( YC, MC, DYSC, TDT)
				- julianDay( YC, MC, DYSC, TDT);
		// Mean anomaly is the mean longitude minus the perihelion longitude, reduced by angle2pi.
		double M5 = angle2pi( 0.017202791632524146*days + varep - VARPI);

		// kepler's eq
		double EE = kepler( M5, e);
		// True anomaly from the eccentric anomaly by the half-angle relation tan(nu/2) =
		// sqrt((1+e)/(1-e)) tan(E/2).
		double nu = 2*Math.atan( Math.sqrt( (1+e)/(1-e)) 
    			* Math.tan( EE/2));
		double lambnew = angle2pi(nu+VARPI);
		data.lambda_sun = lambnew;

		double RsunSmaj = 1.495985E08;  // semi-major axis of earth's orbit (km)
		// Orbit radius (1-e^2)a/(1+e cos nu), expressed in multiples of 6371.2 km.
		double earth_sun_distance = (1-e*e)*RsunSmaj
				/(1+Math.cos( nu)*e)/6371.2;
		data.earth_sun_dist = earth_sun_distance;

		// Ecliptic longitude to right ascension and declination in degrees, taking the sun's
		// ecliptic latitude as zero.
		double RA = angle360( Math.atan2( 
						Math.sin( lambnew) * Math.cos( EPSILON), 
						Math.cos( lambnew) 
						) * DEGPERRAD);
		double DEC = Math.asin( Math.sin( EPSILON) * Math.sin( lambnew)) * DEGPERRAD;
		data.RA_sun = RA;
		data.DEC_sun = DEC;

		// moon position, centuries from J2000
		TU = (julianDay( YC, MC, DYSC, TDT) - 2451545.0)/36525.0;
		// Moon fills lbra with longitude, latitude, rx and age; its return value is stored as the
		// phase.
		data.MoonPhase = myMoon.Moon( TU, lbra);
		double LambdaMoon = lbra.lambda;
		double BetaMoon = lbra.beta;
		double R5 = lbra.rx;
		double AGE = lbra.age;
		LambdaMoon *= RADPERDEG;
		BetaMoon *= RADPERDEG;

		// Unlike the sun, the moon's ecliptic latitude enters the conversion to equatorial
		// coordinates.
		double RA_Moon = angle360( Math.atan2(
				Math.sin( LambdaMoon)*Math.cos( EPSILON)
				- Math.tan( BetaMoon)*Math.sin( EPSILON),
				Math.cos( LambdaMoon)) * DEGPERRAD);
		double DEC_Moon = Math.asin( Math.sin( BetaMoon)*Math.cos( EPSILON)
				+ Math.cos( BetaMoon)*Math.sin( EPSILON)*Math.sin( LambdaMoon)) * DEGPERRAD;
		data.RA_moon = RA_Moon;
		data.DEC_moon = DEC_Moon;

		// horizontal coordinates of the moon
		double Tau = (15.0*lmst - RA_Moon)*RADPERDEG;
		// Tau is the hour angle in radians: local sidereal time in degrees minus the right
		// ascension.
		double CosGlat = Math.cos( data.Glat*RADPERDEG);
		double SinGlat = Math.sin( data.Glat*RADPERDEG);
		double CosTau = Math.cos( Tau);
		double SinTau = Math.sin( Tau);
		double SinDec = Math.sin( RADPERDEG*DEC_Moon);
		double CosDec = Math.cos( RADPERDEG*DEC_Moon);
		double x5 = CosDec*CosTau*SinGlat - SinDec*CosGlat;
		double y5 = CosDec*SinTau;
		double z5 = CosDec*CosTau*CosGlat + SinDec*SinGlat;
		// atan2 gives -180..180 degrees, so the +180 shift yields an azimuth from 0 to 360.
		data.A_moon = DEGPERRAD*Math.atan2( y5, x5) + 180.0;
		data.h_moon = DEGPERRAD*Math.asin( z5);
		// Altitude exactly 0 counts as visible.
		if (data.h_moon < 0.0)
		{
			data.visiblep = false;
		}
		else
		{
			data.visiblep = true;
		}

		// bracket the last new moon for the age search
		double Tb = TU - AGE/36525.0;
		// 1.0951403148528406e-05 is 0.4 day in centuries, so Ta and Tc lie 0.4 day either side of
		// the estimated new moon Tb.
		double Ta = Tb - 1.0951403148528406e-05;
		double Tc = Tb + 1.0951403148528406e-05;
		// NewMoon's result is in centuries; the difference times 36525 gives the age in days.
		data.MoonAge = (TU - myMoon.NewMoon( Ta, Tb, Tc))*36525.0;
		data.EarthMoonDistance = R5;
		// These must be stored before SunRise runs, since SinH reads data.SinGlat and
		// data.CosGlat.
		data.SinGlat = SinGlat;
		data.CosGlat = CosGlat;

		SunRise( gmtCal, locCal, data, debug);
	}

    private void SunRise(
    		Calendar gmtCal,
    		Calendar locCal,
    		CTrans data,
    		boolean debug)
	{
		// A single Interpolation is reused and overwritten on every loop step.
		Interpolation result = new Interpolation();
		double UT = gmtCal.get( Calendar.HOUR_OF_DAY)
				+ gmtCal.get( Calendar.MINUTE)/60.0
				+ gmtCal.get( Calendar.SECOND)/3600.0;
		int year = gmtCal.get( Calendar.YEAR);
		int month = gmtCal.get( Calendar.MONTH)+1;
		int day = gmtCal.get( Calendar.DATE);
		// sine of the sun's altitude at rise and set (-50 arcmin)
		double SinH0 = Math.sin( -0.01454441043328608);
		double LocalHour = locCal.get( Calendar.HOUR_OF_DAY)
				+ locCal.get( Calendar.MINUTE)/60.0
				+ locCal.get( Calendar.SECOND)/3600.0;
		// Offset in hours, UT minus local clock, e.g. UT 4 with local 12 gives -8.
		double timeZone = UT - LocalHour;
		// UT1 starts at local 01:00; ym is sampled at local 00:00.
		double UT1 = 1.0 + timeZone;
		double UTRise = -999.0;
		double UTSet = -999.0;
		boolean setp = false;
		boolean risep = setp;
		double ym = SinH( year, month, day, UT1 - 1.0, data) - SinH0;
		int nz = 0;

		// step through the local day in 2 hour intervals
		for (; UT1 <= 24.0 + timeZone; UT1 += 2.0)
		{
			// Samples at UT1-1, UT1 and UT1+1 become x = -1, 0, 1 for Interp; roots are offsets
			// from UT1 in hours.
			double y0 = SinH( year, month, day, UT1, data) - SinH0;
			double yp = SinH( year, month, day, UT1 + 1.0, data) - SinH0;
			Interp( ym, y0, yp, result);
			double ye = result.yExtremum;
			double z1 = result.root1;
			double z2 = result.root2;
			nz = result.numZeros;
			switch (nz)
			{
				case 1:
					// One crossing: if the window starts below the rise level the sun is rising,
					// otherwise setting.
					if (ym < 0.0)
					{
						UTRise = UT1 + z1;
						risep = true;
						break;
					}
					UTSet = UT1 + z1;
					setp = true;
					break;
				case 2:
					// Two crossings: a minimum below the level means the sun sets at z1 and rises
					// at z2, otherwise it rises at z1 and sets at z2.
					if (ye < 0.0)
					{
						UTRise = UT1 + z2;
						UTSet = UT1 + z1;
					}
					else
					{
						UTRise = UT1 + z1;
						UTSet = UT1 + z2;
					}
					risep = true;
					setp = true;
					break;
				default:
					break;
			}
			// The next window starts two hours later, so this window's last sample becomes its
			// first.
			ym = yp;
		}

		double LTRise;
		// A later window's crossing overwrites an earlier one; -999 stays when no crossing was
		// found.
		if (risep)
		{
			// Shifts back to local clock time and wraps into the day.
			LTRise = UTRise - timeZone;
			LTRise = hour24( LTRise);
		}
		else
		{
			LTRise = -999.0;
		}
		double LTSet;
		if (setp)
		{
			LTSet = UTSet - timeZone;
			LTSet = hour24( LTSet);
		}
		else
		{
			LTSet = -999.0;
		}
		data.risep = risep;
		data.setp = setp;
		data.LTRise = LTRise;
		data.LTSet = LTSet;
	}
    
    /**
     * Reduces by whole turns, e.g. -1 rad gives num = -1, so -1 + 2π ≈ 5.28.
     */
    private double angle2pi(double angle)
	{
		double ang = 2.0*Math.PI; //2*PI   	// in radians

		if (angle<0.0)
		{
			int num = (int)(angle/ang) - 1;
			angle -= num*(ang);
		}
		else if (angle>=ang)
		{
			int num = (int)(angle/ang);
			angle -= num*(ang);
		}
		return(angle);
	}

    private  double angle360( double angle)
	{
		if (angle<0.0)
		{
			int num = (int)(angle/360.0) - 1;
			angle -= num*360.0;
		}
		else if (angle>=360.0)
		{
			int num = (int)(angle/360.0);
			angle -= num*360.0;
		}
		return(angle);
	}

    private double julianDay (int ny, int nm, int nd, double UT)
	{
	/*
	 * Julian Date: elapsed days (including fractional part)
	 * since 12 h on January 1st of 4713 BC
	 */
		double day =nd + UT/24.0;

		// January and February count as months 13 and 14 of the previous year.
		if (nm==1 || nm==2)
		{
			ny = ny-1;
			nm = nm+12;
		}

	//---==== Test for Gregorian calendar ==============================

		double B;
		// B is the Gregorian correction; for ny 1999 it is 2 - 19 + 4 = -13.
		if (ny+nm/12.+day/365.25 >=  1582.8744010951402)
		{
			double Ay = (int)(ny/100.0);
			B = 2 - Ay + (int)(Ay/4.0);
		}
		else
		{
			B = 0;
		}

		double C1;
		// Negative years subtract 0.75 before flooring.
		if(ny<0)
		{
			C1 = Math.floor(365.25*ny - 0.75);
		}
		else
		{
			C1 = Math.floor(365.25*ny);
		}
		double D1 = Math.floor(30.6001*(nm+1));

		// Example 2000-01-01 at 12h: ny 1999, nm 13, day 1.5, giving -13 + 730134 + 428 + 1.5 +
		// 1720994.5 = 2451545.0.
		return( B+C1+D1+day+1720994.5);
	}
    
    private double kepler( double MM, double ee)
	{
		// Kepler's Eq.  MM - E + e*sin(E) = 0, solved by Newton iteration
		int     nn   = 0;       // counter
		double    eps  = 1.0e-8;
		// Newton's method for E - e sin E = M, starting from M + e sin M.
		double   EE = MM + Math.sin( MM)*ee;   // initial guess
		double   Eold;

		do
		{
			Eold = EE;
			EE = Eold+(MM-Eold+Math.sin( Eold)*ee)
					/(1.0-Math.cos( Eold)*ee);
			nn++;
		}
		while((Math.abs(EE-Eold) - eps) > DBL_EPSILON && nn<100);

		return( EE);
	}

    /**
     * Wraps hours by whole days, e.g. -30 gives num = -2, so -30 + 48 = 18.
     */
    private double hour24( double h)
	{
		if (h<0.0)
		{
			int num = (int)(h/24.0) - 1;
			h -= num*24.0;
		}
		else if (h>=24.0)
		{
			int num = (int)(h/24.0);
			h -= num*24.0;
		}
		return(h);
	}

    private Interpolation Interp( 
    		double ym, 
    		double y0, 
    		double yp,
    		Interpolation result)
	{
		/*
		 * Fit a parabola through ym = f(-1), y0 = f(0), yp = f(1),
		 * find its extremum and the number of roots within -1 <= x <= 1.
		 */
		result.numZeros = 0;

		// Coefficients of y = a2 x² + b2 x + c2 through the three samples. Example: ym -1, y0 0.5,
		// yp 0.5 gives a2 -0.75, b2 0.75, c2 0.5, extremum at x 0.5 with y 0.6875.
		double a2 = (0.5)*(ym+yp)-y0;
		double b2 = (0.5)*(yp-ym);
		double c2 = y0;
		result.xExtremum = -b2/(2*a2);
		result.yExtremum = (result.xExtremum*a2+b2)*result.xExtremum+c2;
		double d2 = b2*b2-4*a2*c2;
		if (d2>=0)
		{
			// Half-width between the roots; in the example dx ≈ 0.957, so the roots are -0.457 and
			// 1.457 and only one lies in range.
			double dx = (0.5)*(Math.sqrt( d2))/(Math.abs(a2));
		    result.root1 = result.xExtremum-dx;
		    result.root2 = result.xExtremum+dx;
			if (Math.abs( result.root1)<=1.0)
			{
				result.numZeros++;
			}
			if (Math.abs( result.root2)<=1.0)
			{
				result.numZeros++;
			}
			// If root1 is out of range on the left, root2 is copied into it, so the single
			// in-range root is always found in root1.
			if (result.root1<=-1.0)
			{
				result.root1 = result.root2;
			}
		}

		return result;
	}

	/*
	 * Sine of the sun's altitude for the given date and UT
	 * at the observer's location.
	 */
    private double SinH( int year, int month, int day, double UT, CTrans data)
	{
		// The 0.017222 hour offset is 62 seconds added to UT before taking centuries from J2000.
		double TU = (julianDay( year, month, day, UT + 0.017222222222222222) - 2451545.0)/36525.0;
		double M3 = TWOPI*myMoon.frac( 0.993133 + 99.997361*TU);
		double DL = 6893.0*Math.sin( M3) + 72.0*Math.sin( 2.0*M3);
		// Ecliptic longitude from the mean anomaly plus the periodic term DL, which is in
		// arcseconds (1.296E06 per turn).
		double L3 = TWOPI*myMoon.frac( 0.7859453 + M3/TWOPI + (6191.2*TU + DL)/1.296E06);
		double SL = Math.sin( L3);
		double X3 = Math.cos( L3);
		double Y3 = COSEPS*SL;
		double Z3 = SINEPS*SL;
		double RHO = Math.sqrt( 1.0 - Z3*Z3);
		double DEC_Sun = Math.atan2( Z3, RHO);
		// right ascension in hours
		double RA_Sun = 7.639437267413473*Math.atan( Y3/(X3 + RHO));
		if (RA_Sun < 0.0)
		{
			RA_Sun += 24.0;
		}
		RA_Sun = 15.0*RA_Sun*RADPERDEG;
		double d2 = 6.697374558 + 24.0*myMoon.frac( UT/24.0);
		double gmst = d2 + (8.640184812866E06 + (0.093104 - 6.2e-06*TU)*TU)*TU/3600.0;
		double lmst = 24.0*myMoon.frac( (gmst - data.Glon/15.0)/24.0);
		double Tau = 15.0*lmst*RADPERDEG - RA_Sun;
		// Sine of altitude from latitude, declination and hour angle: sinφ sinδ + cosφ cosδ cos τ.
		return data.SinGlat*Math.sin( DEC_Sun) + data.CosGlat*Math.cos( DEC_Sun)*Math.cos( Tau);
	}
}
