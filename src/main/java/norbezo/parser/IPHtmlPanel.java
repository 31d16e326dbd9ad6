package norbezo.parser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import norbezo.tools.IPComponent;
import norbezo.tools.IPFont;
import norbezo.tools.IPImageLoader;
import norbezo.tools.IPMisc;

/**
 * Shows a small HTML page: headings h1-h3, p, br, b/strong, i/em and img. Other tags are skipped.
 * Words wrap to the width; the preferred height is the height of the laid-out text.
 */
public class IPHtmlPanel extends IPComponent {
  static final int WORD = 0, IMAGE = 1, BR = 2, P = 3;
  static final int MARGIN = 4;
  /** Points added to the base font size by h1, h2 and h3. */
  static final int[] headingSize = {0, 6, 4, 2};

  /** One word, image or break of the page; x and y (the baseline) are set by layout. */
  static class Item {
    int kind;
    String text;
    Image image;
    int style;
    int heading;
    boolean space;
    Font font;
    int x, y, width, ascent, descent;

    Item(int kind) {
      this.kind = kind;
    }
  }

  private Component fileBase;
  private String imagePath;
  Vector items = new Vector();
  private int laidWidth = -1;
  private Font laidFont;
  private int height;

  public IPHtmlPanel() {
    setOpaque(true);
  }

  public void setFileBase(Component newFileBase) {
    fileBase = newFileBase;
  }

  public void setImagePath(String newImagePath) {
    imagePath = newImagePath;
  }

  /** Loads and parses the page; a page that cannot be read leaves the panel empty. */
  public void setFileName(String name) {
    items = new Vector();
    try {
      InputStream in = IPMisc.getResourceAsStream(null, fileBase.getClass(), name);
      if (in != null)
        parse(new String(IPImageLoader.readAll(in), "UTF-8"));
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
    laidWidth = -1;
    // A new page is shown from its top; the scroll pane around the panel lays it out again at its
    // new height.
    setLocation(getLocation().x, 0);
    invalidate();
    Window window = IPMisc.getWindowAncestor(this);
    if (window != null)
      window.validate();
    repaint();
  }

  void parse(String s) {
    StringBuffer word = new StringBuffer();
    boolean space = false;
    int bold = 0, italic = 0, heading = 0;
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      if (c == '<' || Character.isWhitespace(c)) {
        if (word.length() > 0) {
          Item it = new Item(WORD);
          it.text = word.toString();
          it.style = (bold > 0 || heading > 0 ? Font.BOLD : 0) | (italic > 0 ? Font.ITALIC : 0);
          it.heading = heading;
          it.space = space;
          items.addElement(it);
          word.setLength(0);
          space = false;
        }
      }
      if (Character.isWhitespace(c)) {
        space = true;
        i++;
      } else if (c == '<') {
        int end = s.indexOf('>', i);
        String tag = s.substring(i + 1, end).trim();
        i = end + 1;
        boolean close = tag.startsWith("/");
        StringTokenizer st = new StringTokenizer(tag.toLowerCase(), " \t\r\n/");
        String name = st.hasMoreTokens() ? st.nextToken() : "";
        int d = close ? -1 : 1;
        if (name.equals("b") || name.equals("strong"))
          bold += d;
        else if (name.equals("i") || name.equals("em"))
          italic += d;
        else if (name.equals("br")) {
          items.addElement(new Item(BR));
          space = false;
        } else if (name.equals("p") || name.equals("h1") || name.equals("h2") || name.equals("h3")) {
          items.addElement(new Item(P));
          space = false;
          if (name.startsWith("h"))
            heading = close ? 0 : name.charAt(1) - '0';
        } else if (name.equals("img") && !close) {
          Image image = loadImage(tag);
          if (image != null) {
            Item it = new Item(IMAGE);
            it.image = image;
            it.space = space;
            items.addElement(it);
            space = false;
          }
        }
      } else if (c == '&') {
        int end = s.indexOf(';', i);
        String ent = end < 0 ? "" : s.substring(i + 1, end);
        String dec = ent.equals("amp") ? "&" : ent.equals("lt") ? "<" : ent.equals("gt") ? ">"
            : ent.equals("nbsp") ? " " : null;
        if (dec == null) {
          word.append(c);
          i++;
        } else {
          word.append(dec);
          i = end + 1;
        }
      } else {
        word.append(c);
        i++;
      }
    }
  }

