/*
 * Item painter that lays out a Pair's two halves with two child painters. getPreferredSize adds
 * the sizes along the chosen axis with the gap between and takes the larger across it, or the
 * larger in both directions for overlay. paint aligns that total inside the given rectangle and
 * splits it at the first half's size.
 */
package norbezo.tools;

import com.objectspace.jgl.Pair;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints a Pair: first with the first painter and second with the second, side by side
 * (orientation 0), one above the other (orientation 1), or on top of each other when overlay.
 */
public class IPCompositeItemPainter extends IPAbstractItemPainter {
  private IPItemPainter first;
  private IPItemPainter second;
  private int orientation;
  private int alignment;
  private int gap;
  private boolean overlay;

  public IPCompositeItemPainter(IPItemPainter first, IPItemPainter second) {
    // Defaults are side by side, alignment 0 (so the site's alignment is used), a 4-pixel gap and
    // no overlay.
    this(first, second, 0, 0, 4, false);
  }

  public IPCompositeItemPainter(IPItemPainter first, IPItemPainter second, int orientation,
      int alignment, int gap, boolean overlay) {
    this.first = first;
    this.second = second;
    this.orientation = orientation;
    this.alignment = alignment;
    this.gap = gap;
    this.overlay = overlay;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site) {
    super.getPreferredSize(data, g, state, site);
    Pair pair = (Pair) data;
    Dimension d1 = first.getPreferredSize(pair.first, g, state, site);
    Dimension d2 = second.getPreferredSize(pair.second, g, state, site);
    if (overlay)
      return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
    if (orientation == 0)
      return new Dimension(d1.width + gap + d2.width, Math.max(d1.height, d2.height));
    return new Dimension(Math.max(d1.width, d2.width), d1.height + gap + d2.height);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site) {
    super.paint(data, g, rect, state, site);
    Pair pair = (Pair) data;
    Dimension d = getPreferredSize(data, g, state, site);
    Dimension d1 = first.getPreferredSize(pair.first, g, state, site);
    // A nonzero alignment on this painter wins; 0 falls back to the site's alignment.
    Rectangle r = alignRect(rect, d.width, d.height, alignment != 0 ? alignment : site.getAlignment());
    Rectangle r1 = new Rectangle(r);
    Rectangle r2 = new Rectangle(r);
    if (!overlay && orientation == 0) {
      r1.width = d1.width;
      r2.x += d1.width + gap;
      // The second half takes the remaining width: in a 54-pixel box with a 20-pixel first half
      // and gap 4, r2 starts 24 pixels right and is 30 wide.
      r2.width -= d1.width + gap;
    } else if (!overlay) {
      r1.height = d1.height;
      r2.y += d1.height + gap;
      r2.height -= d1.height + gap;
    }
    first.paint(pair.first, g, r1, state, site);
    second.paint(pair.second, g, r2, state, site);
  }
}
