package norbezo.formedit;

/**
 * Parses expression text into an ExprNode tree. Letters are variables, runs of digits and '.'
 * are numbers, other non-blank characters are symbols; '^' and '_' raise and lower the next
 * atom or {group}. Blanks only separate.
 */
public class Formedit {

	String src;
	int pos = 0;

	Formedit(String src) {
		this.src = src;
	}

	/**
	* Parses the text; the returned tree gives the text back through toString
	*/

	public static ExprNode parseString(String txt) {
		return new Formedit(txt).parseSeq(false);
	}

	// a sequence up to the end, or up to the closing brace of a group
	ExprNode parseSeq(boolean inGroup) {
		int start = pos;
		ExprNode seq = new ExprNode(ExprNode.SEQ, 0);
		while (pos < src.length()) {
			char c = src.charAt(pos);
			if (Character.isWhitespace(c)) pos++;
			else if (inGroup && c == '}') break;
			else seq.children.addElement(parseAtom());
		}
		seq.text = src.substring(start, pos);
		return seq;
	}

	// one atom, group or script; an empty sequence at the end of the text
	ExprNode parseAtom() {
		while (pos < src.length() && Character.isWhitespace(src.charAt(pos))) pos++;
		int start = pos;
		ExprNode node;
		if (pos >= src.length()) {
			node = new ExprNode(ExprNode.SEQ, 0);
		}
		else {
			char c = src.charAt(pos++);
			if (c == '{') {
				node = parseSeq(true);
				if (pos < src.length()) pos++; // closing brace
			}
			else if (c == '^' || c == '_') {
				node = new ExprNode(c == '^' ? ExprNode.SUP : ExprNode.SUB, 0);
				node.children.addElement(parseAtom());
			}
			else if (Character.isLetter(c)) {
				node = new ExprNode(ExprNode.ATOM, IPEqText.FONTVAR);
			}
			else if (Character.isDigit(c) || c == '.') {
				while (pos < src.length() && (Character.isDigit(src.charAt(pos)) || src.charAt(pos) == '.')) pos++;
				node = new ExprNode(ExprNode.ATOM, IPEqText.FONTNUMBER);
			}
			else {
				node = new ExprNode(ExprNode.ATOM, IPEqText.FONTSYMBOL);
			}
		}
		node.text = src.substring(start, pos);
		return node;
	}
}
