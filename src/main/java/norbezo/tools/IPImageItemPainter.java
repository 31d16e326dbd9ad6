/*
 * Image painter whose getImage picks one of four images from the state bits. Both the size and the
 * painting use that image's pixel size, and painting aligns it by the site's alignment.
 */
package norbezo.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Paints the image that fits the state, or the plain image when that one is not set.
 */
public class IPImageItemPainter extends IPAbstractItemPainter {
  private Component observer;
  private Image image;
  private Image pressedImage;
  private Image disabledImage;
  private Image disabledSelectedImage;

  public IPImageItemPainter(Component observer) {
    this.observer = observer;
  }

  public void setImages(Image image, Image pressed, Image disabled, Image disabledSelected) {
    this.image = image;
    pressedImage = pressed;
    disabledImage = disabled;
    disabledSelectedImage = disabledSelected;
  }

  Image getImage(int state) {
    Image img;
    // When disabled (bit 1), bit 4 chooses between the two disabled images; when enabled, bit 4
    // uses the pressed image; enabled and unselected has no image of its own.
    if ((state & 1) != 0)
      img = ((state & 4) != 0) ? disabledSelectedImage : disabledImage;
    else
      img = ((state & 4) != 0) ? pressedImage : null;
    return img != null ? img : image;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site) {
    super.getPreferredSize(data, g, state, site);
    Image img = getImage(state);
    // Sizes come through the observer; an image not yet loaded can report -1.
    return new Dimension(img.getWidth(observer), img.getHeight(observer));
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site) {
    super.paint(data, g, rect, state, site);
    Image img = getImage(state);
    Rectangle r = alignRect(rect, img.getWidth(observer), img.getHeight(observer),
        site.getAlignment());
    g.drawImage(img, r.x, r.y, observer);
  }
}
