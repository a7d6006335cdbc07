/*
 * Loads a URL into an ImageView with Glide, showing the grey_600 color until the image arrives.
 */
package com.drabebex.yunprint.db;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.R;

public class ImageLoader {

    public static void loadImage(Context context,String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.color.grey_600)
                .into(imageView);
    }
}
