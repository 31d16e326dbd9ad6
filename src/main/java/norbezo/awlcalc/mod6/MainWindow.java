/*
 * Shows four 2-D vector fields as arrows on a tilted grid, with a draggable image blob (blbCurl)
 * whose position and curl are shown, in an applet or a standalone frame. Picking a tab sets
 * curStep, which indexes all the per-step tables, and changePage then swaps the HTML page and
 * equation image and recomputes the blob's allowed y range. Dragging the blob runs
 * graph1_blobMoved and then setBlbVectorData, which maps the graph position back to field
 * coordinates with fPlaneWorld and passes the curl to blbVector. A background thread started by
 * start() turns blbVector's painter angle phi at a rate proportional to that curl until stop()
 * clears the flag.
 */
package norbezo.awlcalc.mod6;

import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import norbezo.graph2d.BlobAdapter;
import norbezo.graph2d.BlobEvent;
import norbezo.graph2d.GraphLayer;
import norbezo.graph2d.IPGraph2d;
import norbezo.graph2d.IPImageBlob;
import norbezo.parser.IPHtmlPanel;
import norbezo.tools.FloatFormat;
import norbezo.tools.IPButtonGroup;
import norbezo.tools.IPColorManager;
import norbezo.tools.IPEqLabel;
import norbezo.tools.IPFont;
import norbezo.tools.IPImage;
import norbezo.tools.IPImageLoader;
import norbezo.tools.IPLabel;
import norbezo.tools.IPPanelHeavy;
import norbezo.tools.IPRadioButton;
import norbezo.tools.IPScrollPane;
import norbezo.tools.IPTabSet;
import norbezo.tools.IPTitledPanel;
import norbezo.tools.border.CompoundBorder;
import norbezo.tools.border.EtchedBorder;
import norbezo.tools.border.ThinBevelBorder;
import norbezo.utils.IPPoint;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class MainWindow extends Applet implements Runnable, GraphLayer
{
  /**
   * Set only by main; getParameter then reads system properties instead of applet parameters.
   */
  boolean isStandalone = false;
  BorderLayout borderLayout1 = new BorderLayout();
  IPHtmlPanel htmlPage1 = new IPHtmlPanel();
  IPPanelHeavy pnlInstructions = new IPPanelHeavy();
  CardLayout cardLayout1 = new CardLayout();
  IPScrollPane scrollPane = new IPScrollPane();
  IPTabSet tabMain = new IPTabSet();
  IPPanelHeavy pnlRight = new IPPanelHeavy();
  IPColorManager cMgr = new IPColorManager();
  ThinBevelBorder thinBevelBorder = new ThinBevelBorder();
  CompoundBorder compoundBorder = new CompoundBorder();
  EtchedBorder etchedBorder = new EtchedBorder();
  /**
   * Raw "r, g, b" strings read in init and turned into colors by parseColor at the end of jbInit.
   */
  String backString;
  String foreString;
  String textString;
  String textBackString;
  String highString;
  String shadString;
  BorderLayout borderLayout2 = new BorderLayout();
  IPGraph2d graph1 = new IPGraph2d();

  /**
   * Per-step tables, each indexed by curStep (0 to 3), so each must keep exactly one entry per
   * tab.
   */
  static final String[] pages =
    new String[] {"page1.html", "page2.html", "page3.html", "page4.html"};

  static final double[] xMin = new double[] {-2.0, -2.0, -2.0, -2.0};
  static final double[] xMax = new double[] {2.0, 2.0, 2.0, 2.0};
  static final double[] yMin = new double[] {-2.0, -2.0, -2.0, -2.0};
  static final double[] yMax = new double[] {2.0, 2.0, 2.0, 2.0};
  /**
   * kValue scales arrow length in vectorField, alpha scales the curl passed to blbVector, and ks
   * scales the turning rate in run.
   */
  static final double[] kValue = new double[] {0.08D, 0.07D, 0.05D, 0.05D};
  static final double[] alpha = new double[] {0.15D, 0.085D, 0.18D, 0.15D};
  static final double[] ks = new double[] {0.3D, 0.18D, 0.4D, 0.23D};

  // Cur step (tab selected)
  private int curStep = 0;

  // Num vector fields in x and y directions
  static final int xGrids = 10;
  static final int yGrids = 10;

  // Rotate about x-axis
  static final double defTheta = 0.9599310885968813D;
  /**
   * Projection tilt in radians used by projectedPt and fPlaneWorld; set to 0 by the Top view and
   * back to defTheta by Projected.
   */
  double theta = defTheta;

  /**
   * Viewer distance in the perspective divide (dValue + y1 sin theta); a larger value gives a
   * flatter, less foreshortened grid.
   */
  static final double dValue = 5.0d;

  static final Color vFieldColor = Color.cyan;
  static final Color pathColor = Color.orange;
  static final Color curlTextColor = Color.white;
  static final Color gridColor = Color.gray;

  IPImageBlob blbCurl = new IPImageBlob();
  VectorBlob blbVector = new VectorBlob();

  // blob and vector blob world y range
  private double blbYMin = 0.0d;
  private double blbYMax = 0.0d;

  /**
   * Painter angle of blbVector, decreased by run on each tick and kept across tab changes.
   */
  private double phi = 0.0d;
  private double timeStep = 0.5d;
  /**
   * Curl at the blob's current field point, written by setBlbVectorData and read by the animation
   * thread.
   */
  private double curl = 0.0d;

  private boolean animated = false;
  /**
   * First sleep of each new thread is 1000 ms (set in startAnimation); run resets it to 100 ms
   * after each sleep.
   */
  private long delay = 100L;

  private Thread anim = null;

  IPTitledPanel pnlControl = new IPTitledPanel();
  XYLayout xYLayout1 = new XYLayout();
  Image imgEq1 =
    IPImageLoader.loadFromResource("images/step1_f1.gif",
                                   "norbezo.awlcalc.mod6.MainWindow");
  Image imgEq2 =
    IPImageLoader.loadFromResource("images/step2_f1.gif",
                                   "norbezo.awlcalc.mod6.MainWindow");
  Image imgEq3 =
    IPImageLoader.loadFromResource("images/step3_f1.gif",
                                   "norbezo.awlcalc.mod6.MainWindow");
  Image imgEq4 =
    IPImageLoader.loadFromResource("images/step4_f1.gif",
                                   "norbezo.awlcalc.mod6.MainWindow");
  Image imgEqCurl =
    IPImageLoader.loadFromResource("images/eqcurl.gif",
                                   "norbezo.awlcalc.mod6.MainWindow");

  IPImage iPImage = new IPImage();
  IPImage iPImageCurl = new IPImage();

  IPLabel fldXVal = new IPLabel();
  IPLabel fldYVal = new IPLabel();
  IPLabel fldCurlVal = new IPLabel();

  IPEqLabel lblXVal = new IPEqLabel();
  IPEqLabel lblYVal = new IPEqLabel();
  IPTitledPanel pnlView = new IPTitledPanel();
  XYLayout xYLayout2 = new XYLayout();
  IPRadioButton radioProj = new IPRadioButton();
  IPRadioButton radioTop = new IPRadioButton();
  IPButtonGroup buttonGpView = new IPButtonGroup();

  //Construct the applet
  public MainWindow()
  {
  }

  //Initialize the applet
  public void init()
  {
    // Each parameter read has its own try, so one failure still leaves the remaining strings and
    // jbInit to run.
    try
    {
      backString = getParameter("backColor", "110, 110, 110");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      foreString = getParameter("foreColor", "190, 190, 190");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      textString = getParameter("textColor", "210, 210, 210");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      textBackString = getParameter("textBackColor", "210, 210, 210");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      highString = getParameter("highColor","90,  90,  90"  );
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      shadString = getParameter("shadColor","150, 150, 150" );
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    // Builds the widget tree, wires listeners, registers this object as drawing layer 0 of graph1,
    // fills the first step's data and then applies colors.
    blbCurl.setImageName("redbead");
    blbCurl.setGraph(graph1);

    pnlControl.setPreferredSize(new Dimension(162, 268));
    pnlControl.setMargins(new Insets(5, 0, 0, 0));
    pnlControl.setMinimumSize(new Dimension(162, 268));
    fldXVal.setText("= 0.00");
    fldYVal.setAlignment(17);
    fldYVal.setMinimumSize(new Dimension(45, 20));
    fldYVal.setText("= 0.00");
    lblXVal.setItalicVariables(true);
    lblXVal.setAlignment(17);
    lblXVal.setMinimumSize(new Dimension(45, 20));
    lblXVal.setText("x");
    lblYVal.setItalicVariables(true);
    lblYVal.setAlignment(17);
    lblYVal.setMinimumSize(new Dimension(45, 20));
    lblYVal.setText("y");
    fldXVal.setMinimumSize(new Dimension(45, 20));
    fldXVal.setAlignment(17);
    fldCurlVal.setAlignment(17);
    fldCurlVal.setMinimumSize(new Dimension(45, 20));
    fldCurlVal.setText("= 0.00");
    fldCurlVal.setUseColorManager(false);
    fldCurlVal.setForeground(curlTextColor);
    fldCurlVal.setVisible(false);
    pnlControl.setLayout(xYLayout1);
    pnlView.setTitle("View");
    radioProj.setGroup(buttonGpView);
    radioTop.setGroup(buttonGpView);
    radioTop.setLabel("Top");
    radioTop.addActionListener(new RadioTopActionAdapter());
    radioProj.setSelected(true);
    radioProj.setLabel("Projected");
    radioProj.addActionListener(new RadioProjActionAdapter());
    pnlView.setLayout(xYLayout2);
    pnlView.setBorder(etchedBorder);
    this.setFont(new Font("TimesRoman", Font.PLAIN, 14));
    compoundBorder.setInsideBorder(etchedBorder);
    compoundBorder.setSpaceBetween(new Insets(15, 0, 15, 4));
    // Both axes span -1 to 1 because projectedPt maps each step's x and y range onto that square
    // (exactly so when theta is 0).
    graph1.setXAxisMinimum( -1.0);
    graph1.setXAxisShowLine(false);
    graph1.setXAxisShowLabels(false);
    graph1.setXAxisShowTicks(false);
    graph1.setXAxisShowTitle(false);
    graph1.setYAxisLocation(0);
    graph1.setYAxisMinimum( -1.0);
    graph1.setYAxisShowLine(false);
    graph1.setYAxisShowLabels(false);
    graph1.setYAxisShowTicks(false);
    graph1.setYAxisShowTitle(false);
    graph1.setPreferredSize(new Dimension(308, 300));
    graph1.setPlotMargins(new Insets(15, 15, 15, 15));
    graph1.setMinimumSize(new Dimension(308, 300));
    graph1.addBlobListener(new Graph1BlobAdapter());
    graph1.setYAxisMaximum(1.0d);
    graph1.setAxisColor(Color.lightGray);
    graph1.setXAxisLocation(0);
    graph1.setXAxisMaximum(1.0d);

    htmlPage1.setFileBase(this);
    htmlPage1.setFileName("html/page1.html");

    pnlInstructions.setLayout(cardLayout1);
    pnlInstructions.setPreferredSize(new Dimension(200, 200));
    scrollPane.setBorder(thinBevelBorder);
    tabMain.setFont(IPFont.getFont("SansSerif", Font.BOLD, 12));
    tabMain.setLabels(new String[] {"Step 1", "Step 2", "Step 3", "Step 4"});
    pnlRight.setLayout(borderLayout2);
    tabMain.addActionListener(new TabMainActionAdapter());
    pnlInstructions.setFont(IPFont.getFont("TimesRoman", Font.PLAIN, 13));
    pnlInstructions.setMargins(new Insets(4, 4, 4, 4));
    pnlInstructions.setMinimumSize(new Dimension(200, 200));
    htmlPage1.setImagePath("html");
    htmlPage1.setBounds(new Rectangle(0, 0, 1, 1));
    this.setLayout(borderLayout1);

    this.add(pnlInstructions, BorderLayout.WEST);
    pnlInstructions.add(scrollPane, "scrollPane");
    scrollPane.add(htmlPage1, null);
    this.add(tabMain, BorderLayout.SOUTH);
    this.add(pnlRight, BorderLayout.CENTER);
    pnlRight.add(graph1, BorderLayout.WEST);
    pnlRight.add(pnlControl, BorderLayout.CENTER);

    // Step 0 starts with the first equation and the curl image and value hidden, as in case 0 of
    // changePage.
    iPImage.setImage(imgEq1);
    iPImageCurl.setImage(imgEqCurl);
    iPImageCurl.setVisible(false);

    pnlControl.add(iPImage, new XYConstraints(1, 5, 143, 70));
    pnlControl.add(lblXVal, new XYConstraints(5, 100, 20, 18));
    pnlControl.add(fldXVal, new XYConstraints(68, 100, -1, 18));
    pnlControl.add(lblYVal, new XYConstraints(5, 120, 20, 18));
    pnlControl.add(fldYVal, new XYConstraints(68, 120, -1, 18));
    pnlControl.add(iPImageCurl, new XYConstraints(1, 140, 143, 64));
    pnlControl.add(fldCurlVal, new XYConstraints(68, 140, -1, 18));
    pnlControl.add(pnlView, new XYConstraints(0, 190, 100, 65));
    pnlView.add(radioProj, new XYConstraints(3, 0, -1, -1));
    pnlView.add(radioTop, new XYConstraints(3, 20, -1, -1));

    blbVector.setGraph(graph1);
    blbVector.setEnabled(false);

    // Layer 0 is the only layer drawLayer paints, so this registration is what draws the grid,
    // path and arrows.
    graph1.addLayer(0, this);

    // Init data for first page
    initData();

    blbVector.initVectorPainterData(20.0D, theta);

    graph1.redraw();

    // Runs last so updateColors reaches every component already added to the applet.
    cMgr.setBackground(parseColor(backString));
    cMgr.setForeground(parseColor(foreString));
    cMgr.setColor("TextBackground", parseColor(textBackString));
    cMgr.setColor("TextColor", parseColor(textString));

    cMgr.updateColors(this);
  }

  // Event forwarders to the handler methods below
  class RadioTopActionAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      MainWindow.this.radioTop_actionPerformed(e);
    }
  }

  class RadioProjActionAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      MainWindow.this.radioProj_actionPerformed(e);
    }
  }

  class Graph1BlobAdapter extends BlobAdapter
  {
    public void blobMoved(BlobEvent e)
    {
      MainWindow.this.graph1_blobMoved(e);
    }
  }

  class TabMainActionAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      MainWindow.this.tabMain_actionPerformed(e);
    }
  }

  //Start the applet
  public void start()
  {
    // Browser lifecycle: start spawns a fresh animation thread, and stop joins it.
    this.startAnimation();
  }

  public void stop()
  {
    this.stopAnimation();
  }

  // Return int values separated by spaces or ','s as an array
  int[] parserIt(String in)
  {
    // Commas and spaces are both delimiters and runs of them collapse, so "90,  90,  90" gives
    // three tokens, not five.
    StringTokenizer parser = new StringTokenizer(in, ", ");
    int[] retVal = new int[parser.countTokens()];
    int n = 0;

    try
    {
      while (true)
      {
        if (!parser.hasMoreTokens())
          break;
        String s = parser.nextToken();
        // The token ALL, in any case, becomes -1; any other non-number makes parseInt throw, and
        // that is not caught here.
        if (s.toUpperCase().compareTo("ALL") == 0)
          retVal[n] = -1;
        else
        {
          retVal[n] = Integer.parseInt(s);
        }

        n++;
      }
    }
    catch (NoSuchElementException e)
    {
    }

    return retVal;
  }

  // Parse comma-delimited RGB's to a color...
  Color parseColor(String colorName)
  {
    int[] c = parserIt(colorName);
    // Needs at least three tokens; "110, 110, 110" gives new Color(110, 110, 110). With fewer,
    // indexing throws, and init's catch around jbInit reports it.
    return new Color(c[0], c[1], c[2]);
  }

  //Get a parameter value
  public String getParameter(String key, String def)
  {
    // When embedded, a missing applet parameter falls back to def; standalone, a missing system
    // property does.
    return isStandalone ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

  //Main method
  public static void main(String[] args)
  {
    // Standalone path marks the applet before init so getParameter uses system properties, then
    // runs init and start inside a frame.
    MainWindow applet = new MainWindow();
    applet.isStandalone = true;
    Frame frame = new Frame("Curl");
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    });
    frame.add(applet, BorderLayout.CENTER);
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
  }

  //Get Applet information
  public String getAppletInfo()
  {
    return "Applet Information";
  }

  //Get parameter info
  public String[][] getParameterInfo()
  {
    return null;
  }

  /**
   * Limits are the projected y of (0, yMin) and (0, yMax); with theta 0 and range -2 to 2 they
   * come out as -1 and 1.
   */
  void initData()
  {
    // Find initial world y's for blbVector...
    IPPoint pt1 = projectedPt(0.0d, yMin[curStep]);
    IPPoint pt2 = projectedPt(0.0d, yMax[curStep]);

    blbYMin = pt1.y;
    blbYMax = pt2.y;

    setBlbVectorData();

  }

  /**
   * Called after curStep changes; the switch picks the equation image, and the curl image and
   * value stay hidden only on step 0.
   */
  void changePage()
  {
    htmlPage1.setFileName("html/" + pages[curStep]);

    switch (curStep)
    {
      case 0:
        iPImage.setImage(imgEq1);
        iPImage.repaint();
        fldCurlVal.setVisible(false);
        iPImageCurl.setVisible(false);
        pnlControl.invalidate();
        pnlControl.validate();
        break;
      case 1:
        iPImage.setImage(imgEq2);
        iPImage.repaint();
        fldCurlVal.setVisible(true);
        iPImageCurl.setVisible(true);
        pnlControl.invalidate();
        pnlControl.validate();
        break;
      case 2:
        iPImage.setImage(imgEq3);
        iPImage.repaint();
        fldCurlVal.setVisible(true);
        iPImageCurl.setVisible(true);
        pnlControl.invalidate();
        pnlControl.validate();
        break;
      case 3:
        iPImage.setImage(imgEq4);
        iPImage.repaint();
        fldCurlVal.setVisible(true);
        iPImageCurl.setVisible(true);
        pnlControl.invalidate();
        pnlControl.validate();
        break;
      default:
        // Should never happen...
        break;
    }

    // Blobs are hidden while initData recomputes bounds and labels for the new step's ranges, then
    // shown and the graph redrawn.
    setBlobsVisible(false);

    initData();

    setBlobsVisible(true);

    graph1.redraw();
  }

  void tabMain_actionPerformed(ActionEvent e)
  {
    curStep = tabMain.getSelectedIndex();

    changePage();
  }

  void setBlbVectorData()
  {
    // Converts the blob's graph position to field coordinates. On step 1 at x = 0.5 the curl is
    // 2*0.5+1 = 2, and the vector gets 2*0.085 = 0.17.
    IPPoint pt1 = fPlaneWorld(blbCurl.getXWorld(), blbCurl.getYWorld());

    curl = curlValue(pt1.x, pt1.y);

    fldXVal.setText("= " + FloatFormat.toStringFixed(pt1.x, 2));
    fldYVal.setText("= " + FloatFormat.toStringFixed(pt1.y, 2));
    fldCurlVal.setText("= " + FloatFormat.toStringFixed(curl, 2));

    blbVector.setVectorPainterData(curl * alpha[curStep], phi);
  }

  void graph1_blobMoved(BlobEvent e)
  {
    // Only blbCurl is handled; its y is clamped to [blbYMin, blbYMax] while x is left free, then
    // blbVector is moved onto it.
    if (e.getBlob() == blbCurl)
    {
      double blbY = blbCurl.getYWorld();
      double blbX = blbCurl.getXWorld();

      if (blbY > blbYMax)
      {
        blbCurl.setYWorld(blbYMax);
      }
      else if (blbY < blbYMin)
      {
        blbCurl.setYWorld(blbYMin);
      }

      blbY = blbCurl.getYWorld();

      setBlbVectorData();
      blbVector.move(blbX, blbY);
    }
  }

  /**
   * Each tick turns phi by ks*curl*timeStep. On step 0 that is 0.3*2*0.5 = 0.3 rad per roughly 100
   * ms, clockwise for a positive curl.
   */
  public void run()
  {
    try
    {
      while (animated == true)
      {
        Thread.sleep(delay);

        // reset
        delay = 100L;

        // Angular velocity ~  k * curl * dt
        phi -= ks[curStep] * curl * timeStep;

        blbVector.setVectorPainterAngle(phi);
        // Moving blbVector to its own position makes it repaint with the new angle.
        blbVector.move(blbVector.getXWorld(), blbVector.getYWorld());

      }

      // Any exception, such as an interrupted sleep, leaves the loop silently through the catch
      // below.
      animated = false;
    }
    catch (Exception e)
    {
    }
  }

  // Stop animation and set phi to zero...
  void resetAnim()
  {
    // Stops the thread before zeroing phi so a running tick cannot change phi again afterwards.
    stopAnimation();
    phi = 0.0d;
  }

  void stopAnimation()
  {
    if (anim != null)
    {
      // Clearing the flag lets run exit after its current sleep; join then waits up to 10 s for
      // it.
      animated = false;
      try
      {
        anim.join(10000L);
      }
      catch (Exception e)
      {
      }
      anim = null;
    }
  }

  void startAnimation()
  {
    // Stops any running thread first so at most one thread updates phi.
    stopAnimation();

    anim = new Thread(this);
    animated = true;
    delay = 1000L;
    anim.start();
  }

  public void drawLayer(Graphics g, IPGraph2d graph, int layer)
  {
    double x = 0.0d;
    double y = 0.0d;

    if (graph == graph1)
    {
      // Copy of g so the clip and color changes don't leak back into the caller's Graphics;
      // disposed at the end.
      Graphics clippedG = g.create();

      // Clip out margins...
      clippedG.clipRect(graph.getPlotMargins().left,
                        graph.getPlotMargins().top,
                        graph.getSize().width - graph.getPlotMargins().left -
                        graph.
                        getPlotMargins().right,
                        graph.getSize().height - graph.getPlotMargins().top -
                        graph.
                        getPlotMargins().bottom);

      if (layer == 0)
      {
        clippedG.setColor(gridColor);

        // With range -2 to 2 and 10 cells, dx = dy = 0.4.
        double dx = (xMax[curStep] - xMin[curStep]) / xGrids;
        double dy = (yMax[curStep] - yMin[curStep]) / yGrids;

        // Thirteen lines (i = -1 to 11) from yMin to yMax+dy, and twelve cross lines from xMin-dx
        // to xMax+dx, so the grid runs past the plot and the clip trims it.
        for (int i = -1; i <= xGrids + 1; i++)
        {
          x = xMin[curStep] + i * dx;

          IPPoint pt1 = projectedPt(x, yMin[curStep]);
          IPPoint pt2 = projectedPt(x, yMax[curStep] + dy);

          clippedG.drawLine(graph1.worldXToView(pt1.x),
                            graph1.worldYToView(pt1.y),
                            graph1.worldXToView(pt2.x),
                            graph1.worldYToView(pt2.y));
        }

        for (int i = 0; i <= yGrids + 1; i++)
        {
          y = yMin[curStep] + i * dy;

          IPPoint pt1 = projectedPt(xMin[curStep] - dx, y);
          IPPoint pt2 = projectedPt(xMax[curStep] + dx, y);

          clippedG.drawLine(graph1.worldXToView(pt1.x),
                            graph1.worldYToView(pt1.y),
                            graph1.worldXToView(pt2.x),
                            graph1.worldYToView(pt2.y));
        }

        clippedG.setColor(pathColor);

        // Path rectangle inset two cells from each edge: corners at plus or minus 1.2 for the -2
        // to 2 ranges.
        IPPoint p1 = projectedPt(xMin[curStep] + 2 * dx, yMin[curStep] + 2 * dy);
        IPPoint p2 = projectedPt(xMax[curStep] - 2 * dx, yMin[curStep] + 2 * dy);
        IPPoint p3 = projectedPt(xMin[curStep] + 2 * dx, yMax[curStep] - 2 * dy);
        IPPoint p4 =
            projectedPt(xMax[curStep] - 2 * dx, yMax[curStep] - 2 * dy);

        clippedG.drawLine(graph1.worldXToView(p1.x), graph1.worldYToView(p1.y),
                          graph1.worldXToView(p2.x), graph1.worldYToView(p2.y));
        clippedG.drawLine(graph1.worldXToView(p3.x), graph1.worldYToView(p3.y),
                          graph1.worldXToView(p4.x), graph1.worldYToView(p4.y));

        clippedG.drawLine(graph1.worldXToView(p2.x), graph1.worldYToView(p2.y),
                          graph1.worldXToView(p4.x), graph1.worldYToView(p4.y));
        clippedG.drawLine(graph1.worldXToView(p1.x), graph1.worldYToView(p1.y),
                          graph1.worldXToView(p3.x), graph1.worldYToView(p3.y));

        clippedG.setColor(vFieldColor);

        // 11 by 11 sample points; each arrow runs from the projected point to the projected tip
        // (x+fx, y+fy), so arrows tilt with the grid.
        for (int i = 0; i <= xGrids; i++)
        {
          x = xMin[curStep] + i * dx;

          for (int j = 0; j <= yGrids; j++)
          {
            y = yMin[curStep] + j * dy;

            IPPoint pt1 = projectedPt(x, y);
            IPPoint vf = vectorField(x, y);
            IPPoint pt2 = projectedPt(x + vf.x, y + vf.y);


            int xe = graph1.worldXToView(pt2.x);
            int ye = graph1.worldYToView(pt2.y);

            clippedG.drawLine(graph1.worldXToView(pt1.x),
                              graph1.worldYToView(pt1.y),
                              xe,
                              ye);

            // 3 by 3 dot centred on the arrow tip.
            clippedG.fillOval(xe - 1, ye - 1, 3, 3);

          }

        }

      }

      clippedG.dispose();

    }
  }

  // Project
  IPPoint projectedPt(double x, double y)
  {
    // Normalizes x and y to [-1, 1] over the step's range, e.g. x = 1 in -2 to 2 gives 0.5.
    double x1 = (x - .5d * (xMin[curStep] + xMax[curStep])) /
        (.5d * (xMax[curStep] - xMin[curStep]));
    double y1 = (y - .5d * (yMin[curStep] + yMax[curStep])) /
        (.5d * (yMax[curStep] - yMin[curStep]));

    // Perspective divide by dValue + y1 sin theta shrinks far rows (y1 > 0). With theta 0 the
    // result is just the normalized point.
    double x2 = x1 * dValue / (dValue + y1 * Math.sin(theta));
    double y2 = y1 * Math.cos(theta) * dValue
        / (dValue + y1 * Math.sin(theta));

    return new IPPoint(x2, y2);

  }

  // world coord for f plane from world coord on graph1
  // i.e., just do projection in projectedPt in reverse
  IPPoint fPlaneWorld(double x, double y)
  {
    // Solves y = y1 cos(theta) d / (d + y1 sin(theta)) for y1, then undoes the x divide and the
    // normalization in projectedPt.
    double y1 = y * dValue / (dValue * Math.cos(theta) - y * Math.sin(theta));
    double x1 = x * (dValue + y1 * Math.sin(theta)) / dValue;

    double x2 = .5d *
        ( (xMax[curStep] - xMin[curStep]) * x1 + (xMin[curStep] + xMax[curStep])
         );
    double y2 = .5d *
        ( (yMax[curStep] - yMin[curStep]) * y1 + (yMin[curStep] + yMax[curStep])
         );

    return new IPPoint(x2, y2);
  }

  // Vector field dependent on curStep
  IPPoint vectorField(double x, double y)
  {
    double fx = 0.0D;
    double fy = 0.0D;

    // Each field is multiplied by the step's kValue only for drawing, so arrows stay short;
    // curlValue uses the unscaled field.
    double sf = kValue[curStep];

    switch (curStep)
    {
      case 0:
        fx = -y;
        fy = x;
        break;
      case 1:
        fx = -y;
        fy = Math.pow(x, 2.0D);
        break;
      case 2:
        fx = x * y;
        fy = Math.pow(y, 2.0D);
        break;
      case 3:
        fx = Math.pow(x, 2.0D) - y;
        fy = x * y - Math.pow(y, 2.0D);
        break;
    }

    return new IPPoint(fx * sf, fy * sf);
  }

  double curlValue(double x, double y)
  {
    double value = 0.0D;

    switch (curStep)
    {
      // Each case equals dFy/dx - dFx/dy of the matching unscaled field in vectorField, e.g. case
      // 1: 2x - (-1) = 2x + 1.
      case 0:
        value = 2.0D;
        break;
      case 1:
        value = 2 * x + 1;
        break;
      case 2:
        value = -x;
        break;
      case 3:
        value = y + 1;
        break;
    }

    return value;
  }

  void setBlobsVisible(boolean visible)
  {
    blbVector.setVisible(visible);
    blbCurl.setVisible(visible);
  }

  /**
   * Reads the blob's field coordinates before theta changes, since fPlaneWorld depends on theta;
   * the blob then moves to the same field point re-projected under the new tilt.
   */
  void setTheta(double thetaRad)
  {
    // redo projection

    IPPoint pt1 = fPlaneWorld(blbCurl.getXWorld(), blbCurl.getYWorld());

    setBlobsVisible(false);

    this.theta = thetaRad;

    // Recomputes the y limits for the new tilt before the blobs are moved and shown again.
    initData();

    blbVector.setVectorPainterTheta(theta);

    IPPoint pt2 = projectedPt(pt1.x, pt1.y);

    blbVector.move(pt2.x, pt2.y);
    blbCurl.move(pt2.x, pt2.y);

    setBlobsVisible(true);
  }

  void radioProj_actionPerformed(ActionEvent e)
  {
    // Acts only when this button is now the selected one, then redraws the grid under the new
    // tilt.
    if (radioProj.isSelected())
    {
      setTheta(defTheta);
      graph1.redraw();
    }
  }

  void radioTop_actionPerformed(ActionEvent e)
  {
    if (radioTop.isSelected())
    {
      setTheta(0);
      graph1.redraw();
    }
  }

}
