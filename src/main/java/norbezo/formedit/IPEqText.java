package norbezo.formedit;

import norbezo.tools.IPFont;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Holds text parsed into an expression tree, with per-instance font caches. Layout is computed
 * lazily and only redone when needsCalc is set and an expression exists.
 */
public class IPEqText {

	ExprNode fExpr;
	String fText;	// saved text
	boolean fItalicVar = false;
	int fAlignment; // cached alignment from last render
	boolean needsCalc = true;

	// font definition

	static final int FONTTEXT = 0;
	static final int FONTNUMBER = 1;
	static final int FONTVAR = 2;
	static final int FONTSYMBOL = 3;
	static final int FONTTYPECOUNT = 4;
	static final int FONTSIZECOUNT = 3;

	static Font defFont = IPFont.getFont("SansSerif", Font.PLAIN, 12);

	/**
	 * Maps each font type to the font kind actually built. The caches are indexed by the mapped
	 * kind, so types mapped to the same kind share cached fonts and metrics.
	 */
	int[] fontIndex = {FONTTEXT,FONTNUMBER,FONTVAR,FONTSYMBOL};
	Font[][] fonts = new Font[FONTTYPECOUNT][FONTSIZECOUNT];
	FontMetrics[][] fontMetrics = new FontMetrics[FONTTYPECOUNT][FONTSIZECOUNT];
	Font baseFont = null;
	FontMetrics baseFontMetrics = null;
	int subGap = 8;
	int supPos = 45;
	int minGap = 8;	//TODO make better extents
	int operGap = 8;
	int subPos = 10;
	int numerHt = 25;
	int overShift = 40;
	int overExtra = 8;

	/**
	 * Level 0 keeps the base size, level 1 takes 58% of it and higher levels 42%, never below
	 * min(base, 9). Base 20 gives 20, 12, 9, and base 12 gives 12, 9, 9. Base 6 stays 6 at every
	 * level.
	 */
	static int calcSub(int base, int level){
		int sz = base;
		int minsize = Math.min(base, 9);
		if (level == 1) sz = (int)Math.max(minsize,Math.round(0.58*base));
		if (level > 1) sz = (int)Math.max(minsize,Math.round(0.42*base));
		return sz;
	}

	/**
	* Returns a printable version of the expression which was set
	*/

	public String toString() {
		// Forces layout so the expression is complete before printing.
		calculate(); // recalculate maybe
		if (fExpr != null) {
			return fExpr.toString();
		}
		return "<empty>";
	}

	/**
	* Returns the alignment of the text as set in the draw command
	*/

	public int getAlignment() {
		return (fAlignment);
	}

	/**
	* Changes the base font of the expression
	*/

	public void setFont(Font font) {
		// if null, use default and clear everything
		if (font == null) {
			// Going back to the default font clears the metrics. When no font was set, the caches
			// are left alone.
			baseFontMetrics = null;
			if (baseFont == null) return;
			baseFont = null;
		}
		else {
			// get out fast if we make no changes
			if ((baseFont != null) && (baseFont.equals(font))) return;
		}

		baseFont = font;
		baseFontMetrics = null;
		for (int i = 0; i < FONTTYPECOUNT; i++) {
			for (int j = 0; j < FONTSIZECOUNT; j++) {
				// Derived sizes depend on the base font, so every cached font and metric must be
				// rebuilt.
				fonts[i][j] = null;
				fontMetrics[i][j] = null;
			}
		}
		needsCalc = true;
	}

	/**
	* Returns the types of the fonts as an array of 4 ints
	* mapping type index to symbol
	*/

	public int[] getFontTypes() {
		int[] fTypes = new int[FONTTYPECOUNT];
		for(int i = 0; i < fontIndex.length; i++) {
			fTypes[i] = fontIndex[i];
		}
		return (fTypes);
	}

	/**
	* Sets the types of the fonts as an array of 4 ints
	* mapping type index to symbol
	*/

	public void setFontType(int[] fTypes) {
		// A shorter array overwrites only the leading entries, and extra entries are ignored.
		for(int i = 0; i < fontIndex.length; i++) {
			if (i < fTypes.length) fontIndex[i] = fTypes[i];
		}
		needsCalc = true;
	}

	/**
	* Use the given symbol for all text
	*/

