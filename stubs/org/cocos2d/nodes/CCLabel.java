// Stand-in for the cocos2d-android engine (no registry serves it): a label opens its font asset and keeps its text; it draws nothing.
package org.cocos2d.nodes;

import java.io.IOException;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String string;

	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		return makeLabel(string, CGSize.make(0, 0), TextAlignment.CENTER, fontname, fontSize);
	}

	/**
	 * Content size stays the given dimensions; cocos2d measures the text when they are zero.
	 */
	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontname, float fontSize) {
		try {
			CCSprite.openAsset(fontname).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		CCLabel label = new CCLabel();
		label.contentSize = dimensions;
		label.string = string;
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
