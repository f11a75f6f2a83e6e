/*
 * Stand-in for the browser page that hosts the applet with the Java Plug-in: it plays the page's
 * part and no more. Its arguments are the applet tag's parameters as name=value (url, HandlerID,
 * width, height); the document base is the current directory, so a relative url resolves as a
 * page's link does. It creates mlBEDApplet in a window of width by height, calls init() and
 * start() and shows it; closing the window ends the program.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletPage {
  public static void main(String[] args) throws Exception {
    Map<String, String> params = new HashMap<>();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      params.put(arg.substring(0, eq), arg.substring(eq + 1));
    }
    URL base = new File(".").getCanonicalFile().toURI().toURL();
    Applet applet = new mlBEDApplet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String name) { return params.get(name); }
      // A browser's plug-in gives the applet a context here. This stub gives null, so any use of
      // it throws.
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    Frame frame = new Frame("mlBEDApplet");
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    });
    frame.add(applet);
    applet.init();
    applet.start();
    frame.pack(); // gives the frame its insets, so the applet's area is width by height
    Insets insets = frame.getInsets();
    frame.setSize(Integer.parseInt(params.get("width")) + insets.left + insets.right,
                  Integer.parseInt(params.get("height")) + insets.top + insets.bottom);
    frame.setVisible(true);
  }
}
