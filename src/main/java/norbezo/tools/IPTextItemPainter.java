/*
 * Item painter for text: the size is the string width and font height plus margins, and paint
 * aligns that box in the rectangle and draws the string at the top margin plus the ascent.
 */
package norbezo.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Paints data.toString() in the site's font and foreground, grey when disabled. An alignment of 0
 * or no margins take the site's.
 */
public class IPTextItemPainter extends IPAbstractItemPainter {
  private int alignment;
  private Insets margins;

  public IPTextItemPainter() {
    this(0, null);
  }

  public IPTextItemPainter(int alignment, Insets margins) {
    this.alignment = alignment;
    this.margins = margins;
  }

  Insets getMargins() {
    // Reads the inherited site field rather than a parameter; both public methods make their super
    // call before reaching it.
    return margins != null ? margins : site.getItemMargins();
  }

  FontMetrics getFontMetrics() {
    Component c = getSiteComponent();
    Font font = c.getFont();
    // A component with no font yet is measured with a shared 12-point plain Dialog font.
    if (font == null)
      font = IPFont.getFont("Dialog", Font.PLAIN, 12);
    return c.getFontMetrics(font);
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site) {
    super.getPreferredSize(data, g, state, site);
    FontMetrics fm = getFontMetrics();
    Insets m = getMargins();
    // Null data measures as the empty string, giving zero text width, while paint draws nothing
    // for it.
    String text = (data != null) ? data.toString() : "";
    return new Dimension(fm.stringWidth(text) + m.left + m.right,
        fm.getHeight() + m.top + m.bottom);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site) {
    super.paint(data, g, rect, state, site);
    if (data == null)
      return;
    Dimension d = getPreferredSize(data, g, state, site);
    Rectangle r = alignRect(rect, d.width, d.height, alignment != 0 ? alignment : site.getAlignment());
    FontMetrics fm = getFontMetrics();
    Insets m = getMargins();
    g.setFont(fm.getFont());
    g.setColor((state & 1) != 0 ? Color.gray : getSiteComponent().getForeground());
    g.drawString(data.toString(), r.x + m.left, r.y + m.top + fm.getAscent());
  }
}
