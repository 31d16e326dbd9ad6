package norbezo.graph2d;

import norbezo.tools.IPItemPaintSite;
import norbezo.tools.IPItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A mark at a world point of an IPGraph2d, painted by an item painter into the graph image. It
 * keeps the pixels it covers so that it can be erased without redrawing the plot.
 */
public class Blob implements IPItemPaintSite{

    IPGraph2d graph = null;
    // Set while hiding or showing, so the BlobManager tells no listener.
    boolean hidingShowing = false;

    private IPItemPainter painter = null;
    private Point origin = new Point(0, 0);
    private double xWorld = 0.0;
    private double yWorld = 0.0;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean keepActive = false;
    private int group = 0;
    private int constraint = 0;

    // What lay under the blob where it was last drawn
    private Image savedImage = null;
    private Rectangle savedRect = null;

    public void setPainter(IPItemPainter painter){
        this.painter = painter;
    }

    /**
     * The point of the painter's rectangle that falls on the blob's world point.
     */
    public void setOrigin(Point origin){
        this.origin = origin;
    }

    public void setGraph(IPGraph2d graph){
        this.graph = graph;
        graph.blobManager.addBlob(this);
    }

    public double getXWorld(){
        return xWorld;
    }

    public void setXWorld(double x){
        xWorld = x;
    }

    public double getYWorld(){
        return yWorld;
    }

    public void setYWorld(double y){
        yWorld = y;
    }

    /**
     * Moves the blob (and its group) and tells the listeners of a move.
     */
    public void move(double x, double y){
        graph.moveBlob(this, x, y, 2);
    }

    /**
     * Sets the world point; a NaN leaves that coordinate as it is.
     */
    public void setPosition(double x, double y, int action){
        if(!Double.isNaN(x)){
            xWorld = x;
        }
        if(!Double.isNaN(y)){
            yWorld = y;
        }
    }

    /**
     * Erases or draws the blob in place, without telling any listener.
     */
    public void setVisible(boolean visible){
        if(this.visible != visible){
            this.visible = visible;
            if(graph != null){
                hidingShowing = true;
                try{
                    graph.moveBlob(this, xWorld, yWorld, 0);
                }finally{
                    hidingShowing = false;
                }
            }
        }
    }

    public boolean isVisible(){
        return visible;
    }

    public void hide(){
        setVisible(false);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

    /**
     * Blobs of one group other than 0 move together.
     */
    public int getGroup(){
        return group;
    }

    public void setGroup(int group){
        this.group = group;
    }

    /**
     * Which coordinates the group follows: 1, 2, 7 only x; 3, 4, 6 only y; 5 drives the moved
     * blob back; others both.
     */
    public int getConstraint(){
        return constraint;
    }

    public void setConstraint(int constraint){
        this.constraint = constraint;
    }

    /**
     * A keep-active blob stays active after release and follows the mouse.
     */
    public boolean isKeepActive(){
        return keepActive;
    }

    public void setKeepActive(boolean keepActive){
        this.keepActive = keepActive;
    }

    public boolean isPointIn(Point point){
        return getRect().contains(point);
    }

    public void notifyGraph(int action){
        graph.fireBlobEvent(new BlobEvent(this, action));
    }

    private Rectangle getRect(){
        Dimension d = painter.getPreferredSize(this, null, 0, this);
        return new Rectangle(graph.worldXToView(xWorld) - origin.x,
            graph.worldYToView(yWorld) - origin.y, d.width, d.height);
    }

    /**
     * Saves what lies under the blob in the graph image, then paints it there.
     */
    public void draw(Graphics g){
        if(!visible){
            return;
        }
        Rectangle r = getRect();
        savedImage = graph.createImage(r.width, r.height);
        Graphics sg = savedImage.getGraphics();
        sg.drawImage(graph.getGraphImage(), -r.x, -r.y, null);
        sg.dispose();
        savedRect = r;
        // The painter is kept inside the saved rectangle, so erase leaves no trace.
        Graphics pg = g.create();
        pg.clipRect(r.x, r.y, r.width, r.height);
        painter.paint(this, pg, r, 0, this);
        pg.dispose();
        graph.invalidateRect(r);
    }

    /**
     * Puts back what the last draw covered.
     */
    public void erase(Graphics g){
        if(savedRect != null){
            g.drawImage(savedImage, savedRect.x, savedRect.y, null);
            graph.invalidateRect(savedRect);
            reset();
        }
    }

    /**
     * Forgets the saved pixels, before a full redraw.
     */
    public void reset(){
        savedImage = null;
        savedRect = null;
    }

    public void drawCrossHairs(Graphics g){
        // no crosshairs are shown
    }

    public void eraseCrossHairs(Graphics g){
        // no crosshairs are shown
    }

    public Component getSiteComponent(){
        return graph;
    }

    public boolean isTransparent(){
        return true;
    }

    public int getAlignment(){
        return 0x22;
    }

    public Insets getItemMargins(){
        return new Insets(0, 0, 0, 0);
    }
}
