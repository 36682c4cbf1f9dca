/*
 * Runs the elevaz0985 applet as a desktop program by acting as its AppletStub. The name=value
 * arguments become the parameters that getParameter returns. The constructor sets the stub, calls
 * init and start, and shows the window.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Hashtable;

/*
 *  Launcher: does the part of the applet host (browser, appletviewer) that no longer exists.
 *  The applet's parameters come as name=value arguments, as <param> tags would give them:
 *    java -jar target/elevaz0985.jar location=Hamburg latitude=53.55 longitude=10.0 email= password=
 */

public class elevazViewer extends Frame implements AppletStub {

	Hashtable<String, String> params = new Hashtable<String, String>() ;
	elevaz0985 applet ;

public elevazViewer(String[] args) {

	super("Elevation & Azimuth") ;

	for(int i=0; i<args.length; i++) {
	int k = args[i].indexOf('=') ;
	// k > 0 skips arguments with no '=' or starting with one. A repeated name keeps the last
	// value, and "email=" stores an empty string.
	if(k > 0) params.put(args[i].substring(0,k), args[i].substring(k+1)) ;
	}

	applet = new elevaz0985() ;
	// The stub is set before init, so anything init asks of the stub already answers from params.
	applet.setStub(this) ;
	add("Center", applet) ;
	applet.init() ;
	applet.start() ;
	resize(640, 300) ;
	show() ;
}

public static void main(String[] args) {

	new elevazViewer(args) ;
}

public boolean handleEvent(Event evt) {

	// System.exit ends the whole JVM, so open table windows close as well.
	if(evt.id == Event.WINDOW_DESTROY) System.exit(0) ;

return super.handleEvent(evt) ;
}

public String getParameter(String name) {

// Returns null for a name not given on the command line.
return params.get(name) ;
}

// document and code base: the working directory
public URL getDocumentBase() {

	try {
	return Paths.get("").toAbsolutePath().toUri().toURL() ;
	} catch(MalformedURLException e) {
	throw new RuntimeException(e) ;
	}
}

public URL getCodeBase() {

return getDocumentBase() ;
}

public boolean isActive() {

return true ;
}

public AppletContext getAppletContext() {

return null ;
}

public void appletResize(int width, int height) {
}
}
