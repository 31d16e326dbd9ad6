// Stand-in for JBCL's XYLayout, written from its callers: puts each child at its XYConstraints,
// offset by the container's insets.
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

public class XYLayout implements LayoutManager2 {
  Hashtable constraints = new Hashtable();

  public void addLayoutComponent(Component comp, Object constr) {
    if (constr instanceof XYConstraints)
      constraints.put(comp, constr);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  Rectangle getBounds(Component comp) {
    XYConstraints c = (XYConstraints) constraints.get(comp);
    if (c == null)
      c = new XYConstraints(0, 0, -1, -1);
    Dimension pref = comp.getPreferredSize();
    return new Rectangle(c.x, c.y, c.width < 0 ? pref.width : c.width,
        c.height < 0 ? pref.height : c.height);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component comp = parent.getComponent(i);
      Rectangle r = getBounds(comp);
      comp.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Rectangle extent = new Rectangle();
    for (int i = 0; i < parent.getComponentCount(); i++)
      extent.add(getBounds(parent.getComponent(i)));
    Insets in = parent.getInsets();
    return new Dimension(extent.x + extent.width + in.left + in.right,
        extent.y + extent.height + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
