package norbezo.tools.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A 2-pixel etched line: a shadow rectangle with a highlight rectangle one pixel in and down.
 */
public class EtchedBorder implements Border {
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color back = c.getBackground();
    g.setColor(back.darker());
    g.drawRect(x, y, width - 2, height - 2);
    g.setColor(back.brighter());
    g.drawRect(x + 1, y + 1, width - 2, height - 2);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(2, 2, 2, 2);
  }
}
