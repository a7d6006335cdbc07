/*
 * Reads every image path from the external MediaStore images table on a background thread, newest
 * _id first, and keeps the list across starts and stops. onStartLoading hands back a non-empty
 * cached list at once and queries again only when content changed or nothing is cached. Every
 * delivery goes through replaceCache, which stores the list, passes it on only while started and
 * empties the list it replaces; cancel and reset empty lists too.
 */
package com.drabebex.yunprint.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.drabebex.yunprint.gallery.model.ImageBean;

import java.util.ArrayList;
import java.util.Collections;

public class ImageListLoader extends AsyncTaskLoader<ArrayList<ImageBean>> {

    /**
     * Last delivered list; null means nothing is loaded yet, which makes onStartLoading query.
     */
    private ArrayList<ImageBean> cachedImages = null;

    public ImageListLoader(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ImageBean> loadInBackground() {
        return queryImages();
    }

    /**
     * Reads the paths of all images in the media store, in reverse _id order.
     */
    public ArrayList<ImageBean> queryImages() {

        ArrayList<ImageBean> imageList = new ArrayList<>();
        // Sorted by ascending _ID and reversed afterwards, so the highest _id comes first.
        Cursor imagesCursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media._ID);

        // A null cursor or zero rows still yields an empty, non-null list.
        if (imagesCursor != null && imagesCursor.getCount() > 0) {

            while (imagesCursor.moveToNext()) {
                // Every bean starts unselected, with the DATA column as its path.
                ImageBean imageBean = new ImageBean(imagesCursor.getString(
                        imagesCursor.getColumnIndex(MediaStore.Images.Media.DATA)),false);
                imageList.add(imageBean);
            }
        }
        if (imagesCursor != null) {
            imagesCursor.close();
        }
        Collections.reverse(imageList);
        return imageList;
    }

    /**
     * Keeps the new list, hands it on while started and clears the list it replaces.
     */
    public void replaceCache(ArrayList<ImageBean> images) {
        // After reset the incoming list is emptied and dropped, never delivered.
        if (isReset()) {
            if (images != null) {
                images.clear();
            }
            return;
        }

        ArrayList<ImageBean> oldImages = cachedImages;
        cachedImages = images;

        if (isStarted()) {
            super.deliverResult(images);
        }

        // The identity check keeps a redelivered cached list from emptying itself.
        if (oldImages != null && oldImages != cachedImages) {
            oldImages.clear();
        }
    }

    @Override
    protected void onStartLoading() {

        // An empty cached list is not redelivered.
        if (cachedImages != null && cachedImages.size() > 0) {
            replaceCache(cachedImages);
        }

        // takeContentChanged reports a change flagged while the loader was stopped.
        if (takeContentChanged() || cachedImages == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // A load in progress is cancelled; its result then reaches onCanceled.
        cancelLoad();
    }

    @Override
    public void onCanceled(ArrayList<ImageBean> images) {
        clearList(images);
    }

    @Override
    public void deliverResult(ArrayList<ImageBean> images) {
        replaceCache(images);
    }

    public void clearList(ArrayList<ImageBean> list) {
        if(list!=null){
            list.clear();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Stopping first, then dropping the cache, makes the next start query afresh.
        onStopLoading();
        if (cachedImages != null) {
            cachedImages.clear();
            cachedImages = null;
        }
    }


}
