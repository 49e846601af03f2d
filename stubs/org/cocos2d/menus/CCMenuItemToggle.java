// Stand-in for the cocos2d-android engine (no registry serves it): an item that switches to its next sub-item, then calls its target.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private CCMenuItem[] subItems;
	private int selectedIndex;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		CCMenuItemToggle toggle = new CCMenuItemToggle();
		toggle.target = target;
		toggle.selector = selector;
		toggle.subItems = items;
		toggle.setSelectedIndex(0);
		return toggle;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		contentSize = subItems[index].getContentSize();
	}

	public int selectedIndex() {
		return selectedIndex;
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % subItems.length);
		super.activate();
	}
}
