package norbezo.tools;

import norbezo.parser.IPHtmlPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

/**
 * Sets the colours of a component tree: background and foreground on every component that uses
 * the colour manager, "TextColor" as the foreground of the text labels and "TextBackground" as the
 * background of the instruction pages.
 */
public class IPColorManager {
  private Color background;
  private Color foreground;
  private Hashtable colors = new Hashtable();

  public void setBackground(Color color) {
    background = color;
  }

  public void setForeground(Color color) {
    foreground = color;
  }

  public void setColor(String name, Color color) {
    colors.put(name, color);
  }

  public void updateColors(Component comp) {
    if (!(comp instanceof IPComponent) || ((IPComponent) comp).isUseColorManager()) {
      if (background != null)
        comp.setBackground(background);
      if (foreground != null)
        comp.setForeground(foreground);
      Color text = (Color) colors.get("TextColor");
      if (text != null && (comp instanceof IPLabel || comp instanceof IPEqLabel))
        comp.setForeground(text);
      Color textBack = (Color) colors.get("TextBackground");
      if (textBack != null && comp instanceof IPHtmlPanel)
        comp.setBackground(textBack);
    }
    if (comp instanceof Container) {
      Container c = (Container) comp;
      for (int i = 0; i < c.getComponentCount(); i++)
        updateColors(c.getComponent(i));
    }
  }
}
