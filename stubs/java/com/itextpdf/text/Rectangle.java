// Stand-in for iText 5 (com.itextpdf.text.Rectangle; iText is AGPL and not used): the page-size
// rectangle, handing on to OpenPDF's com.lowagie.text.Rectangle (served), which keeps iText's API.
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(float urx, float ury) {
        super(urx, ury);
    }

    public Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }
}