	public void overrideFontTypes(int ftype) {
		fontIndex[FONTVAR] = ftype;
		fontIndex[FONTNUMBER] = ftype;
		fontIndex[FONTTEXT] = ftype;
		fontIndex[FONTSYMBOL] = ftype;
		needsCalc = true;
	}

	/**
	* Returns the font associated with the letter type and subscript level
	*
	* @param fontType the type of the subexpression(from table at top)
	* @param level fontlevel(0,1,2) -- higher = smaller
	*/

	public Font getFont(int fontType, int level) {
		// Levels beyond the last size share the smallest font.
		level = Math.min(level,FONTSIZECOUNT-1);
		Font fnt = fonts[fontIndex[fontType]][level];
		if(fnt != null) return fnt;
		Font bFont = baseFont;
		// Without a base font, the shared 12 point default is used.
		if(bFont == null) bFont = defFont;
		switch(fontIndex[fontType]) {
			case FONTTEXT:
			case FONTNUMBER:
				fnt = IPFont.getFont(bFont.getName(),
					bFont.getStyle(),
					calcSub(bFont.getSize(),level));
				break;
			case FONTVAR:
				fnt = IPFont.getFont(bFont.getName(),
					bFont.getStyle() |
					(fItalicVar ? Font.ITALIC : 0),
					calcSub(bFont.getSize(),level));
				break;
			case FONTSYMBOL:
				// Symbols are always Courier, one point larger than the base before subscript
				// scaling.
				fnt = IPFont.getFont("Courier",
					bFont.getStyle(),
					calcSub(bFont.getSize()+1,level));
				break;
		}
		fonts[fontIndex[fontType]][level] = fnt;
		return fnt;
	}

	/**
	* Return the fontmetrics for the font associated with the letter type and subscript level
	*
	* @param fontType the type of the subexpression (from table at the top of the class)
	* @param level fontlevel (0,1,2) -- higher = smaller
	*/

	public FontMetrics getFontMetrics(int fontType, int level) {
		level = Math.min(level,FONTSIZECOUNT-1);
		// Metrics come from the default toolkit, not from any Graphics, and are cached alongside
		// the fonts.
		if (fontMetrics[fontIndex[fontType]][level] == null) {
			fontMetrics[fontIndex[fontType]][level] =
				Toolkit.getDefaultToolkit().getFontMetrics(getFont(fontType,level));
		}
		return (fontMetrics[fontIndex[fontType]][level]);
	}

	/**
	* Sets the text of the IPEqText
	*
	* @param txt the text to be parsed into an expression
	*/

	public void setText(String txt) {
		// Setting the same text again, including null after null, keeps the parsed tree and
		// layout.
		if (txt != null) {
			if (txt.equals(fText)) return;
		}
		else {
			if (fText == null) return;
		}
		fText = txt;
		fExpr = null;
		// Blank text leaves no expression, so all sizes read 0 and drawing does nothing.
		if(txt != null) if(txt.trim().length() > 0)
			fExpr = Formedit.parseString(txt);
		needsCalc = true;
	}

	/**
	* Returns the text of the IPEqText
	*/

	public String getText() {
		return (fText);
	}

	// calculates the placement of the subexpressions

	private void calculate() {
		// Sizes are computed first, then the minimum descent check runs on them, both from level
		// 0.
		if (needsCalc && (fExpr != null)) {
			fExpr.calcSize(this, 0);
			fExpr.checkMinimumDescent(this, 0);
			needsCalc = false;
		}
	}

	/**
	* Gets the smallest allowable width for which the IPEqText can be completely rendered
	*/

	public int getWidth() {
		calculate();
		// ExprNode works in units SCALE times finer than pixels, and integer division truncates
		// back to pixels.
		return (fExpr != null? fExpr.fWidth / ExprNode.SCALE : 0);
	}

	/**
	* Returns the height of the IPEqText
	*/

	public int getHeight() {
		calculate();
		return (fExpr != null? fExpr.getHeight() / ExprNode.SCALE : 0);
	}

	/**
	* Returns the ascent of the IPEqText
	*/

	public int getAscent() {
		calculate();
		return (fExpr != null? fExpr.fAscent / ExprNode.SCALE : 0);
	}

