// Stand-in for Swing 1.x's ChangeListener, written from its callers.
package com.sun.java.swing.event;

import java.util.EventListener;

public interface ChangeListener extends EventListener {
  void stateChanged(ChangeEvent e);
}
