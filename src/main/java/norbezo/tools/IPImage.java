/*
 * A component that paints one image at its top-left corner and takes its minimum size from that
 * image.
 */
package norbezo.tools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class IPImage extends IPComponent {
  private Image image;

  public Image getImage() {
    return image;
  }

  public void setImage(Image newImage) {
    image = newImage;
    invalidate();
  }

  public Dimension getMinimumSize() {
    if (minimumSize != null)
        return minimumSize;
    // An explicit minimumSize wins. With no image the size is 20x20; otherwise it is the image's
    // own size, which AWT reports as -1 while that size is not yet known.
    if (image == null)
        return new Dimension(20, 20);
    else
        return new Dimension(image.getWidth(this), image.getHeight(this));
  }

  public void paintComponent(Graphics g) {
    if (image != null)
        g.drawImage(image, 0, 0, this);
  }
}
