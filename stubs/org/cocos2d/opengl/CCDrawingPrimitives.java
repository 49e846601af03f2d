// Stand-in for the cocos2d-android engine (no registry serves it): the renderer is not rebuilt, so these draw nothing.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCDrawingPrimitives {
	public static void ccDrawLine(GL10 gl, CGPoint origin, CGPoint destination) {
	}

	public static void ccDrawPoly(GL10 gl, CGPoint[] poli, int numberOfPoints, boolean closePolygon) {
	}
}
