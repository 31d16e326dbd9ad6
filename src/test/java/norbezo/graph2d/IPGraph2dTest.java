/*
 * Tests IPGraph2d with IPImageBlob beads placed in world coordinates: the order in which layers
 * and beads are drawn, dragging a group, a group following a constrained move, and beads kept
 * active by the mouse. The test itself is the BlobListener and logs p, m and r, each m followed by
 * the world x of other, so the log shows where that group member stood when listeners were told.
 * show sets the axes, registers the listener, packs the graph into the frame and redraws at once.
 */
package norbezo.graph2d;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// A 120 x 120 graph over -1..1 in a Frame: the plot spans 10..110 both ways.
class IPGraph2dTest implements BlobListener {
    static final int RED = 0xff0000;
    Frame frame = new Frame();
    IPGraph2d graph = new IPGraph2d();
    StringBuffer log = new StringBuffer();
    Blob other;

    public void blobPressed(BlobEvent e) { log.append("p"); }
    public void blobMoved(BlobEvent e) { log.append("m" + (other == null ? "" : "" + other.getXWorld())); }
    public void blobReleased(BlobEvent e) { log.append("r"); }

    IPImageBlob bead(IPImageBlob b, double x, double y) {
        b.setImageName("redbead");
        b.setGraph(graph);
        b.setPosition(x, y, 0);
        return b;
    }

    void show() {
        graph.setXAxisMinimum(-1);
        graph.setXAxisMaximum(1);
        graph.setYAxisMinimum(-1);
        graph.setYAxisMaximum(1);
        graph.addBlobListener(this);
        graph.setPreferredSize(new Dimension(120, 120));
        frame.add(graph);
        frame.pack();
        frame.setVisible(true);
        graph.redrawImmediately();
    }

    int px(int x, int y) {
        // Masking off alpha leaves 0xRRGGBB, so pixels compare with RED and plain colour values.
        return ((BufferedImage) graph.getGraphImage()).getRGB(x, y) & 0xffffff;
    }

    void mouse(int id, int x, int y) {
        graph.dispatchEvent(new MouseEvent(graph, id, 0, 0, x, y, 1, false));
    }

    @AfterEach
    void close() { frame.dispose(); }

    static class Fill implements GraphLayer {
        Color c; double to;
        Fill(Color c, double to) { this.c = c; this.to = to; }
        // from world (-1, 1) to (to, -to)
        public void drawLayer(Graphics g, IPGraph2d gr, int layer) {
            // With 100 pixels for 2 world units, Fill(blue, 0) spans view 10..60 both ways and
            // Fill(green, 1) spans the whole plot, 10..110.
            int x = gr.worldXToView(-1), y = gr.worldYToView(1);
            g.setColor(c);
            g.fillRect(x, y, gr.worldXToView(to) - x, gr.worldYToView(-to) - y);
        }
    }

    @Test
    void layersInIndexOrderInsideMarginsThenBlobOnTop() {
        graph.addLayer(1, new Fill(Color.blue, 0));
        graph.addLayer(0, new Fill(Color.green, 1));
        bead(new IPImageBlob(), 0, 0);
        show();
        // Layer 1 was added first yet shows at the top-left corner over layer 0, so layers are
        // drawn by index; (111, 111) lies past the plot, so the green fill is expected to be
        // clipped to it.
        assertEquals(0x0000ff, px(10, 10));
        assertEquals(0x00ff00, px(109, 109));
        assertNotEquals(0x00ff00, px(111, 111));
        // The bead at world (0, 0), view (60, 60), is red from 57 to 64 and drawn over the layers.
        assertEquals(RED, px(57, 57));
        assertEquals(RED, px(64, 64));
        assertEquals(0x00ff00, px(66, 66));
    }

    @Test
    void dragMovesWholeGroupBeforeTellingListeners() {
        IPImageBlob a = bead(new IPImageBlob(), 0, 0);
        IPImageBlob c = bead(new IPImageBlob(), -0.5, -0.5);
        a.setGroup(1);
        c.setGroup(1);
        c.setEnabled(false);
        other = c;
        show();
        // View (35, 85) is world (-0.5, -0.5): x = (35 - 10) / 50 - 1 and y = 1 - (85 - 10) / 50;
        // the disabled bead there must neither drag nor tell anyone.
        mouse(MouseEvent.MOUSE_PRESSED, 35, 85);
        mouse(MouseEvent.MOUSE_DRAGGED, 60, 60);
        mouse(MouseEvent.MOUSE_RELEASED, 60, 60);
        assertEquals("", log.toString());
        mouse(MouseEvent.MOUSE_PRESSED, 62, 58);
        // View (85, 35) is world (0.5, 0.5); each move entry expects other to be at x 0.5 already.
        mouse(MouseEvent.MOUSE_DRAGGED, 85, 35);
        mouse(MouseEvent.MOUSE_RELEASED, 85, 35);
        assertEquals("pm0.5m0.5r", log.toString());
        assertEquals(RED, px(85, 35));
        assertNotEquals(RED, px(60, 60));
        assertNotEquals(RED, px(35, 85));
    }

    @Test
    void groupFollowsWhatConstraintLeavesFree() {
        IPImageBlob a = bead(new IPImageBlob(), 0, 0);
        IPImageBlob b = bead(new IPImageBlob(), 0, 0);
        IPImageBlob c = bead(new IPImageBlob() {
            public void setPosition(double x, double y, int action) {
                super.setPosition(Math.min(x, 0.2), y, action);
            }
        }, 0, 0);
        a.setGroup(2);
        b.setGroup(2);
        a.setConstraint(1);
        // With constraint 1 on a, b follows only in x, and c, not yet in the group, stays put.
        a.move(0.1, 0.4);
        assertEquals(0.1, b.getXWorld());
        assertEquals(0, b.getYWorld());
        assertEquals(0, c.getXWorld());
        c.setGroup(2);
        c.setConstraint(5);
        // c caps its x at 0.2, so a is expected to stop at 0.2 rather than 0.6.
        a.move(0.6, 0.4);
        assertEquals(0.2, a.getXWorld());
    }

    @Test
    void keepActiveFollowsMouseAndHidingTellsNoOne() {
        IPImageBlob k = bead(new IPImageBlob(), 0, 0);
        k.setKeepActive(true);
        show();
        mouse(MouseEvent.MOUSE_PRESSED, 60, 60);
        mouse(MouseEvent.MOUSE_RELEASED, 60, 60);
        mouse(MouseEvent.MOUSE_MOVED, 85, 35);
        assertEquals(RED, px(85, 35));
        assertNotEquals(RED, px(60, 60));
        // Leaving the graph hides the kept-active bead, and moving it while hidden draws nothing
        // until setVisible.
        mouse(MouseEvent.MOUSE_EXITED, 0, 0);
        assertNotEquals(RED, px(85, 35));
        k.move(-0.5, -0.5);
        assertNotEquals(RED, px(35, 85));
        k.setVisible(true);
        assertEquals(RED, px(35, 85));
        assertEquals("prmm", log.toString());
    }
}
