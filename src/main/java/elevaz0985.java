/*
 * Computes the Sun's position for a chosen local time and place and shows it in an applet:
 * elevation, azimuth, declination, right ascension, hour angle and the day's highest elevation.
 * init builds the GridBag form from applet parameters and the current Date. action, the old AWT
 * event hook, copies each edit into shared fields such as latitude, longitude, hours, month, year,
 * timezoneoffset and dat, then calls repaint. paint turns those fields into a Julian day and calls
 * RightAscension, which also leaves DELTA, LAMBDA, THETA, trueDELTA and R in fields; it then calls
 * the compute helpers and draws the results. doData builds a day table in Data for dataFrame and
 * relies on comp, gmtStr and other values stored by an earlier paint.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.net.URL;
import java.util.Date;

/*
 *  Berechnung und Anzeige der Sonnenelevation und des Azimuts
 *  zu vorgegebener Zeit und geographischer Position
 */
 

public class elevaz0985 extends Applet  {

 		
	/**
	 * Appears in the footer, on the console and in each dataFrame; init appends " DEMO" to it in
	 * demo mode.
	 */
	String versStr = "Elevation & Azimuth  v. 0.985 " ;
	   
  	/**
  	 * Unicode degree sign, appended after angles drawn on screen.
  	 */
  	final char deg = 0x00B0 ;
	 	 
	/**
	 * Created anew in each paint; doData uses it without creating it, so a table can only be built
	 * after at least one paint.
	 */
	public compute comp ;
	public Seloc loc ;
	public Seloc time ;
	 	  
	Button nowButton ;  

	/**
	 * Starts true; only the address or password checks in init clear it. While set, one console
	 * line and a large red overlay show the demo text.
	 */
	boolean demo = true ;
	boolean online = false ;
 
	/**
	 * Coordinates entered by hand, restored when "User Input" is picked in locChoice; signed, so
	 * negative means S or W.
	 */
	double usrLat=0., usrLong=0. ;
 
	/**
	 * Same units as java.util.Date: year counts from 1900, month is 0-based and date is the
	 * 1-based day of the month.
	 */
	int year ; 
	int month ;
	int date ;
	int hours ;
 	int minutes ;
 	int seconds ;

 	
  	public double latitude ;
	public double longitude ; 
	
	/**
	 * Signed decimal degrees from the applet parameters, restored when the home location is picked
	 * again.
	 */
	double homeLat ;
	double homeLong ;
 	  	
 	TextField fieldLatDeg ;
 	TextField fieldLongDeg ;

 	public Choice locChoice ;
 	public Choice timeChoice ;
 	public Choice ewChoice ;
 	public Choice nsChoice ;
 	public Choice showChoice ; 
 	Choice hoursChoice ;
 	Choice minChoice ;
 	Choice yearChoice ;
 	Choice monthChoice ;
 	Choice dateChoice ;
 	
 	/**
 	 * Its index equals the 0-based month, so monthChoice indexes and the Date month fields can be
 	 * used directly as indexes.
 	 */
 	String monthArray[] = new String[12] ;
  	
 	public String locString ;
 	public String timeString ; 

 	String hoursStr, minStr ; 
	String dateStr, monthStr,yearStr ;	
	String ewStr, nsStr, latStr, longStr ;
	String str ;

	public String email, param, wwwStr ;
	
	String usrStr  = "demo" ;
 
 	String homeString, homeLatStr, homeLongStr ; 
		
	String separator = "---------------"  ;  
 		
	/**
	 * Whole hours added to UT to get local time, e.g. +1 for UTC+1; each computation subtracts it
	 * from the local clock time.
	 */
	int timezoneoffset ;

	/**
	 * Source of hour, minute, second, day and year for paint, so edits must also be written into
	 * dat, not only into the int fields.
	 */
	Date dat ;

	/**
	 * One row per table line; the most a call to doData fills is 25 hourly rows, each followed by
	 * 11 five-minute rows, i.e. 300.
	 */
	String Data[] = new String[310] ;
	int nData ;     
 	Choice writeChoice ;
 	
   	/**
   	 * Side outputs of RightAscension: DELTA is the apparent declination, LAMBDA the corrected
   	 * longitude and THETA the longitude before that correction, all in degrees.
   	 */
   	double  DELTA ;
   	double  LAMBDA ;
  	double  THETA ;
  	double  equation ;
  	String gmtStr ;
  	      	
  	/**
  	 * Copied by paint for the table header in doData; R and r hold the Sun's distance from
  	 * RightAscension, which doData shows in AU.
  	 */
  	double trueLong,  trueDELTA,  trueDelta, r, R, appAlt ;
  	
  	/**
  	 * Sums the squares of Character.digit(c, 36 - i) over the first n characters and adds a fixed
  	 * constant. n must not exceed str.length(), or charAt throws.
  	 */
  	public int formula(String str, int n) {

		long sum = 0 ;

		for(int i=0; i<n; i++) {
			char c2= str.charAt(i) ;
			long d2 = i*Character.digit(c2,i)*Character.digit(c2,36-i) ;
			d2 = Character.digit(c2,36-i) ;
		        sum += d2*d2 ;
		}

	return (int)sum + 87710 ;	
	} 	
  
