// Plain stand-in for the native library libGL2JNIActivity (the OpenGL ES page-curl mesh, a
// renderer; not here). It draws nothing: the mesh calls do nothing, and getRenderOver() is false
// (no curl frame is ever pending).
package com.app.core.natives;

public final class GL2JNIActivity {

    private GL2JNIActivity() {
    }

    public static void init(int width, int height) {
    }

    public static void step(int tick) {
    }

    public static void setPosition(float x, float y) {
    }

    public static boolean getRenderOver() {
        return false;
    }

    public static void setFingerOn(boolean fingerOn) {
    }

    public static void setNight(boolean isNight) {
    }

    public static void setGoonOrBack(boolean laterPage) {
    }

    public static void setTexture(int[] textureId) {
    }

    public static void resetPageTurnBeginPositionParamter() {
    }

    public static void resetPageTurnEndPositionParamter() {
    }

    public static void setRightToLeft(boolean rightToLeft) {
    }
}
