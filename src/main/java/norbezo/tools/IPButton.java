/*
 * A button that shows a text label, an image, or both, with separate images for the pressed,
 * disabled and disabled-selected states. Almost every setter stores its value and then calls
 * setupPainters. That method rebuilds the button's single item painter from the current fields and
 * stores the value that painter draws in data, which getData returns. A change to the label, an
 * image, the order, orientation, overlay, alignment or the custom label painter therefore takes
 * effect only through that rebuild.
 */
package norbezo.tools;

import borland.jbcl.util.BlackBox;

import com.objectspace.jgl.Pair;

import java.awt.Image;
import java.awt.Insets;

public class IPButton extends IPBaseButton implements BlackBox {
  protected String               label;
  protected transient Image      image;
  protected transient Image      disabledImage;
  protected transient Image      pressedImage;
  protected int                  orientation;
  protected boolean              imageFirst = true;
  private IPItemPainter labelPainter;
  protected Object               data;
  private boolean                overlay;
  private Image                  disabledSelectedImage;
  private int                    labelAlignment;

  public IPButton() {
    super();
    enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
    // At this point label and image are still null, so setupPainters installs the text painter
    // with null data. The label and image constructors then rebuild it.
    setMargins(new Insets(2, 4, 2, 4));
    setupPainters();
  }

  public IPButton(String label) {
    this();
    setLabel(label);
  }

  public IPButton(Image image) {
    this();
    setImage(image);
  }

  public IPButton(String label, Image image) {
    this();
    setLabel(label);
    setImage(image);
  }

  public void setOrientation(int newOrientation) {
    orientation = newOrientation;
    invalidate();
    setupPainters();
  }

  public int getOrientation() {
    return orientation;
  }

  public void setImageFirst(boolean first) {
    imageFirst = first;
    setupPainters();
  }

  public boolean isImageFirst() {
    return imageFirst;
  }

  public void setLabel(String newLabel) {
    label = newLabel;
    invalidate();
    setupPainters();
    // Unlike the image setters, setLabel also asks for a repaint within 50 ms.
    repaint(50);
  }

  public String getLabel() {
    return label;
  }

  public void setImage(Image newImage) {
    image = newImage;
    invalidate();
    setupPainters();
  }

  public void setDisabledImage(Image newImage) {
    disabledImage = newImage;
    invalidate();
    setupPainters();
  }

  public Image getDisabledImage() {
    return disabledImage;
  }

  public void setPressedImage(Image newImage) {
    pressedImage = newImage;
    invalidate();
    setupPainters();
  }

  public Image getPressedImage() {
    return pressedImage;
  }

  protected String paramString() {
    return super.paramString() + ",label=" + getLabel() + ",state=" + state;
  }

  protected Object getData() {
    return data;
  }

  private void setupPainters() {
    IPImageItemPainter imagePainter;
    IPItemPainter firstPainter, secondPainter;

    // Overlay always forces the image first and overwrites any value given to setImageFirst while
    // overlay is on.
    if (overlay)
        imageFirst = true;
    // The image painter receives all four state images; any state image that was never set is
    // passed as null.
    imagePainter = (image != null) ? new IPImageItemPainter(this) : null;
    if (image != null)
        imagePainter.setImages(image, pressedImage, disabledImage, disabledSelectedImage);

    IPItemPainter lblPainter;
    // A custom label painter replaces the default text painter, so labelAlignment only has an
    // effect when no custom painter is set.
    if (labelPainter != null)
        lblPainter = labelPainter;
    else
        lblPainter = new IPTextItemPainter(labelAlignment, new Insets(1, 1, 1, 1));

    IPItemPainter painter = null;
    // There are three cases. With no image, the label painter is used with the label as data, even
    // a null label. With an image and a null or empty label, the image painter is used with the
    // image as data. With both, a composite is built whose Pair lists the two values in the same
    // order as its two painters; for example, imageFirst false gives Pair(label, image).
    data = null;
    if (image == null) {
        painter = lblPainter;
        data = label;
    } else if (image != null && (label == null || label.length() == 0)) {
        painter = imagePainter;
        data = image;
    } else if (image != null && label != null) {
        if (imageFirst) {
            firstPainter = imagePainter;
            secondPainter = lblPainter;
            data = new Pair(image, label);
        } else {
            firstPainter = lblPainter;
            secondPainter = imagePainter;
            data = new Pair(label, image);
        }
        // The composite also takes orientation, the base button's alignment and overlay, so a
        // change to any of them needs this rebuild.
        painter = new IPCompositeItemPainter(firstPainter, secondPainter, orientation,
            getAlignment(), 0, overlay);
    }
    setItemPainter(painter);
  }

  public Image getImage() {
    return image;
  }

  public void setLabelPainter(IPItemPainter newLabelPainter) {
    labelPainter = newLabelPainter;
    invalidate();
    setupPainters();
  }

  public IPItemPainter getLabelPainter() {
    return labelPainter;
  }

  public void setOverlay(boolean newOverlay) {
    // Only a real change of value triggers the invalidate and the rebuild.
    if (newOverlay != this.overlay) {
        overlay = newOverlay;
        invalidate();
        setupPainters();
    }
  }

  public boolean isOverlay() {
    return overlay;
  }

  public void setDisabledSelectedImage(Image newDisabledSelectedImage) {
    disabledSelectedImage = newDisabledSelectedImage;
    invalidate();
    setupPainters();
  }

  public Image getDisabledSelectedImage() {
    return disabledSelectedImage;
  }

  public void setLabelAlignment(int newLabelAlignment) {
    labelAlignment = newLabelAlignment;
    // Without a custom label painter, the next rebuild passes this value to the default text
    // painter.
    setupPainters();
  }

  public int getLabelAlignment() {
    return labelAlignment;
  }
}
