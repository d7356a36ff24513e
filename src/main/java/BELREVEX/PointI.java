/*
 * Pair of ints that FPDFCoordinatePageToDevice fills as its output argument.
 */
package BELREVEX;

public class PointI {
    public int x;
    public int y;
}
