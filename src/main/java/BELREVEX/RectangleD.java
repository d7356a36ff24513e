/*
 * Four double edges, passed to FPDFTextPageGetLinkRect to receive one rectangle.
 */
package BELREVEX;

public class RectangleD {
    public double left;
    public double top;
    public double right;
    public double bottom;
}
