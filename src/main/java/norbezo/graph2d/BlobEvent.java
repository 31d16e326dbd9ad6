package norbezo.graph2d;

import java.util.EventObject;

/**
 * Tells that a blob was pressed, moved or released. The source is the blob.
 * Actions: 0 mouse over, 1 pressed, 2 dragged or moved, 3 released.
 */
public class BlobEvent extends EventObject{

    private int action;

    public BlobEvent(Blob blob, int action){
        super(blob);
        this.action = action;
    }

    public Blob getBlob(){
        return (Blob)getSource();
    }

    public int getAction(){
        return action;
    }
}
