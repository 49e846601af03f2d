// Stand-in for the cocos2d-android engine (no registry serves it): a node tree with named schedules; no rendering, no touch input.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	/** Selector name to {interval, time since its last call}. */
	private final Map<String, float[]> schedules = new LinkedHashMap<String, float[]>();
	private CCNode parent;
	private int zOrder;
	private int tag = -1;
	private boolean running;
	private float scaleX = 1, scaleY = 1;
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	protected CGSize contentSize = CGSize.make(0, 0);

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		// Unlike cocos2d, which asserts against adding a child twice, this never checks for an
		// existing parent.
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		if (running)
			child.onEnter();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	/**
	 * Cleanup is ignored, so schedules survive removal, whereas cocos2d would unschedule them and
	 * stop actions.
	 */
	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			if (running)
				child.onExit();
			child.parent = null;
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void schedule(String selector, float interval) {
		schedules.put(selector, new float[] {interval, 0});
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	public void unscheduleAllSelectors() {
		schedules.clear();
	}

	/** The stand-in runs no actions. */
	public void stopAllActions() {
	}

	/** A frame of the director: calls each due schedule of this running node, then of its children. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> entry : new ArrayList<Map.Entry<String, float[]>>(schedules.entrySet())) {
			float[] s = entry.getValue();
			if (!running || schedules.get(entry.getKey()) != s)
				continue;
			s[1] += dt;
			if (s[1] >= s[0]) {
				float elapsed = s[1];
				s[1] = 0;
				call(this, entry.getKey(), float.class, elapsed);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children))
			if (child.running)
				child.tick(dt);
	}

	/** Calls the target's public method of that name, as schedules and menu items name them. */
	public static void call(Object target, String method, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(method, type).invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
		}
	}

	/** Children below z 0, then this node's draw(), then the other children. */
	public void visit(GL10 gl) {
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder < 0; i++)
			children.get(i).visit(gl);
		draw(gl);
		for (; i < children.size(); i++)
			children.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint position) {
		this.position = position;
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public CGSize getContentSize() {
		return contentSize;
	}
}
