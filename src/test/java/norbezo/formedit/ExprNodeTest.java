/*
 * Tests IPEqText, which lays out a text such as "x^2 + y_{1}", by reading its measures and by
 * painting it in white onto a black image, where paint reports where the ink fell against the
 * baseline. The tests cover sizes and blank text, scripts set smaller and raised or lowered, and
 * italics, a font-type override and the font changing the result, even when set after a first
 * paint.
 */
package norbezo.formedit;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ExprNodeTest {

	// draws the text with its bottom at y 40; returns {top, bottom row against the baseline,
	// painted pixels, sum of their x*y}
	static int[] paint(IPEqText eq) {
		BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		eq.draw(g, 10, 40);
		// draw's y is the bottom of the text, so the baseline lies the descent above it; a descent
		// of 4, for example, puts it at row 36.
		int baseline = 40 - eq.getDescent();
		int[] r = {-1, -1, 0, 0};
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 120; x++)
				if (img.getRGB(x, y) != 0xff000000) {
					// r[2]++ == 0 checks the count before adding one, so only the first painted
					// pixel sets r[0], and in this row-by-row scan that pixel is the topmost.
					if (r[2]++ == 0) r[0] = y - baseline;
					r[1] = y - baseline;
					r[3] += x * y;
				}
		return r;
	}

	static IPEqText eq(String text) {
		IPEqText eq = new IPEqText();
		eq.setText(text);
		return eq;
	}

	@Test
	void showsTextMeasuredAndDrawn() {
		IPEqText eq = eq("x^2 + y_{1}");
		assertTrue(eq.getWidth() > 0 && eq.getAscent() > 0 && eq.getDescent() > 0);
		assertEquals(eq.getAscent() + eq.getDescent(), eq.getHeight());
		assertEquals("x^2 + y_{1}", eq.toString());
		assertTrue(paint(eq)[2] > 0);

		IPEqText blank = eq("  ");
		assertEquals(0, blank.getWidth() + blank.getHeight());
		assertEquals(0, paint(blank)[2]);
	}

	@Test
	void scriptsAreSmallerAndRaisedOrLowered() {
		int[] base = paint(eq("x"));
		int[] sup = paint(eq("x^2"));
		int[] sub = paint(eq("x_2"));
		assertTrue(sup[0] < base[0]);
		assertTrue(sub[1] > base[1]);
		assertTrue(eq("x^2").getAscent() > eq("x").getAscent());
		assertTrue(eq("x_2").getDescent() > eq("x").getDescent());
		// the script follows its base, in a smaller font
		assertTrue(eq("x").getWidth() < eq("x^2").getWidth());
		// In "x2" the 2 is in the base font, so a wider result shows that the script's font is
		// smaller.
		assertTrue(eq("x^2").getWidth() < eq("x2").getWidth());
	}

	@Test
	void fontsFollowSettings() {
		IPEqText italic = eq("x");
		italic.setItalicVariables(true);
		assertNotEquals(paint(eq("x"))[3], paint(italic)[3]);
		IPEqText late = eq("x");
		// Painting before the setting checks that italics set later still take effect.
		paint(late);
		late.setItalicVariables(true);
		assertEquals(paint(italic)[3], paint(late)[3]);

		IPEqText mono = eq("x + 1");
		int width = mono.getWidth();
		mono.overrideFontTypes(IPEqText.FONTSYMBOL);
		assertNotEquals(width, mono.getWidth());

		IPEqText big = eq("x^2");
		big.setFont(new Font("SansSerif", Font.PLAIN, 24));
		assertTrue(big.getWidth() > eq("x^2").getWidth());
		assertTrue(big.getHeight() > eq("x^2").getHeight());
	}
}
