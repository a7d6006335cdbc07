/*
 * Process-wide holder for one original and one processed Bitmap, so scanning screens share images
 * through a single object. The instance is created the first time getInstance runs, when the
 * nested holder class is initialised. recycleBitmaps frees both bitmaps and sets them to null, so
 * the getters return null until new bitmaps are set; ScanDocActivity calls it from onDestroy.
 */
package com.drabebex.yunprint.ui.scandoc;

import android.graphics.Bitmap;

public class ScanBitmapHolder {
    private Bitmap originalBitmap;
    private Bitmap processedBitmap;

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getProcessedBitmap() {
        return processedBitmap;
    }

    public void setProcessedBitmap(Bitmap processedBitmap) {
        this.processedBitmap = processedBitmap;
    }

    public static ScanBitmapHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void recycleBitmaps() {
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (processedBitmap != null) {
            processedBitmap.recycle();
            processedBitmap = null;
        }
    }

    private static class InstanceHolder {
        private static ScanBitmapHolder INSTANCE = new ScanBitmapHolder();
    }
}
