package norbezo.tools;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Button that paints getData() with its item painter inside an optional outline and bevel. A press
 * shows it pressed; a release inside fires an ActionEvent, after a toggle button has flipped. A
 * selected button in a group stays selected when clicked.
 */
public abstract class IPBaseButton extends IPComponent implements IPItemPaintSite {
  protected IPItemPainter painter;
  protected int state;
  private int alignment = 0x22;
  private int borderType = 1;
  private int outline = 1;
  private boolean toggle;
  private boolean selected;
  private boolean pressed;
  private IPButtonGroup group;

  public IPBaseButton() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  protected abstract Object getData();

  public void setItemPainter(IPItemPainter newPainter) {
    painter = newPainter;
    invalidate();
    repaint();
  }

  public Component getSiteComponent() {
    return this;
  }

  public boolean isTransparent() {
    return true;
  }

  public int getAlignment() {
    return alignment;
  }

  public void setAlignment(int newAlignment) {
    alignment = newAlignment;
    repaint();
  }

  public Insets getItemMargins() {
    return new Insets(0, 0, 0, 0);
  }

  /**
   * 0 draws no border; any other type a 2-pixel bevel, raised, or lowered while pressed.
   */
  public void setBorderType(int type) {
    borderType = type;
    invalidate();
  }

  /**
   * 0 draws no outline; any other value a 1-pixel black frame.
   */
  public void setOutline(int newOutline) {
    outline = newOutline;
    invalidate();
  }

  public void setToggle(boolean newToggle) {
    toggle = newToggle;
  }

  /**
   * Fires no event; selecting a button of a group deselects the others.
   */
  public void setSelected(boolean newSelected) {
    selected = newSelected;
    if (selected && group != null)
      group.select(this);
    repaint();
  }

  public boolean isSelected() {
    return selected;
  }

  public void setGroup(IPButtonGroup newGroup) {
    group = newGroup;
    group.add(this);
  }

  int getFrameWidth() {
    return (borderType != 0 ? 2 : 0) + (outline != 0 ? 1 : 0);
  }

  void updateState() {
    state = (isEnabled() ? 0 : 1) | ((selected || pressed) ? 4 : 0);
  }

  public Dimension getMinimumSize() {
    if (minimumSize != null)
      return minimumSize;
    updateState();
    Dimension d = painter.getPreferredSize(getData(), null, state, this);
    int frame = 2 * getFrameWidth();
    return new Dimension(d.width + margins.left + margins.right + frame,
        d.height + margins.top + margins.bottom + frame);
  }

  public void paintComponent(Graphics g) {
    updateState();
    Rectangle r = new Rectangle(getSize());
    if (outline != 0) {
      g.setColor(Color.black);
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
      r.grow(-1, -1);
    }
    if (borderType != 0) {
      boolean raised = (state & 4) == 0;
      g.setColor(getBackground());
      g.draw3DRect(r.x, r.y, r.width - 1, r.height - 1, raised);
      g.draw3DRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3, raised);
      r.grow(-2, -2);
    }
    r.x += margins.left;
    r.y += margins.top;
    r.width -= margins.left + margins.right;
    r.height -= margins.top + margins.bottom;
    if (painter != null)
      painter.paint(getData(), g, r, state, this);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
      pressed = true;
      repaint();
    } else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
      pressed = false;
      if (contains(e.getX(), e.getY())) {
        if (toggle && !(selected && group != null))
          setSelected(!selected);
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
      }
      repaint();
    }
    super.processMouseEvent(e);
  }
}
