/*
 * Checks the calculation methods of compute and elevaz0985 directly against reference values
 * within tolerances, with no window or events. Shared fields hold one instant and one place as a
 * Julian day and decimal degrees, which the elevation and azimuth checks reuse.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// The rules the jobs rest on, against Meeus, Astronomical Algorithms; needs a display (an Applet).
public class elevazRulesTest {

	elevaz0985 app = new elevaz0985() ;
	compute comp = new compute() ;

	// 1987 Apr 10, 19h 21m UT, 38°55'17" N, 77°03'56" W
	double jd = 2446896.30625, lat = 38.92139, west = 77.06556 ;

	@Test public void julianDayAndCalendar() {
	assertEquals(2451545.0, app.JD(1, 1, 2000, 12.), 0) ;
	assertEquals(2446895.5, app.JD(10, 4, 1987, 0.), 0) ;
	assertEquals(2447187.5, app.JD(27, 1, 1988, 0.), 0) ;
	// As these cases show, month counts from 0 and year from 1900: 100 and 124 give a leap
	// February, and 0 does not.
	assertEquals(29, app.daysInMonth(1, 100)) ;
	assertEquals(28, app.daysInMonth(1, 0)) ;
	assertEquals(29, app.daysInMonth(1, 124)) ;
	assertEquals(30, app.daysInMonth(3, 125)) ;
	}

	@Test public void siderealTime() {
	assertEquals(13 + 10/60. + 46.3668/3600, comp.LM_Sidereal_Time(2446895.5, 0.), 1e-6) ;
	// west positive: 77° west is 5.1377 h earlier, brought into 0..24
	assertEquals(13.179546 - west/15, comp.LM_Sidereal_Time(2446895.5, west), 1e-5) ;
	// 210° west is 14 h, which takes 13.18 h below zero, so 24 is added back.
	assertEquals(24 + 13.179546 - 14, comp.LM_Sidereal_Time(2446895.5, 210.), 1e-5) ;
	}

	@Test public void sunPosition() {
	double jd92 = 2448908.5, T = (jd92 - 2451545.0) / 36525 ;
	assertEquals(-7.78507, comp.sunDecRA(jd92, 1), 0.002) ;
	assertEquals(198.38083, 15*comp.sunDecRA(jd92, 2), 0.002) ;
	assertEquals(23.44023, comp.sunDecRA(jd92, 4), 0.0001) ;

	assertEquals(198.38083, app.RightAscension(T), 0.01) ;
	// DELTA, THETA and R are read after RightAscension, which is expected to set them.
	assertEquals(-7.78507, app.DELTA, 0.01) ;
	assertEquals(199.90988, app.THETA, 0.001) ;
	assertEquals(0.99766, app.R, 0.00001) ;
	assertEquals(13.71, app.eot(13, 10, 1992, 0.), 0.05) ;
	}

	@Test public void elevationAndAzimuth() {
	double ra = 23 + 9/60. + 16.641/3600, dec = -(6 + 43/60. + 11.61/3600) ;
	assertEquals(15.1249, comp.sun_elev(jd, lat, west, dec, ra), 0.005) ;
	// azimuth takes east positive, hence -west.
	assertEquals(248.0337, comp.azimuth(jd, ra, dec, lat, -west), 0.005) ;
	}

	@Test public void refraction() {
	assertEquals(0.483, comp.refract(0.), 0.002) ;
	assertEquals(0., comp.refract(-1.5), 0) ;
	}

	@Test public void formats() {
	assertEquals("-7\u00B0 47' 6\"", comp.DMS(-7.78507)) ;
	assertEquals("13h 13m 31.4s", comp.hms(198.38083)) ;
	// 0.249999° is 599.9976 tenths of a second, which rounds to 600, so the carry gives 1m 0.0s.
	assertEquals("0h 1m 0.0s", comp.hms(0.249999)) ;
	assertEquals("13:13:31", comp.HMS(198.38083)) ;
	assertEquals("22:30:00", comp.makeTimeString(-1.5)) ;
	assertEquals("00:30:00", comp.makeTimeString(24.5)) ;
	assertEquals("+13 min 43 s", comp.MS(13.71)) ;
	assertEquals("-1 min 0 s", comp.MS(-0.9999)) ;
	}
}
