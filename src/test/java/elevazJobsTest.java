/*
 * Drives the applet through elevazViewer as a user would, then checks the menus, fields, printed
 * paint output and table windows. Helpers pick items and type text on the event dispatch thread
 * and send the events that select and setText alone would not. They capture what paint prints by
 * swapping System.out. closeWindows disposes every frame after each test, so table lookups see
 * only new windows.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;

// The jobs, run through the launcher as the program joins the classes; needs a display (Xvfb).
public class elevazJobsTest {

	/**
	 * This is the row text dataFrame writes in place of one data row in demo mode. The tests also
	 * look for it in paint output.
	 */
	static final String DEMO = " D E M O" ;

	@After public void closeWindows() {
	for(Frame f : Frame.getFrames()) f.dispose() ;
	}

	static elevaz0985 start(String... args) {
	return new elevazViewer(args).applet ;
	}

	static elevaz0985 hamburg() {
	return start("location=Hamburg", "latitude=53.55", "longitude=10.0", "email=", "password=") ;
	}

	static void onEdt(Runnable r) throws Exception {
	// invokeAndWait returns only after the task has run on the event thread, so the asserts that
	// follow see its effects.
	EventQueue.invokeAndWait(r) ;
	}

	static void pick(Choice c, String item) throws Exception {
	onEdt(() -> { c.select(item) ;
		// Choice.select fires no ItemEvent, so the test sends one itself to reach the applet's
		// handler.
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED)) ; }) ;
	}

	static void enter(TextField f, String text) throws Exception {
	onEdt(() -> { f.setText(text) ;
		f.dispatchEvent(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, text)) ; }) ;
	}

	// paints the applet as its host does and returns the lines that paint prints
	static List<String> painted(elevaz0985 app) throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream() ;
	PrintStream old = System.out ;
	// System.out is swapped inside the event-thread task and restored in finally, so paint output
	// is captured even if paint throws.
	onEdt(() -> { System.setOut(new PrintStream(out, true)) ;
		try { app.paint(new BufferedImage(640, 300, BufferedImage.TYPE_INT_RGB).getGraphics()) ; }
		finally { System.setOut(old) ; } }) ;
	return Arrays.asList(out.toString().split("\n")) ;
	}

	static void setTime(elevaz0985 app, String zone, String year, String month, String day,
			String hour, String minute) throws Exception {
	pick(app.timeChoice, zone) ;
	pick(app.yearChoice, year) ;
	pick(app.monthChoice, month) ;
	pick(app.dateChoice, day) ;
	pick(app.hoursChoice, hour) ;
	pick(app.minChoice, minute) ;
	}

	@Test public void startShowsControlsInDemoMode() throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream() ;
	PrintStream old = System.out ;
	System.setOut(new PrintStream(out, true)) ;
	elevaz0985 app ;
	try { app = hamburg() ; } finally { System.setOut(old) ; }

	assertTrue(out.toString().startsWith("Elevation & Azimuth  v. 0.985  DEMO")) ;
	// getTimezoneOffset gives minutes west of UT, so an offset of -60 becomes "UT +1 h". Integer
	// division drops half hours.
	int offset = - new Date().getTimezoneOffset()/60 ;
	assertEquals("UT " + (offset > 0 ? "+" : "") + offset + " h", app.timeChoice.getSelectedItem()) ;
	assertEquals("Hamburg", app.locChoice.getItem(0)) ;
	assertEquals(app.separator, app.locChoice.getItem(1)) ;
	assertEquals("User Input", app.locChoice.getItem(app.locChoice.getItemCount()-1)) ;
	assertEquals("53.55", app.fieldLatDeg.getText()) ;
	assertEquals("E", app.ewChoice.getSelectedItem()) ;
	assertEquals(24, app.hoursChoice.getItemCount()) ;
	assertTrue(app.getParent().isShowing()) ;
	}

	@Test public void missingParameterMakesInitThrow() {
	// The first call lacks latitude and password, the second lacks email and password. init is
	// expected to throw NullPointerException for each.
	try { start("location=X", "longitude=1", "email=") ; fail() ; }
	catch(NullPointerException e) { }
	try { start("location=X", "latitude=1", "longitude=1") ; fail() ; }
	catch(NullPointerException e) { }
	}

	@Test public void sunPositionForSetTimeAndPlace() throws Exception {
	// Longitude 0 and zone UT 0 make local sidereal time equal to the Greenwich value, so the
	// printed lines can be fixed strings.
	elevaz0985 app = start("location=Greenwich", "latitude=51.48", "longitude=0.0", "email=", "password=") ;
	setTime(app, "UT 0 h", "1992", "Oct", "13", "00", "00") ;

	String[] expected = { "Date, UT   1992 Oct 13 at 00:00:00", "Jul. Day   2448908.5",
		"T2000      -0.072183436", "Oliqu. eps 23.44 deg", "Long. Sun  199.91 deg",
		"Declin.    -7.79 deg", "Right Asc. 198.38 deg", "Local Sid. Time  21.801 deg",
		"Loc. Hour Angle  183.42 deg" } ;
	List<String> lines = painted(app) ;
	int demoLines = 0 ;
	// The demo row may take the place of any line, so such a line is counted instead of compared.
	for(int i=0; i<expected.length; i++) {
	if(lines.get(i).equals(DEMO)) demoLines++ ;
	else assertEquals(expected[i], lines.get(i)) ;
	}
	assertTrue(lines.get(10).matches("Max\\. Elev\\.       30\\.\\d deg at 11:46:\\d\\d")) ;
	assertEquals(1, demoLines + (lines.get(9).equals(DEMO) ? 1 : 0)) ;
	}

	@Test public void nowResetsTheMenus() throws Exception {
	elevaz0985 app = hamburg() ;
	pick(app.yearChoice, "1999") ;
	// Picks an hour that differs from the current selection, so Now has something to undo.
	pick(app.hoursChoice, app.hoursChoice.getSelectedIndex() == 5 ? "06" : "05") ;
	onEdt(() -> app.nowButton.dispatchEvent(new ActionEvent(app.nowButton, ActionEvent.ACTION_PERFORMED, " Now "))) ;
	Date now = new Date() ;
	assertEquals(now.getHours(), app.hoursChoice.getSelectedIndex()) ;
	assertEquals(String.valueOf(now.getYear()+1900), app.yearChoice.getSelectedItem()) ;
	painted(app) ;
	assertTrue(app.gmtStr.startsWith(String.valueOf(now.getYear()+1900))) ;
	}

	@Test public void placeListSetsCoordinatesAndHemispheres() throws Exception {
	elevaz0985 app = hamburg() ;
	pick(app.locChoice, "New York") ;
	assertEquals(40.71, app.latitude, 0) ;
	assertEquals(-74.01, app.longitude, 0) ;
	// A western longitude shows as W with its magnitude in the field, while longitude keeps the
	// sign.
	assertEquals("W", app.ewStr) ;
	assertEquals("74.01", app.fieldLongDeg.getText()) ;
	pick(app.locChoice, "Sydney") ;
	assertEquals("S", app.nsStr) ;
	assertEquals("E", app.ewStr) ;
	// picking W again is a change of hemisphere, so the place becomes User Input
	pick(app.ewChoice, "W") ;
	assertEquals("User Input", app.locChoice.getSelectedItem()) ;
	assertEquals(-151.21, app.longitude, 0) ;

	pick(app.locChoice, "Hamburg") ;
	assertEquals(53.55, app.latitude, 0) ;
	assertEquals(10.0, app.longitude, 0) ;
	// Picking the separator is expected to fall back to the previous place.
	pick(app.locChoice, app.separator) ;
	assertEquals("Hamburg", app.locChoice.getSelectedItem()) ;

	enter(app.fieldLatDeg, "12.5") ;
	pick(app.locChoice, "Tokyo") ;
	// User Input is expected to bring back the last typed latitude and the longitude in the field,
	// not Tokyo's values.
	pick(app.locChoice, "User Input") ;
	assertEquals(12.5, app.latitude, 0) ;
	assertEquals(10.0, app.longitude, 0) ;
	}

	@Test public void typedCoordinatesAreCheckedAndRecomputed() throws Exception {
	elevaz0985 app = hamburg() ;
	// Invalid text, an empty field and out-of-range values are expected to leave the field at its
	// previous text and the coordinate unchanged.
	enter(app.fieldLatDeg, "12a") ;
	assertEquals("53.55", app.fieldLatDeg.getText()) ;
	enter(app.fieldLatDeg, "..") ;
	assertEquals("53.55", app.fieldLatDeg.getText()) ;
	assertEquals("Hamburg", app.locChoice.getSelectedItem()) ;
	enter(app.fieldLongDeg, "") ;
	assertEquals("10.0", app.fieldLongDeg.getText()) ;
	enter(app.fieldLatDeg, "95") ;
	assertEquals(53.55, app.latitude, 0) ;
	assertEquals("53.55", app.fieldLatDeg.getText()) ;
	enter(app.fieldLatDeg, "90") ;
	assertEquals(89.9999, app.latitude, 0) ;
	enter(app.fieldLatDeg, "45.5") ;
	assertEquals(45.5, app.latitude, 0) ;
	assertEquals("User Input", app.locChoice.getSelectedItem()) ;
	pick(app.nsChoice, "S") ;
	assertEquals(-45.5, app.latitude, 0) ;

	// Negative longitudes are rejected, because west is set only through ewChoice. 180 is also out
	// of range.
	enter(app.fieldLongDeg, "-20") ;
	assertEquals("10.0", app.fieldLongDeg.getText()) ;
	enter(app.fieldLongDeg, "180") ;
	assertEquals(10.0, app.longitude, 0) ;
	enter(app.fieldLongDeg, "20.25") ;
	pick(app.ewChoice, "W") ;
	assertEquals(-20.25, app.longitude, 0) ;
	}

	@Test public void timeZoneChangesUniversalTime() throws Exception {
	elevaz0985 app = hamburg() ;
	// 12:30 local at UT +2 is 10:30 UT. 01:30 local then falls on the previous day at 23:30, and
	// at UT -5 it becomes 06:30.
	setTime(app, "UT +2 h", "2026", "Mar", "10", "12", "30") ;
	painted(app) ;
	assertEquals(2, app.timezoneoffset) ;
	assertEquals("2026 Mar 10 at 10:30:00", app.gmtStr) ;
	pick(app.hoursChoice, "01") ;
	painted(app) ;
	assertEquals("2026 Mar 09 at 23:30:00", app.gmtStr) ;
	pick(app.timeChoice, "UT -5 h") ;
	painted(app) ;
	assertEquals("2026 Mar 10 at 06:30:00", app.gmtStr) ;
	}

	@Test public void dayPastMonthEndRollsAndMonthChangeClamps() throws Exception {
	elevaz0985 app = hamburg() ;
	setTime(app, "UT 0 h", "2026", "Feb", "1", "12", "00") ;
	// In a non-leap February, a day of 30 is expected to roll to the first of March.
	pick(app.dateChoice, "30") ;
	assertEquals("Mar", app.monthChoice.getSelectedItem()) ;
	assertEquals("1", app.dateChoice.getSelectedItem()) ;
	pick(app.dateChoice, "31") ;
	// Picking day 31 and then April is expected to clamp the day to 30.
	pick(app.monthChoice, "Apr") ;
	assertEquals("30", app.dateChoice.getSelectedItem()) ;
	painted(app) ;
	assertEquals("2026 Apr 30 at 12:00:00", app.gmtStr) ;
	}

	static String table(elevaz0985 app, String step) throws Exception {
	pick(app.writeChoice, step) ;
	// Only a showing dataFrame counts. It is disposed so that the next call finds the new window.
	for(Frame f : Frame.getFrames())
	if(f instanceof dataFrame && f.isShowing()) {
	String text = ((dataFrame)f).area.getText() ;
	f.dispose() ;
	return text ;
	}
	fail("no table window for " + step) ;
	return null ;
	}

	// rows that begin with a local time, plus the one demo row
	static int rows(String text) {
	int n = 0 ;
	for(String line : text.split("\n"))
	if(line.matches("\\d\\d:\\d\\d .*") || line.equals(DEMO)) n++ ;
	return n ;
	}

	@Test public void writeOpensTablesWithDemoRow() throws Exception {
	elevaz0985 app = hamburg() ;
	setTime(app, "UT +1 h", "2026", "Jun", "21", "12", "00") ;
	painted(app) ;

	String hourly = table(app, "60 Min") ;
	assertTrue(hourly.startsWith("Hamburg, 53.55N, 10.0E, UT +1 h\n2026 Jun 21 at 11:00:00 UT\n")) ;
	assertTrue(hourly.contains("Mean obliquity of the ecliptic 23.436")) ;
	assertTrue(hourly.contains("Equation of time: -1 min")) ;
	// the demo row can hide only one of the two rows around noon
	assertTrue(hourly.matches("(?s).*\n1[23]:00     59\\.[06]\\d     59\\.[06]\\d    1[79]\\d\\.\\d\\d  +\\d+\\.\\d\\d\n.*")) ;
	// The 25 rows include the demo row that replaces one of them.
	assertEquals(25, rows(hourly)) ;
	// Splitting with limit -1 keeps trailing parts, so the number of pieces minus one is the
	// number of demo rows.
	assertEquals(1, hourly.split("\n D E M O\n", -1).length - 1) ;
	assertEquals("Write...", app.writeChoice.getSelectedItem()) ;

	int quarter = rows(table(app, "15 Min")) - 25 ;
	int five = rows(table(app, "5 Min")) - 25 ;
	// Extra rows come three per hour at 15 minutes and eleven per hour at 5 minutes, so 30 extra
	// quarter rows require 110 extra five-minute rows.
	assertTrue(quarter > 0 && quarter % 3 == 0) ;
	assertEquals(quarter / 3 * 11, five) ;
	}

	@Test public void wrongPasswordKeepsDemo() throws Exception {
	elevaz0985 app = start("location=Hamburg", "latitude=53.55", "longitude=10.0",
			"email=user@example.org", "password=12345") ;
	// A wrong password is expected to keep demo mode, stay offline and still print the demo row.
	assertTrue(app.demo) ;
	assertFalse(app.online) ;
	assertTrue(app.versStr.endsWith(" DEMO")) ;
	assertTrue(painted(app).contains(DEMO)) ;
	}
}
