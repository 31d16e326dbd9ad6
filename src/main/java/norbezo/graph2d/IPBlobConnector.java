package norbezo.graph2d;

import java.awt.Graphics;

/**
 * Something drawn between blobs, erased and redrawn by the BlobManager along with them.
 */
public interface IPBlobConnector{

    public void draw(Graphics g);

    public void erase(Graphics g);

    /**
     * Forgets what was saved under it, before a full redraw.
     */
    public void reset();
}
