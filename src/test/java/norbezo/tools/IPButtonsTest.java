/*
 * Tests IPButton, IPRadioButton in an IPButtonGroup, and IPTabSet the way a user meets them: each
 * is shown in a Frame, fed left-button mouse events dispatched straight to it, then painted into a
 * BufferedImage whose pixels are checked. Recorder appends every action and change event to
 * events, so one string shows which events fired and in what order. Action events log their
 * command, which is null for these buttons and the label for a tab. JUnit makes a new instance for
 * each test, and so a new Frame, which close disposes.
 */
package norbezo.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Buttons, radio buttons and tabs, clicked as a user clicks them.
 */
class IPButtonsTest {
  Frame frame = new Frame();
  StringBuffer events = new StringBuffer();

  class Recorder implements ActionListener, ChangeListener {
    public void actionPerformed(ActionEvent e) {
      events.append("action " + e.getActionCommand() + ";");
    }

    public void stateChanged(ChangeEvent e) {
      events.append("change;");
    }
  }

  @AfterEach
  void close() {
    frame.dispose();
  }

  void show(Component c) {
    frame.setLayout(new FlowLayout());
    frame.add(c);
    frame.setBackground(Color.lightGray);
    frame.setForeground(Color.black);
    frame.pack();
    frame.setVisible(true);
  }

