/*
 * Base for lightweight AWT components: update goes straight to paint, which fills the background
 * only when opaque and then calls paintComponent, the hook subclasses override. A fixed minimum
 * size, when set, wins over the computed one and also serves as the preferred size. Action
 * listeners are chained with AWTEventMulticaster and reached through processActionEvent.
 */
package norbezo.tools;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lightweight base component: fills its background when opaque, then calls paintComponent. Its
 * preferred size is its minimum size.
 */
public class IPComponent extends Component {
  /**
   * Null means compute the size; subclasses check this field first in their own getMinimumSize.
   */
  protected Dimension minimumSize;
  protected Insets margins = new Insets(0, 0, 0, 0);
  private boolean opaque = false;
  private boolean useColorManager = true;
  transient ActionListener actionListener;

  public void setMinimumSize(Dimension newMinimumSize) {
    minimumSize = newMinimumSize;
    invalidate();
  }

  public Dimension getMinimumSize() {
    // A set minimumSize is returned as the same Dimension object, so a caller that changes it
    // changes the stored size.
    if (minimumSize != null)
      return minimumSize;
    return super.getMinimumSize();
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  public void setOpaque(boolean newOpaque) {
    opaque = newOpaque;
  }

  public boolean isOpaque() {
    return opaque;
  }

  public void setMargins(Insets newMargins) {
    margins = newMargins;
    invalidate();
  }

  public void setUseColorManager(boolean use) {
    useColorManager = use;
  }

  public boolean isUseColorManager() {
    return useColorManager;
  }

  public void paint(Graphics g) {
    if (opaque) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getSize().width, getSize().height);
    }
    paintComponent(g);
  }

  public void paintComponent(Graphics g) {
  }

  public void update(Graphics g) {
    paint(g);
  }

  public synchronized void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public synchronized void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  protected void processActionEvent(ActionEvent e) {
    if (actionListener != null)
      actionListener.actionPerformed(e);
  }
}
