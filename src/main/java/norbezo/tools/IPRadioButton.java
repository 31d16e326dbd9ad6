/*
 * A toggle button that draws a radio indicator followed by its label through one composite
 * painter. The indicator painter and the default text painter are static, so every instance shares
 * them.
 */
package norbezo.tools;

import borland.jbcl.util.BlackBox;

import com.objectspace.jgl.Pair;

public class IPRadioButton extends IPBaseButton implements BlackBox {
  private static IPTextItemPainter defaultTextPainter = new IPTextItemPainter();
  private static RadioButtonItemPainter defaultButtonPainter = new RadioButtonItemPainter();
  private IPItemPainter labelPainter;
  private String label;
  private Object data;

  public IPRadioButton() {
    super();
    setBorderType(0);
    setOutline(0);
    setToggle(true);
    setAlignment(33);
    setupPainters();
  }

  protected Object getData() {
    return data;
  }

  public void setLabel(String newLabel) {
    label = newLabel;
    setupPainters();
    invalidate();
    repaint(20);
  }

  public String getLabel() {
    return label;
  }

  protected void setupPainters() {
    // The null first slot of the Pair goes with the indicator painter, and the label goes with the
    // label painter.
    data = new Pair(null, label);
    IPItemPainter lblPainter = labelPainter; // local variable just for readability
    if (lblPainter == null)
        lblPainter = defaultTextPainter;
    // The painter field is assigned directly, not through a setter, so callers invalidate and
    // repaint afterwards.
    painter = new IPCompositeItemPainter(defaultButtonPainter, lblPainter);
  }

  public void setLabelPainter(IPItemPainter newLabelPainter) {
    labelPainter = newLabelPainter;
    invalidate();
    setupPainters();
    repaint(20);
  }

  public IPItemPainter getLabelPainter() {
    return labelPainter;
  }
}
