package norbezo.tools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints one item's data in a rectangle. State bits: 1 disabled, 4 selected (a pressed button is
 * painted selected).
 */
public interface IPItemPainter {
  public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site);

  public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site);
}
