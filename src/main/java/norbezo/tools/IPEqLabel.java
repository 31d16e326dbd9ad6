/*
 * Component that lays out and draws equation text held in an IPEqText; the text's size, measured
 * in the current font, is the minimum size.
 */
package norbezo.tools;

import norbezo.formedit.IPEqText;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Shows a short maths text through IPEqText, in the component's font and foreground.
 */
public class IPEqLabel extends IPComponent {
  private IPEqText eqText = new IPEqText();
  private int alignment = 0x22;

  public void setText(String text) {
    eqText.setText(text);
    invalidate();
    repaint();
  }

  public void setAlignment(int newAlignment) {
    alignment = newAlignment;
    repaint();
  }

  public void setItalicVariables(boolean value) {
    eqText.setItalicVariables(value);
    invalidate();
    repaint();
  }

  public Dimension getMinimumSize() {
    if (minimumSize != null)
      return minimumSize;
    // The font is handed over before measuring so the size matches the font in use; paintComponent
    // does the same before drawing.
    eqText.setFont(getFont());
    return new Dimension(eqText.getWidth(), eqText.getHeight());
  }

  public void paintComponent(Graphics g) {
    eqText.setFont(getFont());
    g.setColor(getForeground());
    eqText.draw(g, new Rectangle(getSize()), alignment);
  }
}
