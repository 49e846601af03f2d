// Stand-in for the cocos2d-android engine (no registry serves it): an item that calls its target's named method when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object target;
	protected String selector;

	public String getSelector() {
		return selector;
	}

	/** What a tap on the item does: calls the target's method with the item as sender. */
	public void activate() {
		if (target != null)
			call(target, selector, Object.class, this);
	}
}
