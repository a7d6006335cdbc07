/*
 * Shows one guide page: it inflates its layout, looks up the image and text views, and fills them
 * from the arguments "sourceId" and "strings" set by its creator.
 */
package com.drabebex.yunprint.ui.gxy.web_guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabebex.yunprint.R;

public class GuideFragment extends Fragment{
    private TextView string1Tv;
    private TextView string2Tv;
    private TextView string3Tv;
    private View rootView;
    private ImageView guideImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.gxy_fragment_web_guide,container,false);
        // bindViews must run first, because showGuideContent writes into the fields it sets.
        bindViews();
        showGuideContent();
        return rootView;
    }

    private void showGuideContent() {

        Bundle bundle = getArguments();
        // getArguments must be non-null, and a missing "sourceId" reads as 0.
        int sourceId = bundle.getInt("sourceId");
        guideImage.setImageResource(sourceId);
        String[] strings = bundle.getStringArray("strings");
        // Three strings fill all three lines. Any other count fills only the first two and leaves
        // the third view as the layout defines it, and fewer than two strings throws.
        if (strings.length==3) {
            string1Tv.setText(strings[0]);
            string2Tv.setText(strings[1]);
            string3Tv.setText(strings[2]);
        }else {
            string1Tv.setText(strings[0]);
            string2Tv.setText(strings[1]);
        }
    }

    private void init() {

    }

    private void bindViews() {
        guideImage = (ImageView) rootView.findViewById(R.id.photo_iv);
        string1Tv = (TextView) rootView.findViewById(R.id.string_tv1);
        string2Tv = (TextView) rootView.findViewById(R.id.string_tv2);
        string3Tv = (TextView) rootView.findViewById(R.id.string_tv3);
    }
}
