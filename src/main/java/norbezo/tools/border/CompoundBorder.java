/*
 * Border that wraps an inside border in extra space: its insets are the inside border's plus the
 * space, and painting shrinks the rectangle by the space. With no inside border it only reserves
 * the space.
 */
package norbezo.tools.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Paints its inside border inset by the space between.
 */
public class CompoundBorder implements Border {
  private Border insideBorder;
  private Insets spaceBetween = new Insets(0, 0, 0, 0);

  public void setInsideBorder(Border border) {
    insideBorder = border;
  }

  public void setSpaceBetween(Insets space) {
    spaceBetween = space;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    if (insideBorder != null)
      insideBorder.paintBorder(c, g, x + spaceBetween.left, y + spaceBetween.top,
          width - spaceBetween.left - spaceBetween.right,
          height - spaceBetween.top - spaceBetween.bottom);
  }

  public Insets getBorderInsets(Component c) {
    Insets in = (insideBorder != null) ? insideBorder.getBorderInsets(c) : new Insets(0, 0, 0, 0);
    // Example: a 2-pixel inside border with 3 pixels of space gives an inset of 5 on that side.
    return new Insets(in.top + spaceBetween.top, in.left + spaceBetween.left,
        in.bottom + spaceBetween.bottom, in.right + spaceBetween.right);
  }
}
