package norbezo.graph2d;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A graph with world ranges on both axes, layers drawn over the plot and blobs the mouse can drag.
 * Setters of the ranges and axes take effect at the next redraw().
 */
public class IPGraph2d extends GraphFrame{

    BlobManager blobManager = new BlobManager(this);

    // layers by index; empty places are null
    private Vector layers = new Vector();
    private Vector blobListeners = new Vector();

    private double xAxisMinimum = 0.0;
    private double xAxisMaximum = 1.0;
    private double yAxisMinimum = 0.0;
    private double yAxisMaximum = 1.0;
    private boolean xAxisShowLine = true;
    private boolean xAxisShowLabels = true;
    private boolean xAxisShowTicks = true;
    private boolean xAxisShowTitle = true;
    private boolean yAxisShowLine = true;
    private boolean yAxisShowLabels = true;
    private boolean yAxisShowTicks = true;
    private boolean yAxisShowTitle = true;
    // 0: at world zero of the other axis, otherwise at its minimum
    private int xAxisLocation = 1;
    private int yAxisLocation = 1;
    private Color axisColor = Color.white;

    public IPGraph2d(){
        super();
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setXAxisMinimum(double value){
        xAxisMinimum = value;
    }

    public void setXAxisMaximum(double value){
        xAxisMaximum = value;
    }

    public void setYAxisMinimum(double value){
        yAxisMinimum = value;
    }

    public void setYAxisMaximum(double value){
        yAxisMaximum = value;
    }

    public void setXAxisShowLine(boolean show){
        xAxisShowLine = show;
    }

    public void setXAxisShowLabels(boolean show){
        xAxisShowLabels = show;
    }

    public void setXAxisShowTicks(boolean show){
        xAxisShowTicks = show;
    }

    /**
     * No axis title text is set in this program, so nothing is drawn for it yet.
     */
    public void setXAxisShowTitle(boolean show){
        xAxisShowTitle = show;
    }

    public void setYAxisShowLine(boolean show){
        yAxisShowLine = show;
    }

    public void setYAxisShowLabels(boolean show){
        yAxisShowLabels = show;
    }

    public void setYAxisShowTicks(boolean show){
        yAxisShowTicks = show;
    }

    public void setYAxisShowTitle(boolean show){
        yAxisShowTitle = show;
    }

    /**
     * 0 draws the x axis at y = 0, any other value at the bottom of the plot.
     */
    public void setXAxisLocation(int location){
        xAxisLocation = location;
    }

    /**
     * 0 draws the y axis at x = 0, any other value at the left of the plot.
     */
    public void setYAxisLocation(int location){
        yAxisLocation = location;
    }

    public void setAxisColor(Color color){
        axisColor = color;
    }

    // The plot rectangle is computed on demand when no paint has done it yet.
    private Rectangle getPlot(){
        if(plotRect == null){
            calcPlotArea();
        }
        return plotRect;
    }

    public int worldXToView(double x){
        Rectangle r = getPlot();
        return r.x + (int)Math.rint((x - xAxisMinimum) * r.width / (xAxisMaximum - xAxisMinimum));
    }

    /**
     * View y grows downwards, world y upwards.
     */
    public int worldYToView(double y){
        Rectangle r = getPlot();
        return r.y + r.height - (int)Math.rint((y - yAxisMinimum) * r.height / (yAxisMaximum - yAxisMinimum));
    }

    public double viewXToWorld(int x){
        Rectangle r = getPlot();
        return xAxisMinimum + (x - r.x) * (xAxisMaximum - xAxisMinimum) / r.width;
    }

    public double viewYToWorld(int y){
        Rectangle r = getPlot();
        return yAxisMinimum + (r.y + r.height - y) * (yAxisMaximum - yAxisMinimum) / r.height;
    }

    /**
     * Layers are drawn in the order of their index; a new layer replaces one of the same index.
     */
    public void addLayer(int index, GraphLayer layer){
        if(index >= layers.size()){
            layers.setSize(index + 1);
        }
        layers.setElementAt(layer, index);
    }

    public void addBlobListener(BlobListener listener){
        blobListeners.addElement(listener);
    }

    void fireBlobEvent(BlobEvent e){
        for(int i = 0; i < blobListeners.size(); i++){
            BlobListener l = (BlobListener)blobListeners.elementAt(i);
            switch(e.getAction()){
                case 1:
                    l.blobPressed(e);
                    break;
                case 3:
                    l.blobReleased(e);
                    break;
                default:
                    l.blobMoved(e);
                    break;
            }
        }
    }

    /**
     * Synchronized like draw, since an animation thread moves blobs while AWT paints.
     */
    synchronized void moveBlob(Blob blob, double x, double y, int action){
        blobManager.moveBlob(blob, x, y, action);
    }

    protected synchronized void draw(Graphics g){
        super.draw(g);
        g.setColor(axisColor);
        drawXAxis(g);
        drawYAxis(g);
        for(int i = 0; i < layers.size(); i++){
            GraphLayer layer = (GraphLayer)layers.elementAt(i);
            if(layer != null){
                layer.drawLayer(g, this, i);
            }
        }
        blobManager.draw(g);
        invalid = false;
    }

    private void drawXAxis(Graphics g){
        Rectangle r = plotRect;
        int y = worldYToView((xAxisLocation == 0) ? 0.0 : yAxisMinimum);
        if(xAxisShowLine){
            g.drawLine(r.x, y, r.x + r.width, y);
        }
        if(xAxisShowTicks){
            for(int i = 0; i <= 4; i++){
                int x = r.x + i * r.width / 4;
                g.drawLine(x, y, x, y + 3);
            }
        }
        if(xAxisShowLabels){
            FontMetrics fm = g.getFontMetrics();
            String max = String.valueOf(xAxisMaximum);
            g.drawString(String.valueOf(xAxisMinimum), r.x, y + 3 + fm.getAscent());
            g.drawString(max, r.x + r.width - fm.stringWidth(max), y + 3 + fm.getAscent());
        }
    }

    private void drawYAxis(Graphics g){
        Rectangle r = plotRect;
        int x = worldXToView((yAxisLocation == 0) ? 0.0 : xAxisMinimum);
        if(yAxisShowLine){
            g.drawLine(x, r.y, x, r.y + r.height);
        }
        if(yAxisShowTicks){
            for(int i = 0; i <= 4; i++){
                int y = r.y + i * r.height / 4;
                g.drawLine(x - 3, y, x, y);
            }
        }
        if(yAxisShowLabels){
            FontMetrics fm = g.getFontMetrics();
            String min = String.valueOf(yAxisMinimum);
            String max = String.valueOf(yAxisMaximum);
            g.drawString(min, x - 4 - fm.stringWidth(min), r.y + r.height);
            g.drawString(max, x - 4 - fm.stringWidth(max), r.y + fm.getAscent());
        }
    }

    /**
     * Press, drag, move, release and exit go to the BlobManager with world coordinates.
     */
    protected void processMouseEvent(MouseEvent e){
        switch(e.getID()){
            case MouseEvent.MOUSE_PRESSED:
                blobManager.mousePressed(e.getPoint(), viewXToWorld(e.getX()), viewYToWorld(e.getY()));
                break;
            case MouseEvent.MOUSE_RELEASED:
                blobManager.mouseRelease();
                break;
            case MouseEvent.MOUSE_EXITED:
                blobManager.mouseExited();
                break;
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e){
        if(e.getID() == MouseEvent.MOUSE_DRAGGED){
            blobManager.mouseDragged(viewXToWorld(e.getX()), viewYToWorld(e.getY()));
        }else{
            blobManager.mouseMoved(viewXToWorld(e.getX()), viewYToWorld(e.getY()));
        }
        super.processMouseMotionEvent(e);
    }
}
