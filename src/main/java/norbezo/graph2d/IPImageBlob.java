/*
 * Shows an image as a blob centred on its world point. The image comes from a resource and is
 * wrapped in a painter that draws it centred in the blob's rectangle. The painter reports the
 * image size as its preferred size, which Blob uses to build that rectangle, and the origin is set
 * to the image centre.
 */
package norbezo.graph2d;

import norbezo.tools.IPAbstractItemPainter;
import norbezo.tools.IPImageLoader;
import norbezo.tools.IPItemPaintSite;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A blob that shows an image centred on its point.
 */
public class IPImageBlob extends Blob{

    /**
     * Loads images/<name>.gif beside the graph2d classes.
     */
    public void setImageName(String name){
        Image image = IPImageLoader.loadFromResource("images/" + name + ".gif",
            "norbezo.graph2d.IPImageBlob");
        setPainter(new ImagePainter(image));
        // Half the image size puts the centre on the point: a 16x10 image gives origin (8,5).
        setOrigin(new Point(image.getWidth(null) / 2, image.getHeight(null) / 2));
    }

    private static class ImagePainter extends IPAbstractItemPainter{

        private Image image;

        ImagePainter(Image image){
            this.image = image;
        }

        public void paint(Object data, Graphics g, Rectangle rect, int state, IPItemPaintSite site){
            // The base class records the paint site.
            super.paint(data, g, rect, state, site);
            // When rect has the preferred size, both offsets are zero.
            g.drawImage(image, rect.x + (rect.width - image.getWidth(null)) / 2,
                rect.y + (rect.height - image.getHeight(null)) / 2, null);
        }

        public Dimension getPreferredSize(Object data, Graphics g, int state, IPItemPaintSite site){
            super.getPreferredSize(data, g, state, site);
            return new Dimension(image.getWidth(null), image.getHeight(null));
        }
    }
}
