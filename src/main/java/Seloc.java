/*
 * Fills AWT Choice menus with time zones and places and reads values back from their items. Zone
 * items carry their offset as text that getTimeZone parses, and place names index the parallel
 * places and latLong tables for getLatLong.
 */
import java.awt.Choice;

/*
 *  Auswahlmenues fuer Zeitzone und Ort
 */

public class Seloc {

	// latitude north positive, longitude east positive
	String places[] = { "Anchorage", "Auckland", "Beijing", "Berlin", "Buenos Aires",
		"Cairo", "Cape Town", "Hamburg", "Honolulu", "London", "Los Angeles",
		"Mexico City", "Moscow", "Nairobi", "New Delhi", "New York", "Paris",
		"Reykjavik", "Rio de Janeiro", "Singapore", "Sydney", "Tokyo" } ;

	/**
	 * Row i belongs to places[i], so both arrays must keep the same order and length.
	 */
	double latLong[][] = { {61.22, -149.90}, {-36.85, 174.76}, {39.90, 116.41},
		{52.52, 13.40}, {-34.60, -58.38}, {30.04, 31.24}, {-33.92, 18.42},
		{53.55, 10.00}, {21.31, -157.86}, {51.51, -0.13}, {34.05, -118.24},
		{19.43, -99.13}, {55.76, 37.62}, {-1.29, 36.82}, {28.61, 77.21},
		{40.71, -74.01}, {48.86, 2.35}, {64.15, -21.94}, {-22.91, -43.17},
		{1.35, 103.82}, {-33.87, 151.21}, {35.68, 139.69} } ;

// "UT -12 h" ... "UT 0 h" ... "UT +14 h"
public void timeMenu(Choice c) {

	for(int i=-12; i<=14; i++) {
	if(i > 0) c.addItem("UT +" + i + " h") ;
	else c.addItem("UT " + i + " h") ;
	}
}

public int getTimeZone(String item) {

// Cuts "UT " and " h", so "UT +2 h" gives "+2", which parseInt reads as 2.
return Integer.parseInt(item.substring(3, item.length()-2)) ;
}

public void locMenu(Choice c) {

	for(int i=0; i<places.length; i++) c.addItem(places[i]) ;
	c.addItem("User Input") ;
}

// which: 1 latitude, 2 longitude; 0 for a name not in the table
public double getLatLong(String place, int which) {

	for(int i=0; i<places.length; i++)
	if(places[i].equals(place)) return latLong[i][which-1] ;

return 0. ;
}
}
