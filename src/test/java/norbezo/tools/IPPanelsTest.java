/*
 * Tests the panels, labels and helpers under a control panel: a titled panel laid out by XYLayout,
 * a scroll pane, IPColorManager colouring a component tree, IPImage learning that its picture has
 * loaded, IPPanelHeavy insets and clipping, and FloatFormat rounding. show adds one component to
 * the frame and sizes the frame so that its inside is exactly the width and height asked for.
 */
package norbezo.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;

import norbezo.parser.IPHtmlPanel;
import norbezo.tools.border.EtchedBorder;
import norbezo.tools.border.ThinBevelBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The panels, labels and colours that MainWindow's control panel and instructions rest on.
 */
class IPPanelsTest {
  Frame frame = new Frame();

  @AfterEach
  void close() {
    frame.dispose();
  }

  void show(java.awt.Component c, int width, int height) {
    frame.add(c);
    frame.pack();
    // The insets are read after pack, once the frame is displayable, so they hold its real
    // decorations.
    frame.setSize(width + frame.getInsets().left + frame.getInsets().right,
        height + frame.getInsets().top + frame.getInsets().bottom);
    frame.setVisible(true);
    frame.validate();
  }

  @Test
  void titledPanelShowsReadoutWholeBelowItsTitle() {
    IPTitledPanel panel = new IPTitledPanel();
    panel.setTitle("View");
    panel.setBorder(new EtchedBorder());
    panel.setLayout(new XYLayout());
    IPLabel readout = new IPLabel();
    readout.setMinimumSize(new Dimension(10, 20));
    readout.setText("= 0.00");
    // Width -1 asks for the preferred width. The longer text set after showing must still fit, so
    // the readout is expected to grow with its text.
    panel.add(readout, new XYConstraints(0, 0, -1, 18));
    show(panel, 200, 100);
    readout.setText("= -1.23");
    int textWidth = readout.getFontMetrics(readout.getFont()).stringWidth("= -1.23");
    assertTrue(readout.getSize().width >= textWidth);
    // Although it is placed at y 0, the readout must land below the title's ascent plus 2, so the
    // panel's insets are expected to cover its title.
    assertTrue(readout.getLocation().y > 2 + panel.getFontMetrics(panel.getFont()).getAscent());
  }

  @Test
  void scrollPaneScrollsOnlyATallChild() {
    IPScrollPane scroll = new IPScrollPane();
    scroll.setBorder(new ThinBevelBorder());
    IPComponent child = new IPComponent();
    child.setMinimumSize(new Dimension(50, 500));
    scroll.add(child, null);
    show(scroll, 150, 200);
    // A 500-high child in a 200-high pane needs the vertical bar and keeps its full height.
    assertTrue(scroll.vScroll.isVisible());
    assertEquals(500, child.getSize().height);
    // An adjustment to value 120 is expected to shift the child up to y -120.
    scroll.vScroll.dispatchEvent(new AdjustmentEvent(scroll.vScroll,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 120));
    assertEquals(-120, child.getLocation().y);

    child.setMinimumSize(new Dimension(50, 100));
    scroll.validate();
    assertFalse(scroll.vScroll.isVisible());
    // Once the child fits, the bar hides and the child fills the width inside the thin bevel
    // border: 150 - 1 - 1 = 148.
    assertEquals(148, child.getSize().width);
  }

  @Test
  void colorManagerColoursTextAndPagesAndSkipsOptedOut() {
    Panel root = new Panel();
    IPLabel label = new IPLabel();
    IPLabel optedOut = new IPLabel();
    optedOut.setUseColorManager(false);
    optedOut.setForeground(Color.white);
    IPHtmlPanel page = new IPHtmlPanel();
    IPImage image = new IPImage();
    root.add(label);
    root.add(optedOut);
    root.add(page);
    root.add(image);
    IPColorManager cMgr = new IPColorManager();
    cMgr.setBackground(Color.gray);
    cMgr.setForeground(Color.blue);
    cMgr.setColor("TextColor", Color.green);
    cMgr.setColor("TextBackground", Color.yellow);
    // The root is expected to take the background, the image the foreground, the label TextColor
    // and the page TextBackground. The opted-out label keeps its white text but still takes the
    // gray background.
    cMgr.updateColors(root);
    assertEquals(Color.gray, root.getBackground());
    assertEquals(Color.blue, image.getForeground());
    assertEquals(Color.green, label.getForeground());
    assertEquals(Color.yellow, page.getBackground());
    assertEquals(Color.white, optedOut.getForeground());
    assertEquals(Color.gray, optedOut.getBackground());
  }

  @Test
  void imageIsToldWhenItsPictureHasLoaded() throws Exception {
    final boolean[] loaded = {false};
    IPImage image = new IPImage() {
      public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        // ALLBITS, from ImageObserver, is set once the whole image has arrived.
        loaded[0] |= (flags & ALLBITS) != 0;
        return super.imageUpdate(img, flags, x, y, w, h);
      }
    };
    // still loading, unlike the images that IPImageLoader hands out
    image.setImage(Toolkit.getDefaultToolkit().createImage(
        getClass().getResource("/norbezo/awlcalc/mod6/images/step1_f1.gif")));
    image.paintComponent(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
    // Waits at most 100 x 20 ms, two seconds, for the last update.
    for (int i = 0; i < 100 && !loaded[0]; i++)
      Thread.sleep(20);
    assertTrue(loaded[0]);
  }

  @Test
  void heavyPanelKeepsInsideBorderAndMargins() {
    IPPanelHeavy panel = new IPPanelHeavy();
    panel.setBorder(new ThinBevelBorder());
    panel.setMargins(new Insets(2, 3, 4, 5));
    panel.setSize(100, 50);
    // The thin bevel border adds 1 to each margin: top 2+1, left 3+1, bottom 4+1, right 5+1.
    assertEquals(new Insets(3, 4, 5, 6), panel.getInsets());
    // The inside starts at left 4, top 3 and measures 100 - 4 - 6 = 90 by 50 - 3 - 5 = 42.
    assertEquals(new Rectangle(4, 3, 90, 42), panel.getInsideBounds());
    Graphics g = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB).getGraphics();
    panel.adjustInsideClipping(g, null);
    assertEquals(new Rectangle(4, 3, 90, 42), g.getClipBounds());
    panel.adjustInsideClipping(g, new Rectangle(0, 0, 20, 20));
    // Intersecting with (0, 0, 20, 20) leaves 20 - 4 = 16 by 20 - 3 = 17, starting at (4, 3).
    assertEquals(new Rectangle(4, 3, 16, 17), g.getClipBounds());
    panel.paintImmediately();
    assertNull(panel.imageBuffer);
  }

  @Test
  void floatFormatRoundsAndSigns() {
    assertEquals("3.14", FloatFormat.toStringFixed(3.14159, 2));
    assertEquals("-0.50", FloatFormat.toStringFixed(-0.5, 2));
    assertEquals("2.00", FloatFormat.toStringFixed(2, 2));
    // Halves round away from zero, -0.001 loses its minus sign at two places, and zero places give
    // no decimal point.
    assertEquals("-0.13", FloatFormat.toStringFixed(-0.125, 2));
    assertEquals("0.00", FloatFormat.toStringFixed(-0.001, 2));
    assertEquals("12", FloatFormat.toStringFixed(11.6, 0));
  }
}
