/*
 * Blob that renders through its own VectorPainter and forwards radius, tilt, rotation and curl
 * values to it.
 */
package norbezo.awlcalc.mod6;

import norbezo.graph2d.Blob;

import java.awt.Point;

public class VectorBlob extends Blob {

    VectorPainter vPainter = new VectorPainter();

    public VectorBlob() {
        super();
        this.setPainter(vPainter);
        // 68,68 is the centre of the painter's default 136 by 136 preferred size.
        this.setOrigin(new Point(68, 68));
    }

    public void initVectorPainterData(double radius, double theta){
        vPainter.initPainterData(radius,theta);
    }

    public void setVectorPainterData(double curl, double phi){
        vPainter.setPainterData(curl,phi);
    }

    public void setVectorPainterTheta(double theta){
        vPainter.setPainterTheta(theta);
    }

    public void setVectorPainterAngle(double phi){
        vPainter.setPainterAngle(phi);
    }
}
