package norbezo.tools.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A 1-pixel lowered bevel: shadow on the top and left, highlight on the bottom and right.
 */
public class ThinBevelBorder implements Border {
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color back = c.getBackground();
    g.setColor(back.darker());
    g.drawLine(x, y, x + width - 1, y);
    g.drawLine(x, y, x, y + height - 1);
    g.setColor(back.brighter());
    g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
    g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(1, 1, 1, 1);
  }
}
