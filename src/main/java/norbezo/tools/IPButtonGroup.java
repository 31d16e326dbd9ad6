/*
 * Buttons join through setGroup; when one is set selected, select clears every other selected
 * member and leaves the new one set.
 */
package norbezo.tools;

import java.util.Vector;

/**
 * Selecting one of its buttons deselects the others.
 */
public class IPButtonGroup {
  Vector buttons = new Vector();

  void add(IPBaseButton button) {
    buttons.addElement(button);
  }

  void select(IPBaseButton button) {
    for (int i = 0; i < buttons.size(); i++) {
      IPBaseButton b = (IPBaseButton) buttons.elementAt(i);
      if (b != button && b.isSelected())
        b.setSelected(false);
    }
  }
}
