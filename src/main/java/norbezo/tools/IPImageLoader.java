package norbezo.tools;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IPImageLoader {
  static Canvas observer = new Canvas();

  /**
   * Reads the stream to its end and closes it.
   */
  public static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    in.close();
    return out.toByteArray();
  }

  /**
   * Reads resource relative to the named class and returns it as a fully loaded Image, or null
   * when it cannot be read.
   */
  public static Image loadFromResource(String resource, String className) {
    try {
      InputStream in = IPMisc.getResourceAsStream(null, Class.forName(className), resource);
      if (in == null)
        return null;
      Image image = Toolkit.getDefaultToolkit().createImage(readAll(in));
      MediaTracker tracker = new MediaTracker(observer);
      tracker.addImage(image, 0);
      tracker.waitForID(0);
      return image;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
