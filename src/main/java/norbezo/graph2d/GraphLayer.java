package norbezo.graph2d;

import java.awt.Graphics;

/**
 * A layer of a graph: drawn into the plot image after the axes and before the blobs.
 */
public interface GraphLayer{

    public void drawLayer(Graphics g, IPGraph2d graph, int layer);
}
