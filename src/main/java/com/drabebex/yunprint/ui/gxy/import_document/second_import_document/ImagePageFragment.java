/*
 * Shows a single guide image on one pager page, using the drawable id from the "sourceId"
 * argument.
 */
package com.drabebex.yunprint.ui.gxy.import_document.second_import_document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabebex.yunprint.R;

/**
 * this fragment is used by {@link SecondImportDocumentActivity}
 */
public class ImagePageFragment extends Fragment {

    private View rootView;

    private ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gxy_fragment_photo_import_document, container, false);

        findViews();
        // Must come after findViews, because loadImage writes into imageView.
        loadImage();

        return rootView;
    }

    private void loadImage() {
        // Arguments must be set before the view is created, since getArguments() is null
        // otherwise. A missing key reads as 0.
        int sourceId = getArguments().getInt("sourceId");
        imageView.setImageResource(sourceId);
    }

    private void findViews() {
        imageView = (ImageView) rootView.findViewById(R.id.photo_iv);
    }

    private void releaseResources() {

    }

}
