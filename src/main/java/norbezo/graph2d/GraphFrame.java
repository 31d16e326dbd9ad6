/*
 * Panel that caches its plot in an offscreen image the size of the component and copies from it on
 * each paint. When the invalid flag is set, paintComponent first rebuilds the image through draw,
 * which erases the background, paints the border, computes plotRect from the inside bounds and
 * margins and fills it with the plot colour. A separate dirty rectangle collects view areas
 * changed by moving items, so repaintInvalidRect can repaint just that area once resetInvalidRect
 * has emptied it at the start of a move.
 */
package norbezo.graph2d;

import norbezo.tools.IPPanelHeavy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class GraphFrame extends IPPanelHeavy{

    private Insets plotMargins = new Insets(10,10,10,10);
    private Color plotColor = Color.black;

    /**
     * When true, the next paintComponent rebuilds graphImage through draw before copying it.
     */
    protected boolean invalid = true;

    private Image graphImage = null;
    protected Rectangle plotRect = null;

    /**
     * Union of view areas awaiting repaint; an empty rectangle (zero width or height) means
     * nothing is pending.
     */
    private Rectangle dirtyRectangle = null;

    public GraphFrame(){
        super();
        // Not double buffered, so _paint draws straight to the given Graphics and graphImage acts
        // as the only buffer.
        setDoubleBuffered(false);
        setOpaque(true);
    }

    /**
    * Redraw the whole graphics object.
    */

    public void redraw(){
        invalid = true;
        repaint();
    }

    /**
    * Redraw the whole graphics object.
    */

    public void redraw(int mSecs){
        invalid = true;
        repaint(mSecs);
    }

    protected synchronized void draw(Graphics g){

        Rectangle clip = g.getClipBounds();

        eraseBackground(g);
        paintBorder(g);

        adjustInsideClipping(g, clip);
        // plotRect must be computed before erasePlotBackground fills it.
        calcPlotArea();

        // erase the plotting area
        erasePlotBackground(g);

    }

    protected void calcPlotArea(){
        // Figure out the plotting rectangle
        plotRect = getInsideBounds();
        // With inside bounds 0,0,200,100 and the default 10-pixel margins, plotRect becomes
        // 10,10,180,80.
        plotRect.x += plotMargins.left;
        plotRect.y += plotMargins.top;
        plotRect.width  -= (plotMargins.left + plotMargins.right);
        plotRect.height -= (plotMargins.top  + plotMargins.bottom);
    }

    protected void erasePlotBackground(Graphics g){
        g.setColor(getPlotColor());
        g.fillRect(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
    }

    public void paint(Graphics g){
        _paint(g);
    }

    public void _paint(Graphics g){

        Rectangle clip = g.getClipBounds();

        if(clip == null)return;
        Dimension sz = getSize();

        // Nothing is painted for a missing or empty clip or for a component of zero size.
        if(!(clip.width > 0 && clip.height > 0 && sz.width > 0 && sz.height > 0))return;

        Graphics gbuf;
        // draw into our own buffer when double buffered
        if(isDoubleBuffered()){
            updateBuffer();
            gbuf = imageBuffer.getGraphics();
            gbuf.setClip(g.getClip());
        }
        else{
            gbuf = g;
        }

        paintComponent(gbuf);
        paintChildren(gbuf);
        postPaintComponent(gbuf);
        if(isDoubleBuffered()){
            // Copies only the clip area, at the same place in buffer and screen.
            g.drawImage(imageBuffer,
                clip.x,
                clip.y,
                clip.x+clip.width,
                clip.y+clip.height,
                clip.x,
                clip.y,
                clip.x+clip.width,
                clip.y+clip.height, null, null);
            gbuf.dispose();
        }
    }

    protected void paintComponent(Graphics g){

        // Checked first, since a new or resized image sets invalid and must be filled before it is
        // copied.
        checkPlotImage();
        if(invalid){
            Graphics ig = getGraphImage().getGraphics();
            draw(ig);
            ig.dispose();
        }
        Rectangle clip = g.getClipBounds();
        g.drawImage(getGraphImage(),
            clip.x,
            clip.y,
            clip.x+clip.width,
            clip.y+clip.height,
            clip.x,
            clip.y,
            clip.x+clip.width,
            clip.y+clip.height, null, null);
    }

    private synchronized void checkPlotImage () {
        Dimension d = getSize();
        if (graphImage != null) {
            // A size change replaces the image and marks it invalid, so its contents are drawn
            // again.
            if ((graphImage.getWidth(null) != d.width) || (graphImage.getHeight(null) != d.height)) {
                // Image has changed size, generate new one
                graphImage = createImage(d.width, d.height);
                invalid = true;
            }
        } else {
            // No image, generate one
            graphImage = createImage(d.width, d.height);
            invalid = true;
        }
    }

    public void setPlotColor(Color newPlotColor){
        plotColor = newPlotColor;
    }

    public Color getPlotColor(){
        return plotColor;
    }

    public void setPlotMargins(Insets newPlotMargins){
        plotMargins = newPlotMargins;
        // Goes through the overridden invalidate, which also marks the cached image invalid.
        this.invalidate();
    }

    public Insets getPlotMargins(){
        return plotMargins;
    }

    public synchronized Image getGraphImage(){
        return graphImage;
    }

    public Rectangle getPlotRect(){
        return plotRect;
    }

    void repaintInvalidRect(){
        if(dirtyRectangle != null){
            if(!dirtyRectangle.isEmpty()){
                // Width and height grow by one because Rectangle.add of a point puts it on the
                // right or bottom edge, outside the area: points (5,5) and (8,9) give 5,5,3,4,
                // repainted as 4 by 5 to cover both pixels.
                paintImmediately(dirtyRectangle.x, dirtyRectangle.y, dirtyRectangle.width+1, dirtyRectangle.height+1);
            }
        }
    }

    /**
    * Redraw the whole graphics object.
    */

    public void redrawImmediately(){
        invalid = true;
        paintImmediately();
    }

    void resetInvalidRect(){
        if(dirtyRectangle != null){
            // Only the size is zeroed; the next invalidate call sees an empty rectangle and sets
            // new bounds, so the old corner is not joined in.
            dirtyRectangle.width = 0;
            dirtyRectangle.height = 0;
        }
    }

    public void invalidateRect(Rectangle rect){
        // grow the dirty rectangle to include the given area
        if(dirtyRectangle == null){
            dirtyRectangle = new Rectangle();
        }
        if(rect != null){
            if(dirtyRectangle.isEmpty()){
                dirtyRectangle.setBounds(rect);
            }else{
                dirtyRectangle.add(rect);
            }
        }
    }

    public void invalidatePoint(Point point){
        // grow the dirty rectangle to include the given point
        if(dirtyRectangle == null){
            dirtyRectangle = new Rectangle();
        }
        if(point != null){
            if(dirtyRectangle.isEmpty()){
                // A first point starts a 1 by 1 rectangle.
                dirtyRectangle.setBounds(point.x, point.y, 1, 1);
            }else{
                dirtyRectangle.add(point);
            }
        }
    }

    public void invalidatePoint(int x, int y){
        // grow the dirty rectangle to include the given point
        if(dirtyRectangle == null){
            dirtyRectangle = new Rectangle();
        }
        if(dirtyRectangle.isEmpty()){
            dirtyRectangle.setBounds(x, y, 1, 1);
        }else{
            dirtyRectangle.add(x, y);
        }
    }

    public void invalidate(){
        invalid = true;
        super.invalidate();
    }
}
