/*
 * Starts the program through MainWindow.main, finds its frame and drives it with mouse and
 * scroll-bar events. The tests check the readouts, tabs, view buttons, animation and colour
 * properties. Most tests stop the animation first, so the bead and readouts stay fixed while they
 * are checked.
 */
package norbezo.awlcalc.mod6;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import norbezo.utils.IPPoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The program's jobs, each through the window that main() opens.
 */
class MainWindowTest {
  Frame frame;
  MainWindow applet;

  void startProgram() throws Exception {
    MainWindow.main(new String[0]);
    // Picks a visible frame whose first child is a MainWindow, the last one found when several
    // match.
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isVisible() && frames[i].getComponent(0) instanceof MainWindow) {
        frame = frames[i];
        applet = (MainWindow) frame.getComponent(0);
      }
    // The empty task returns only after earlier queued events have run, so the window is set up
    // before the assertions.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  @AfterEach
  void close() {
    applet.stop();
    frame.dispose();
    System.clearProperty("backColor");
    System.clearProperty("textColor");
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
        x, y, 1, false, MouseEvent.BUTTON1));
  }

  static void click(Component c, int x, int y) {
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
  }

  /** Drags the bead from where it stands to the graph's world point (x, y). */
  void dragBead(double x, double y) {
    int x0 = applet.graph1.worldXToView(applet.blbCurl.getXWorld());
    int y0 = applet.graph1.worldYToView(applet.blbCurl.getYWorld());
    // Presses at the bead's own view position, then drags and releases at the target, as a user
    // would.
    mouse(applet.graph1, MouseEvent.MOUSE_PRESSED, x0, y0);
    mouse(applet.graph1, MouseEvent.MOUSE_DRAGGED, applet.graph1.worldXToView(x),
        applet.graph1.worldYToView(y));
    mouse(applet.graph1, MouseEvent.MOUSE_RELEASED, applet.graph1.worldXToView(x),
        applet.graph1.worldYToView(y));
  }

  double readout(String text) {
    // Skips the two-character prefix, so "= 2.00" becomes 2.0.
    return Double.parseDouble(text.substring(2));
  }

  @Test
  void startShowsStepOneWithZeroReadouts() throws Exception {
    startProgram();
    assertArrayEquals(new String[] {"Step 1", "Step 2", "Step 3", "Step 4"},
        applet.tabMain.getLabels());
    assertEquals(0, applet.tabMain.getSelectedIndex());
    assertTrue(applet.tabMain.getSize().height > 10);
    assertTrue(applet.htmlPage1.getPreferredSize().height > 100);
    assertEquals("= 0.00", applet.fldXVal.getText());
    assertEquals("= 0.00", applet.fldYVal.getText());
    assertFalse(applet.fldCurlVal.isVisible());
  }

  @Test
  void draggingTheBeadUpdatesReadoutsClampsAndMovesTheWheel() throws Exception {
    startProgram();
    applet.stop();
    dragBead(0.3, 0.2);
    IPPoint plane = applet.fPlaneWorld(applet.blbCurl.getXWorld(), applet.blbCurl.getYWorld());
    assertTrue(Math.abs(plane.x) > 0.5 && plane.y > 0.5);
    // The readouts show two decimals, so 0.006 covers rounding.
    assertEquals(plane.x, readout(applet.fldXVal.getText()), 0.006);
    assertEquals(plane.y, readout(applet.fldYVal.getText()), 0.006);
    // The vector bead must follow the dragged bead exactly.
    assertEquals(applet.blbCurl.getXWorld(), applet.blbVector.getXWorld(), 1e-9);
    assertEquals(applet.blbCurl.getYWorld(), applet.blbVector.getYWorld(), 1e-9);

    dragBead(0.3, 0.95);
    // Dragging far out, to 0.95, clamps y at 2 and leaves the bead's world y at that of the
    // projected point (0, 2); the opposite drag clamps at -2.
    assertEquals("= 2.00", applet.fldYVal.getText());
    assertEquals(applet.projectedPt(0, 2).y, applet.blbCurl.getYWorld(), 1e-9);
    dragBead(-0.3, -0.95);
    assertEquals("= -2.00", applet.fldYVal.getText());
    assertEquals(applet.blbCurl.getYWorld(), applet.blbVector.getYWorld(), 1e-9);
  }

  /** Moves the bead to the plane point (x, y) as the graph's move does. */
  void moveBeadTo(double x, double y) {
    IPPoint pt = applet.projectedPt(x, y);
    applet.blbCurl.move(pt.x, pt.y);
  }

  @Test
  void stepTwoTabLoadsPageTwoAndShowsItsCurl() throws Exception {
    startProgram();
    applet.stop();
    moveBeadTo(1.0, 0.0);
    assertEquals("= 2.00", applet.fldCurlVal.getText());
    int page1Height = applet.htmlPage1.getPreferredSize().height;
    // Component 1 of the scroll pane is taken to be its scroll bar.
    Component bar = applet.scrollPane.getComponent(1);
    bar.dispatchEvent(new AdjustmentEvent((Scrollbar) bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
        AdjustmentEvent.TRACK, 40));
    // A value of 40 shifts page 1 up by 40 pixels.
    assertEquals(-40, applet.htmlPage1.getLocation().y);
    // Scans along a row 6 pixels above the strip's bottom until the hit test reports tab 1, then
    // clicks 5 pixels inside it.
    int y = applet.tabMain.getSize().height - 6;
    int x = 0;
    while (applet.tabMain.hitTest(x, y) != 1)
      x++;
    click(applet.tabMain, x + 5, y);
    assertEquals(1, applet.tabMain.getSelectedIndex());
    assertTrue(applet.fldCurlVal.isVisible());
    // The curl readout, 2.00 for the same bead on step 1, reads 3.00 on step 2.
    assertEquals("= 3.00", applet.fldCurlVal.getText());
    assertNotEquals(page1Height, applet.htmlPage1.getPreferredSize().height);
    assertEquals(applet.htmlPage1.getPreferredSize().height, applet.htmlPage1.getSize().height);
    // Loading the new page resizes it to its preferred height and scrolls it back to the top.
    assertEquals(0, applet.htmlPage1.getLocation().y);
  }

  @Test
  void topViewAndBackKeepTheBeadsPlanePoint() throws Exception {
    startProgram();
    applet.stop();
    moveBeadTo(1.0, 0.5);
    String x = applet.fldXVal.getText();
    String y = applet.fldYVal.getText();
    click(applet.radioTop, 5, 5);
    assertTrue(applet.radioTop.isSelected() && !applet.radioProj.isSelected());
    // In top view the bead's world x is 0.5 and the readouts keep their text.
    assertEquals(0.5, applet.blbCurl.getXWorld(), 1e-9);
    assertEquals(x, applet.fldXVal.getText());
    assertEquals(y, applet.fldYVal.getText());
    click(applet.radioProj, 5, 5);
    // Going back to projection restores the default theta, and the readouts still match.
    assertEquals(MainWindow.defTheta, applet.theta);
    assertEquals(x, applet.fldXVal.getText());
    assertEquals(y, applet.fldYVal.getText());
  }

  double wheelAngle() throws Exception {
    // Reads the private angle phi of the vector bead's painter by reflection.
    Field phi = VectorPainter.class.getDeclaredField("phi");
    phi.setAccessible(true);
    return phi.getDouble(applet.blbVector.vPainter);
  }

  @Test
  void animationTurnsTheWheelUntilStopped() throws Exception {
    startProgram();
    // After 1.5 seconds of running the angle must be negative; after stop it must stay fixed for
    // 400 ms.
    Thread.sleep(1500);
    double turning = wheelAngle();
    assertTrue(turning < 0);
    applet.stop();
    double stopped = wheelAngle();
    Thread.sleep(400);
    assertEquals(stopped, wheelAngle());
  }

  @Test
  void colourParametersReachTheComponents() throws Exception {
    System.setProperty("backColor", "60, 60, 90");
    startProgram();
    assertEquals(new Color(60, 60, 90), applet.getBackground());
    assertEquals(new Color(60, 60, 90), applet.tabMain.getBackground());
    assertEquals(new Color(210, 210, 210), applet.fldXVal.getForeground());
    assertEquals(Color.white, applet.fldCurlVal.getForeground());
    // Closes the first program by hand; @AfterEach closes the second.
    close();

    System.setProperty("textColor", "210, oops, 210");
    PrintStream err = System.err;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    // Standard error is captured with autoflush and restored even if startup throws.
    System.setErr(new PrintStream(trace, true));
    try {
      startProgram();
    } finally {
      System.setErr(err);
    }
    // A malformed textColor must print a NumberFormatException trace but still leave the window
    // showing with all four tabs.
    assertTrue(trace.toString().contains("NumberFormatException"));
    assertTrue(frame.isShowing());
    assertEquals(4, applet.tabMain.getLabels().length);
  }
}
