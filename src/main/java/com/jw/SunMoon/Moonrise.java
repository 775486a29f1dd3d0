package com.jw.SunMoon;

public class Moonrise {
  
	static final double RADPERDEG = Math.PI/180.0;
	private Moon myMoon = new Moon();

	class InterpResult {
		int zeroCount;
		double xExtremum;
		double yExtremum;
		double root1;
		double root2;
	}

	/**
	 * Fits a parabola through samples at x = -1, 0 and +1, then reports its vertex and the roots
	 * that lie in [-1, 1]. Example: ym=-1, y0=0, yp=3 gives a=1, b=2, vertex (-1, -1), roots -2
	 * and 0, so zeroCount is 1.
	 */
	private InterpResult Interp(double ym, double y0, double yp, InterpResult in) {
		double a, b, c, dx, d;
		in.zeroCount = 0;

		a = 0.5*(ym + yp) - y0;
		b = 0.5*(yp - ym);
		c = y0;
		in.xExtremum = -b/(2.0*a);
		in.yExtremum = (a*in.xExtremum + b)*in.xExtremum + c;
		d = b*b - 4.0*a*c;
		if (d >= 0.0) {
			dx = 0.5*Math.sqrt(d)/Math.abs(a);
			in.root1 = in.xExtremum - dx;
			in.root2 = in.xExtremum + dx;

			if (Math.abs(in.root1) <= 1.0) {
				++in.zeroCount;
			}
			if (Math.abs(in.root2) <= 1.0) {
				++in.zeroCount;
			}
			// When only one root is in range, root1 ends up holding it. In the example above,
			// root1 becomes 0.
			if (in.root1 <= -1.0) {
				in.root1 = in.root2;
			}
		}
		return in;
	}


	private double SinH(CTrans ct, double UT) {
		double TU, TU2, TU3, epsilon;
		double LambdaMoon, BetaMoon;
		double RA_Moon, DEC_Moon;
		double lmst, gmst, Tau;
		double d1;
		Lbra lbra = new Lbra();
		
		// Julian centuries since JD 2451545.0 (J2000.0).
		TU = (jd(ct.year, ct.month, ct.day, UT)-2451545.0)/36525.0;
		TU2 = TU*TU;
		TU3 = TU2*TU;
		myMoon.Moon(TU, lbra);
		
		LambdaMoon = lbra.lambda;
		BetaMoon = lbra.beta;
		
		// converts degrees to radians
		LambdaMoon *= RADPERDEG;
		BetaMoon *= RADPERDEG;
		
		// obliquity of the ecliptic
		epsilon = (23.43929167 - 0.013004166*TU - 1.6666667e-7*TU2
				-5.0277777778e-7*TU3)*RADPERDEG;
		
		RA_Moon = angle2pi(Math.atan2(
				         (Math.sin(LambdaMoon)*Math.cos(epsilon)
						   -Math.tan(BetaMoon)*Math.sin(epsilon)), 
					     Math.cos(LambdaMoon)));
		DEC_Moon = Math.asin(Math.sin(BetaMoon)*Math.cos(epsilon)
							   + Math.cos(BetaMoon)*Math.sin(epsilon)*Math.sin(LambdaMoon));

		/* Compute Greenwich Siderial time. */
		
		d1 = 6.697374558 + 24.0*myMoon.frac(UT/24.0);
		gmst = d1 + (8640184.812866 + (0.093104-6.2e-6*TU)*TU)*TU/3600.0;
		
		// convert from GMT to LMT, in hours from midnight
		lmst = 24.0*myMoon.frac((gmst - ct.Glon/15.0)/24.0);

		// convert LMT to the hour angle
		Tau = 15.0*lmst*RADPERDEG - RA_Moon;

		// Sine of the Moon's altitude for the observer.
		return ct.SinGlat*Math.sin(DEC_Moon)
				        + ct.CosGlat*Math.cos(DEC_Moon)*Math.cos(Tau);
	}
	
	
	
