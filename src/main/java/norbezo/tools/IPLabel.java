/*
 * Text label that paints its string with a private IPTextItemPainter and acts as that painter's
 * site for alignment, margins and font. A disabled label passes state 1, so the painter draws
 * grey.
 */
package norbezo.tools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * One line of text, aligned as IPEqText aligns (low 4 bits horizontal, next 4 vertical). Its
 * preferred size grows to fit a text longer than its minimum size.
 */
public class IPLabel extends IPComponent implements IPItemPaintSite {
  private String text;
  private int alignment = 0x21;
  private IPTextItemPainter painter = new IPTextItemPainter();

  public void setText(String newText) {
    text = newText;
    invalidate();
    // Revalidating the parent at once lets a longer text get room without waiting for a later
    // layout pass.
    if (getParent() != null)
      getParent().validate();
    repaint();
  }

  public String getText() {
    return text;
  }

  public void setAlignment(int newAlignment) {
    alignment = newAlignment;
    repaint();
  }

  public int getAlignment() {
    return alignment;
  }

  public java.awt.Component getSiteComponent() {
    return this;
  }

  public boolean isTransparent() {
    return true;
  }

  public Insets getItemMargins() {
    return margins;
  }

  public Dimension getMinimumSize() {
    if (minimumSize != null)
      return minimumSize;
    return painter.getPreferredSize(text, null, 0, this);
  }

  public Dimension getPreferredSize() {
    // With a fixed minimum size of 50x20 and text measuring 80x15, the result is 80x20.
    Dimension min = getMinimumSize();
    Dimension d = painter.getPreferredSize(text, null, 0, this);
    return new Dimension(Math.max(min.width, d.width), Math.max(min.height, d.height));
  }

  public void paintComponent(Graphics g) {
    painter.paint(text, g, new Rectangle(getSize()), isEnabled() ? 0 : 1, this);
  }
}
