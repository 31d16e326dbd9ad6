/*
 * Keeps the blobs and connectors of one IPGraph2d and layers them: crosshairs first, then
 * connectors, then blobs, with erasing done in the reverse order. Moves go through moveBlob, which
 * erases once on the outermost call, lets moveBlobs carry the move to the blob's group, and
 * redraws or repaints when the outermost call unwinds. Mouse handlers track the active blob and
 * send its moves back through graph.moveBlob with action 0 for mouse over, 1 for press, 2 for drag
 * and 3 for release.
 */
package norbezo.graph2d;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
* A BlobManager is contained inside a GraphFrame and manages graphics blobs and connectors
*/

public class BlobManager implements GraphConst{

    /**
     * List order is paint order: later blobs are drawn over earlier ones, mousePressed searches
     * from the end so the topmost hit wins, and moveBlobs moves a dragged blob to the end.
     */
    Vector blobs = null;
    Vector connectors = null;
    Blob activeBlob = null;

    IPGraph2d graph;
    /**
     * Depth of moveBlob calls in progress, so calls made again from inside a move neither erase
     * nor redraw.
     */
    int blobNest = 0;
    boolean moving = false;

    public BlobManager(IPGraph2d graph){
        this.graph = graph;
        blobs = new Vector(10);
        connectors = new Vector(5);
    }

    void addBlob(Blob blob){
        blobs.addElement(blob);
    }

    void removeBlob(Blob blob){
        blobs.removeElement(blob);
    }

    void addBlobConnector(IPBlobConnector connector){
        connectors.addElement(connector);
    }

    void removeBlobConnector(IPBlobConnector connector){
        connectors.removeElement(connector);
    }

    /**
     * Paints onto the given Graphics in layer order after resetting every blob and connector.
     */
    void draw(Graphics g){
        reset();
        Enumeration e = blobs.elements();
        while(e.hasMoreElements()){
            Blob blob = (Blob)e.nextElement();
            blob.drawCrossHairs(g);
        }
        e = connectors.elements();
        while(e.hasMoreElements()){
            IPBlobConnector bc = (IPBlobConnector)e.nextElement();
            bc.draw(g);
        }
        e = blobs.elements();
        while(e.hasMoreElements()){
            Blob blob = (Blob)e.nextElement();
            blob.draw(g);
        }
    }

    void reset(){
        Enumeration e = blobs.elements();
        while(e.hasMoreElements()){
            Blob blob = (Blob)e.nextElement();
            blob.reset();
        }
        e = connectors.elements();
        while(e.hasMoreElements()){
            IPBlobConnector bc = (IPBlobConnector)e.nextElement();
            bc.reset();
        }
    }

    /**
     * Redraws into the graph's offscreen image, not onto the screen, and does nothing if that
     * image does not exist yet.
     */
    private void drawBlobs(){
        Graphics g = null;
        if (graph.getGraphImage() != null) {
            g = graph.getGraphImage().getGraphics();
        }
        if (g != null) {
            for (int i = 0; i < blobs.size(); i++) {
                Blob b = (Blob)blobs.elementAt(i);
                b.drawCrossHairs(g);
            }
            for (int i = 0; i < connectors.size(); i++) {
                IPBlobConnector bc = (IPBlobConnector)connectors.elementAt(i);
                bc.draw(g);
            }
            for (int i = 0; i < blobs.size(); i++) {
                Blob b = (Blob)blobs.elementAt(i);
                b.draw(g);
            }
            g.dispose();
        }
    }

    /**
     * Mirror of drawBlobs: the layers are undone in reverse and each list is walked from its end,
     * so the last drawn item is erased first.
     */
    private void eraseBlobs(){
        Graphics g = null;
        if (graph.getGraphImage() != null) {
            g = graph.getGraphImage().getGraphics();
        }
        if (g != null) {
            for (int i = blobs.size() - 1; i >= 0; i--) {
                Blob b = (Blob)blobs.elementAt(i);
                b.erase(g);
            }
            for (int i = connectors.size() - 1; i >= 0; i--) {
                IPBlobConnector bc = (IPBlobConnector)connectors.elementAt(i);
                bc.erase(g);
            }
            for (int i = blobs.size() - 1; i >= 0; i--) {
                Blob b = (Blob)blobs.elementAt(i);
                b.eraseCrossHairs(g);
            }
            g.dispose();
        }
    }

