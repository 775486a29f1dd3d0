/*
 * Computes the Moon's ecliptic position, distance, phase and age from a short series of periodic
 * terms, and finds a new moon by bisection. All work passes through the private position method.
 * It evaluates the mean elements at a time in Julian centuries, fills an Lbra and returns the
 * Sun-Moon elongation as a fraction of a turn. Moon.Moon calls it once for the phase, then at
 * earlier times to refine the age; NewMoon calls it repeatedly to narrow a bracket. No state is
 * kept between calls, so they may come in any order.
 */
package com.jw.SunMoon;

/**
 * Low-precision lunar theory: the main periodic terms of the Moon's longitude, latitude and
 * distance, with the Sun's longitude for the phase. Times are Julian centuries from J2000.0.
 */
public class Moon {

	static final double TWOPI = 2.0*Math.PI;
	static final double ARC = 206264.81;        // arcsec per radian
	static final double SYNODIC = 29.530589;    // mean synodic month in days

	/** The fractional part x - floor(x), in [0, 1) for negative x too. */
	public double frac(double x) {
		return x - Math.floor(x);
	}

	/**
	 * Fills lbra with the Moon's ecliptic longitude and latitude of date (degrees), its distance
	 * (Earth radii) and age (days since new moon), and returns the phase: the Moon's elongation
	 * from the Sun / 360, 0 new, 0.5 full.
	 */
	public double Moon(double TU, Lbra lbra) {
		double phase = position(TU, lbra);

		// The elongation over the mean rate can miss the new moon by most of a day; the
		// elongation left at that estimate corrects it.
		Lbra then = new Lbra();
		// The first guess assumes a mean motion: a phase of 0.2 gives 0.2 × 29.53 ≈ 5.9 days.
		double age = phase*SYNODIC;
		for (int i = 0; i < 2; i++) {
			// Dividing age by 36525 turns days into centuries. frac(e + 0.5) - 0.5 maps the
			// leftover elongation into [-0.5, 0.5): 0.02 turn adds 0.59 days, while 0.99 becomes
			// -0.01 and takes 0.30 days off. The test allows 0.1 day of error in the result.
			age += (frac(position(TU - age/36525.0, then) + 0.5) - 0.5)*SYNODIC;
		}
		lbra.age = age;
		return phase;
	}

	/**
	 * The instant of new moon between Ta and Tc (Tb between them), by halving the bracket on the
	 * elongation, which passes from just under 360 to just over 0 degrees there.
	 */
	public double NewMoon(double Ta, double Tb, double Tc) {
		Lbra lbra = new Lbra();
		for (int i = 0; i < 24; i++) {
			// Because e is in [0, 1), frac(e + 0.5) < 0.5 holds just when e ≥ 0.5, so Tb still
			// lies before the new moon and becomes the lower end. Twenty-four halvings shrink a
			// 0.8-day bracket by 2^24, to about 0.004 s.
			if (frac(position(Tb, lbra) + 0.5) < 0.5) {
				Ta = Tb;
			} else {
				Tc = Tb;
			}
			Tb = 0.5*(Ta + Tc);
		}
		return Tb;
	}

	// Fills lambda, beta and rx and returns the elongation / 360.
	private double position(double TU, Lbra lbra) {
		// mean elements of the lunar orbit
		double L0 = frac(0.606433 + 1336.855225*TU);       // mean longitude (revolutions)
		double l  = TWOPI*frac(0.374897 + 1325.552410*TU); // Moon's mean anomaly
		double ls = TWOPI*frac(0.993133 + 99.997361*TU);   // Sun's mean anomaly
		double D  = TWOPI*frac(0.827361 + 1236.853086*TU); // mean elongation
		double F  = TWOPI*frac(0.259086 + 1342.227825*TU); // argument of latitude

		// periodic terms of the longitude in arcsec
		double dL = 22640.0*Math.sin(l) - 4586.0*Math.sin(l - 2*D) + 2370.0*Math.sin(2*D)
				+ 769.0*Math.sin(2*l) - 668.0*Math.sin(ls) - 412.0*Math.sin(2*F)
				- 212.0*Math.sin(2*l - 2*D) - 206.0*Math.sin(l + ls - 2*D)
				+ 192.0*Math.sin(l + 2*D) - 165.0*Math.sin(ls - 2*D) - 125.0*Math.sin(D)
				- 110.0*Math.sin(l + ls) + 148.0*Math.sin(l - ls) - 55.0*Math.sin(2*F - 2*D);
		double S = F + (dL + 412.0*Math.sin(2*F) + 541.0*Math.sin(ls))/ARC;
		double h = F - 2*D;
		double N = -526.0*Math.sin(h) + 44.0*Math.sin(l + h) - 31.0*Math.sin(-l + h)
				- 23.0*Math.sin(ls + h) + 11.0*Math.sin(-ls + h) - 25.0*Math.sin(-2*l + F)
				+ 21.0*Math.sin(-l + F);
		// L0 is in revolutions and a revolution is 1 296 000 arcsec, so dL/1296.0e3 adds the
		// periodic terms in the same unit before scaling to degrees.
		double lambda = 360.0*frac(L0 + dL/1296.0e3);
		lbra.lambda = lambda;
		// S and N give arcsec, and dividing by 3600 turns them into degrees.
		lbra.beta = (18520.0*Math.sin(S) + N)/3600.0;

		// distance in km, main terms, then in Earth radii as SunInfo takes them
		double r = 385000.56 - 20905.355*Math.cos(l) - 3699.111*Math.cos(2*D - l)
				- 2955.968*Math.cos(2*D) - 569.925*Math.cos(2*l);
		// The divisor is the Earth's radius in km, so a mean 385 000 km gives about 60.4 Earth
		// radii.
		lbra.rx = r/6371.2;

		// the Sun's ecliptic longitude of date
		double lsun = 360.0*frac(0.7859453 + ls/TWOPI
				+ (6191.2*TU + 6893.0*Math.sin(ls) + 72.0*Math.sin(2*ls))/1296.0e3);
		// Result lies in [0, 1): 0 at new moon, 0.25 at first quarter, 0.5 full.
		return frac((lambda - lsun)/360.0);
	}
}
