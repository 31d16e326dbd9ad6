package norbezo.tools;

import norbezo.tools.border.Border;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Heavyweight panel with an optional border and margins, painted through paintComponent,
 * paintChildren and postPaintComponent, into an image buffer when double buffered.
 */
public class IPPanelHeavy extends Panel {
  protected Image imageBuffer = null;
  private boolean doubleBuffered = true;
  private boolean opaque = true;
  private Border border = null;
  private Insets margins = new Insets(0, 0, 0, 0);

  public void setDoubleBuffered(boolean newDoubleBuffered) {
    doubleBuffered = newDoubleBuffered;
  }

  public boolean isDoubleBuffered() {
    return doubleBuffered;
  }

  public void setOpaque(boolean newOpaque) {
    opaque = newOpaque;
  }

  public void setBorder(Border newBorder) {
    border = newBorder;
    invalidate();
  }

  public Border getBorder() {
    return border;
  }

  public void setMargins(Insets newMargins) {
    margins = newMargins;
    invalidate();
  }

  /**
   * The border's insets plus the margins, so layouts keep off both.
   */
  public Insets getInsets() {
    Insets in = (border != null) ? border.getBorderInsets(this) : new Insets(0, 0, 0, 0);
    return new Insets(in.top + margins.top, in.left + margins.left,
        in.bottom + margins.bottom, in.right + margins.right);
  }

  /**
   * The area inside the border and margins, in this panel's own coordinates.
   */
  public Rectangle getInsideBounds() {
    Insets in = getInsets();
    Dimension d = getSize();
    return new Rectangle(in.left, in.top, d.width - in.left - in.right,
        d.height - in.top - in.bottom);
  }

  protected void updateBuffer() {
    Dimension d = getSize();
    if (imageBuffer == null || imageBuffer.getWidth(null) != d.width
        || imageBuffer.getHeight(null) != d.height)
      imageBuffer = createImage(d.width, d.height);
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    if (d.width <= 0 || d.height <= 0)
      return;
    Graphics gbuf = g;
    if (doubleBuffered) {
      updateBuffer();
      gbuf = imageBuffer.getGraphics();
      gbuf.setClip(g.getClip());
    }
    paintComponent(gbuf);
    paintChildren(gbuf);
    postPaintComponent(gbuf);
    if (doubleBuffered) {
      gbuf.dispose();
      g.drawImage(imageBuffer, 0, 0, null);
    }
  }

  protected void paintComponent(Graphics g) {
    eraseBackground(g);
    paintBorder(g);
  }

  /**
   * Paints the lightweight children.
   */
  protected void paintChildren(Graphics g) {
    super.paint(g);
  }

  protected void postPaintComponent(Graphics g) {
  }

  protected void eraseBackground(Graphics g) {
    if (opaque) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getSize().width, getSize().height);
    }
  }

  protected void paintBorder(Graphics g) {
    if (border != null)
      border.paintBorder(this, g, 0, 0, getSize().width, getSize().height);
  }

  /**
   * Clips g to the inside bounds, within clip when one is given.
   */
  protected void adjustInsideClipping(Graphics g, Rectangle clip) {
    Rectangle r = getInsideBounds();
    if (clip != null)
      r = r.intersection(clip);
    g.setClip(r.x, r.y, r.width, r.height);
  }

  /**
   * Paints the given area now, through getGraphics, instead of waiting for a repaint.
   */
  public void paintImmediately(int x, int y, int width, int height) {
    if (!isDisplayable())
      return;
    Graphics g = getGraphics();
    if (g != null) {
      g.clipRect(x, y, width, height);
      paint(g);
      g.dispose();
    }
  }

  public void paintImmediately() {
    paintImmediately(0, 0, getSize().width, getSize().height);
  }
}
