/*
 * Builds an A4 PDF with one image per page from a list of image file paths using iText. getPdf
 * checks that every path exists, opens the document on the target file and hands the paths to
 * addScaledImages, which fits each image inside the page minus a margin, turning wide images by 90
 * degrees, and centers it. The margin is computed when the class loads, from BaseApp's instance,
 * so that instance must exist first.
 */
package com.drabebex.yunprint.utils;

import com.drabebex.yunprint.BaseApp;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

public class PictureToPdf {
    private static final int margin = DisplayUtils.dip2px(2.0F, BaseApp.getInstance());
    private static final Rectangle pageSize = PageSize.A4;
    public static void getPdf(String[] strings, String to) throws Exception {
        // An empty list or any missing file fails before the output file is opened.
        if(strings.length==0 )throw new Exception();
        File[] files=new File[strings.length];
        for(int i=0;i<strings.length;i++){
            files[i]=new File(strings[i]);
            if(!files[i].exists())
                throw new Exception();
        }
        Document document=new Document();
        FileOutputStream fileOutputStream=null;
        try {
            fileOutputStream=new FileOutputStream(to);
            PdfWriter.getInstance(document,fileOutputStream);
            document.setPageSize(PageSize.A4);
            document.open();
            // Images can only be added between open and close; close finishes the PDF before the
            // stream is flushed.
            addScaledImages(strings,document);
            document.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }catch (Exception e){
            throw new Exception();
        }finally {
            if(fileOutputStream!=null){
                try {
                    // Runs after a normal close too; an exception from this second close is
                    // ignored.
                    fileOutputStream.close();
                }catch (Exception ignored){
                }
            }
        }
    }
    private static void addScaledImages(String[] paths, Document document) throws Exception {
        int width = (int)(pageSize.getWidth() - margin * 2);
        int height = (int)(pageSize.getHeight() - margin * 2);
        for (String path : paths) {
            Image image = Image.getInstance(path);
            float imageWidth = image.getScaledWidth();
            float imageHeight = image.getScaledHeight();
            int pageW ;
            int pageH ;
            // 横图按旋转后的页面尺寸缩放
            if( imageWidth > imageHeight){
                // Landscape images are fitted to the box turned sideways, since they will be drawn
                // rotated.
                pageW = height;
                pageH = width;
            }else {
                pageW = width;
                pageH = height;
            }
            // Scaling moves in 1% steps from 100%. Oversized images shrink until both sides fit.
            // Smaller ones grow to the last step at which both sides still fit.
            int percent = 0;
            // scalePercent is relative to the original size, so each step recomputes from scratch;
            // the shrink loop ends at 0% at the latest, where both sides are zero.
            if (imageWidth > pageW || imageHeight > pageH) {
                while (true) {
                    percent--;
                    image.scalePercent(100 + percent);
                    imageWidth = image.getScaledWidth();
                    imageHeight = image.getScaledHeight();
                    if (imageWidth <= pageW && imageHeight <= pageH) {
                        break;
                    }
                }
            } else {
                // Example with a box of 800 by 560: a 600 by 400 image still fits at 133% (798 by
                // 532) but not at 134% (804 wide), so it ends at 133%.
                while (true) {
                    percent++;
                    image.scalePercent(100 + percent);
                    imageWidth = image.getScaledWidth();
                    imageHeight = image.getScaledHeight();
                    if (imageWidth > pageW || imageHeight > pageH) {
                        percent--;
                        image.scalePercent(100 + percent);
                        imageWidth = image.getScaledWidth();
                        imageHeight = image.getScaledHeight();
                        break;
                    }
                }
            }
            // Rotated, the image spans imageHeight across and imageWidth up the page, so those
            // halves are swapped to center it.
            if(imageHeight<imageWidth){
                image.setRotationDegrees(90);
                image.setAbsolutePosition(pageSize.getWidth()/ 2-imageHeight/2,
                        pageSize.getHeight() / 2-imageWidth/2);
            }else {
                image.setAbsolutePosition(pageSize.getWidth()/ 2-imageWidth/2,
                        pageSize.getHeight() / 2-imageHeight/2);
            }
            document.add(image);
            // Each image gets its own page.
            document.newPage();
        }
    }
}
