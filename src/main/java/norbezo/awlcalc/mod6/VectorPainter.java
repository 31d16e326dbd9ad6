/*
 * Paints a cross of two perpendicular blade lines centred in the item rectangle, turned by phi and
 * squashed vertically by cos(theta), plus a curl arrow scaled on the graph's y axis. The values
 * come in through the package-private setters, which VectorBlob calls, and are read on the next
 * paint.
 */
package norbezo.awlcalc.mod6;

import norbezo.graph2d.IPGraph2d;
import norbezo.tools.IPAbstractItemPainter;
import norbezo.tools.IPItemPaintSite;
import norbezo.tools.IPMisc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class VectorPainter extends IPAbstractItemPainter {
    private Dimension  size = null;

    // paint data
    private double curl = 1;
    private double phi = 0.0;
    private double theta = 0.0;
    private Color curlColor = Color.magenta;
    private Color bladeColor = Color.red;
    private double radius = 10;

    void initPainterData(double rad, double thetaRot){
        radius = rad;
        theta = thetaRot;
    }

    void setPainterData(double realCurl, double phiRot){
        curl = realCurl;
        phi = phiRot;
    }

    void setPainterTheta(double thetaRot){
        theta = thetaRot;
    }

    void setPainterAngle(double phiRot){
        phi = phiRot;
    }

    public void paint(Object item, Graphics g, Rectangle rect, int state, IPItemPaintSite site) {
        super.paint(item, g, rect, state, site);
        // save old color
        Color oldColor = g.getColor();
        // find the space to draw the object
        IPGraph2d graph = (IPGraph2d)this.getSiteComponent();
        int x0 = rect.x + rect.width/2;
        int y0 = rect.y + rect.height/2;
        // The arrow end is offset from the centre by the view distance between world y = curl and
        // world y = 0, so its length follows the graph's y scale.
        int yd = y0 + graph.worldYToView(curl) - graph.worldYToView(0.0);
        // draw the curl
        g.setColor(curlColor);
        // No curl arrow is drawn while theta is within 1e-5 of zero.
        if(Math.abs(theta) > 1.0e-5){
            // The last argument is the arrow's pixel length clamped to at most 9: a 4-pixel arrow
            // passes 4, a 30-pixel one passes 9.
            if(Math.abs(yd - y0) <= 9){
                IPMisc.drawArrowLine(g, x0, y0, x0, yd, Math.abs(yd - y0));
            }else{
                IPMisc.drawArrowLine(g, x0, y0, x0, yd, 9);
            }
        }
        // draw the object
        double cosPhi = Math.cos(phi);
        double sinPhi = Math.sin(phi);
        double cosTheta = Math.cos(theta);
        // With radius 10, phi 0 and theta pi/3 (cos 0.5), blade one runs from (+10,0) to (-10,0)
        // and blade two from (0,+5) to (0,-5) about the centre.
        int x1 = (int)Math.rint(radius*cosPhi);
        int y1 = (int)Math.rint(radius*sinPhi*cosTheta);
        int x2 = (int)Math.rint(-radius*cosPhi);
        int y2 = (int)Math.rint(-radius*sinPhi*cosTheta);
        int x3 = (int)Math.rint(-radius*sinPhi);
        int y3 = (int)Math.rint(radius*cosPhi*cosTheta);
        int x4 = (int)Math.rint(radius*sinPhi);
        int y4 = (int)Math.rint(-radius*cosPhi*cosTheta);
        g.setColor(bladeColor);
        g.drawLine(x0 + x1, y0 + y1, x0 + x2, y0 + y2);
        g.drawLine(x0 + x3, y0 + y3, x0 + x4, y0 + y4);
        // set the color back
        g.setColor(oldColor);
    }

    public Dimension getPreferredSize(Object item, Graphics g, int state, IPItemPaintSite site) {
        super.getPreferredSize(item, g, state, site);
        Dimension dim;
        // With no size set, the preferred size is 136 by 136.
        if (size == null) {
            dim = new Dimension(136, 136);
        }
        else {
            dim = size;
        }
        return dim;
    }

    public Dimension getSize() {
        return size;
    }

    public void setSize(Dimension value) {
        size = value;
    }
}
