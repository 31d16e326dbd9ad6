/*
 * Caches fonts by a name-style-size key, so a request for Dialog, plain, 12 is stored under
 * Dialog-0-12 and later returns the same Font.
 */
package norbezo.tools;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Shares one Font instance between equal requests.
 */
public class IPFont {
  static Hashtable fontTable = new Hashtable();

  public static synchronized Font getFont(String name, int style, int size) {
    String key = name + "-" + style + "-" + size;
    Font font = (Font) fontTable.get(key);
    if (font == null) {
      font = new Font(name, style, size);
      fontTable.put(key, font);
    }
    return font;
  }
}
