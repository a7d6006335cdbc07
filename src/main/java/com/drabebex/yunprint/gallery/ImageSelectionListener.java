/*
 * Selection callbacks; returning false leaves the image's look unchanged.
 */
package com.drabebex.yunprint.gallery;

import com.drabebex.yunprint.gallery.model.ImageBean;

public interface ImageSelectionListener {

    boolean onImageSelect(ImageBean image);

    boolean onImageDeselect(ImageBean image);

}
