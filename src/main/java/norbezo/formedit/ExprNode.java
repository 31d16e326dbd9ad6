package norbezo.formedit;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A node of a parsed expression: a text atom, a sequence laid out left to right, or a
 * superscript or subscript of one node. Sizes and positions are in SCALE units per pixel.
 */
public class ExprNode {

	/** layout units per pixel */
	public static final int SCALE = 16;

	static final int ATOM = 0;
	static final int SEQ = 1;
	static final int SUP = 2;
	static final int SUB = 3;

	int kind;
	int fontType;	// atoms: IPEqText font type
	String text = "";	// the source text of this node
	Vector children = new Vector();
	int shift;	// scripts: raise of the baseline, negative when lowered

	public int fWidth;
	public int fAscent;
	public int fDescent;

	ExprNode(int kind, int fontType) {
		this.kind = kind;
		this.fontType = fontType;
	}

	public int getHeight() {
		return (fAscent + fDescent);
	}

	/**
	* Lays out this node and its children at the given script level
	*/

	public void calcSize(IPEqText eq, int level) {
		fWidth = fAscent = fDescent = 0;
		if (kind == ATOM) {
			FontMetrics fm = eq.getFontMetrics(fontType, level);
			fWidth = fm.stringWidth(text) * SCALE;
			fAscent = fm.getAscent() * SCALE;
			fDescent = fm.getDescent() * SCALE;
		}
		else if (kind == SEQ) {
			for (int i = 0; i < children.size(); i++) {
				ExprNode n = (ExprNode) children.elementAt(i);
				n.calcSize(eq, level);
				fWidth += n.fWidth;
				fAscent = Math.max(fAscent, n.fAscent);
				fDescent = Math.max(fDescent, n.fDescent);
			}
		}
		else {
			// A superscript's baseline rises supPos% of the base text ascent, yet its descent
			// stays minGap units above the base baseline; a subscript's drops subPos% of that
			// ascent. subGap is the space in SCALE units before a script.
			ExprNode n = (ExprNode) children.elementAt(0);
			n.calcSize(eq, level + 1);
			int baseAscent = eq.getFontMetrics(IPEqText.FONTTEXT, level).getAscent() * SCALE;
			if (kind == SUP) shift = Math.max(baseAscent * eq.supPos / 100, n.fDescent + eq.minGap);
			else shift = -baseAscent * eq.subPos / 100;
			fWidth = eq.subGap + n.fWidth;
			fAscent = Math.max(0, n.fAscent + shift);
			fDescent = Math.max(0, n.fDescent - shift);
		}
	}

	/**
	* Makes the descent at least that of the text font at this level
	*/

	public void checkMinimumDescent(IPEqText eq, int level) {
		fDescent = Math.max(fDescent, eq.getFontMetrics(IPEqText.FONTTEXT, level).getDescent() * SCALE);
	}

	/**
	* Draws the node with its left end at x and its baseline at y, both in SCALE units
	*/

	public void draw(IPEqText eq, Graphics g, int x, int y, int level) {
		if (kind == ATOM) {
			g.setFont(eq.getFont(fontType, level));
			g.drawString(text, x / SCALE, y / SCALE);
		}
		else if (kind == SEQ) {
			for (int i = 0; i < children.size(); i++) {
				ExprNode n = (ExprNode) children.elementAt(i);
				n.draw(eq, g, x, y, level);
				x += n.fWidth;
			}
		}
		else {
			((ExprNode) children.elementAt(0)).draw(eq, g, x + eq.subGap, y - shift, level + 1);
		}
	}

	public String toString() {
		return (text);
	}
}
