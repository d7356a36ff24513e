/*
 * Static pass-through for page-turn rendering calls: each method hands its arguments unchanged to
 * the same-named static method of GL2JNIActivity and returns that method's result where there is
 * one. The class holds no state, so any rules about call order or values come from GL2JNIActivity.
 */
package com.app.core.view;

import com.app.core.natives.GL2JNIActivity;

/**
 * Page-turn calls of the GL2JNIActivity library.
 */
public class GL2JNILib {

	// native底层的函数实现
	public static void init(int width, int height) { GL2JNIActivity.init(width, height); }

	public static void step(int tick) { GL2JNIActivity.step(tick); }

	public static void setPosition(float x, float y) { GL2JNIActivity.setPosition(x, y); }

	public static boolean getRenderOver() { return GL2JNIActivity.getRenderOver(); }// 获取底层绘制标识

	public static void setFingerOn(boolean fingerOn) { GL2JNIActivity.setFingerOn(fingerOn); }// 设置手指触碰或离开屏幕标识

	public static void setNight(boolean isNight) { GL2JNIActivity.setNight(isNight); }// 设置昼夜模式

	public static void setGoonOrBack(boolean islaterPage) { GL2JNIActivity.setGoonOrBack(islaterPage); }// 设置前翻还是后翻

	/**
	 * The caller's array reference is passed on as is; no copy is made here.
	 */
	public static void setTexture(int[] textureId) { GL2JNIActivity.setTexture(textureId); }

	public static void resetPageTurnBeginPositionParamter() { GL2JNIActivity.resetPageTurnBeginPositionParamter(); }

	public static void resetPageTurnEndPositionParamter() { GL2JNIActivity.resetPageTurnEndPositionParamter(); }

	public static void setRightToLeft(boolean rightToLeft) { GL2JNIActivity.setRightToLeft(rightToLeft); }// 设置从左向右翻页还是从右向左翻页

}