	/**
	* Returns the descent of the IPEqText
	*/

	public int getDescent() {
		calculate();
		return (fExpr != null? fExpr.fDescent / ExprNode.SCALE : 0);
	}

	/**
	* This routine draws a IPEqText at a specific location, aligned to the left
	* and placed above the given y-coordinate.
	* @param g the recipient of the drawing
	* @param x the x-coordinate of the IPEqText to be drawn
	* @param y the y-coordinate of the IPEqText to be drawn
	*/

	public void draw(Graphics g, int x, int y) {
		// left alignment (1) combined with above alignment (48)
		draw(g, x, y, 49);
	}

	/**
	* This routine draws a IPEqText at a specific location, inside some larger rectangle,
	* with alignment inside of the larger rectangle
	* @param g the recipient of the drawing
	* @param bounds a rectangle inside which the text should be drawn
	* @param alignment horizontal alignment in the low 4 bits, vertical alignment in the next 4 bits
	*/

	public void draw(Graphics g, Rectangle bounds, int alignment) {
		// This picks an anchor point in the rectangle, and the point version then offsets the text
		// from it. Alignment 0x32 anchors at the rectangle centre. With ascent 10 and descent 4,
		// the baseline lands 3 below centre, so the text spans centre-7 to centre+7.
		int x, y;
		if (fExpr != null) { // don't draw if empty text //
			calculate();
			// calculate the offsets from the base position
			// calculate relative to rectangle
			// x alignment -- default is left
			switch (alignment & 0xf) {
			case 2: // center
				x = bounds.x + bounds.width / 2;
				break;
			case 3: // right
				x = bounds.x + bounds.width;
				break;
			default:
				x = bounds.x;
				break;
			}

			// y alignment -- default is below
			switch (alignment & 0xf0) {
			case 32: // baseline
				y = bounds.y + bounds.height / 2;
				break;
			case 48: // above
				y = bounds.y + bounds.height;
				break;
			default:
				y = bounds.y;
				break;
			}

			draw(g, x, y, alignment);
		}
	}

	/**
	* This routine draws a IPEqText at a specific location with the given alignment
	* relative to that location
	* @param g the recipient of the drawing
	* @param x the x-coordinate of the IPEqText to be drawn
	* @param y the y-coordinate of the IPEqText to be drawn
	* @param alignment horizontal alignment in the low 4 bits, vertical alignment in the next 4 bits
	*/

	public void draw(Graphics g, int x, int y, int alignment) {
		// The alignment is recorded even when nothing is drawn.
		fAlignment = alignment; // save
		if (fExpr != null) { // don't draw if empty text //
			calculate();
			// calculate the offsets from the base position
			int xOffset, yOffset;

			// x alignment -- default is left
			switch (alignment & 0xf) {
			case 2: // center
				xOffset = -getWidth() / 2;
				break;
			case 3: // right
				xOffset = -getWidth();
				break;
			default:
				xOffset = 0;
				break;
			}

			// y alignment -- default is below
			switch (alignment & 0xf0) {
			case 32: // baseline
				yOffset = (getAscent() - getDescent())/2;
				break;
			case 48: // above
				yOffset = -getDescent();
				break;
			default:
				yOffset = getAscent();
				break;
			}
			// The expression changes fonts while drawing, and the caller's font is put back
			// afterwards.
			Font oldFont = g.getFont();
			fExpr.draw(this, g,
				(x + xOffset) * ExprNode.SCALE,
				(y + yOffset) * ExprNode.SCALE,
				0);
			g.setFont(oldFont);
		}
	}

	/**
	* Determines if italic variables should be used
	*/

	public void setItalicVariables(boolean value) {
		if (value != fItalicVar) {
			fItalicVar = value;
			// The cached variable fonts and metrics were built in the old style.
			fonts[FONTVAR] = new Font[FONTSIZECOUNT];
			fontMetrics[FONTVAR] = new FontMetrics[FONTSIZECOUNT];
			if (fExpr != null) {
				// Without an expression there is no layout to invalidate. setText sets needsCalc
				// anyway.
				needsCalc = true;
			}
		}
	}


	/**
	* Determines if italic variables are currently being used
	*/

	public boolean isItalicVariables() {
		return (fItalicVar);
	}
}
