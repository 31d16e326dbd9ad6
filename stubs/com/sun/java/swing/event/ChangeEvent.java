// Stand-in for Swing 1.x's ChangeEvent, written from its callers.
package com.sun.java.swing.event;

import java.util.EventObject;

public class ChangeEvent extends EventObject {
  public ChangeEvent(Object source) {
    super(source);
  }
}
