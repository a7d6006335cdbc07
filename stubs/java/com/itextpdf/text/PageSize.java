// Stand-in for iText 5 (com.itextpdf.text.PageSize; iText is AGPL and not used): the page sizes
// the app uses, taken from OpenPDF's com.lowagie.text.PageSize (served).
package com.itextpdf.text;

public class PageSize {

    public static final Rectangle A4 = new Rectangle(com.lowagie.text.PageSize.A4);

    private PageSize() {
    }
}
