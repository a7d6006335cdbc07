// Stand-in for iText 5 (com.itextpdf.text.Document; iText is AGPL and not used): the members the
// app calls, on OpenPDF's com.lowagie.text.Document (served), which lays out the pages.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {

    public Document() {
        super();
    }

    public boolean add(Image image) {
        return super.add(image.image);
    }
}
