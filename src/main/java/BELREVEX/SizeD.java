/*
 * Width and height filled by FPDFPageGetSizeByIndex; getPageLinks reads the height.
 */
package BELREVEX;

public class SizeD {
    public double width;
    public double height;
}
