/*
 *  Sternzeit, Sonnenort, Hoehe, Azimut, Refraktion und Ausgabeformate
 *  fuer elevaz0985 (low-precision formulas after Meeus, Astronomical Algorithms)
 */

public class compute {

	/**
	 * Multiplying by K turns degrees into radians before each trig call, and dividing by it turns
	 * asin and atan2 results back into degrees.
	 */
	final double K = Math.PI/180 ;

// Local mean sidereal time in hours, 0 to 24; longitude west positive.
public double LM_Sidereal_Time(double jd, double longitude) {

	double T = (jd - 2451545.0) / 36525 ;
	double theta = 280.46061837 + 360.98564736629*(jd - 2451545.0)
			+ 0.000387933*T*T - T*T*T/38710000 - longitude ;
	// Java's % keeps the sign, so a negative angle stays negative and the next line lifts it: -30
	// becomes 330, which is 22 h.
	theta = theta%360 ;
	if(theta<0) theta += 360 ;

return theta/15 ;
}

// True elevation in degrees; longitude west positive, dec in degrees, ra in hours.
public double sun_elev(double jd, double lat, double longitude, double dec, double ra) {

	double H = K*15*(LM_Sidereal_Time(jd, longitude) - ra) ;

return Math.asin(Math.sin(K*lat)*Math.sin(K*dec)
		+ Math.cos(K*lat)*Math.cos(K*dec)*Math.cos(H)) / K ;
}

// Azimuth in degrees from north through east, 0 to 360; ra in hours, longitude east positive.
public double azimuth(double jd, double ra, double dec, double lat, double longitude) {

	// The longitude is negated because LM_Sidereal_Time counts west positive, while this method
	// takes east positive.
	double H = K*15*(LM_Sidereal_Time(jd, -longitude) - ra) ;
	double A = Math.atan2(Math.sin(H), Math.cos(H)*Math.sin(K*lat)
			- Math.tan(K*dec)*Math.cos(K*lat)) / K ;

// atan2 here measures from south, in -180 to 180. Adding 180 moves the origin to north, and %
// folds 360 back to 0.
return (A + 180)%360 ;
}

// which: 1 apparent declination in degrees, 2 apparent right ascension in hours,
// 4 mean obliquity of the ecliptic in degrees.
public double sunDecRA(double jd, int which) {

	double T = (jd - 2451545.0) / 36525 ;
	double eps0 = 23.4392911 - 0.0130042*T ;
	if(which == 4) return eps0 ;

	double M = K*(357.52911 + 35999.05029*T) ;
	double L = 280.46646 + 36000.76983*T + (1.914602 - 0.004817*T)*Math.sin(M)
			+ 0.019993*Math.sin(2*M) + 0.000289*Math.sin(3*M) ;
	double om = K*(125.04 - 1934.136*T) ;
	double lambda = K*(L - 0.00569 - 0.00478*Math.sin(om)) ;
	double eps = K*(eps0 + 0.00256*Math.cos(om)) ;

	if(which == 1) return Math.asin(Math.sin(eps)*Math.sin(lambda)) / K ;

	// Every which other than 1 and 4 ends here. Adding 360 before % lifts negative atan2 results
	// into 0 to 360.
	double ra = Math.atan2(Math.cos(eps)*Math.sin(lambda), Math.cos(lambda)) / K ;

return (ra + 360)%360 / 15 ;
}

// Refraction in degrees to add to a true altitude (Saemundsson); 0 more than 1 deg below the horizon.
public double refract(double alt) {

	// The cutoff also keeps alt away from -5.11, where the formula divides by zero. At 0 it gives
	// 1.02/tan(2.016°)/60, about 0.483.
	if(alt < -1) return 0 ;

return 1.02 / Math.tan(K*(alt + 10.3/(alt + 5.11))) / 60 ;
}

// e.g. -7.78507 -> -7° 47' 6"
public String DMS(double deg) {

	// Rounding to whole seconds first lets 59.6" carry into the minutes. -7.78507 gives 28026 s,
	// which is 7°, 47', 6".
	long s = Math.round(Math.abs(deg)*3600) ;

return (deg < 0 ? "-" : "") + s/3600 + "\u00B0 " + s/60%60 + "' " + s%60 + "\"" ;
}

// An angle in degrees written in time units, e.g. 198.38083 -> 13h 13m 31.4s
public String hms(double deg) {

	long t = Math.round(deg/15*36000) ;

return t/36000 + "h " + t/600%60 + "m " + t%600/10. + "s" ;
}

public String HMS(double deg) {

return makeTimeString(deg/15) ;
}

// Clock time hh:mm:ss, brought into 0 to 24 h.
public String makeTimeString(double hours) {

	// -1.5 h gives -5400 s, which % leaves negative. The next line turns it into 81000 s, which
	// prints as 22:30:00.
	long s = Math.round(hours*3600)%86400 ;
	if(s < 0) s += 86400 ;

return String.format("%02d:%02d:%02d", s/3600, s/60%60, s%60) ;
}

// Signed minutes and seconds, e.g. 13.71 -> +13 min 43 s
public String MS(double minutes) {

	long s = Math.round(Math.abs(minutes)*60) ;

return (minutes < 0 ? "-" : "+") + s/60 + " min " + s%60 + " s" ;
}
}