	/**
	 * Reads the location, latitude and longitude applet parameters and the current time, then lays
	 * out the controls in rows 0, 1 and 3 of a GridBagLayout.
	 */
	public void init() {

	Color myBackground = new Color(235, 235, 255) ;

	setBackground(myBackground) ;

	homeString = getParameter("location") ;
	homeLatStr = getParameter("latitude") ;
	homeLongStr = getParameter("longitude") ;

	URL url = getDocumentBase() ;
	str = url.toString() ;

	// Padding means substring(0,27) cannot throw even for a short document address; wwwStr is only
	// used for the checks below.
	str = str + "1234567890123456789012345" ;

	wwwStr = str.substring(0,27) ;

	// The deprecated Date getters give local time; the year counts from 1900 and the month is
	// 0-based, matching the fields.
	dat = new Date() ;

  	hours = dat.getHours() ;
	minutes = dat.getMinutes() ;
	date = dat.getDate() ;
	month = dat.getMonth() ;
  	year = dat.getYear() ;
	seconds = dat.getSeconds() ;

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	setLayout(gbl) ;

	// getTimezoneOffset returns minutes to add to local time to get UT, so it is negated and
	// turned into hours: -60 gives +1. Integer division drops half hours, e.g. -330 gives 5.
	timezoneoffset = - dat.getTimezoneOffset()/60 ;

	// Builds e.g. "UT +1 h" or "UT 0 h"; select at the time-zone choice only works if the menu
	// holds exactly this text.
	timeString = String.valueOf(timezoneoffset) ;	   
	if( timezoneoffset > 0) timeString = "+" + timeString ;
	timeString = "UT " + timeString + " h" ; 

	Font f = new Font("Helvetica", Font.PLAIN, 10);
    	setFont(f);

	// time zones

	gbc.weighty = 0 ; 
	// Only the first column has a left inset of 20, so each row starts with that indent and its
	// later cells are packed close.
	gbc.insets = new Insets(5,20,0,0);

	Label tLabel = new Label() ;
	tLabel.setText("Time Zone") ;
	gbl.setConstraints(tLabel, gbc);
	add(tLabel);
	gbc.insets = new Insets(5,0,0,0);
     
     
	Label  locLabel = new Label();
	locLabel.setText("Location") ;
	gbl.setConstraints(locLabel, gbc)  ;
	add(locLabel)  ;
	
	Label latLabel = new Label() ;
	latLabel.setText("Latit.") ;
	gbl.setConstraints(latLabel, gbc);
	add(latLabel);
 
	Label nsLabel = new Label() ;
	nsLabel.setText("N / S") ;
	gbl.setConstraints(nsLabel, gbc);
	add(nsLabel); 
 
	Label longLabel = new Label() ;
	longLabel.setText("Long.") ;
	gbl.setConstraints(longLabel, gbc);
	add(longLabel);
 	
	Label ewLabel = new Label() ;
	ewLabel.setText("E / W") ;
	gbl.setConstraints(ewLabel, gbc);
	add(ewLabel);
       
	// Index 0 ("Write...") is a prompt; action selects it again after each table so the same
	// interval can be picked twice in a row.
	writeChoice = new Choice() ;
	gbl.setConstraints(writeChoice, gbc);
	writeChoice.addItem("Write...") ;
	writeChoice.addItem("60 Min") ;
	writeChoice.addItem("15 Min") ;
	writeChoice.addItem("5 Min") ;        
	add(writeChoice) ;
	              
	gbc.gridy = 1 ; 
	                        
// time zones
	  
	time = new Seloc() ;
   	timeChoice = new Choice() ;
           
	time.timeMenu(timeChoice) ;  
	                             
	gbc.insets = new Insets(0,20,0,0);
	gbl.setConstraints(timeChoice, gbc);
	                 
	timeChoice.select(timeString) ;
	add(timeChoice) ;
         
	gbc.insets = new Insets(0,10,0,0);
	            
// location choices   	           
	locChoice = new Choice() ;
	// The home location is item 0, followed by the separator and then the entries added by
	// locMenu.
	locString = homeString ;
	locChoice.addItem(locString) ;
	locChoice.addItem(separator) ; 
                    
	loc = new Seloc() ;  
	loc.locMenu(locChoice) ;
 
	gbl.setConstraints(locChoice, gbc);
	add(locChoice) ;
	   
	locChoice.select(locString) ;   
        
	// The latitude and longitude parameters must be present and numeric, or Double.valueOf throws
	// and init stops. They are signed: negative latitude means S and negative longitude means W.
	// The text fields show only absolute values, with the sign held in nsChoice and ewChoice.
	Double latDouble = Double.valueOf(homeLatStr) ;
	latitude = latDouble.doubleValue() ; 
	homeLat = latitude ; 
	if(latitude<0)nsStr = "S" ;	      
	else nsStr = "N" ;
 
	Double longDouble = Double.valueOf(homeLongStr) ;
	longitude = longDouble.doubleValue() ;
	homeLong = longitude ; 
	if (longitude <0)ewStr = "W" ;
	else ewStr = "E" ;
	    
	latStr = String.valueOf(Math.abs(latitude)) ;
     	fieldLatDeg = new TextField(latStr,5) ;

	gbl.setConstraints(fieldLatDeg, gbc);
	add(fieldLatDeg) ;   

	nsChoice = new Choice() ;   
	nsChoice.addItem("N") ;      
	nsChoice.addItem("S") ;  
	nsChoice.select(nsStr) ;   
 
	gbl.setConstraints(nsChoice, gbc);
 	add(nsChoice) ;
      
	longStr = String.valueOf( Math.abs(longitude) );
	fieldLongDeg = new TextField(longStr,6) ;
   
	gbl.setConstraints(fieldLongDeg, gbc);
 	add(fieldLongDeg) ;
 
	ewChoice = new Choice() ;   
	ewChoice.addItem("E") ;      
	ewChoice.addItem("W") ;
	ewChoice.select(ewStr) ; 
	gbc.insets = new Insets(0,0,0,10);
	gbl.setConstraints(ewChoice, gbc);
 	add(ewChoice) ;

	nowButton = new Button(" Now ") ; 
	gbl.setConstraints(nowButton, gbc) ;
      	add(nowButton) ;

	gbc.gridy = 3 ; 
	gbc.gridx = 0 ;

	Label timeLabel = new Label() ;
	timeLabel.setText("Local Time (h:m):") ;
	gbc.insets = new Insets(5,20,0,0);
	gbl.setConstraints(timeLabel, gbc);
	add(timeLabel);
	gbc.insets = new Insets(5,0,0,0);

	gbc.gridx = 1 ;

	hoursChoice = new Choice() ;
	// Items "00" to "23", so the item index equals the hour and select(hours) picks the current
	// hour.
	for( int i=0; i<10; i++) { 
	hoursStr = "0" + i ;
	hoursChoice.addItem(hoursStr) ;
	}
	for( int i=10; i<24; i++) { 
	hoursStr = String.valueOf(i) ;
	hoursChoice.addItem(hoursStr) ;
	}
      
	hoursChoice.select(hours) ;  
	gbl.setConstraints(hoursChoice, gbc) ;
 	add(hoursChoice) ;
	
	gbc.gridx = 2 ;

      	minChoice = new Choice() ;
 	// Likewise "00" to "59", so the index equals the minute.
 	for( int i=0; i<10; i++) { 
	minStr = "0" + i ;
	minChoice.addItem(minStr) ;
	}
	for( int i=10; i<60; i++) { 
	minStr = String.valueOf(i) ;
	minChoice.addItem(minStr) ;
	}
	minChoice.select(minutes) ;
	gbl.setConstraints(minChoice, gbc) ;
 	add(minChoice) ;

	gbc.gridx = 3 ;

	Label dateLabel = new Label() ;
	dateLabel.setText("Date:") ;
	gbl.setConstraints(dateLabel, gbc);
	add(dateLabel);
    
	monthArray = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
                 
	gbc.gridx = 4 ;

	yearChoice = new Choice() ;
	// 110 years, from 56 before the current year to 53 after it; a year outside this range cannot
	// be picked.
	for( int i=0; i<110; i++) {
	yearStr = String.valueOf(year+1900-56+ i ) ;
	yearChoice.addItem(yearStr) ;
	}

	yearStr = String.valueOf(year+1900) ; 
	yearChoice.select(yearStr) ;
	gbl.setConstraints(yearChoice, gbc) ;
 	add(yearChoice) ;

	gbc.gridx = 5 ;

 	monthChoice = new Choice() ;
 	for( int i=0; i<12; i++) { 
	monthChoice.addItem(monthArray[i]) ;
	}
      
	monthChoice.select(month) ;
	gbl.setConstraints(monthChoice, gbc) ;
 	add(monthChoice) ;

	gbc.gridx = 6 ;

	dateChoice = new Choice() ;
 	for( int i=1; i<32; i++) { 
	dateStr = String.valueOf(i ) ;
	dateChoice.addItem(dateStr) ;
	}
      
	// Items run from 1 to 31, so index date - 1 selects the day.
	dateChoice.select(date-1) ;
	gbl.setConstraints(dateChoice, gbc) ;
 	add(dateChoice) ;
              
	gbc.gridy = 4 ; // advance a row
 	// The empty Canvas sits in row 10 with weighty 1, so it takes the spare height and the control
 	// rows stay at the top, above the text that paint draws.
 	gbc.weighty = 1.0 ;  
	
// Leiste am Ende der Applet Darstellung
      	gbc.gridy = 10 ; 
     gbc.weightx = 0 ;
	Canvas myCan  = new Canvas();
 	gbl.setConstraints(myCan, gbc);
 	add(myCan) ;

	boolean ok = true ;

	email = getParameter("email") ;

	param = getParameter("password") ;

	usrStr = email ;

	// The full version is switched on when the checksum of the document address matches the
	// checksum of one of three fixed addresses, taken over their first 21, 22 or 20 characters.
	if( formula(wwwStr, 21) == formula("http://www.author-site.example", 21 )
	   || formula(wwwStr, 22) == formula("http://www.astrosite.example", 22)
	   || formula (wwwStr, 20) == formula("http://www.publisher.example", 20) ) { ok = true ; online = true ; demo=false ; } 
	else ok = false ;
 
	if(!ok) {

	ok = true ;
	
	// Otherwise a non-empty email whose checksum equals the numeric password also clears demo; a
	// password that is not an integer makes parseInt throw.
	if(email.length()!=0  
   	&& Integer.parseInt(param) == formula(email,email.length()) ) { 
	ok = true ; demo = false ; }
	else ok = false ; 
	
	// For any page loaded over http that failed the address check, demo is set again, whatever the
	// password check gave.
	if(wwwStr.substring(0,7).equals("http://") )  {
	if(ok) ok = false ;
	else ok = false ;
	demo = true ;	
	}

	}

	if(demo) versStr += " DEMO" ;
	System.out.println(versStr + "  (c) 2006-2010 A.Autor - www.astrosite.example") ;	

	}


/**
 * m is 0-based and y counts from 1900. February uses the Gregorian rule: 2000 gives 29, 1900 gives
 * 28 and 2024 gives 29.
 */
public int daysInMonth(int m, int y) {

	int dimonth = 31 ;
	y += 1900 ;
 
	if( m==0 || m==2 || m==4 || m==6 || m==7 || m==9 || m==11 ) dimonth = 31 ;
	if( m==3 || m==5 || m==8 || m==10 )  dimonth = 30 ;
	if(m==1) {
	dimonth = 28 ;
	if( y%4 ==0) dimonth = 29 ;
	if( y%100 ==0) dimonth = 28 ;
	if( y%400 ==0) dimonth = 29 ; }

return dimonth ;
}

/**
 * Compares with == against the monthArray entries, not with equals, and returns 100 when none
 * matches.
 */
public int MonthInteger(String mStr) {

	int m = 100 ;

	for(int i=0; i<12; i++) {
	if(mStr == monthArray[i]) m =i ; }

return m ;
}


/**
 * Computes the Sun's apparent right ascension in degrees, in [0, 360), from T, the Julian
 * centuries since JD 2451545.0. As side effects it stores THETA, trueDELTA, R, DELTA and LAMBDA,
 * so callers read these fields right after calling it.
 */
public double RightAscension(double T) {

double RA ;
double K = Math.PI/180 ;
double a0, a1, b0, b1 ;
double eps ;

double L, M, C, theta, n, e, lambda, delta ;

	L = sunL(T) ;
	// Reduced into [0, 360), since Java's % keeps the sign: -10 % 360 is -10, and adding 360 gives
	// 350.
	M = 357.5291+ 35999.0503*T - 0.0001559*T*T - 0.00000048*T*T*T ;
	M = M%360 ;
	if(M<0)M = M+360 ;

	 // Correction in degrees, a sine series in M up to the third harmonic; theta = L + C.
	 C = (1.9146 - 0.004817*T - 0.000014*T*T) * Math.sin(K*M) ;
	 C += (0.019993 - 0.000101*T) * Math.sin(2*K*M) ;
	 C += 0.000290 * Math.sin(3*K*M) ;
	
	theta = L + C ;
	
	e = 0.016708617 - 0.000042037*T - 0.0000001236*T*T ;
	n = M+C ;
       	// Distance from eccentricity e and angle n = M + C; at e = 0.0167 and n = 0 it gives
       	// 1.000001018 * (1 - e*e) / (1 + e), about 0.9836.
       	R = 1.000001018 * (1 - e*e ) 
			/ (1+e*Math.cos(n*K)) ;
	THETA = theta ;

	eps = EPS(T) ;

 	a0 = K * eps ;
 	b0 = K * theta ;
	// Uses the obliquity from EPS before the extra correction below, so trueDELTA and DELTA differ
	// slightly.
	trueDELTA = Math.asin(Math.sin(a0) *
			      Math.sin(b0)) / K ;

	// Both corrections use the same angle 125.04 - 1934.136*T; lambda is theta shifted by -0.00569
	// degrees plus a sine term.
	eps = eps + 0.00256 * Math.cos(K*(125.04-1934.136*T)) ;
 	lambda = theta - 0.00569 - 0.00478 * Math.sin(K*(125.04-1934.136*T))  ;  

 	a1 = K*lambda ;
 	b1 = K*eps ; 

 	// atan2 returns a value in (-180, 180] degrees after dividing by K, so negative results are
 	// moved into [0, 360).
 	RA = Math.atan2(Math.cos(b1) *
			     Math.sin(a1),Math.cos(a1)) / K ;
	if(RA < 0.) RA += 360 ;

	delta = Math.asin(Math.sin(b1) *
			      Math.sin(a1)) / K ; 

	DELTA = delta ;

	LAMBDA = lambda ;

return RA ;	
}



// Julianisches Datum aus Kalenderdatum und Weltzeit (Stunden)
public double JD(int date, int month, int year, double UT) {

int A, B, C ;

	// January and February count as months 13 and 14 of the year before. Example: 1 Jan 2000 at UT
	// 12 gives month 13 and year 1999, A = 19, B = -13, C = 2452653 + 428 + 1 - 13 = 2453069, so
	// the result is 2453069 - 1524.5 + 0.5 = 2451545.0, the point where T is 0.
	if(month <= 2) { month += 12; year-- ; } 

	A = (int)(year/100.0) ;
	B = 2 - A + (int)(A/4.0) ;

	C = (int)(365.25*(year + 4716)) + (int)(30.6001*(month+1))
			+ date + B ;

return C - 1524.5 + UT/24 ; }


/**
 * Returns the obliquity in degrees: a mean value 23 deg 26' 21.448" minus n arc seconds, plus four
 * cosine terms in arc seconds. At T = 0 the mean part is about 23.43929.
 */
public double EPS(double T) {
 
double LS, LM, OM ;
double K = Math.PI/180 ;
double eps0 , deltaEps, n ;

	LS = sunL(T) ;

	LM = 218.3165 + 481267.8813*T ;

      n = (46.815*T + 0.00059*T*T - 0.001813 * T*T*T) ;
     
       eps0 = 23. + 26./60 + 21.448/3600 - n/3600 ;
 
       OM = 125.04452-1934.136261*T + 0.0020708*T*T + T*T*T/450000  ;

	// LM is not reduced to [0, 360) here; cos is periodic, so the sum is unaffected.
	deltaEps = 9.2* Math.cos(K*OM) ;
	deltaEps += 0.57* Math.cos(2*K*LS) ;
	deltaEps += 0.10* Math.cos(2*K*LM) ;
	deltaEps -= 0.09* Math.cos(2*K*OM)  ;
 
	deltaEps = deltaEps/3600 ;
 
return deltaEps+eps0 ;	

}

/**
 * Mean longitude in degrees, reduced into [0, 360); at T = 0 it is 280.46645.
 */
public double sunL(double T) {

double L ;

	L = 280.46645+36000.76983*T + 0.0003032*T*T ;

	L = L%360 ;
	if(L<0)L += 360 ;
return L ;	
}


/**
 * Sums four sine terms in arc seconds and returns degrees, hence the division by 3600.
 */
public double deltaPSI(double T) {

double LS, LM, OM ;
double K = Math.PI/180 ;
double deltaPsi ;

	LS = sunL(T) ;

	LM = 218.3165 + 481267.8813*T ;
	LM = LM%360 ;
	if(LM<0)LM += 360 ;

       OM = 125.04452-1934.136261*T + 0.0020708*T*T + T*T*T/450000  ;

	deltaPsi = -17.2*Math.sin(K*OM) ;
       	deltaPsi -= 1.32 * Math.sin(2*K*LS) ;
       	deltaPsi -= 0.23 * Math.sin(2*K*LM) ;
       	deltaPsi += 0.21 * Math.sin(2*K*OM)  ;
 
return deltaPsi/3600 ;
}


/**
 * Returns the equation of time in minutes. E is in degrees, and one degree of rotation takes 4
 * minutes, hence E*4.
 */
public double eot(int date, int month, int year, double UT) {

double eps, L0, RA, E, deltaPsi ;

// This is pi/180.
double K = 0.017453292519943295 ;
double T = (JD(date, month, year, UT)-2451545.0) / 36525 ;

	eps = EPS(T) ; 
	RA = RightAscension(T) ;
	L0 = sunL(T) ;

	deltaPsi = deltaPSI(T) ;

 	E = L0 - 0.0057183 - RA + deltaPsi*Math.cos(K*eps) ;

	// Handles wrap-around when L0 has passed 360 and RA has not: L0 = 359.9 and RA = 0.5 give
	// about 359.39, which becomes -0.61 degrees, or about -2.4 min.
	if(E>5) E -= 360 ;
    
return E*4 ;	
}

/**
 * Takes its declination and right ascension from compute.sunDecRA (selectors 1 and 2), not from
 * RightAscension. Longitude is passed negated, as in every sun_elev call here.
 */
public double transElevation(double jd) {

compute com = new compute() ;
	
 	double dec = com.sunDecRA(jd,1)  ;
   	double ra = com.sunDecRA(jd,2) ;

	return com.sun_elev(jd,latitude,-longitude,dec,ra) ;

}

/**
 * Builds the UT date and time, e.g. "2010 Mar 05 at 11:30:00", from the local fields and
 * timezoneoffset; it only reads the fields and does not change them.
 */
public String gmtString() {

int gmtDate, gmtHr, gmtMin, gmtSec ;
Date gmtDat ;
String dayStr, hourStr, minuteStr, secondStr ;

	gmtDat = new Date() ;

 	// The hour may leave 0 to 23, e.g. hours 1 at offset +2 gives -1; Date then rolls it into the
 	// neighbouring day.
 	gmtDat.setSeconds(seconds) ;
	gmtDat.setMinutes(minutes) ;
 	gmtDat.setHours(hours-timezoneoffset) ;
	// Day 1 first, so that today's day of the month can't roll the chosen month over.
	gmtDat.setDate(1) ;
	gmtDat.setYear(year) ;
	gmtDat.setMonth(month) ;
 	gmtDat.setDate(date) ;
	gmtDate = gmtDat.getDate() ;
 	if(gmtDate<10) dayStr = "0"+ gmtDate ; else dayStr = String.valueOf(gmtDate) ;
 
 	// Setting the hour again after the chosen date applies the rollover to that date; the hour,
 	// year and month printed below are read after this step.
 	gmtDat.setHours(hours-timezoneoffset) ;

 	gmtHr = gmtDat.getHours() ;
  	if(gmtHr<10) hourStr = "0"+ gmtHr ; else hourStr = String.valueOf(gmtHr) ;
   	
  	gmtMin = gmtDat.getMinutes() ; 
  	if(gmtMin<10) minuteStr = ":0"+ gmtMin ; else minuteStr = ":" + gmtMin ;
 	gmtSec = gmtDat.getSeconds() ; 
   	if(gmtSec<10) secondStr = ":0"+ gmtSec ; else secondStr = ":" + gmtSec ;
 	
return gmtDat.getYear()+1900  + " " + 
	 monthArray[gmtDat.getMonth()] + " " + 
	 dayStr + " at " + hourStr + minuteStr + secondStr  ;
}



/**
 * Fills Data with one row per local hour from 00:00 to 24:00, with true elevation, elevation
 * corrected by refract, azimuth and hour angle. For interval 15 or 5 it adds 3 or 11 extra rows
 * after every hourly row whose elevation is above -6. nData gets the row count. The header,
 * prepended to Data[0], shows values stored by the last paint.
 */
public void doData(int interval) {

	String timeLabel ; 
	
 	double jd, jd1, ra, dec, elev, appElev, az, LHA, alt, alt2 ;

	int n = 0 ;
	
 	for(int i=0; i<=24; i++) { 
		
	// Each row's UT is the local hour minus timezoneoffset; month+1 and year+1900 convert the
	// Date-style fields for JD.
	jd = JD(date, month+1, year+1900, i-timezoneoffset) ; 

	if(i<10) timeLabel = "0" + i + ":00" ; 
 	else timeLabel = i + ":00" ;
  
 	double T = (jd - 2451545.0) / 36525 ;
	ra = RightAscension(T) ;
   	dec = DELTA ;	
   	elev = comp.sun_elev(jd,latitude,-longitude,dec,ra/15.)  ;
	az = comp.azimuth(jd, ra/15.,dec,latitude,longitude) ;
	alt = elev ;
 	// Rounds to two decimals and pads to width 8. "12.5" has 2 characters from the dot to the end,
 	// so a "0" is added, giving "   12.50".
 	String altStr = String.valueOf(Math.round(100.*alt)/100.) ;
	// When alt is at or below -0.83 the string stays empty; indexOf gives -1, so length - indexOf
	// is 1, no "0" is added and only padding spaces remain.
	if( (altStr.length()-altStr.indexOf(".") ) == 2) altStr += "0" ;  
 	while(altStr.length()<8) {
 	altStr = " " + altStr ; } 
 	String azStr = String.valueOf(Math.round(100.*az)/100.) ;
	if ( (azStr.length()-azStr.indexOf(".") ) == 2) azStr += "0" ;	
 	while(azStr.length()<8) {
 	azStr = " " + azStr ; }
	appElev =  alt + comp.refract(alt) ;  
	if(alt > -0.83)
	alt2 = appElev ;	
 	else alt2 = 0. ;
 	String alt2Str = ""  ;
	if(alt > -0.83)
	alt2Str = String.valueOf(Math.round(100.*alt2)/100.) ;
	if ( (alt2Str.length()-alt2Str.indexOf(".") ) == 2) alt2Str += "0" ;	
 	while(alt2Str.length()<10) {
 	alt2Str = " " + alt2Str ; }
		
        Data[n] = timeLabel + "  " + altStr + alt2Str + "  " + azStr ; 

	// Hour angle in degrees: 15 times the sidereal time minus RA, moved into [0, 360); padding
	// puts 5.25 as "  5.25" and 45.5 as " 45.5".
	LHA = 15.*comp.LM_Sidereal_Time(jd, -longitude) - ra ; 

 	if(LHA<0) LHA+= 360. ;
  	LHA = LHA%360 ;
 	String haStr = String.valueOf(Math.round(100.*LHA)/100.) ;
 	if (LHA < 10.) haStr =  " " + haStr ;
 	if (LHA < 100.) haStr =  " " + haStr ;
	Data[n] += "    " + haStr ;
 
 	// The -6 test uses the elevation of the hourly row just computed, so sub-rows appear only
 	// around hours when the Sun is not far below the horizon.
 	if(interval == 15) { 
	if(alt>-6) { 
	for( int k=1; k<=3; k++) { 
	
		n++ ;
 	// k quarter hours after the full hour, in days: k * 0.25 / 24. The labels read ":15", ":30"
 	// and ":45".
 	jd1 = jd + k*0.25/24 ; 

	if(i<10) timeLabel = "0" + i + ":" + k*15 ; 
 	else timeLabel = i + ":"  + k*15 ;
  
 	double T1 = (jd1 - 2451545.0) / 36525 ;
	ra = RightAscension(T1) ;
   	dec = DELTA ;	
   	elev = comp.sun_elev(jd1,latitude,-longitude,dec,ra/15.)  ;
	az = comp.azimuth(jd1, ra/15.,dec,latitude,longitude) ;
	alt = elev ;
 	altStr = String.valueOf(Math.round(100.*alt)/100.) ;
	if( (altStr.length()-altStr.indexOf(".") ) == 2) altStr += "0" ;  
 	while(altStr.length()<8) {
 	altStr = " " + altStr ; } 
 	azStr = String.valueOf(Math.round(100.*az)/100.) ;
	if ( (azStr.length()-azStr.indexOf(".") ) == 2) azStr += "0" ;	
 	while(azStr.length()<8) {
 	azStr = " " + azStr ; }
	appElev =  alt + comp.refract(alt) ;  
	if(alt > -0.83)
	alt2 = appElev ;	
 	else alt2 = 0. ;
 	alt2Str = ""  ;
	if(alt > -0.83)
	alt2Str = String.valueOf(Math.round(100.*alt2)/100.) ;
	if ( (alt2Str.length()-alt2Str.indexOf(".") ) == 2) alt2Str += "0" ;	
 	while(alt2Str.length()<10) {
 	alt2Str = " " + alt2Str ; }
		
        Data[n] = timeLabel + "  " + altStr + alt2Str + "  " + azStr ; 

	LHA = 15.*comp.LM_Sidereal_Time(jd1, -longitude) - ra ; 

 	if(LHA<0) LHA+= 360. ;
  	LHA = LHA%360 ;
 	haStr = String.valueOf(Math.round(100.*LHA)/100.) ;
 	if (LHA < 10.) haStr =  " " + haStr ;
 	if (LHA < 100.) haStr =  " " + haStr ;
	Data[n] += "    " + haStr ;
	
	
	
	} } }
 
	if(interval == 5) { 
	if(alt>-6) { 
	for( int k=1; k<=11; k++) { 
	
		n++ ;
 	// k times 5 minutes in days; k = 1 is labelled "05" by the branch below, and k from 2 to 11
 	// gives 10 to 55.
 	jd1 = jd + k*5./60./24 ; 

	if(i<10) timeLabel = "0" + i + ":" ; 
 	else timeLabel = i + ":" ;
 	
 	if(k>1)timeLabel += k*5 ; else timeLabel+= "0"+k*5 ;
 	
 	double T1 = (jd1 - 2451545.0) / 36525 ;
	ra = RightAscension(T1) ;
   	dec = DELTA ;	
   	elev = comp.sun_elev(jd1,latitude,-longitude,dec,ra/15.)  ;
	az = comp.azimuth(jd1, ra/15.,dec,latitude,longitude) ;
	alt = elev ;
 	altStr = String.valueOf(Math.round(100.*alt)/100.) ;
	if( (altStr.length()-altStr.indexOf(".") ) == 2) altStr += "0" ;  
 	while(altStr.length()<8) {
 	altStr = " " + altStr ; } 
 	azStr = String.valueOf(Math.round(100.*az)/100.) ;
	if ( (azStr.length()-azStr.indexOf(".") ) == 2) azStr += "0" ;	
 	while(azStr.length()<8) {
 	azStr = " " + azStr ; }
	appElev =  alt + comp.refract(alt) ;  
	if(alt > -0.83)
	alt2 = appElev ;	
 	else alt2 = 0. ;
 	alt2Str = ""  ;
	if(alt > -0.83)
	alt2Str = String.valueOf(Math.round(100.*alt2)/100.) ;
	if ( (alt2Str.length()-alt2Str.indexOf(".") ) == 2) alt2Str += "0" ;	
 	while(alt2Str.length()<10) {
 	alt2Str = " " + alt2Str ; }
		
        Data[n] = timeLabel + "  " + altStr + alt2Str + "  " + azStr ; 

	LHA = 15.*comp.LM_Sidereal_Time(jd1, -longitude) - ra ; 

 	if(LHA<0) LHA+= 360. ;
  	LHA = LHA%360 ;
 	haStr = String.valueOf(Math.round(100.*LHA)/100.) ;
 	if (LHA < 10.) haStr =  " " + haStr ;
 	if (LHA < 100.) haStr =  " " + haStr ;
	Data[n] += "    " + haStr ;
	
	} } }
	

	// Counts the hourly row; n then points to the next free slot.
	n++ ;
	} 
	
	System.out.println("n " +  n) ;
		
	nData = n ;
		
	
	// Header text: location, coordinates, UT, local Date, obliquity at 0 h UT and the values saved
	// by paint. It must be built after the loop, since it is prepended to the first row.
	String text  = locString + ", " + latStr + nsStr + ", " + longStr + ewStr + ", " + timeString +  "\n" ;
	
	text += gmtStr + " UT" + "\n" ;	
	text += dat.toString() + "\n" ;
	
	text += "Mean obliquity of the ecliptic " + Math.round(1000*comp.sunDecRA(JD(date, month+1, year+1900,0.),4))/1000. + deg + "\n" ;
 	text += "True longitude:   " + Math.round(1000*trueLong)/1000. + " = " + comp.DMS(trueLong) + "\n" ; 
	text += "True declination: " + Math.round(1000*trueDelta)/1000. + " = " + comp.DMS(trueDelta) + "\n" ; 
	text += "Radius vector R:  " + Math.round(10000*r)/10000. + " AU"  + "\n"; 
	text += "Equation of time: " + comp.MS(equation) + "\n" ;
	text += "Apparent altitude " + Math.round(10*appAlt)/10. + deg + "\n" + "\n";
  

	text +=	"Local      True     Appar.  Azimuth    Local HA\n" ;
	text += "Time       Alt.       Alt.\n" ;
	
  	Data[0]=text +  Data[0] ;
 }

/**
 * Recomputes everything from dat and the fields on each repaint; it draws into two columns at x =
 * 50 and x = 315 and prints the same values to the console.
 */
public void paint(Graphics g) {
 				
	// Month is not re-read from dat; it comes from the month field, which action keeps in step.
	minutes = dat.getMinutes() ;
	seconds = dat.getSeconds() ;
  	hours = dat.getHours() ;

	date = dat.getDate() ;
 	year = dat.getYear() ;
	
	// Local decimal hours minus the zone offset give UT: 14:30:00 at offset +1 gives 14.5 and UT
	// 13.5.
	double time = hours + minutes/60. + seconds/3600.  ;
	double UT = time - timezoneoffset ;
	
	// comp, trueLong, trueDelta, r, equation, appAlt and gmtStr are set here and read later by
	// doData.
	comp = new compute() ;
   	double jd = JD(date, month+1, year+1900,UT) ; 
		
 	double T = (jd - 2451545.0) / 36525 ;
   	double ra = RightAscension(T) ;

   	double dec = DELTA ;
	double L = LAMBDA ;
	trueLong = THETA ;
	trueDelta = trueDELTA ;
	r = R ;
	
   	double elev = comp.sun_elev(jd,latitude,-longitude,dec,ra/15.) ; 
   	double az = comp.azimuth(jd, ra/15.,dec,latitude,longitude) ;

	appAlt =  elev + comp.refract(elev) ;  

	equation = eot(date, month+1, year+1900,UT)  ;

	// Local clock time at which the Sun is highest: noon minus the equation of time and the
	// longitude, plus the zone offset. Example: equation +4 min, longitude 15 E and offset +1 give
	// 12 - 0.067 - 1 + 1, about 11.93 h.
	double  trans = 12. - equation/60 - longitude/15. ;
	trans += timezoneoffset ; 

 	// Converts the transit time back to UT before taking the Julian day.
 	double transElev = transElevation(JD(date, month+1, year+1900, trans-timezoneoffset)) ;

	g.setFont(new Font("Courier", Font.PLAIN, 12));

   	double LST = comp.LM_Sidereal_Time(jd, -longitude) ;
  	// Hour angle in degrees; a negative value gets 360 added.
  	double H = 15.*LST - ra  ;

	if(H<0) H+=360. ;
 
    	g.drawString("Date, UT   " + (gmtStr = gmtString() ) , 50, 115);
   	double F = 10000000000. ;
	
    	g.drawString("Jul. Day   " + Math.round(100000*jd)/100000., 50, 130) ;
       	g.drawString("T2000      " + Math.round(F*T)/F, 50, 145) ;
      	g.drawString("Longitude  " + Math.round(1000*L)/1000. + deg + " = " + comp.DMS(L), 50, 160) ;
    	g.drawString("Declin.    " + Math.round(1000*dec)/1000. + deg + " = " +comp.DMS(dec), 50, 175) ;
    	g.drawString("Right Asc. " + Math.round(1000*ra)/1000. + deg + " = " + comp.hms(ra), 50, 190) ;
 	
    	str = latStr + deg   + nsStr + ",  " + longStr + deg + ewStr  ;
	g.drawString(str, 315, 115); 
	
    	g.drawString("Local Sid. Time  " + Math.round(15000*LST)/1000. + deg + " = " +  comp.hms(15.*LST), 315, 130) ;
	// Angles over 180 are passed to makeTimeString as -12 + H/15 and others as 12 + H/15: H = 200
	// gives 1.33 and H = 30 gives 14.
	if(H>180)
    	g.drawString("Loc. Hour Angle  " + Math.round(100*H)/100. + deg + " = " + comp.makeTimeString(-12+H/15.), 315, 145) ;
	else 
	g.drawString("Loc. Hour Angle  " + Math.round(100*H)/100. + deg + " = " + comp.makeTimeString(12+H/15.), 315, 145) ;
    	g.drawString("True Elevation   " + Math.round(10*elev)/10. + deg  , 315, 160) ;
    	g.drawString("Azimuth          " + Math.round(10*az)/10. + deg  , 315, 175) ;
  	g.drawString("Max. Elev.       " + Math.round(10*transElev)/10. + deg + " at " + comp.HMS(trans*15.)  , 315, 190) ;

	String dgr = " deg" ;
		
	String[] text = new String[11] ;
 	text[0] = "Date, UT   " + gmtStr ;
	text[1] = "Jul. Day   " + Math.round(100000*jd)/100000. ;
	text[2] ="T2000      " + Math.round(F*T)/F ;
   	text[3] = "Oliqu. eps " +  Math.round(1000*comp.sunDecRA(jd,4))/1000. + dgr ;
  	text[4] = "Long. Sun  " + Math.round(100*L)/100. + dgr ;
 	text[5] = "Declin.    " + Math.round(100*dec)/100. + dgr ;
	text[6] = "Right Asc. " + Math.round(100*ra)/100. + dgr ;
   	text[7] = "Local Sid. Time  " + Math.round(15000*LST)/1000. + dgr ;
   	text[8] = "Loc. Hour Angle  " + Math.round(100*H)/100. + dgr ;
   	text[9] = "Azimuth          " + Math.round(10*az)/10. + dgr  ;
 	text[10]= "Max. Elev.       " + Math.round(10*transElev)/10. + dgr + " at " + comp.HMS(trans*15.)  ;

	// floor(10*random) is 0 to 9, so in demo mode one of the first ten console lines is replaced
	// and text[10] never is.
	int r = (int)Math.floor(10*Math.random());	
	if(demo)text[r] = " D E M O" ; 
	
	for(int i=0; i<=10; i++) {
	System.out.println(text[i]) ; }

	g.setFont(new Font("Helvetica", Font.PLAIN, 11)); 	
  	g.drawString(versStr +"  (c) 2006-2010 A.Autor - www.astrosite.example",130, size().height-5); 	
	g.drawRect(0, 0, size().width - 1, size().height - 1); 	

	if(demo) {
	g.setFont(new Font("Chicago", Font.PLAIN, 96));
	g.setColor(Color.red);  
	g.drawString("D E M O",120,200);
	}

}
 
/**
 * Handles buttons, text fields and choices; each handled event updates the fields and dat, then
 * calls repaint. The method returns true for every event.
 */
public boolean action(Event   evt, Object  arg) {
    	
  	double oldLat = latitude ;
  	double oldLong = longitude ;
 	
    if(evt.target instanceof Button) { 
    	
 	// Copies a fresh Date into every time field and choice; the time zone and location are left as
 	// they are.
 	if (evt.target == nowButton) { 

  	dat = new Date() ;   
  
  	hours = dat.getHours() ;
  	hoursChoice.select(hours) ;
 
  	minutes = dat.getMinutes() ;
  	minChoice.select(minutes) ;

	seconds = dat.getSeconds() ;

  	date = dat.getDate() ;
   	dateChoice.select(date-1) ;

  	month = dat.getMonth() ;
  	monthChoice.select(month) ;

 	year = dat.getYear() ;
 	yearStr = String.valueOf(year+1900) ;
   	yearChoice.select(yearStr) ;

	repaint() ;
 	return true ;
	}
	 	
    }
    
  
  if(evt.target instanceof TextField) {			       
			 
    	str = "" ;
  	// Accepts only absolute degrees; the sign comes from nsChoice. A changed value switches the
  	// location to "User Input" and is kept in usrLat.
  	if (evt.target == fieldLatDeg) {
  	
    	str = fieldLatDeg.getText() ;
		    	 	    	
    	// Only digits and '.' are accepted; any other character, including '-', restores the
    	// previous absolute value, as does a field that is no number (empty, or dots alone). The
    	// sign always comes from nsChoice (or from ewChoice for longitude).
    	for(int i=0; i<str.length(); i++) {
    	char c = str.charAt(i) ;
  	if(c!='0' && c!='1' && c!='2' && c!='3' 
	&& c!='4' && c!='5' && c!='6' && c!='7' 
	&& c!='8' && c!='9' &&  c!='.' ) {
	
	fieldLatDeg.setText(String.valueOf(Math.abs(oldLat))) ;	
  	return true ; }
	   	  	   	
	} 
	try { Double.valueOf(str) ; }
	catch(NumberFormatException e) {
	fieldLatDeg.setText(String.valueOf(Math.abs(oldLat))) ;
	return true ; }
	  		
	if(!str.equals(latStr) || str.length() == 0 ) {
  	
	locString = "User Input" ;  
 	locChoice.select(locString) ;
	
	Double latDouble = Double.valueOf(str) ;
	usrLat = latDouble.doubleValue() ;
	usrLong = longitude ; }
	
	latStr = str ;
 
	Double latDouble = Double.valueOf(latStr) ;
	
  	latitude = latDouble.doubleValue() ;

  	if (nsChoice.getSelectedItem().equals("S") ) { 
	latitude = - Math.abs(latitude) ;
	usrLat = latitude ;  }
    	
    	fieldLatDeg.setText(str) ;
    	
    // Exactly 90 or -90 becomes 89.9999 or -89.9999; anything beyond goes back to the previous
    // latitude. latStr then shows the absolute value rounded to three decimals.
    if(Math.abs(latitude) >= 90.) {
     
     if(latitude == 90.) latitude = 89.9999 ;
     if(latitude == -90.) latitude = - 89.9999 ;
    if (latitude > 90.) latitude = oldLat ;
    if (latitude < -90.) latitude = oldLat ;
    
  	
	
	latStr = String.valueOf(Math.abs(Math.round(1000.*latitude)/1000.)) ;
  	fieldLatDeg.setText(latStr) ; }
  	
   else {   
    
    if(!str.equals(latStr) || str.length() == 0 ) {	
 	latStr = str ;
	locString = "User Input" ;
	locChoice.select(locString) ;     
	}
			
	fieldLatDeg.setText(latStr) ;
	fieldLongDeg.setText(longStr) ;
	
	}
		
	// Moves the focus on to the longitude field and selects its text, ready for the next entry.
	fieldLatDeg.nextFocus()  ;
        fieldLongDeg.selectAll() ; 
 
	repaint() ;
					
	return true ;
	
    }

    // Same validation as for latitude, with the sign taken from ewChoice and a changed value kept
    // in usrLong.
    if (evt.target == fieldLongDeg) {
	
  	str = fieldLongDeg.getText() ; 
 	    	
	for(int i=0; i<str.length(); i++) {
	char c = str.charAt(i) ;
	if(c!='0' && c!='1' && c!='2' && c!='3' && c!='4' 
	&& c!='5' && c!='6' && c!='7' && c!='8' && c!='9' && c!='.' ) {
	fieldLongDeg.setText(String.valueOf( Math.abs(oldLong) )) ; 
	return true ; }
			
	} 
	try { Double.valueOf(str) ; }
	catch(NumberFormatException e) {
	fieldLongDeg.setText(String.valueOf( Math.abs(oldLong) )) ;
	return true ; }
	
	
	if(!str.equals(longStr) || str.length() == 0 ) { 	
	locString = "User Input" ;
	locChoice.select(locString) ;		
	Double longDouble = Double.valueOf(str) ;
	usrLong = longDouble.doubleValue() ;
	usrLat = latitude ; }
	
	longStr = str ;
 	    
	Double longDouble = Double.valueOf(str) ;  
      	longitude = longDouble.doubleValue()  ;  

  	if (ewChoice.getSelectedItem().equals("W") ) { 
	longitude = - Math.abs(longitude) ;
	usrLong = longitude ;  }
			  	
	fieldLongDeg.setText(longStr) ;  

    // Values of 180 or more, including exactly 180, go back to the previous longitude, which is
    // shown rounded to two decimals.
    if(Math.abs(longitude) >= 180) { 
    longitude = oldLong ;
    
    
    longStr = String.valueOf( Math.abs( Math.round(100.*oldLong)/100.) )  ;
    fieldLongDeg.setText(longStr) ;
       
     
    }
    
  else {
   
       
	if(!str.equals(longStr) || str.length() == 0 ) { 	
	longStr = str ;   
	locString = "User Input" ;
	locChoice.select(locString) ;  
 	}
 
	
	fieldLatDeg.setText(latStr) ;
	fieldLongDeg.setText(longStr) ; 
	
	
	}
  
   
    	repaint() ;
   
	return true ;
    
     }       
     } 
     
    if(evt.target instanceof Choice) {
	
  
    // Tabelle in einem eigenen Fenster (dataFrame) ausgeben

  	if(evt.target == writeChoice) {

	// All three branches differ only in the interval passed to doData; each opens a 330 x 440
	// dataFrame titled with the chosen date.
	if (writeChoice.getSelectedItem().equals("60 Min"))   {
	
	writeChoice.select(0) ;
	boolean dem ;
	if(online || demo) dem = true ; else dem = false ;
	doData(60) ;
	Frame df = new dataFrame( year+1900 + " " + monthArray[month] + " " + date,
			versStr, Data, nData, dem) ;   
        df.resize(330, 440);
 	df.show();

	return true ;		
	}
	
    	if (writeChoice.getSelectedItem().equals("15 Min"))   {
	
	writeChoice.select(0) ;
	boolean dem ;
	if(online || demo) dem = true ; else dem = false ;
	doData(15) ;
	Frame df = new dataFrame( year+1900 + " " + monthArray[month] + " " + date,
			versStr, Data, nData, dem) ;   
        df.resize(330, 440);
 	df.show();

	return true ;		
	}
	
	
	if (writeChoice.getSelectedItem().equals("5 Min"))  {
	
	writeChoice.select(0) ;
	boolean dem ;
	if(online || demo) dem = true ; else dem = false ;
	doData(5) ;
	Frame df = new dataFrame( year+1900 + " " + monthArray[month] + " " + date,
			versStr, Data, nData, dem) ;   
        df.resize(330, 440);
 	df.show();

	return true ;		
	}
 	
 	}
 	 
    	if(evt.target == locChoice) {
  
  	// Picking the separator line selects the previous location again and changes nothing else.
  	if (locChoice.getSelectedItem().equals(separator))   {
	locChoice.select(locString) ;
	return true ;
	}
	
	
	locString = locChoice.getSelectedItem() ;
	
 	if(locChoice.getSelectedItem().equals(homeString)) { 
	latitude = homeLat ;
	longitude = homeLong ; }
	
	else {
 	latitude = loc.getLatLong(locString,1) ;
  	longitude = loc.getLatLong(locString,2) ; }
  	
	// For "User Input" the stored entry overrides what getLatLong returned.
	if(locChoice.getSelectedItem().equals("User Input")) {
	latitude = usrLat ;
	longitude = usrLong ; }
		
  	latStr = String.valueOf(Math.abs(latitude)) ;
	fieldLatDeg.setText(latStr) ; 
    		
    	longStr = String.valueOf(Math.abs(longitude)) ;
    	fieldLongDeg.setText(longStr) ;
         	
	// A longitude or latitude of exactly 0 selects W or S.
	if(longitude <=0.) ewChoice.select("W") ;
	else ewChoice.select("E") ;
	if(latitude <=0.) nsChoice.select("S") ;
	else nsChoice.select("N") ;
	ewStr = ewChoice.getSelectedItem() ;
	nsStr = nsChoice.getSelectedItem() ;
		
	repaint() ;
	return true ;
	 
	}	
	
	// Keeps the location unless the sign or the field text really changed. longitude is parsed
	// again from the absolute longStr and then negated for W: "13.4" with W gives -13.4.
	if(evt.target == ewChoice) {
	
	if (ewChoice.getSelectedItem().equals(ewStr)  && fieldLongDeg.getText().equals(longStr) )  {
	}
 	else  {  
     	locChoice.select("User Input") ;
     	locString = "User Input" ; }
	
	ewStr = ewChoice.getSelectedItem() ; 
 	    
	if(longStr.length()>0) {
	Double longDouble = Double.valueOf(longStr) ;
   	longitude = longDouble.doubleValue() ;
	}
	 	
	if (ewChoice.getSelectedItem().equals("W") ) {
	ewStr = "W" ;
	longitude = -longitude  ; }
	
	fieldLatDeg.setText(latStr) ;
	fieldLongDeg.setText(longStr) ;
		
	usrLat = latitude ;
	usrLong = longitude ;
		
	repaint() ;
	return true ;
	}
	
	// Same as the E/W handling, but for latitude; a resulting 90 or -90 becomes 89.999 or -89.999.
	if(evt.target == nsChoice) {
	
	if (nsChoice.getSelectedItem().equals(nsStr) && fieldLatDeg.getText().equals(latStr) )  {
	}
	else  {  
     	locChoice.select("User Input") ;
     	locString = "User Input" ; }
	
	nsStr = nsChoice.getSelectedItem() ;
   	    
	if(latStr.length()>0) {
	Double latDouble = Double.valueOf(latStr) ;
   	latitude = latDouble.doubleValue() ;
	}
	
	if (nsChoice.getSelectedItem().equals("S") ) {
	nsStr = "S" ;
 	latitude = - latitude ;  }
	
 	fieldLatDeg.setText(latStr) ;
	fieldLongDeg.setText(longStr) ; 
		    
	if(latitude == 90.) latitude = 89.999 ;
	if(latitude == -90.) latitude = - 89.999 ;

	usrLat = latitude ;
	usrLong = longitude ;

	repaint() ;
	return true ;
	 
	}

	// The offset comes from the menu text, e.g. "UT +1 h", through loc.getTimeZone.
	if( evt.target == timeChoice) { 

   	    
 	timeString = timeChoice.getSelectedItem() ;
 
  	timezoneoffset = loc.getTimeZone(timeString) ;  
	
	fieldLatDeg.setText(latStr) ;
	fieldLongDeg.setText(longStr) ;
	
	repaint() ;
	return true ; 
  	}  
  
	if( evt.target == hoursChoice) { 
   	
  	hoursStr = hoursChoice.getSelectedItem() ;
	hours =  Integer.parseInt(hoursStr) ;
	
	hoursChoice.select(hoursStr) ;

	// Writing into dat matters because paint takes the hour, minute and second from dat; seconds
	// are reset to 0.
	dat.setHours(hours) ;
	dat.setSeconds(0) ;
            	
	repaint() ;
	return true ;	
	
	} 

	if( evt.target == minChoice) { 
 	
  	minStr = minChoice.getSelectedItem() ;
  	minutes =  Integer.parseInt(minStr) ;
	
	minChoice.select(minStr) ;

	dat.setMinutes(minutes) ;
	dat.setSeconds(0) ;
		    
	repaint() ;
	return true ;
	
	} 
	 
	if( evt.target == dateChoice) { 

	dateStr = dateChoice.getSelectedItem() ;
  	date =  Integer.parseInt(dateStr) ;
  	
	dat.setDate(date) ;
	dat.setSeconds(0) ;
		    	
	int n = daysInMonth(month, year) ;
	// A day past the month's end moves to the 1st of the next month: 31 in April (month 3) gives 1
	// May. December has 31 days, so month never goes past 11 here.
	if(date > n) {
	date = 1 ;
	dat.setDate(date) ;
	dateChoice.select(date-1) ;
	month++ ;
	dat.setMonth(month) ;
	monthChoice.select(month) ; }
         
	repaint() ;
	return true ;
 
	}

	if( evt.target == monthChoice) { 

  	monthStr = monthChoice.getSelectedItem() ;
	monthChoice.select(monthStr) ;

  	month = MonthInteger(monthStr)	 ;
     
	dat.setSeconds(0) ;

  	// The day is clamped before setMonth, or Date would roll over: 31 Jan moved to February 2023
  	// becomes 28 Feb.
  	int n = daysInMonth(month, year) ;
	if(date > n) {
	date = n ;
	dat.setDate(date) ;
	dateChoice.select(date-1) ; }
	dat.setMonth(month) ;
         
	repaint() ;
	return true ; 
	}
	
	
	if( evt.target == yearChoice) { 
	
	yearStr = yearChoice.getSelectedItem() ;
	yearChoice.select(yearStr) ;

  	// The choice shows full years; the field counts from 1900, like Date.
  	year = Integer.parseInt(yearStr)	 ;
        year = year-1900 ; 
	// As for a month, the day is clamped first, so that 29 Feb becomes 28 Feb in a common year.
	int n = daysInMonth(month, year) ;
	if(date > n) {
	date = n ;
	dat.setDate(date) ;
	dateChoice.select(date-1) ; }
	dat.setYear(year) ;
 	dat.setSeconds(0) ;
         
		
	repaint() ;
	return true ;        
 
	}
	
	} 

	return true ;
}
}
 

// end class elevaz0985
