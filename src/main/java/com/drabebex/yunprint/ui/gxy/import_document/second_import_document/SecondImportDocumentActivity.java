/*
 * Presents an import guide described by an ImportGuideInfo taken from the launching intent. Each
 * image resource id becomes an ImagePageFragment, shown in a PhotoViewPager with a dot indicator.
 * For types other than OTHER and OFFICE, a go button and a do-not-show-again toggle appear. Go
 * opens the system file picker for FILE and hands the picked result back to the caller; for other
 * types it launches the configured app. The toggle saves a per-type guide flag.
 */
package com.drabebex.yunprint.ui.gxy.import_document.second_import_document;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportGuideInfo;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.PhotoViewPager;
import com.drabebex.yunprint.ui.gxy.import_document.photo_view_pager.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SecondImportDocumentActivity extends BaseToolbarActivity {

    /**
     * Intent extra key holding the {@link ImportGuideInfo} to show.
     */
    public static final String EXTRA_IMPORT_INFO = "INTENT_STRING";

    /**
     * Matched in onActivityResult to recognise the file picker's result.
     */
    private static final int REQUEST_CODE_PICK_FILE = 0;

    @BindView(R.id.photo_view_pager)
    PhotoViewPager photoViewPager;

    @BindView(R.id.pager_indicator)
    ViewPagerIndicator viewPagerIndicator;

    @BindView(R.id.go_tv)
    TextView bottomGoTv;

    @BindView(R.id.chose_iv)
    ImageView choseIv;

    @BindView(R.id.chose_layout)
    LinearLayout choseLayout;

    /**
     * Filled once in initFragments, and the adapter serves pages straight from this list by index.
     */
    List<ImagePageFragment> fragments = new ArrayList<>();

    FragmentPagerAdapter pagerAdapter;

    String packageName;

    String shareAction;

    int[] sourceIds;

    ImportGuideInfo importInfo;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_second_import_document;
    }

    @Override
    protected void init() {

        importInfo = (ImportGuideInfo) getIntent().getSerializableExtra(EXTRA_IMPORT_INFO);

        // Without guide info, the screen is left with no adapter, no pages and no indicator dots.
        if (importInfo == null) {
            return;
        }

        packageName = importInfo.getPackageName();
        shareAction = importInfo.getActivityName();
        sourceIds = importInfo.getImageResIds();

        initFragments();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        photoViewPager.setAdapter(pagerAdapter);

        // The count comes from the fragment list, so a guide with one image or none shows no
        // indicator.
        viewPagerIndicator.setViewPager(photoViewPager);
        viewPagerIndicator.setPageCount(fragments.size());

        // getType() must be non-null here, because equals is called on it.
        if (importInfo.getType().equals("OTHER")
                || importInfo.getType().equals("OFFICE")) {
            // hide bottom layout
            bottomGoTv.setVisibility(View.GONE);
            choseLayout.setVisibility(View.GONE);

        } else {
            bottomGoTv.setText(importInfo.getDescription());
            // The toggle always starts unchecked. The toolbar title is replaced only for types
            // that show the bottom bar.
            choseIv.setSelected(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(importInfo.getTitle());
            }
        }
    }

    private void initFragments() {
        for (int i = 0; i < sourceIds.length; i++) {

            final ImagePageFragment fragment = new ImagePageFragment();
            Bundle args = new Bundle();
            args.putInt("sourceId", sourceIds[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    /**
     * Both bound views share this handler and are told apart by their id.
     */
    @OnClick({R.id.chose_layout, R.id.go_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chose_layout:
                if (choseIv.isSelected()) {
                    choseIv.setSelected(false);
                } else {
                    choseIv.setSelected(true);
                }
                // Saved on every toggle, so the stored flag always matches the current check
                // state.
                saveGuideFlag(importInfo.getType(), choseIv.isSelected());
                break;
            case R.id.go_tv:
                if (importInfo.getType().equals("FILE")) {
                    // pick file
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Any exception thrown while starting the picker, such as no activity
                        // handling the intent, is shown as a message instead.
                        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
                    } catch (Exception e) {
                        showMessage("未发现文件管理器");
                    }

                    // Returning here keeps FILE guides from falling through to launching another
                    // app.
                    return;
                }

                // Other types pass packageName and shareAction to startOthers, but only when
                // checkExistence reports the package. Otherwise a message is shown.
                if (BaseApp.getInstance().checkExistence(this, packageName)) {
                    BaseApp.getInstance().startOthers(this, packageName, shareAction);
                } else {
                    showMessage("未安装此软件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the inverse of the toggle: checked means the guide should not be shown again. For
     * example, type "QQ" with the box checked writes SHOW_GUIDE_QQ = false. Types not listed here,
     * including OTHER and OFFICE, save nothing.
     */
    private void saveGuideFlag(String type, boolean check) {
        switch (type) {
            case "FILE":
                Remember.putBoolean("SHOW_GUIDE_FILE", !check);
                break;
            case "WECHAT":
                Remember.putBoolean("SHOW_GUIDE_WECHAT", !check);
                break;
            case "QQ":
                Remember.putBoolean("SHOW_GUIDE_QQ", !check);
                break;
            case "EMAIL":
                Remember.putBoolean("SHOW_GUIDE_EMAIL", !check);
                break;
            case "WPS":
                Remember.putBoolean("SHOW_GUIDE_WPS", !check);
                break;
            case "BAIDUYUN":
                Remember.putBoolean("SHOW_GUIDE_BAIDUYUN", !check);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the activity open.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_FILE:
                // The picker's result intent is handed back as received to whoever started this
                // activity, and then the guide closes.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

}
