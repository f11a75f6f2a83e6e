/*
 * Stand-in for the page's JavaScript window, which the browser's Java Plug-in hands to an applet.
 * No browser is here: a call of a page function prints one line on standard output instead,
 * the function name and its arguments, such as "bed1_onClick(Customer order, K1, t1)".
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {
  private static final JSObject window = new JSObject();

  /** the window of the page that holds the applet */
  public static JSObject getWindow(Applet applet) {
    // Ignores applet, where the real call returns that applet's own page window.
    return window;
  }

  /** calls the page's function name with args: prints "name(arg, arg, ...)" and returns null */
  public Object call(String name, Object[] args) {
    StringBuilder line = new StringBuilder(name).append('(');
    for (int i = 0; i < args.length; i++)
      line.append(i == 0 ? "" : ", ").append(args[i]);
    System.out.println(line.append(')'));
    return null;
  }
}
