package norbezo.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Keeps the site of the last paint or size request, so subclasses can read its component.
 */
public abstract class IPAbstractItemPainter implements IPItemPainter {
  protected IPItemPaintSite site;

  public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site) {
    this.site = site;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site) {
    this.site = site;
    return new Dimension(0, 0);
  }

  public Component getSiteComponent() {
    return site != null ? site.getSiteComponent() : null;
  }

  public Color getBackground() {
    return getSiteComponent().getBackground();
  }

  /**
   * Places a width x height box in rect. The low 4 bits of alignment give 1 left, 2 centre, 3
   * right; the next 4 bits 0x10 top, 0x20 middle, 0x30 bottom. Anything else centres.
   */
  protected static Rectangle alignRect(Rectangle rect, int width, int height, int alignment) {
    int x = rect.x + (rect.width - width) / 2;
    int y = rect.y + (rect.height - height) / 2;
    if ((alignment & 0xf) == 1)
      x = rect.x;
    else if ((alignment & 0xf) == 3)
      x = rect.x + rect.width - width;
    if ((alignment & 0xf0) == 0x10)
      y = rect.y;
    else if ((alignment & 0xf0) == 0x30)
      y = rect.y + rect.height - height;
    return new Rectangle(x, y, width, height);
  }
}
