/*
 * Tests IPHtmlPanel on test.html through its items list, where each laid-out word carries its
 * text, font and position. Before setFileName, load sets the font, the background, the panel
 * itself as file base, and the width. The tests call getPreferredSize before reading items or
 * painting, relying on it to lay the page out. They cover painting, fonts and breaks from tags,
 * wrapping to the current width, and emptying on a missing file.
 */
package norbezo.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class IPHtmlPanelTest {
  static IPHtmlPanel load(String name, int width) {
    IPHtmlPanel panel = new IPHtmlPanel();
    panel.setFont(new Font("Serif", Font.PLAIN, 13));
    panel.setBackground(Color.white);
    panel.setFileBase(panel);
    panel.setSize(width, 10);
    panel.setFileName(name);
    return panel;
  }

  static IPHtmlPanel.Item find(IPHtmlPanel panel, String text) {
    // Linear scan for the first word equal to text, null if none; punctuation stays attached to
    // its word, as in "text.".
    for (int i = 0; i < panel.items.size(); i++) {
      IPHtmlPanel.Item it = (IPHtmlPanel.Item) panel.items.elementAt(i);
      if (text.equals(it.text))
        return it;
    }
    return null;
  }

  @Test
  void showsPage() {
    IPHtmlPanel panel = load("test.html", 300);
    int height = panel.getPreferredSize().height;
    assertTrue(height > 0);
    // Sizing the panel to its preferred height lets paint cover the whole page.
    panel.setSize(300, height);
    BufferedImage img = new BufferedImage(300, height, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    panel.paint(g);
    int dark = 0;
    for (int x = 0; x < 300; x++)
      for (int y = 0; y < height; y++)
        if (img.getRGB(x, y) == Color.black.getRGB())
          dark++;
    assertTrue(dark > 20);
  }

  @Test
  void tagsSetFontsAndBreaks() {
    IPHtmlPanel panel = load("test.html", 300);
    panel.getPreferredSize();
    Font plain = find(panel, "Some").font;
    assertFalse(plain.isBold() || plain.isItalic());
    assertTrue(find(panel, "Bold").font.isBold());
    assertTrue(find(panel, "slanted").font.isItalic());
    Font title = find(panel, "Title").font;
    assertTrue(title.isBold() && title.getSize() > plain.getSize());
    // entity decoded, unknown tag skipped without a space
    assertNotNull(find(panel, "&"));
    assertNotNull(find(panel, "text."));
    // br starts a new line; p leaves a gap larger than a line after the heading
    IPHtmlPanel.Item after = find(panel, "After");
    // "text." and "After" lie a br apart, so the difference in their y is one line.
    int line = after.y - find(panel, "text.").y;
    assertTrue(line > 0);
    assertEquals(IPHtmlPanel.MARGIN, after.x);
    assertTrue(find(panel, "Some").y - find(panel, "Title").y >= line + plain.getSize());
  }

  @Test
  void wrapsToWidth() {
    int wide = load("test.html", 300).getPreferredSize().height;
    IPHtmlPanel narrow = load("test.html", 80);
    assertTrue(narrow.getPreferredSize().height > wide);
    // the width in use is re-read, so widening lays out again
    narrow.setSize(300, 10);
    assertEquals(wide, narrow.getPreferredSize().height);
  }

  @Test
  void missingPageLeavesPanelEmpty() {
    IPHtmlPanel panel = load("test.html", 300);
    panel.getPreferredSize();
    // Loading a missing page after a good one must clear the old layout as well.
    panel.setFileName("missing.html");
    assertEquals(0, panel.getPreferredSize().height);
    assertTrue(panel.items.isEmpty());
  }
}
