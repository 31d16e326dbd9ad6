/*
 * Paints a fixed 12x12 radio button glyph. Each call fills a seven-entry palette from the
 * background color and the checked bit of the state, builds an IndexColorModel over it, and turns
 * the constant pixel table into an image through MemoryImageSource. The image is then drawn
 * centred in the given rectangle.
 */
package norbezo.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Draws a 12x12 radio button image
 */

class RadioButtonItemPainter extends IPAbstractItemPainter {

  /**
   * Three bytes (red, green, blue) per palette entry, so seven entries need 21 bytes.
   */
  byte cmap[]   = new byte[21];
  static int nBits      = 8;
  static int numColors  = 7;
  /**
   * There are 144 palette indices, one per pixel of the 12x12 image, read row by row with a scan
   * width of 12. Every value must stay below numColors.
   */
  static int pixels[] = {
                        0, 0, 0, 0, 1, 1, 1, 1,
                        0, 0, 0, 0, 0, 0, 1, 1,
                        2, 2, 2, 2, 1, 1, 0, 0,
                        0, 1, 2, 2, 5, 5, 5, 5,
                        2, 2, 3, 0, 0, 1, 2, 5,
                        5, 5, 5, 5, 5, 4, 3, 0,
                        1, 2, 5, 5, 5, 6, 6, 5,
                        5, 5, 4, 3, 1, 2, 5, 5,
                        6, 6, 6, 6, 5, 5, 4, 3,
                        1, 2, 5, 5, 6, 6, 6, 6,
                        5, 5, 4, 3, 1, 2, 5, 5,
                        5, 6, 6, 5, 5, 5, 4, 3,
                        0, 1, 2, 5, 5, 5, 5, 5,
                        5, 4, 3, 0, 0, 1, 4, 4,
                        5, 5, 5, 5, 4, 4, 3, 0,
                        0, 0, 3, 3, 4, 4, 4, 4,
                        3, 3, 0, 0, 0, 0, 0, 0,
                        3, 3, 3, 3, 0, 0, 0, 0
                        };
   /**
    * Return the preferred size for the data
    */
  public Dimension getPreferredSize(Object data, Graphics graphics, int state, IPItemPaintSite site) {
    super.getPreferredSize(data, graphics, state, site);
    // The size is fixed whatever the data, matching the image built in paint.
    return(new Dimension(12, 12));
  }
  public Color getHighlightColor() {
    return(getBackground().brighter());
  }
   
  public Color getShadowColor() {
    return(getBackground().darker());
  }
  private void setClr(int index, Color c) {
    // Entry n starts at byte 3n, so entry 6 fills bytes 18 to 20.
    int i = index * 3;    
    
    cmap[i++] = (byte)c.getRed();    
    cmap[i++] = (byte)c.getGreen();    
    cmap[i++] = (byte)c.getBlue();    
    
  }
  
  public void paint(Object data, Graphics graphics, Rectangle rect, int state, IPItemPaintSite site) {
    super.paint(data, graphics, rect, state, site);

    setClr(0, getBackground());
    setClr(1, getShadowColor());
    setClr(2, Color.black);
    setClr(3, getHighlightColor());
    setClr(4, getBackground());
    setClr(5, getHighlightColor());
    // state bit 4 marks the button as checked
    if((state & 4) != 0)
      setClr(6, Color.black);
    else
      setClr(6, getHighlightColor());
    
    // Index 0 is passed as the transparent pixel, so pixels using entry 0 let whatever is
    // underneath show through.
    IndexColorModel imap = new IndexColorModel(nBits, numColors, cmap, 0, false, 0);

    Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(12, 12, imap, pixels, 0, 12));
    // Centring uses integer division: a width of 20 gives rect.x + 4, while a width of 10 gives
    // rect.x - 1, so the image spills evenly past both sides.
    int x = rect.x + ((rect.width - 12) / 2);
    int y = rect.y + ((rect.height - 12) / 2);
    graphics.drawImage(image, x, y, null);    
  }
 
}
