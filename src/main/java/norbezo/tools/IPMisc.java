/*
 * Static AWT helpers: colour-name parsing, quote stripping, walks up the component tree, point and
 * rectangle geometry, arrow and polyline drawing, resource loading, and mouse-button tests. Static
 * blocks fill three shared fields when the class loads: the colour table, the key/value table and
 * the is1dot2 flag. The button tests read is1dot2, and the appContext methods depend on their
 * table having been created by the second static block.
 */
package norbezo.tools;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class IPMisc {
  /**
   * Sixteen lowercase colour names, matched by decodeColor.
   */
  static Hashtable colorTable = new Hashtable();
  static {
    colorTable.put("black", Color.black);
    colorTable.put("silver", Color.lightGray);
    colorTable.put("gray", Color.gray);
    colorTable.put("white", Color.white);
    colorTable.put("maroon", new Color(128, 0, 0));
    colorTable.put("red", Color.red);
    colorTable.put("purple", new Color(128, 0, 128));
    colorTable.put("fuchsia", Color.magenta);
    colorTable.put("green", new Color(0, 128, 0));
    colorTable.put("lime", Color.green);
    colorTable.put("olive", new Color(128, 128, 0));
    colorTable.put("yellow", Color.yellow);
    colorTable.put("navy", new Color(0, 0, 128));
    colorTable.put("blue", Color.blue);
    colorTable.put("teal", new Color(0, 128, 128));
    colorTable.put("aqua", Color.cyan);
  }

  public static Color decodeColor(String colorString) {
    // Names match case-insensitively. Anything else goes to Color.decode, which accepts forms such
    // as "#FF0000" or "0xFF0000". An unparseable string returns null, and a null string throws
    // NullPointerException from toLowerCase.
    Color color = (Color) colorTable.get(colorString.toLowerCase());
    if (color == null) {
        try {
            color = Color.decode(colorString);
        } catch (Exception e) {}
    }
    return color;
  }

  public static String deQuote(String text) {
    return deQuote(text, false);
  }

  public static String deQuote(String text, boolean trimFirst) {
    if (trimFirst)
        text = text.trim();
    // Strips one matching pair of double or single quotes; mismatched quotes and a lone quote come
    // back unchanged.
    if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\""))
        return text.substring(1, text.length() - 1);
    else if (text.length() > 1 && text.startsWith("'") && text.endsWith("'"))
        return text.substring(1, text.length() - 1);
    else
        return text;
  }

  public static Component getTopParent(Component comp) {
    Component c = comp;
    if (c != null) {
        // The walk stops at the first Panel, which includes an Applet, or at a root. The start
        // itself is returned if it is a Panel, and null input gives null.
        while (c.getParent() != null && !(c instanceof Panel))
            c = c.getParent();
    }
    return c;
  }

  public static Point ConvertPoint(Point pt, Component fromComp, Component toComp) {
    Point point = new Point(pt); // Make a copy
    // The walk adds each component's location while climbing. For example, pt (1,1) in a component
    // at (10,5) inside panel P at (100,50) inside toComp becomes (11,6), then (111,56), which is
    // returned. The result is null when fromComp is null or when a root is reached before toComp.
    for (Component c = fromComp; c != null; c = c.getParent()) {
        if (c.getParent() == null)
            return null;
        point.translate(c.getLocation().x, c.getLocation().y);
        if (c.getParent() == toComp)
            return point;
    }
    return null;
  }

  public static void ConvertPoint(Vector v, Component fromComp, Component toComp) {
    Point pnew;
    // Each Point element is moved in place; elements that are not Points are skipped.
    for (int i = 0; i < v.size(); i += 1) {
        if (v.elementAt(i) instanceof Point) {
            Point p = (Point) v.elementAt(i);
            pnew = ConvertPoint(p, fromComp, toComp);
            p.setLocation(pnew);
        }
    }
  }

  public static Point getCenter(Component comp) {
    // The centre is in the component's own coordinates, with integer division truncating, so a 5x3
    // component gives (2,1).
    return new Point(comp.getSize().width / 2, comp.getSize().height / 2);
  }

  public static void drawPolyline(Graphics g, Vector v) {
    if (v == null)
        return;
    Point p;
    int xPoints[] = new int[v.size()];
    int yPoints[] = new int[v.size()];
    int n = 0;
    // n counts only Point elements, so elements that are not Points are skipped and the arrays may
    // have an unused tail.
    for (int i = 0; i < v.size(); i++) {
        if (v.elementAt(i) instanceof Point) {
            p = (Point) v.elementAt(i);
            xPoints[n] = p.x;
            yPoints[n] = p.y;
            n++;
        }
    }
    g.drawPolyline(xPoints, yPoints, n);
  }

  public static Applet getApplet(Component comp) {
    // The tree lock is held so the parent chain cannot change during the walk. comp must be
    // non-null, and the result is null when no Applet ancestor exists.
    synchronized (comp.getTreeLock()) {
        Component c;
        for (c = comp; c != null && !(c instanceof Applet); c = c.getParent())
            ;
        return (Applet) c;
    }
  }

  public static Frame getFrame(Component comp) {
    synchronized (comp.getTreeLock()) {
        Component c;
        for (c = comp; c != null && !(c instanceof Frame); c = c.getParent())
            ;
        return (Frame) c;
    }
  }

  public static URL getCodeBase(Component comp) {
    Applet app = getApplet(comp);
    if (app != null) {
        return app.getCodeBase();
    } else
        return null;
  }

  public static InputStream getResourceAsStream(URL codebase, Class aClass, String name) {
    InputStream in = null;
    String classPath = "";
    if (aClass != null) {
        in = aClass.getResourceAsStream(name);
        if (in != null)
            return in;
        // The package path is every token of the class name except the last; for example,
        // "norbezo.tools.IPMisc" gives "norbezo/tools/".
        StringTokenizer className = new StringTokenizer(aClass.getName(), ".");
        while (className.countTokens() > 1)
            classPath += className.nextElement() + "/";
        // The class-relative lookup is tried first, then codebase plus package path plus name.
        // Without a class, only codebase plus name is tried. Exceptions are swallowed, so a
        // failure prints the message below and returns null.
        if (codebase != null) {
            try {
                URL fileUrl = new URL(codebase, classPath + name);
                if (fileUrl != null) {
                    in = fileUrl.openStream();
                    return in;
                }
            } catch (Exception e) {
            }
        }
    } else if (codebase != null) {
        try {
            URL fileUrl = new URL(codebase, name);
            if (fileUrl != null) {
                in = fileUrl.openStream();
                return in;
            }
        } catch (Exception e) {
        }
    }
    if (in == null)
        System.out.println("IPMisc.GetResourceAsStream(" + codebase + "," + aClass + "," + name
                + ") failed to find file.");
    return in;
  }

  public static Rectangle normalizeRect(Rectangle rect) {
    return normalizeRect(rect.x, rect.y, rect.width, rect.height);
  }

  public static Rectangle normalizeRect(Point pt0, Point pt1) {
    // The size is taken from pt1 minus pt0, so the points may be given in any order.
    return normalizeRect(pt0.x, pt0.y, pt1.x - pt0.x, pt1.y - pt0.y);
  }

  public static Rectangle normalizeRect(int x, int y, int width, int height) {
    // A negative size is flipped so the rectangle covers the same pixels. For example, x=10 and
    // width=-4 give x=7 and width=4, covering 7 to 10, because the start pixel counts as
    // inclusive. A zero size is kept.
    if (width < 0 || height < 0) {
        Rectangle newRect = new Rectangle(x, y, width, height);
        if (width < 0) {
            newRect.x = x + width + 1;
            newRect.width = -width;
        }
        if (height < 0) {
            newRect.y = y + height + 1;
            newRect.height = -height;
        }
        return newRect;
    } else
        return new Rectangle(x, y, width, height);
  }

  public static void drawArrowLine(Graphics g, int x1, int y1, int x2, int y2) {
    drawArrowLine(g, x1, y1, x2, y2, 6);
  }

  /**
   * Function to draw a filled polygon vector line from (x1,y1) to (x2,y2) with an arrowhead at the
   * (x2,y2) end
   */
  public static void drawArrowLine(Graphics g, int x1, int y1, int x2, int y2, int arrowLength) {
    Polygon pts = new Polygon();
    double SA, CA; // Sine & Cosine of Angle of Line vector
    double L; // Length of Line vector
    double x, y; // Point on Line at baseline of head
    double dx, dy; // Delta from point on line to Polygon point
    double arrowLen = arrowLength; // Length of head (double)
    double arrowWidth; // 1/2 width of head

    // Check for horizontal or vertical lines
    if (y1 == y2)
        L = Math.abs(x1 - x2);
    else if (x1 == x2)
        L = Math.abs(y1 - y2);
    else
        L = Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));

    // Check for zero-length line
    if (Math.abs(L) < 0.000001) {
        // A zero-length line gives a zero direction, so the head collapses onto the tip point.
        CA = 0;
        SA = 0;
    } else {
        CA = (x2 - x1) / L;
        // y1 minus y2 is used because screen y grows downward, which makes SA the upward sine.
        SA = (y1 - y2) / L;
    }
    arrowWidth = (double) arrowLength / 3;
    // The head's base sits arrowLength back from the tip, and its corners are offset perpendicular
    // by a third of arrowLength. For example, (0,0) to (10,0) with length 6 gives the corners
    // (4,-2), (10,0) and (4,2).
    x = x2 - (arrowLen * CA);
    y = y2 + (arrowLen * SA);
    dx = arrowWidth * SA;
    dy = arrowWidth * CA;
    pts.addPoint((int) Math.round(x - dx), (int) Math.round(y - dy));
    pts.addPoint(x2, y2);
    pts.addPoint((int) Math.round(x + dx), (int) Math.round(y + dy));
    g.drawLine(x1, y1, x2, y2);
    // The polygon is filled and then outlined, so the head's edges are drawn as well.
    g.fillPolygon(pts);
    g.drawPolygon(pts);
    return;
  }

  public static boolean isObjectEqual(Object obj1, Object obj2) {
    // This is a null-safe equality test: two nulls are equal, and one null is unequal.
    if (obj1 == null || obj2 == null) {
        if (obj1 == null && obj2 == null)
            return true;
        else
            return false;
    } else
        return obj1.equals(obj2);
  }

  public static boolean isEqualTo(double v1, double v2, int prec) {
    // Both values are rounded to prec decimal places before comparing. For example, with prec 2,
    // 1.234 and 1.226 both scale to 123 and are equal.
    int fact = (int) Math.round(Math.pow(10, prec));
    int scaled1 = (int) Math.round(v1 * fact);
    int scaled2 = (int) Math.round(v2 * fact);
    return (scaled1 == scaled2);
  }

  // Simple shared key/value table
  static Hashtable appContextTable;

  /**
   * The table is a Hashtable, so a null key or value throws NullPointerException.
   */
  static Object appContextGet(Object key) {
    return appContextTable.get(key);
  }

  static void appContextPut(Object key, Object value) {
    appContextTable.put(key, value);
  }

  static void appContextRemove(Object key) {
    appContextTable.remove(key);
  }

  // *******************************************************
  // **** Return the window an object is contained in ******
  // *******************************************************
  //
  public static Window getWindowAncestor(Component comp) {
    synchronized (comp.getTreeLock()) {
        Component c;
        for (c = comp; c != null && !(c instanceof Window); c = c.getParent())
            ;
        return (Window) c;
    }
  }

  // Returns the focus owner of the window containing the reference component
  public static Component getFocusedComponent(Component reference) {
    Window win = IPMisc.getWindowAncestor(reference);
    if (win != null) {
        // The result is null when the reference component has no Window ancestor.
        return win.getFocusOwner();
    } else {
        return null;
    }
  }

  static boolean is1dot2;

  static {
    appContextTable = new Hashtable(2);
    is1dot2 = true;
    try {
        // A successful lookup of Class.getProtectionDomain sets is1dot2; either exception clears
        // it. A warning is printed to stderr when the flag ends up true.
        Method m = Class.forName("java.lang.Class").getMethod("getProtectionDomain", null);
        is1dot2 = (m != null);
    } catch (NoSuchMethodException ex) {
        is1dot2 = false;
    } catch (ClassNotFoundException ex) {
        is1dot2 = false;
    }
    if (is1dot2) {
        System.err.println("warning: running 1.1 version of SwingUtilities");
    }
  }

  public static boolean isLeftMouseButton(MouseEvent anEvent) {
    if (is1dot2) {
        return ((anEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0);
    } else {
        // When is1dot2 is false, an event with no button mask at all also counts as a left-button
        // event.
        return ((anEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                || ((anEvent.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) == 0);
    }
  }

  public static boolean isMiddleMouseButton(MouseEvent anEvent) {
    // The middle and right tests only check that their own button bit is set.
    return ((anEvent.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK);
  }

  public static boolean isRightMouseButton(MouseEvent anEvent) {
    return ((anEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK);
  }
}
