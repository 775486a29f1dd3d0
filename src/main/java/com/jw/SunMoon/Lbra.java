/*
 * Carries the Moon's position out of Moon: position fills lambda, beta and rx, and Moon.Moon then
 * sets age.
 */
package com.jw.SunMoon;

/**
 * The Moon's place as Moon computes it.
 */
public class Lbra {
	double lambda;   // geocentric ecliptic longitude of date, degrees
	double beta;     // geocentric ecliptic latitude, degrees
	double rx;       // Earth-Moon distance in Earth radii
	double age;      // days since new moon
}