  static void mouse(Component c, int id, int x, int y) {
    // BUTTON1_DOWN_MASK together with BUTTON1 makes each event a left-button one, with a click
    // count of 1.
    c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
        MouseEvent.BUTTON1));
  }

  static void click(Component c, int x, int y) {
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
  }

  static BufferedImage paint(Component c) {
    // The component must already be laid out, because a zero width or height makes BufferedImage
    // throw.
    BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    c.paint(img.getGraphics());
    return img;
  }

  @Test
  void buttonPaintsLabelAndImageAndFiresOnClickInside() {
    BufferedImage red = filled(Color.red, 10);
    IPButton button = new IPButton("Go", red);
    button.addActionListener(new Recorder());
    show(button);
    assertTrue(button.getWidth() > new IPButton((Image) red).getMinimumSize().width);
    BufferedImage img = paint(button);
    boolean redSeen = false, blackSeen = false;
    // The middle row, 3 pixels in from each edge, must hold both the red image and the black label
    // text.
    for (int x = 3; x < img.getWidth() - 3; x++) {
      int rgb = img.getRGB(x, img.getHeight() / 2) & 0xffffff;
      redSeen |= rgb == 0xff0000;
      blackSeen |= rgb == 0;
    }
    assertTrue(redSeen && blackSeen);

    // Only this click counts: the press released at x -5, outside the button, and the click while
    // disabled fire nothing.
    click(button, 3, 3);
    mouse(button, MouseEvent.MOUSE_PRESSED, 3, 3);
    mouse(button, MouseEvent.MOUSE_RELEASED, -5, 3);
    button.setEnabled(false);
    click(button, 3, 3);
    assertEquals("action null;", events.toString());
  }

  static BufferedImage filled(Color color, int size) {
    BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(color);
    g.fillRect(0, 0, size, size);
    return img;
  }

  @Test
  void buttonPaintsTheImageOfItsStateAndLaysOutImageAndLabel() {
    IPButton button = new IPButton(filled(Color.red, 10));
    button.setPressedImage(filled(Color.green, 10));
    button.setDisabledImage(filled(Color.blue, 10));
    show(button);
    int x = button.getWidth() / 2, y = button.getHeight() / 2;
    assertEquals(0xff0000, paint(button).getRGB(x, y) & 0xffffff);
    // Between press and release the pressed image shows; once the button is disabled, the disabled
    // image shows.
    mouse(button, MouseEvent.MOUSE_PRESSED, 3, 3);
    assertEquals(0x00ff00, paint(button).getRGB(x, y) & 0xffffff);
    mouse(button, MouseEvent.MOUSE_RELEASED, 3, 3);
    button.setEnabled(false);
    assertEquals(0x0000ff, paint(button).getRGB(x, y) & 0xffffff);

    button.setLabel("Label");
    Dimension beside = button.getMinimumSize();
    // Orientation 1 is expected to make the button narrower and taller than with the label beside
    // the image; overlay is expected to be smaller still in both directions.
    button.setOrientation(1);
    Dimension below = button.getMinimumSize();
    assertTrue(below.width < beside.width && below.height > beside.height);
    button.setOverlay(true);
    Dimension over = button.getMinimumSize();
    assertTrue(over.width < beside.width && over.height < below.height);
  }

  @Test
  void radioButtonsOfAGroupSelectOneAtATime() {
    IPButtonGroup group = new IPButtonGroup();
    IPRadioButton proj = new IPRadioButton();
    IPRadioButton top = new IPRadioButton();
    proj.setGroup(group);
    top.setGroup(group);
    proj.setLabel("Projected");
    top.setLabel("Top");
    proj.setSelected(true);
    top.addActionListener(new Recorder());
    Panel panel = new Panel();
    panel.add(proj);
    panel.add(top);
    show(panel);
    BufferedImage before = paint(top);
    // Setting up the group and the first selection fires no action.
    assertEquals("", events.toString());

    click(top, 2, 2);
    assertTrue(top.isSelected());
    assertFalse(proj.isSelected());
    // Clicking a button that is already selected keeps it selected yet still fires a second
    // action.
    click(top, 2, 2);
    assertTrue(top.isSelected());
    assertEquals("action null;action null;", events.toString());
    int y = top.getHeight() / 2;
    // The pixel at x 6, mid-height, turns black only once top is selected.
    assertEquals(0, paint(top).getRGB(6, y) & 0xffffff);
    assertNotEquals(0, before.getRGB(6, y) & 0xffffff);
  }

  @Test
  void tabClickSelectsFiresChangeThenActionAndRelaysOut() {
    IPTabSet tabs = new IPTabSet();
    tabs.setLabels(new String[] {"One", "Two"});
    Recorder recorder = new Recorder();
    tabs.addChangeListener(recorder);
    tabs.addActionListener(recorder);
    show(tabs);
    // Five pixels above the bottom lies in the tab row. The scan finds the left edge of tab 1, the
    // second tab, while the bottom row belongs to no tab.
    int y = tabs.getHeight() - 5;
    int x = 0;
    while (tabs.hitTest(x, y) != 1)
      x++;
    assertEquals(-1, tabs.hitTest(x, tabs.getHeight() - 1));
    // The change event is expected before the action, whose command is the tab's label.
    click(tabs, x + 2, y);
    assertEquals(1, tabs.getSelectedIndex());
    assertEquals("change;action Two;", events.toString());

    int width = tabs.getMinimumSize().width;
    // Adding a tab and then removing it must restore the exact minimum width.
    tabs.addTab("Three");
    assertTrue(tabs.getMinimumSize().width > width);
    tabs.removeTab("Three");
    assertEquals(width, tabs.getMinimumSize().width);

    tabs.setTabsOnTop(true);
    tabs.getMinimumSize();
    // With tabs on top, the same x is expected to hit tab 1 at y 4 but nothing in row 0.
    assertEquals(1, tabs.hitTest(x, 4));
    assertEquals(-1, tabs.hitTest(x, 0));

    tabs.setSelectedIndex(0);
    tabs.setLabels(new String[] {"Only"});
    // With one label left, index 1 is out of range, and the selection stays at 0.
    tabs.setSelectedIndex(1);
    assertEquals(0, tabs.getSelectedIndex());
  }

  @Test
  void bottomTabsOfATallSetPaintInTheirBand() {
    IPTabSet tabs = new IPTabSet();
    tabs.setLabels(new String[] {"One", "Two"});
    tabs.setMinimumSize(new Dimension(120, 60));
    show(tabs);
    BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    // Only y 30..59 is painted, so the bottom tabs of this 60-high set must be drawn in that band
    // to show up.
    g.setClip(0, 30, 120, 30);
    tabs.paint(g);
    // the first tab's left edge, in the highlight colour
    assertEquals(0xffffff, img.getRGB(2, 50) & 0xffffff);
  }
}