    private void moveBlobs(Blob blob, double x, double y, int action) {
        int groupId = blob.getGroup();
        // Removing and re-adding puts the moved blob last, so it is drawn on top.
        blobs.removeElement(blob);
        blobs.addElement(blob);
        blob.setPosition(x, y, action);

        // pass on only the coordinates the moved blob's constraint leaves free
        x = Double.NaN;
        // Coordinates the constraint does not pass stay NaN: constraints 1, 2 and 7 pass x only,
        // 3, 4 and 6 pass y only, and any other value passes both.
        y = Double.NaN;
        switch (blob.getConstraint()) {
            case 1:
            case 2:
            case 7:
                x = blob.getXWorld();
                break;
            case 3:
            case 4:
            case 6:
                y = blob.getYWorld();
                break;
            default:
                x = blob.getXWorld();
                y = blob.getYWorld();
                break;
        }

        for (int i = 0; i < blobs.size(); i++) {
            Blob b = (Blob)blobs.elementAt(i);
            // Group 0 means ungrouped, so such a blob moves alone.
            if ((b != blob) && (groupId != 0) && (b.getGroup() == groupId)) {
                b.setPosition(x, y, action);
                // a group member with constraint 5 drives the moved blob back
                if (b.getConstraint() == 5) {
                    // Only the axis the moved blob passed on is copied back from the member; for
                    // other constraints of the moved blob nothing changes.
                    switch (blob.getConstraint()) {
                        case 1:
                        case 2:
                        case 7:
                            blob.setXWorld(b.getXWorld());
                            break;
                        case 3:
                        case 4:
                        case 6:
                            blob.setYWorld(b.getYWorld());
                            break;
                    }
                }
            }
        }
        // While the moved blob's hidingShowing flag is set, neither it nor its group is notified.
        if (!blob.hidingShowing) {
            for (int i = 0; i < blobs.size(); i++) {
                Blob b = (Blob)blobs.elementAt(i);
                if ((b == blob) ||((groupId != 0) && (b.getGroup() == groupId))) {
                    b.notifyGraph(action);
                }
            }
        }
    }

    /**
    * Moves the blob to the new world coordinate
    * for given blob grouping.
    * @param blob selected blob to be moved
    * @param x  x world coordinate of new location
    * @param y  y world coordinate of new location
    */

    void moveBlob(Blob blob, double x, double y, int action) {
        // The finally block lowers blobNest even when a move throws, so moving cannot stay stuck
        // at true.
        try {
            if (!moving) {
                // Only the outermost call clears the dirty rectangle and erases the blobs at their
                // old places.
                blobNest = 0;
                graph.resetInvalidRect();
                eraseBlobs();
            }
            moving = true;
            blobNest++;
            moveBlobs(blob, x, y, action);
        }
        finally{
            blobNest--;
            if (blobNest == 0) {
                moving = false;
                // After the outermost call, a graph marked invalid is fully redrawn; otherwise the
                // blobs are drawn back into the image and only the dirty rectangle is repainted.
                if (graph.invalid) {
                    graph.redrawImmediately(); // clean up
                }
                else {
                    drawBlobs();
                    graph.repaintInvalidRect();
                }
            }
        }
    }

    void activateBlob(Blob blob){
        // Blobs not held by this manager are ignored.
        if(blobs.indexOf(blob) >= 0){
            activeBlob = blob;
        }
    }

    void resetActiveBlob(){
        activeBlob = null;
    }

    /**
    * Handles a mouse press at the given view location and world coordinates
    * for purposes of moving the blobs.
    */

    public boolean mousePressed(Point point, double x, double y){
        for (int i = blobs.size() - 1; i >= 0; i--) {
            Blob blob = (Blob)blobs.elementAt(i);
            if (blob.isVisible() && blob.isEnabled() && blob.isPointIn(point)) {
                // A hit on the already active blob does not stop the search, so a blob underneath
                // can still take over; with no new hit, a keep-active blob is moved to the press
                // point instead.
                if(blob != activeBlob){
                    activeBlob = blob;
                    activeBlob.notifyGraph(1); // mouse pressed
                    return true;
                }
            }
        }
        if((activeBlob != null) && activeBlob.isKeepActive() && activeBlob.isEnabled()){
            graph.moveBlob(activeBlob, x, y, 1); // mouse pressed
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double x, double y){
        if((activeBlob != null)){
            graph.moveBlob(activeBlob, x, y, 2); // mouse dragged
            return true;
        }
        return false;
    }

    /*
    * Moves a blob that is kept active along with the mouse
    * while no button is pressed.
    */

    public boolean mouseMoved(double x, double y) {
        if ((activeBlob != null) && activeBlob.isKeepActive()) {
            // Shows again a keep-active blob that mouseExited hid.
            if (!activeBlob.isVisible()) {
                activeBlob.setVisible(true);
            }
            graph.moveBlob(activeBlob, x, y, 0); // mouse over
            return true;
        }
        return false;
    }

    public boolean mouseRelease(){
        if((activeBlob != null)){
            activeBlob.notifyGraph(3); // mouse released
            // Only keep-active blobs stay active after release.
            if(!activeBlob.isKeepActive()){
                activeBlob = null;
            }
            return true;
        }
        return false;
    }

    public boolean mouseExited(){
        if((activeBlob != null) && activeBlob.isKeepActive()){
            activeBlob.hide();
            return true;
        }
        return false;
    }

}
