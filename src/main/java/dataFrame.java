/*
 * Shows text rows read-only in a monospaced area in a window of its own, with the version string
 * below. In demo mode one row is masked.
 */
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;

/*
 *  Tabelle in einem eigenen Fenster
 */

public class dataFrame extends Frame {

	TextArea area ;

public dataFrame(String title, String versStr, String[] data, int nData, boolean dem) {

	super(title) ;

	// in demo mode one row, never the header row 0, reads D E M O
	int r = 1 + (int)Math.floor((nData-1)*Math.random()) ;

	String text = "" ;
	for(int i=0; i<nData; i++) {
	// Math.random is below 1, so r runs from 1 to nData-1. With only one row, r is never reached
	// and nothing is masked.
	if(dem && i == r) text += " D E M O\n" ;
	else text += data[i] + "\n" ;
	}

	area = new TextArea(text) ;
	area.setFont(new Font("Monospaced", Font.PLAIN, 11)) ;
	area.setEditable(false) ;
	add("Center", area) ;
	add("South", new Label(versStr)) ;
}

public boolean handleEvent(Event evt) {

	if(evt.id == Event.WINDOW_DESTROY) {
	dispose() ;
	return true ;
	}

return super.handleEvent(evt) ;
}
}
