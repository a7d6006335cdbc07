// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfWriter; iText is AGPL and not used): attaches a
// document to an output stream through OpenPDF's com.lowagie.text.pdf.PdfWriter (served), which
// writes the PDF.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {

    private final com.lowagie.text.pdf.PdfWriter writer;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) {
        return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os));
    }
}
