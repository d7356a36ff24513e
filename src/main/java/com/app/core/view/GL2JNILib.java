package com.app.core.view;

/**
 * Native page-turn calls implemented in the GL2JNIActivity library, which loads when the class
 * initializes; calling a method without it throws UnsatisfiedLinkError.
 */
public class GL2JNILib {

	static {
		try {
			System.loadLibrary("GL2JNIActivity");
		} catch (Exception e) {

		}

	}

	// native底层的函数实现
	public static native void init(int width, int height);

	public static native void step(int tick);

	public static native void setPosition(float x, float y);

	public static native boolean getRenderOver();// 获取底层绘制标识

	public static native void setFingerOn(boolean fingerOn);// 设置手指触碰或离开屏幕标识

	public static native void setNight(boolean isNight);// 设置昼夜模式

	public static native void setGoonOrBack(boolean islaterPage);// 设置前翻还是后翻

	public static native void setTexture(int[] textureId);

	public static native void resetPageTurnBeginPositionParamter();

	public static native void resetPageTurnEndPositionParamter();

	public static native void setRightToLeft(boolean rightToLeft);// 设置从左向右翻页还是从右向左翻页

}
