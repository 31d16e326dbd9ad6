package norbezo.graph2d;

/**
 * A BlobListener whose methods do nothing, to override only those needed.
 */
public class BlobAdapter implements BlobListener{

    public void blobPressed(BlobEvent e){
    }

    public void blobMoved(BlobEvent e){
    }

    public void blobReleased(BlobEvent e){
    }
}
