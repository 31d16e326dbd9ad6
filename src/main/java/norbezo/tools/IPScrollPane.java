package norbezo.tools;

import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Holds one child at the view's width and its preferred height, with a vertical scroll bar that
 * scrolls it when it is taller than the view.
 */
public class IPScrollPane extends IPPanelHeavy implements AdjustmentListener {
  Panel viewport = new Panel(null);
  Scrollbar vScroll = new Scrollbar(Scrollbar.VERTICAL);
  Component child;

  public IPScrollPane() {
    setLayout(null);
    super.addImpl(viewport, null, -1);
    super.addImpl(vScroll, null, -1);
    vScroll.setUnitIncrement(10);
    vScroll.addAdjustmentListener(this);
  }

  /**
   * The child goes into the viewport, replacing any earlier one.
   */
  protected void addImpl(Component comp, Object constraints, int index) {
    child = comp;
    viewport.removeAll();
    viewport.add(comp);
  }

  public void doLayout() {
    Rectangle r = getInsideBounds();
    int barWidth = vScroll.getPreferredSize().width;
    int viewWidth = r.width;
    int height = 0;
    if (child != null) {
      child.setSize(viewWidth, child.getSize().height);
      height = child.getPreferredSize().height;
      if (height > r.height) {
        viewWidth -= barWidth;
        child.setSize(viewWidth, child.getSize().height);
        height = child.getPreferredSize().height;
      }
    }
    // The child's place is the scroll position, so a child moved back to 0 is shown from its top.
    int value = 0;
    if (child != null)
      value = Math.max(0, Math.min(-child.getLocation().y, height - r.height));
    vScroll.setVisible(height > r.height);
    vScroll.setBounds(r.x + viewWidth, r.y, barWidth, r.height);
    vScroll.setValues(value, r.height, 0, Math.max(height, r.height));
    vScroll.setBlockIncrement(r.height);
    viewport.setBounds(r.x, r.y, viewWidth, r.height);
    if (child != null)
      child.setBounds(0, -value, viewWidth, Math.max(height, r.height));
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    child.setLocation(0, -e.getValue());
  }
}
