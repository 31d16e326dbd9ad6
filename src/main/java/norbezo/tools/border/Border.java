package norbezo.tools.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A border painted around a component; its insets say how much room it takes.
 */
public interface Border {
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height);

  public Insets getBorderInsets(Component c);
}
