/*
 * Pair of doubles that FPDFCoordinateDeviceToPage fills as its output argument.
 */
package BELREVEX;

public class PointD {
    public double x;
    public double y;
}
