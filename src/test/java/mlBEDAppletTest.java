import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The applet joined as its host joins it: an AppletStub, init(), paint() and mouse clicks. */
public class mlBEDAppletTest {
  /**
   * The real stream, kept so restoreStdout can put it back; without that, later tests would print
   * into a buffer no one reads.
   */
  private final PrintStream stdout = System.out;
  /**
   * JUnit makes a new instance for each test, so each test starts with an empty buffer.
   */
  private final ByteArrayOutputStream page = new ByteArrayOutputStream();

  /**
   * Autoflush is on, so each println reaches the buffer before page.toString() is read.
   */
  @Before public void listenToPage() { System.setOut(new PrintStream(page, true)); }

  @After public void restoreStdout() { System.setOut(stdout); }

  /**
   * url may be null, which noUrlLoadsNothing relies on; every parameter except url and HandlerID
   * reads as null.
   */
  static mlBEDApplet load(String url) {
    mlBEDApplet applet = new mlBEDApplet();
    URL base = mlBEDAppletTest.class.getResource("/");
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String name) {
        // HandlerID is fixed at bed1, which is the prefix of the page function seen in the
        // expected output, bed1_onClick.
        return name.equals("url") ? url : name.equals("HandlerID") ? "bed1" : null;
      }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    // init() runs only after setStub, because the applet reads its parameters through the stub.
    applet.init();
    return applet;
  }

  /**
   * The applet is sized to match the image, so whatever it derives from its own size fits the
   * drawing area.
   */
  static BufferedImage paint(mlBEDApplet applet) {
    applet.setSize(500, 340);
    BufferedImage image = new BufferedImage(500, 340, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    // The white fill makes any pixel the applet leaves untouched read as white, which the
    // hidden-item checks depend on.
    g.fillRect(0, 0, 500, 340);
    g.setColor(Color.black);
    applet.paint(g);
    return image;
  }

  /**
   * The image type has no alpha, so the Color built here equals constants such as Color.red.
   */
  static Color at(BufferedImage image, int x, int y) { return new Color(image.getRGB(x, y)); }

  static mlBEDApplet.Box box(mlBEDApplet applet, String id) { return (mlBEDApplet.Box) applet.Boxes.get(id); }

  /**
   * Edges is searched by each edge's Key field rather than looked up by map key; an unknown key
   * fails the test.
   */
  static mlBEDApplet.Edge edge(mlBEDApplet applet, String key) {
    for (Object e : applet.Edges.values())
      if (((mlBEDApplet.Edge) e).Key.equals(key)) return (mlBEDApplet.Edge) e;
    throw new AssertionError("no edge " + key);
  }

  /** On the event thread, as the host hands clicks on, so that no repaint of the frame runs beside it. */
  static void click(mlBEDApplet applet, int x, int y) throws Exception {
    // invokeAndWait blocks until the click has been handled, so the next click and the assertions
    // see its effects.
    EventQueue.invokeAndWait(() ->
        applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  @Test public void loadsSettingsBoxesAndEdges() {
    mlBEDApplet applet = load("diagram.xml");
    assertTrue(applet.BEDBorderStyle && applet.EdgeStyleIsOrthogonal);
    assertEquals(4, applet.Boxes.size());
    mlBEDApplet.Box b1 = box(applet, "b1");
    assertEquals(Arrays.asList("K1", "Customer order", "t1"), Arrays.asList(b1.Key, b1.Text, b1.Tag));
    assertArrayEquals(new int[] {67, 67, 134, 67}, new int[] {b1.Left, b1.Top, b1.Width, b1.Height});
    mlBEDApplet.Edge e = edge(applet, "E1");
    assertEquals(new Color(0, 0, 255), e.EdgeColor);
    assertEquals(Arrays.asList("b1", "1", 'a', "b2", " ", 'm'),
        Arrays.asList(e.ee0.Box, e.ee0.Text, e.ee0.Style, e.ee1.Box, e.ee1.Text, e.ee1.Style));
  }

  @Test public void drawsFrameEdgesBoxesAndBrokenLabels() {
    mlBEDApplet applet = load("diagram.xml");
    BufferedImage image = paint(applet);
    assertEquals(Color.black, at(image, 0, 0));                // single frame
    assertEquals(new Color(0, 0, 255), at(image, 230, 100));   // edge E1
    assertEquals(Color.black, at(image, 97, 67));              // b1's border
    assertEquals(Color.red, at(image, 87, 72));                // b1's body
    assertEquals(Color.white, at(image, 204, 87));             // no shadow
    assertEquals(Color.white, at(image, 368, 235));            // hidden edge E2
    assertEquals(Color.white, at(image, 370, 285));            // hidden box h
    // Only the first five entries are compared, because the array can be longer than the words it
    // holds.
    assertArrayEquals(new String[] {"Ship", "to", "the", "customer", "now"}, Arrays.copyOf(applet.txtFMT, 5));
  }

  @Test public void clickShadowsTheBoxAndCallsThePage() throws Exception {
    mlBEDApplet applet = load("diagram.xml");
    Frame frame = new Frame();
    try {
      frame.add(applet);
      frame.setSize(500, 340);
      frame.setVisible(true);
      // Five clicks print only two lines: b2's second click, the empty spot and the hidden box
      // print nothing.
      click(applet, 100, 90);   // b1
      click(applet, 400, 160);  // b2
      click(applet, 400, 160);  // b2 again
      click(applet, 480, 20);   // no box
      click(applet, 370, 285);  // hidden box h
      assertEquals("bed1_onClick(Customer order, K1, t1)\nbed1_onClick(Invoice, K2, t2)\n", page.toString());
      BufferedImage image = paint(applet);
      // After the clicks, the gray shadow sits right of b2 and b1's shadow is cleared, so only the
      // last selected box keeps one.
      assertEquals(Color.gray, at(image, 472, 164));   // b2's shadow
      assertEquals(Color.white, at(image, 204, 87));   // b1's is gone
    } finally {
      frame.dispose();
    }
  }

  @Test public void preselectedBoxIsShadowedAndReportedOnce() {
    mlBEDApplet applet = load("preselected.xml");
    // The first paint is a throwaway, so the check below shows that two paints still produce a
    // single page call.
    paint(applet);
    BufferedImage image = paint(applet);
    assertEquals(Color.gray, at(image, 204, 100));
    assertEquals("bed1_onClick(Order, K9, t9)\n", page.toString());
  }

  @Test public void colourNumbers() {
    mlBEDApplet applet = load("diagram.xml");
    assertEquals(Color.red, box(applet, "b1").BoxColor);                      // blue-green-red 255
    assertEquals(new Color(255, 255, 231), box(applet, "b1").TextColor);      // system colour -8
    assertEquals(Color.black, box(applet, "b2").BorderColor);                 // 0
    assertEquals(Color.yellow, box(applet, "b2").BoxColor);                   // missing: the document's
    assertEquals(Color.black, box(applet, "b3").TextColor);                   // missing twice
  }

  @Test public void directEdgePicksTheSideFromItsAttachment() {
    mlBEDApplet applet = load("direct.xml");
    mlBEDApplet.Edge n = edge(applet, "n"), w = edge(applet, "w"), s = edge(applet, "s");
    assertEquals(4, n.cntPoints);
    assertArrayEquals(new int[] {100, 100, 262, 262}, Arrays.copyOf(n.Xs, 4));
    assertArrayEquals(new int[] {67, 61, 61, 67}, Arrays.copyOf(n.Ys, 4));
    assertEquals("nn", "" + n.ee0.eeDir + n.ee1.eeDir);   // a negative attachY wins over attachX
    assertEquals("we", "" + w.ee0.eeDir + w.ee1.eeDir);
    assertArrayEquals(new int[] {67, 335}, new int[] {w.Xs[0], w.Xs[3]});
    assertEquals("ss", "" + s.ee0.eeDir + s.ee1.eeDir);
    assertArrayEquals(new int[] {134, 134}, new int[] {s.Ys[0], s.Ys[3]});
  }

  @Test public void orthogonalPathPointsAndEndDirections() {
    // Worked numbers: b1 spans x 67 to 201 (67 + 134) and y 67 to 134, so E1 leaves its east side
    // at the middle, y 100. It then runs to x 268, halfway to 335, drops to y 167 and enters its
    // target from the west.
    mlBEDApplet.Edge e = edge(load("diagram.xml"), "E1");
    assertEquals(4, e.cntPoints);
    assertArrayEquals(new int[] {201, 268, 268, 335}, Arrays.copyOf(e.Xs, 4));
    assertArrayEquals(new int[] {100, 100, 167, 167}, Arrays.copyOf(e.Ys, 4));
    assertEquals("ew", "" + e.ee0.eeDir + e.ee1.eeDir);
  }

  @Test public void missingAttributesTakeTheirDefaults() {
    mlBEDApplet applet = load("defaults.xml");
    assertEquals(Arrays.asList(Color.white, Color.cyan, Color.black, Color.black),
        Arrays.asList(applet.BackGroundColor, applet.DefaultBoxColor, applet.DefaultBorderColor, applet.DefaultTextColor));
    assertTrue(applet.BEDBorderStyle && applet.EdgeStyleIsOrthogonal);
    assertEquals(12, applet.BoxFont.getSize());
    assertEquals(9, applet.EdgeFont.getSize());
    mlBEDApplet.Box plain = box(applet, "plain"), own = box(applet, "own");
    assertEquals(Arrays.asList("", "", "", 0, true), Arrays.asList(plain.Key, plain.Text, plain.Tag, plain.Width, plain.Visible));
    assertFalse(plain.Shape);                 // the document's DefaultShape
    assertEquals(4, plain.BorderWidth);       // the document's DefaultBorderWidth
    assertTrue(own.Shape);
    assertEquals(1, own.BorderWidth);
    mlBEDApplet.Edge e = (mlBEDApplet.Edge) applet.Edges.values().iterator().next();
    assertEquals(Arrays.asList(Color.black, true, " ", 'n', 0),
        Arrays.asList(e.EdgeColor, e.Visible, e.ee0.Text, e.ee0.Style, e.ee0.AttachX));
  }

  @Test public void noUrlLoadsNothing() {
    mlBEDApplet applet = load(null);
    // Without a url, init() still finishes and leaves both maps empty.
    assertTrue(applet.Boxes.isEmpty() && applet.Edges.isEmpty());
  }

  @Test public void badNumberStopsLoadingThere() {
    mlBEDApplet applet = load("badnumber.xml");
    // The box read before the bad number is kept, and nothing after it, not even edges, is loaded.
    assertEquals(Arrays.asList("good"), Arrays.asList(applet.Boxes.keySet().toArray()));
    assertTrue(applet.Edges.isEmpty());
  }
}
