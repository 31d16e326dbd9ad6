package norbezo.graph2d;

import java.util.EventListener;

/**
 * Listens to the blobs of a graph. Pressed and released reach their own methods, every other
 * action reaches blobMoved.
 */
public interface BlobListener extends EventListener{

    public void blobPressed(BlobEvent e);

    public void blobMoved(BlobEvent e);

    public void blobReleased(BlobEvent e);
}
