package com.drabebex.yunprint.db;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.l_2;
import com.drabebex.yunprint.R;

public class ImageLoader {

    /**
     * Every image goes through this one call, so the request setup passes R.color.grey_600 the
     * same way for every image.
     */
    public static void loadImage(Context context,String url, ImageView imageView) {
        l_2.c(context).a(url)
                .d(R.color.grey_600)
                .a(imageView);
    }
}