  /** Loads the image named by the src attribute of an img tag, or null. */
  Image loadImage(String tag) {
    int k = tag.toLowerCase().indexOf("src=");
    if (k < 0)
      return null;
    String src = new StringTokenizer(tag.substring(k + 4), "\"' ").nextToken();
    String path = imagePath == null ? src : imagePath + "/" + src;
    return IPImageLoader.loadFromResource(path, fileBase.getClass().getName());
  }

  /** Width laid out at: the component's, or 200 while it has none. */
  int layoutWidth() {
    int w = getSize().width;
    return w == 0 ? 200 : w;
  }

  void ensureLayout() {
    if (layoutWidth() != laidWidth || getFont() != laidFont)
      layout(layoutWidth());
  }

  /** Places every word and image, wrapping at width less the margins, and sets the height. */
  void layout(int width) {
    Font base = getFont();
    laidWidth = width;
    laidFont = base;
    FontMetrics baseFm = getFontMetrics(base);
    int right = width - MARGIN;
    int x = MARGIN, y = MARGIN;
    int start = 0;
    boolean gap = false;
    int n = items.size();
    for (int i = 0; i < n; i++) {
      Item it = (Item) items.elementAt(i);
      if (it.kind == BR || it.kind == P) {
        if (start < i)
          y += placeLine(start, i, y);
        else if (it.kind == BR)
          y += baseFm.getHeight();
        if (it.kind == P)
          gap = true;
        x = MARGIN;
        start = i + 1;
        continue;
      }
      int spaceWidth;
      if (it.kind == WORD) {
        it.font = IPFont.getFont(base.getName(), it.style, base.getSize() + headingSize[it.heading]);
        FontMetrics fm = getFontMetrics(it.font);
        it.width = fm.stringWidth(it.text);
        it.ascent = fm.getAscent();
        it.descent = fm.getDescent() + fm.getLeading();
        spaceWidth = fm.charWidth(' ');
      } else {
        it.width = it.image.getWidth(this);
        it.ascent = it.image.getHeight(this);
        it.descent = 0;
        spaceWidth = baseFm.charWidth(' ');
      }
      int sp = start < i && it.space ? spaceWidth : 0;
      if (start < i && x + sp + it.width > right) {
        y += placeLine(start, i, y);
        x = MARGIN;
        sp = 0;
        start = i;
      }
      if (start == i && gap) {
        if (y > MARGIN)
          y += base.getSize();
        gap = false;
      }
      it.x = x + sp;
      x = it.x + it.width;
    }
    if (start < n)
      y += placeLine(start, n, y);
    height = y > MARGIN ? y + MARGIN : 0;
  }

  /** Sets the baseline of items from..to-1 on the line whose top is top; returns the line height. */
  int placeLine(int from, int to, int top) {
    int ascent = 0, descent = 0;
    for (int i = from; i < to; i++) {
      Item it = (Item) items.elementAt(i);
      ascent = Math.max(ascent, it.ascent);
      descent = Math.max(descent, it.descent);
    }
    for (int i = from; i < to; i++)
      ((Item) items.elementAt(i)).y = top + ascent;
    return ascent + descent;
  }

  public Dimension getPreferredSize() {
    ensureLayout();
    return new Dimension(laidWidth, height);
  }

  public void paintComponent(Graphics g) {
    ensureLayout();
    g.setColor(Color.black);
    for (int i = 0; i < items.size(); i++) {
      Item it = (Item) items.elementAt(i);
      if (it.kind == WORD) {
        g.setFont(it.font);
        g.drawString(it.text, it.x, it.y);
      } else if (it.kind == IMAGE) {
        g.drawImage(it.image, it.x, it.y - it.ascent, this);
      }
    }
  }
}
