package norbezo.tools;

import borland.jbcl.util.BlackBox;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * A IPComponent subclass that manages a set of text labels as clickable
 * tabs. When a tab is clicked on, it becomes "selected." This component
 * sends an action event with the label of the selected tab.
 */
public class IPTabSet extends IPComponent implements
   IPItemPaintSite, MouseListener, BlackBox {

  /**
   * Only referenced in this comment; the selected tab's extra height actually comes from LINE in
   * the paint methods.
   */
  static final int SEL_HEIGHT_INCREASE = 2;  // how much taller is selected tab
  static final int SLOPE = 1;                // pixels for bevelling
  static final int EDGE = 2;                 // pixels between edges/text
  static final int LINE = 2;                 // thickness of edges between pairs of tabs
  static final int SCROLLER_WIDTH = 28;
  static final int SCROLLER_HEIGHT = 14;
  Vector tabLabels = new Vector();
  int selectedIndex = -1;        // currently selected index or -1
  protected transient IPItemPainter painter;
  protected Color highlightOuter;
  protected Color highlightInner;
  protected Color shadowInner;
  protected Color shadowOuter;
  protected transient boolean needsCalc = true;  // tab rectangles need to be recalculated
  protected Color tabColor = null;

  /**
   * Constructor
   */
  public IPTabSet() {
    painter = new IPTextItemPainter();
    addMouseListener(this);
    setOpaque(true);
  }

  public Component getSiteComponent() {
    return this;
  }

  public boolean isTransparent() {
    return true;
  }

  /**
   * Set the array of Strings to labels array.
   *
   * @param labels array of strings for labels
   */
  public void setLabels(String[] labels) {
    if (labels != null) {
      tabLabels.removeAllElements();
      for (int i = 0; i < labels.length; i++) {
        tabLabels.addElement(labels[i]);
      }
    }else {
      tabLabels.removeAllElements();
    }
    invalidate();
  }

  /**
   * Return the array of Strings that are the labels
   * of the tabs
   *
   * @return array of Strings for labels
   */
  public String[] getLabels() {
    String[] labels = new String[tabLabels.size()];
    for (int i = 0; i < tabLabels.size(); i++) {
      labels[i] = (String) tabLabels.elementAt(i);
    }
    return labels;
  }

  /**
   * Set an item in tab set
   *
   * @param index
   * @param item
   */
  public void setLabel(int index, Object item) {
    tabLabels.setElementAt(item, index);
    invalidate();
  }

  /**
   * Return the item in tab set at given index
   *
   * @param index
   */
  public String getLabel(int index) {
    return (String) tabLabels.elementAt(index);
  }

  /**
   * Add tab
   *
   * @param item
   */
  public void addTab(Object item) {
    tabLabels.addElement(item);
    invalidate();
  }

  /**
   * Remove tab
   *
   * @param item
   */
  public void removeTab(Object item) {
    int index = tabLabels.indexOf(item);
    if (index != -1) {
      tabLabels.removeElementAt(index);
    }
    invalidate();
  }

  /**
   * Add a tab ahead of another tab
   *
   * @param aheadOf index of the tab to preceed added tab
   * @param item  new tab object to add
   */
  public void addTab(int aheadOf, Object item) {
    if (aheadOf == -1) {
      tabLabels.addElement(item);
    }else {
      tabLabels.insertElementAt(item, aheadOf);
    }
    invalidate();
  }

  /**
   * Get the index of the currently selected tab.
   *
   * @return index of selected tab or -1 if none selected
   */
  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Set the currently selected tab by index.
   *
   * @param index index of the tab to select
   */
  public void setSelectedIndex(int index) {
    selectTab(index);
  }

  /**
   * Get the String of the currently selected tab.
   *
   * @return String of selected tab or null if none selected.
   */
  public String getSelectedTab() {
    int sel = getSelectedIndex();
    if (sel >= 0) {
      return (String) tabLabels.elementAt(sel);
    }
    return null;
  }

  /**
   * Find the tab
   *
   * @param item tab to find
   * @return index of tab or -1 if not found
   */
  public int findTab(Object item) {
    for (int i = 0; i < tabLabels.size(); i++) {
      if (tabLabels.elementAt(i).equals(item)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Set the currently selected tab. If it exists it's selected,
   * otherwise there is no selection
   *
   * @param item Object to look for in tabs and select.
   */
  public void setSelectedTab(Object item) {
    selectTab(findTab(item));
  }

  /**
   * Stored and returned only; nothing shown reads it for layout or painting.
   */
  private int alignment = 34;

  /**
   * Return the alignment of the set
   */
  public int getAlignment() {
    return alignment;
  }

  /**
   * Set the alignment
   */
  public void setAlignment(int align) {
    alignment = align;
  }

  /**
   * getItemMargins returns this same Insets object, so changing it from outside skips
   * invalidate().
   */
  private Insets itemMargins = new Insets(1, 4, 1, 4);

  /**
   * Return the amount of padding around the item
   */
  public Insets getItemMargins() {
    return itemMargins;
  }

  /**
   * Set the padding around the item
   */
  public void setItemMargins(Insets margins) {
    itemMargins = margins;
    invalidate();
  }

  private boolean readOnly = false;

  private boolean tabsOnTop = false;

  /**
   * Determine if tabs are on top; otherwise they are on the bottom.
   *
   * @return true if tabs are on top
   */

  public boolean isTabsOnTop() {
    return tabsOnTop;
  }

  public void setTabsOnTop(boolean tabsOnTop) {
    this.tabsOnTop = tabsOnTop;
    invalidate();
  }

  int border = EDGE;      // border line area around button bar

  private int tabBarTop;        // Y coordinate of top of tab bar
  private int tabBarWidth;      // computed width of tab bar in pixels
  private int tabBarHeight;     // height of tab bar pixels
  private int oldIndex = -1;
  int firstVisible = 0;         // leftmost tab visible
  int lastVisible = -1;          // rightmost tab visible
  int xOffset = 0;              // x offset within the tab bar of clipping rectangles
  boolean lastClipped = false;
  /**
   * Rebuilt from tabLabels by updateTabInfo; index i here always describes label i after a
   * relayout.
   */
  Vector tabInfo = new Vector();

  /**
   * Layout information for a single tab.
   */

  class TabInfo {
    transient Object item;
    /**
     * x is in tab-bar coordinates; painting and hit testing convert with xOffset.
     */
    int x;
    int width;
    int itemWidth;
    int itemHeight;
    TabInfo(Object item) {
      this.item = item;
    }
    /**
     * Is point in bounds horizontally (regardless of height)
     */
    boolean hitTestX(int xPoint) {
     // Half-open range: with x=2 and width=54 the hit span is 2..55.
     return(xPoint >= x && xPoint < x + width);
    }
    public String toString() {
      return "[TabInfo x=" + x + " width=" + width + " item=" + item + " itemWidth=" + itemWidth + " itemHeight=" + itemHeight + "]";
    }
  }

  /**
   * Return the item number the point hit or -1 for none.
   */

  public int hitTest(int x, int y) {
    // The vertical band depends on the tab edge: on top it is [border, border+tabBarHeight); on
    // the bottom it is measured up from the component's height.
    if (tabsOnTop) {
      if (y < border || y >= border + tabBarHeight) {
        return -1;
      }
    }else {
      if (y < getSize().height - border - tabBarHeight || y >= getSize().height - border) {
        return -1;
      }
    }

    return hitTestX(x);
  }

  /**
   * Return the item number the point hit valid in X coordinates or -1 for none.
   */

  int hitTestX(int x) {
    try {
      for (int i = firstVisible; i <= lastVisible; i++) {
        TabInfo t = (TabInfo) tabInfo.elementAt(i);
        // Converts a component x into tab-bar coordinates before testing.
        if (t.hitTestX(x + xOffset)) {
          return i;
        }
      }
      return -1;
    }catch (Exception e) {
      // be safe during paint
    }
     return -1;
  }

  /**
   * Set the height of the area around the buttons to make a 3d look.
   */

  protected void setBorderHeight(int height) {
    // Does not invalidate; border is read directly, so the change shows at the next paint or
    // minimum-size query.
    border = height;
  }

  /**
   * Update the tab information
   */
  protected void updateTabInfo() {
  // needsCalc is cleared first, so a layout that finds no Graphics is not retried until the next
  // invalidate().
  if (!needsCalc)return;
    needsCalc = false;
    tabInfo.removeAllElements();
    for (int i = 0; i < tabLabels.size(); i++) {
      tabInfo.addElement(new TabInfo(tabLabels.elementAt(i)));
    }

    // All tabs are treated as visible; the range is reset on every relayout.
    firstVisible = 0;
    lastVisible = tabInfo.size() - 1;
    // A cleared selection becomes tab 0 whenever tabs exist, and an index past the end is clamped
    // to the last tab. Neither change fires events. With no tabs, the selection ends at -1.
    if (selectedIndex < 0 && tabInfo.size() > 0) {
      selectedIndex = 0;
    } else if (selectedIndex >= tabInfo.size()) {
      selectedIndex = tabInfo.size() - 1;
    }
    updateTabRects();
  }

  /**
   * Select the tab at the given index, repaint the affected tabs and
   * notify change and action listeners.
   */

  protected void selectTab(int index) {
    // The bound is tabLabels, so an index beyond the current labels is ignored even before they
    // are laid out. -1 passes and clears the selection.
    if (index != getSelectedIndex() && index < tabLabels.size()) {
      int previous = getSelectedIndex();
      // Assigned before the repaints so the old tab redraws as unselected and the new one as
      // selected.
      selectedIndex = index;
      repaintTab(previous);
      repaintTab(selectedIndex);
      fireStateChanged(new ChangeEvent(this));
      // The label is cast to String, so tabs added as other Objects must not be selected. The
      // change event is fired before the action event; with no selection the action command is
      // null.
      String actionTag = selectedIndex >= 0 ? (String) tabLabels.elementAt(selectedIndex) : null;
      processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionTag));
    }
  }

  /**
   * Return the size needed to display the tab labels.
   */
  public Dimension getMinimumSize() {
    // user wants a fixed size - go with it
    if (minimumSize != null)return(minimumSize);
    updateTabInfo();
    Dimension dim;
    if (tabLabels.size() > 0) {
      // Only one border is added to the height, on the side the tab bar sits on.
      dim = new Dimension(tabBarWidth, tabBarHeight + border);
    }else {
      // Fixed fallback size used only while there are no labels.
      dim = new Dimension(125, 35);
    }
    return dim;
  }

  /**
   * Set the font and recalculate the tab layout.
   */
  public void setFont(Font font) {
    super.setFont(font);
    // Tab widths are measured with the font, so the layout must be recomputed.
    invalidate();
  }

  /**
   * Set the enable state of the IPTabSet.
   * @param enabled true or false, indicating whether the component is enabled or disabled.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  public void paintComponent(Graphics g) {
    // Lays the tabs out if invalidate() has run since the last layout.
    updateTabInfo();
    // The border is not painted using clipping rectangles, so we
    // have to paint the border always.
    paintBorderLines(g);
    // if there is anything to paint,
    // paint all the visible tabs in the clipping region.
    if (tabInfo.size() > 0) {
      Rectangle clip = g.getClipBounds();
      // Skips the tabs when the clip lies wholly above or below the tab bar.
      if ((clip.y < tabBarTop + tabBarHeight) && ((clip.y + clip.height) > tabBarTop)) {
        int first = hitTestX(clip.x);
        int last = hitTestX(clip.x + clip.width - 1);
        // The clip starts left of the first tab (in the leading EDGE gap), so painting starts at
        // the first visible tab.
        if (first == -1) {
          TabInfo firstTab = (TabInfo) tabInfo.elementAt(firstVisible);
          if (clip.x + xOffset < firstTab.x) {
            first = firstVisible;
          }
        }
        // The clip ends right of the last tab, so painting stops at the last visible tab. If the
        // clip lies wholly past the last tab, first stays -1 and no tab is painted.
        if (last == -1) {
          try {
        	TabInfo lastTab = (TabInfo) tabInfo.elementAt(lastVisible);
            if ((clip.x + clip.width + xOffset) > lastTab.x + lastTab.width) {
              last = lastVisible;
            }
          } catch (Exception e) {}
        }

        if (first != -1 && last != -1) {
          for (int i = first; i <= last; i++) {
            paintTab(g, i);
          }
        }
      }
    }
  }

  /**
   * Paint the base line of the tab bar to the left of the first tab
   * and to the right of the last tab.
   */

  void paintBorderLines(Graphics g) {
    // Tabs are always on the x axis.
    // Figure out where the tab bar will end.
    int left = 0;
    int right = getSize().width - 1;
    int top = 0;
    int bottom = getSize().height - 1;

      // Each tab draws the base line under itself; this draws the short piece left of the first
      // tab (0..LINE) and the piece from the end of the last tab to the right edge.
      int leftStart = left;
      if (tabInfo.size() > 0) {
        try {
          TabInfo lastTab = (TabInfo) tabInfo.elementAt(lastVisible);
          leftStart = lastTab.x + lastTab.width - 1;
        }catch (Exception e) {}
      }

      if (tabsOnTop) {
        top = border + tabBarHeight - LINE;
        g.setColor(getHighlightOuterColor());
        g.drawLine(left, top, left + LINE, top);       // left
        g.drawLine(leftStart, top, right - 1, top);    // right
        g.setColor(getHighlightInnerColor());
        g.drawLine(left + 1, top + 1, left + LINE - 1, top + 1);       // left
        g.drawLine(leftStart + 1, top + 1, right - LINE, top + 1);    // right
      } else {
        // Equals the tabs' base line y plus 1 when LINE is 2, so this lines up with the outer
        // shadow row drawn by paintBottomTab.
        bottom = getSize().height - border - tabBarHeight + LINE - 1;
        g.setColor(getShadowOuterColor());
        g.drawLine(left, bottom, left + LINE, bottom);       // left
        g.drawLine(leftStart, bottom, right, bottom);    // right

        g.setColor(getShadowInnerColor());
        g.drawLine(left + 1, bottom - 1, left + LINE - 1, bottom - 1);       // left
        g.drawLine(leftStart + 1, bottom - 1, right - LINE, bottom - 1);    // right
      }
  }

  /**
   * Repaint the specified tab
   */
  public void repaintTab(int index) {
    // Ignores -1, which selectTab passes when there was no previous selection, and indices past
    // the laid-out tabs.
    if (index == -1 || index > tabInfo.size() - 1) {
      return;
    }
    TabInfo t = (TabInfo) tabInfo.elementAt(index);
    // For top tabs the height is extended by LINE to cover the base line drawn below the tab.
    repaint(100, t.x - xOffset, tabBarTop, t.width, tabBarHeight + (tabsOnTop ? LINE : 0) );
    System.out.println("repainting " + new Rectangle(t.x - xOffset, tabBarTop, t.width, tabBarHeight));
  }

  /**
   * Dispatch to the appropriate paint routine
   */

  private void paintTab(Graphics g, int index) {
    if (tabsOnTop) {
      paintTopTab(g, index);
    }else {
      paintBottomTab(g, index);
    }
  }

  /**
   * Paint one tab on the top edge of the set.
   */

  private void paintTopTab(Graphics g, int index) {
    TabInfo t           = (TabInfo) tabInfo.elementAt(index);
    boolean isSelected  = index == getSelectedIndex();
    int state           = 0;       // Enable

    g.setColor(getTabColor());
    g.fillRect(t.x - xOffset, tabBarTop, t.width, tabBarHeight);

    int left = t.x - xOffset;

    int right = left + t.width - 1;
    // An unselected tab starts LINE pixels lower, so the selected tab stands LINE pixels taller.
    int top = isSelected ? border : border + LINE;
    int bottom = border + tabBarHeight - LINE;

    Font normalFont = getFont();
    Font selectedFont = getFont();

    // Outer boundary
    g.setColor(getHighlightOuterColor());
    g.drawLine(left,       top + SLOPE + 1, left,      bottom);        // left b
    g.drawLine(left + 1,   top + 1,         left + 1,  top + 1 );      // inner left slope
    g.drawLine(left + 1 + SLOPE, top,        right - 1 - SLOPE, top);       // top F

    // inner, inner
    g.setColor(getHighlightInnerColor());
    g.drawLine(left + 1,       top + SLOPE + 2, left + 1,      bottom);        // left b
    g.drawLine(left + 1,       top + SLOPE + 1, left + 1 + SLOPE,  top + 1 );      // inner left slope
    g.drawLine(left + 1 + SLOPE, top + 1,        right - 1 - SLOPE, top + 1);       // top F

    // Shadow outer
    g.setColor(getShadowOuterColor());
    g.drawLine(right   - SLOPE, top + SLOPE,          right,          top + SLOPE + 1); // inner right slope f
    g.drawLine(right,           top + SLOPE + 2,      right,      bottom );         // right f

    // Shadow inner
    g.setColor(getShadowInnerColor());
    g.drawLine(right - SLOPE,   top + SLOPE + 1,      right - SLOPE,  top + SLOPE + 2); // inner f
    g.drawLine(right - SLOPE,   top + SLOPE + 3,      right - SLOPE,  bottom );         // right f

    // if the tab is selected, leave a hole in the base line
    if (isSelected) {
      g.setFont(selectedFont);
      // leave hole at inside of tab (for selected)

      int lineY = border + tabBarHeight - LINE;

      g.setColor(getHighlightOuterColor());
      g.drawLine(right, lineY, right, lineY);
    } else {
      // extend line for base line
      int lineY = border + tabBarHeight - LINE;

      g.setColor(getHighlightOuterColor());
      g.drawLine(left, lineY, right, lineY);

      g.setColor(getHighlightInnerColor());
      g.drawLine(left, lineY + 1, right, lineY + 1);
      g.setFont(normalFont);
    }

    // The painter needs a Rectangle to draw the text
    Rectangle itemRect = new Rectangle(left + 2, top + 2, t.itemWidth, t.itemHeight);

    g.setColor(getTabColor());
    painter.paint(t.item, g, itemRect, state, this);
  }

  /**
   * Paint one tab on the bottom edge of the set.
   */
  private void paintBottomTab(Graphics g, int index) {
    TabInfo t           = (TabInfo) tabInfo.elementAt(index);
    boolean isSelected  = index == getSelectedIndex();
    int state           = 0;       // Enable

    g.setColor(getTabColor());
    g.fillRect(t.x - xOffset, tabBarTop, t.width, tabBarHeight );

    int left = t.x - xOffset;

    int right = left + t.width - 1;
    int top = getSize().height - border - tabBarHeight + LINE - 1;
    // An unselected tab ends LINE pixels higher, so the selected one reaches further down.
    int bottom = getSize().height - border - (isSelected ? 0 : LINE) - 1;

    Font normalFont = getFont();
    Font selectedFont = getFont();

    // Outer lines
    g.setColor(getShadowOuterColor());
    g.drawLine(right,         top,                 right,                bottom - SLOPE - 1);    // inner right slope f
    g.drawLine(right,         bottom - 1 - SLOPE,  right  - SLOPE,    bottom - 1 );           // inner right slope f
    g.drawLine(right - SLOPE - 1, bottom           , left + SLOPE + 1,        bottom);                // S

    // Inner lines
    g.setColor(getShadowInnerColor());
    g.drawLine(right - SLOPE,     top,                    right - SLOPE,          bottom - SLOPE - 1);         // inner f
    g.drawLine(right - SLOPE,     bottom - SLOPE - 2 ,    right - SLOPE - 1,      bottom - SLOPE - 1);    // inner slope f
    g.drawLine(right - SLOPE - 1, bottom - 1,             left  + SLOPE,          bottom - 1);            // S

    // Highlight outer
    g.setColor(getHighlightOuterColor());
    g.drawLine(left   + SLOPE,     bottom - 1,           left,                   bottom - 1 - SLOPE);     // inner slope b
    g.drawLine(left,               bottom - 1 - SLOPE,   left,                   top);                   // left b

    // Half highlight inner so it seems to go all the way
    g.setColor(getHighlightInnerColor());
    g.drawLine(left   + SLOPE,      bottom - LINE ,       left + 1,                  bottom - LINE - 1 );    // inner slope b
    g.drawLine(left + 1,            bottom - LINE - 1,    left + 1,                  top);                   // left b

    // if the tab is selected, leave a hole in the base line
    if (isSelected) {
      g.setFont(selectedFont);

      // leave hole at inside of tab (for selected)
      int lineY = getSize().height - tabBarHeight - border;

      g.setColor(getShadowInnerColor());
      g.drawLine(left, lineY, left, lineY);
      g.drawLine(right - 1, lineY, right, lineY);
    } else {
      // extend line for base line
      int lineY = getSize().height - tabBarHeight - border;
      g.setColor(getShadowOuterColor());
      g.drawLine(left, lineY + 1, right, lineY + 1);
      g.setColor(getShadowInnerColor());
      g.drawLine(left, lineY, right, lineY);
      g.setFont(normalFont);
    }

    // Bottom-aligns the text 2 pixels above the lower edge: with bottom=39 and itemHeight=14, y=24
    // and the last text row is 37.
    Rectangle itemRect = new Rectangle(left  + 2,   bottom - 2 - t.itemHeight + 1,   t.itemWidth, t.itemHeight);

    g.setColor(getTabColor());
    painter.paint(t.item, g, itemRect, state, this);
  }

/**
 * Update the tab rectangles. This is called when the tab information
 * is recalculated after the component was invalidated.
 */

  void updateTabRects() {
    // Widths come from the painter measuring with a Graphics. Without one, tabBarWidth stays 0,
    // tabBarHeight keeps its old value, and every TabInfo keeps x=0 and width=0.
    Graphics g = getGraphics();
    tabBarWidth = 0;
    if (g != null) {
      int xCurrent = EDGE;     // advancing x location to paint next tab (greater than 0 for left border)
      int maxHeight = 0;        // max tab height
      g.setFont(getFont());

      for (int i = 0; i < tabInfo.size(); i++) {
        TabInfo t = (TabInfo) tabInfo.elementAt(i);
        int state = 0;       // Enable

        Dimension dimension = painter.getPreferredSize(t.item, g, state, this);
        /*
         * compute tab size
         */
        t.x = xCurrent;        // LEFT of label
        // set size of the tab
        t.itemWidth = dimension.width;
        // tabWidth is a minimum item width: with tabWidth=50 and a measured width of 40,
        // itemWidth=50 and width=2+50+2=54.
        if( tabWidth > t.itemWidth)
        	t.itemWidth = tabWidth;
        t.width = EDGE + t.itemWidth + EDGE;
        t.itemHeight = dimension.height;
        // both the top and bottom edges are drawn in the text area
        int height = (2 * LINE) + t.itemHeight + EDGE;

        xCurrent += t.width;

        if (height > maxHeight) {
          maxHeight = height;
        }
      }
      // Trailing EDGE: two 54-pixel tabs give 2+108+2=112.
      tabBarWidth = xCurrent + EDGE;
      tabBarHeight = maxHeight;
      tabBarTop = tabsOnTop ? border : getSize().height - border - tabBarHeight;
      g.dispose();
    }
  }

  /**
   * The paint code should use these colors.
   *
   * Independent variables are tabColor, highlightOuter, highlightInner,
   * shadowInner, and shadowOuter.
   */

  public void setHighlightOuterColor(Color value) {
    // The color setters neither repaint nor invalidate; the new color appears at the next paint.
    highlightOuter = value;
  }

  public void setHighlightInnerColor(Color value) {
    highlightInner = value;
  }

  public void setTabColor(Color value) {
    tabColor = value;
  }

  public void setShadowOuterColor(Color value) {
    shadowOuter = value;
  }

  public void setShadowInnerColor(Color value) {
    shadowInner = value;
  }

  /**
   * Use these accessors for all color requests. If a color was
   * assigned directly, it is returned; otherwise it is derived
   * from the tab color, which in turn defaults to the background color.
   */

  public Color getHighlightOuterColor() {
    return highlightOuter != null ? highlightOuter : getTabColor().brighter().brighter();
  }

  public Color getHighlightInnerColor() {
    return highlightInner != null ? highlightInner : getTabColor().brighter();
  }

  public Color getShadowInnerColor() {
    return shadowInner != null ? shadowInner : getTabColor().darker();
  }

  public Color getShadowOuterColor() {
    // Unlike the other derived colors, this one does not follow the tab color.
    return shadowOuter != null ? shadowOuter : Color.black;
  }

  public Color getTabColor() {
    return tabColor != null ? tabColor : getBackground();
  }

  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {
    // Meta-down presses, which AWT also reports for the right mouse button, do not change tabs.
    if (e.isMetaDown()) {
      return;
    }
    // Selection happens on release, not on press.
    int hit = hitTest(e.getX(), e.getY());
    if (hit >= 0) {
      selectTab(hit);
    }
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  private transient Vector changeListeners;

  /**
   * Remove a listener
   * @param l a ChangeListener
   */
  public synchronized void removeChangeListener(ChangeListener l) {
    if (changeListeners != null && changeListeners.contains(l)) {
      // Copy-on-write: fireStateChanged iterates the Vector it read, so listeners may add or
      // remove listeners during dispatch.
      Vector v = (Vector) changeListeners.clone();
      v.removeElement(l);
      changeListeners = v;
    }
  }

  /**
   * Add a listener
   * @param l a ChangeListener
   */
  public synchronized void addChangeListener(ChangeListener l) {
    Vector v = changeListeners == null ? new Vector(2) : (Vector)changeListeners.clone();
    // Duplicates are ignored; a listener is registered at most once.
    if (!v.contains(l)) {
      v.addElement(l);
      changeListeners = v;
    }
  }

  protected void fireStateChanged(ChangeEvent e) {
    if (changeListeners != null) {
      Vector listeners = changeListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ChangeListener)listeners.elementAt(i)).stateChanged(e);
      }
    }
  }

  public void paint(Graphics g) {
    super.paint(g);
  }

  private int tabWidth;

  /**
   * Minimum width of the item area of every tab. Items narrower than
   * this are widened to it.
   * @param newTabWidth width for all tabset-tabs.
   */
  public void setTabWidth(int newTabWidth) {
    // 0, the default, puts no minimum on item width.
    tabWidth = newTabWidth;
    invalidate();
  }

  /**
   * Minimum width of the item area of every tab.
   * @return preferred width for all tabset-tabs.
   */
  public int getTabWidth() {
    return tabWidth;
  }

  public void setMinimumSize( Dimension newMinimumSize ) {
	  super.setMinimumSize(newMinimumSize);
  }
  
  public void invalidate() {
    // Every layout-changing setter ends here, so the next paint or getMinimumSize relays out the
    // tabs.
    needsCalc = true;
    super.invalidate();
  }
}
