package norbezo.tools;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Panel whose title is drawn at the top left of its border, over the border's top line. The top
 * inset leaves room for the title.
 */
public class IPTitledPanel extends IPPanelHeavy {
  private String title;

  public void setTitle(String newTitle) {
    title = newTitle;
    invalidate();
    repaint();
  }

  int getTitleHeight() {
    return (title != null) ? getFontMetrics(getFont()).getHeight() : 0;
  }

  public Insets getInsets() {
    Insets in = super.getInsets();
    in.top += getTitleHeight();
    return in;
  }

  protected void paintBorder(Graphics g) {
    if (title == null) {
      super.paintBorder(g);
      return;
    }
    FontMetrics fm = getFontMetrics(getFont());
    int h = fm.getHeight();
    if (getBorder() != null)
      getBorder().paintBorder(this, g, 0, h / 2, getSize().width, getSize().height - h / 2);
    g.setColor(getBackground());
    g.fillRect(6, 0, fm.stringWidth(title) + 4, h);
    g.setColor(getForeground());
    g.setFont(getFont());
    g.drawString(title, 8, fm.getAscent());
  }
}
