/*
 * Shows a swipeable guide in which each page is an image with a few lines of text, plus a link to
 * the customer service screen. init builds the text table, and initFragments turns each image and
 * its text row into a GuideFragment that carries them as arguments. A pager adapter serves those
 * prebuilt fragments by position. The indicator is tied to the pager and told the page count.
 */
package com.drabebex.yunprint.ui.gxy.web_guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.gxy.how_use.TextViewIndicatorForViewPager;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.PhotoViewPager;
import com.drabebex.yunprint.ui.person.customService.CustomServiceActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityWebGuide extends BaseToolbarActivity {
    /**
     * The page count follows this array, with one fragment per image, four here.
     */
    private final int[] guideImages = {R.mipmap.how_to_import_web1, R.mipmap.how_to_import_web2, R.mipmap.how_to_import_web3, R.mipmap.how_to_import_web4};
    @BindView(R.id.text_view_indicator)
    TextViewIndicatorForViewPager textViewIndicator;
    @BindView(R.id.photo_view_pager)
    PhotoViewPager photoViewPager;

    private String[][] guideTexts;

     FragmentPagerAdapter pagerAdapter;
    List<GuideFragment> guideFragments = new ArrayList<>();

    @Override
    protected void init() {
        // Rows hold three or two strings, which GuideFragment handles by length; the table must
        // exist before initFragments reads it.
        guideTexts = new String[][]{
                {getString(R.string.web_text1), getString(R.string.web_text2), getString(R.string.web_text3)},
                {getString(R.string.web_text4), getString(R.string.web_text5), getString(R.string.web_text6)},
                {getString(R.string.web_text7), getString(R.string.web_text8)},
                {getString(R.string.web_text9), getString(R.string.web_text10)},
                {getString(R.string.web_text11), getString(R.string.web_text12)}

        };

        // The fragments are built before the adapter so that getCount sees the full list.
        initFragments();

        // getItem returns the same prebuilt instances every time instead of creating new ones.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                return guideFragments.get(position);
            }

            @Override
            public int getCount() {
                return guideFragments.size();
            }
        };

        photoViewPager.setAdapter(pagerAdapter);
        textViewIndicator.setViewPager(photoViewPager);
        textViewIndicator.setPageCount(guideFragments.size());

    }

    private void initFragments() {

        for (int i = 0; i < guideImages.length; i++) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones GuideFragment reads.
            bundle.putInt("sourceId", guideImages[i]);
            bundle.putStringArray("strings", guideTexts[i]);
            fragment.setArguments(bundle);
            guideFragments.add(fragment);
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_web_guide;
    }

    @OnClick(R.id.contact_service_tv)
    public void onViewClicked(View view) {
        // Only contact_service_tv is bound to this handler.
        switch (view.getId()) {
            case R.id.contact_service_tv:
                startActivity(new Intent(this, CustomServiceActivity.class));
                break;
        }
    }
}