	  private double jd(int ny, int nm, int nd, double UT) {
		 	/*======================================================================*
			* Finds the Julian date (JD) at time UT (universal time or GMT)          *
			* for day nd, month nm, and year ny                                      *
			*                                                                        *
			*               ny                            integer year             *
			*               nm                            integer month            *
			*               nd                            integer day              *
			*               UT                            universal time           *
			*               JD                            Julian day (returned)    *
			*=======================================================================*/

			double JD, A, B, C, D;
			double day;

			
			day = nd + UT/24.0;
			
			// January and February count as months 13 and 14 of the previous year
			if ((nm == 1) || (nm == 2)) {
				ny -= 1;
				nm += 12;
			}
	  
			// Dates from 1582-10-15 onward get the Gregorian correction. Example: 2000 Jan 1 at
			// 12h UT gives ny=1999, nm=13, B=-13, C=730134, D=428, so JD=2451545.0.
			if (ny + nm/12.0 + day/365.25 >= 1582 + 10/12.0 + 15/365.25) {
				// Gregorian calendar
				A = Math.floor(ny/100.0);
				B = 2.0 - A + (int)(A/4.0);
			} else {
				// Julian calendar
				B = 0.0;
			}
	  
			// correction for negative year
			if (ny < 0) {
				C = Math.floor(365.25*ny - 0.75);
			} else {
				C = Math.floor(365.25*ny);
			}
			D = Math.floor(30.6001*(nm + 1));
			JD = B + C + D + day + 1720994.5;
			
			return (JD);
		} // end jd
	
	/**
	 * Example: -3 gives num=-1 and returns 21, and 50 gives num=2 and returns 2.
	 */
	private double hour24(double hour) {
		/*===============================*
		 * Normalizes hour into 24 h.    *
		 *===============================*/
		int num;   	// number of integer multiples of 24 contained in arg

		if (hour < 0.0) {
			num = (int)(hour/24.0) - 1;
			hour -= num*24.0;
		}  else if (hour >= 24.0) {
			num = (int)(hour/24.0);
			hour -= num*24.0;
		}
		return (hour);
	} // end hour24
	
	private double angle2pi(double angle) {
	/*=========================================================================*
	 returns angle in range 0 <= angle < 2*pi RAD.  Argument in radians.       *
	 *=========================================================================*/
		
		double ang = 2.0*Math.PI;
		int num;

		if (angle < 0.0) {
			/* find number of positive multiples of 2 pi that
        			can be added to angle that will result in total > 0 */
			num = (int)(angle/ang) - 1;
			angle -= num*ang;
		} else if (angle >= ang) {
			/* find number of multiples of 2 pi that can be
			subtracted from angle that will result in total < 2 pi */
			num = (int)(angle/ang);
			angle -= num*ang;
		}
		return(angle);
	} // end angle2pi

	public double[] Moonrise(CTrans ct) {
		InterpResult to = new InterpResult();
		double ye;
		double y0, ym, yp, z1, z2, SinH0;
		double UT, TimeZone;
		int nz = 0;
		boolean setp, risep;
		double retour[] = new double[2];

		SinH0 = Math.sin(0.0023271056693257726); /* altitude of +8 arcminutes, in radians */

		// Offset in hours between UT and local time. Adding it to 1 puts the first window's start
		// at local midnight.
		TimeZone = ct.UT - ct.LST;
		UT = 1.0 + TimeZone;
		// -999 marks a rise or set that does not happen within the day.
		retour[0] = -999.0;
		retour[1] = -999.0;
		setp = false;
		risep = setp;
		ym = SinH(ct, UT - 1.0) - SinH0;

		// Each pass covers UT-1 to UT+1, so 2-hour steps tile the local day starting at local
		// midnight. A later crossing overwrites an earlier one.
		while(UT <= 24.0 + TimeZone) {
			y0 = SinH(ct, UT) - SinH0;
			yp = SinH(ct, UT + 1.0) - SinH0;
			to = Interp(ym, y0, yp, to);
			ye = to.yExtremum;
			z1 = to.root1;
			z2 = to.root2;
			nz = to.zeroCount;
			switch(nz) {
			case 1:
				// Starting below the horizon means the single crossing is a rise.
				if (ym < 0.0) {
					retour[0] = UT + z1;
					risep = true;
				} else{
					retour[1] = UT + z1;
					setp = true;
				}
				break;
			case 2:
				// A negative vertex is a minimum, so the Moon sets at z1 and rises again at z2.
				if (ye < 0.0) {
					retour[0] = UT + z2;
					retour[1] = UT + z1;
				} else {
					retour[0] = UT + z1;
					retour[1] = UT + z2;
				}
				risep = true;
				setp = true;
				break;
			}    /* END OF switch block         */
			// The last sample becomes the first of the next window, which saves one SinH call.
			ym = yp;
			UT = UT + 2.0;
		}    /* END OF while block          */

		if (risep) {
			retour[0] -= TimeZone; // UT -> LT = UT - timezone
			retour[0] = hour24(retour[0]);
		} else {
			retour[0] = -999.0;
		}
		if (setp) {
			retour[1] -= TimeZone; // UT -> LT = UT - timezone
			retour[1] = hour24(retour[1]);
		} else {
			retour[1] = -999.0;
		}
		return (retour);
	}
	
}
