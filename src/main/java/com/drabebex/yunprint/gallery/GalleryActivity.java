/*
 * Lets the user pick images from the device's media store and returns their paths as the activity
 * result. An ImageListLoader queries the images in the background, and each result is pushed to
 * whichever fragment fills the content area: the grid, or a preview put on the back stack by a
 * grid click. Selection callbacks arrive through ImageSelectionListener and update selectedImages,
 * each image's sortIndex and selectedCount. These in turn drive the confirm button label, the
 * maximum check on select and the minimum check on confirm.
 */
package com.drabebex.yunprint.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.gallery.grid.ImagePreviewFragment;
import com.drabebex.yunprint.gallery.grid.ImageGridFragment;
import com.drabebex.yunprint.gallery.model.ImageBean;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;

public class GalleryActivity extends BaseToolbarActivity implements FragmentManager.OnBackStackChangedListener, LoaderManager.LoaderCallbacks<ArrayList<ImageBean>>, ImageGridFragment.DirectoryListener, ImageGridFragment.ImageClickListener, ImageSelectionListener {

    ImageGridFragment imageFragment;
    private DisplayImageOptions displayOptions = null;
    private ArrayList<ImageBean> allImages = null;
    /**
     * Images in the order they were picked; each entry's sortIndex is its 1-based position, kept
     * without gaps by onImageDeselect.
     */
    private ArrayList<ImageBean> selectedImages = new ArrayList<>();
    private RelativeLayout bottomContainer = null;
    private TextView confirmButton;
    /**
     * Raised by onImageSelect and lowered by onImageDeselect; compared with minCount on confirm
     * and, together with preselectedCount, with maxCount on select.
     */
    private int selectedCount = 0;
    private int maxCount = 10;
    private int minCount = 1;
    /**
     * Added to selectedCount both in the limit check and in the count shown on the button.
     */
    private int preselectedCount = 0;
    private String countText = "";
    public static final String EXTRA_IMAGE_PATHS = "IMAGE_PATHS";
    public static final String EXTRA_MINIMUM = "MINIMUM";
    public static final String EXTRA_LIMIT = "limit";
    String currentFolder;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void init() {
        // Defaults to 1, so at least one image must be chosen unless the caller passes 0 or less.
        minCount = getIntent().getIntExtra(EXTRA_MINIMUM, 1);
        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With minCount 2 and one image chosen, the message is shown and the activity
                // stays open with no result set.
                if (selectedCount < minCount) {
                    showMessage("您最少需要选择" + minCount + "张照片");
                    return;
                }
                // The paths are ordered by ImageBean.ImageBeanComparator, not by the order of
                // selectedImages.
                Intent data = new Intent().putStringArrayListExtra(EXTRA_IMAGE_PATHS, getSortedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // Must run before newInstance, because the options object is handed to the grid fragment
        // and would otherwise be null.
        initDisplayOptions();

        imageFragment = ImageGridFragment.newInstance(displayOptions, "galleryActivity");

        imageFragment.setItemClickListener(this);

        // Defaults to 10 when the caller sets no limit.
        maxCount = getIntent().getIntExtra(EXTRA_LIMIT, 10);

        imageFragment.setDirectoryListener(this);

        // Lets onBackStackChanged show the bottom bar when a preview is popped; removed again in
        // onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, imageFragment)
                .commit();
        // Loader id 0 delivers to onLoadFinished; the same id is destroyed in onDestroy.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the false event in onPause, so the album page is reported open only while
        // resumed.
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getALBUM(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getALBUM(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportLoaderManager().destroyLoader(0);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public Loader<ArrayList<ImageBean>> onCreateLoader(int loaderId, Bundle bundle) {
        // The id and bundle are ignored; only one loader is used.
        return new ImageListLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ImageBean>> loader, ArrayList<ImageBean> data) {
        // Kept for opening previews and for getSelectedImages.
        allImages = data;
        dispatchImages(allImages);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ImageBean>> loader) {
        // Passing null makes the shown fragment drop its list when the loader's data goes away.
        dispatchImages(null);
    }

    private void dispatchImages(ArrayList<ImageBean> list) {
        // Only the fragment currently in R.id.content receives the list; a fragment of any other
        // type gets nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof ImagePreviewFragment) {
            ((ImagePreviewFragment) fragment).setImages(list);
        } else if (fragment instanceof ImageGridFragment) {
            ((ImageGridFragment) fragment).setImages(list);
        }
    }

    @Override
    public void onImageClick(int position) {
        // A grid click previews the whole list, starting at the clicked position.
        showPreviewFragment(true, position);
    }

    /**
     * With all true the preview gets every loaded image plus the start position; with false only
     * the selected images and no position. The transaction goes on the back stack so Back returns
     * to the grid.
     */
    private void showPreviewFragment(boolean all, int clickIndex) {
        ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(displayOptions);
        fragment.setSelectionListener(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("all", all);
        if (all) {
            bundle.putParcelableArrayList("datas", allImages);
            bundle.putInt("position", clickIndex);
        } else {
            bundle.putParcelableArrayList("datas", getSelectedImages());
        }

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Filters by each bean's selected flag, so the result is in load order, not pick order.
     */
    private ArrayList<ImageBean> getSelectedImages() {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (ImageBean bean : allImages) {
            if (bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public boolean onImageSelect(ImageBean image) {

        // With maxCount 10 and 10 already counted, the tenth-plus pick is refused and false tells
        // the caller to leave the image unselected.
        if (selectedCount+preselectedCount >= maxCount) {
            Toast.makeText(BaseApp.getInstance(), "已经达到" + String.valueOf(maxCount) + "张", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The count is raised before it is used as the sort index, so the first pick gets 1, the
        // second 2.
        selectedCount++;
        image.setSelected(true);

        image.setSortIndex(selectedCount);
        selectedImages.add(image);


        updateConfirmButton();
        return true;

    }

    @Override
    public boolean onImageDeselect(ImageBean image) {
        image.setSelected(false);
        int tempSortIndex=0;
        // Entries are matched by path rather than identity, and the removed entry's sortIndex is
        // kept for renumbering.
        for (int i=0;i<selectedImages.size();i++){
            if(selectedImages.get(i).getPath().equals(image.getPath())){
                tempSortIndex = selectedImages.get(i).getSortIndex();
                selectedImages.remove(i);
            }
        }
        // Closes the gap: with picks A=1, B=2, C=3, removing B turns C into 2.
        for (ImageBean bean:selectedImages) {
            adjustIndex(bean,tempSortIndex);
        }
        selectedCount--;
        updateConfirmButton();
        // The grid is redrawn so other cells show their shifted numbers.
        if(imageFragment!=null){
            imageFragment.refresh();
        }
        return true;
    }

    /**
     * Only indexes above the removed one move down by one; lower ones stay.
     */
    private void adjustIndex(ImageBean image,int removeIndex){
        if(image.getSortIndex()>removeIndex){
            image.setSortIndex(image.getSortIndex()-1);
        }
    }

    /**
     * With no selection the label is just "完成" (Done); otherwise it shows the count over the
     * limit, e.g. 3 of 10 gives "完成3/10", and the bottom bar is made visible.
     */
    private void updateConfirmButton() {
        if (selectedCount <= 0) {
            confirmButton.setText("完成");
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            countText =selectedCount+preselectedCount+"";
            confirmButton.setText("完成"+countText+"/"+String.valueOf(maxCount));

        }
    }

    @Override
    public void onBackStackChanged() {
        // An empty back stack means the grid is showing again, so the bottom bar is restored.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initDisplayOptions() {

        // Built once and shared by the grid and every preview: memory and disk caching, a
        // placeholder while loading or for an empty URI, EXIF rotation, RGB_565 at 2 bytes per
        // pixel instead of 4, exact scaling and a 300 ms fade-in.
        if (displayOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.showImageOnLoading(R.drawable.placeholder);
            builder.showImageForEmptyUri(R.drawable.placeholder);
            builder.considerExifParams(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            builder.displayer(new FadeInBitmapDisplayer(300));
            displayOptions = builder.build();
        }

    }

    private ArrayList<String> getSortedPaths() {
        // Sorting a copied array leaves selectedImages in pick order.
        ImageBean[] tempArray = selectedImages.toArray(new ImageBean[0]);
        Arrays.sort(tempArray, new ImageBean.ImageBeanComparator());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < tempArray.length; i++) {
            paths.add(tempArray[i].getPath());
        }
        return paths;
    }

    /**
     * 获取当前所选目录回调
     */
    @Override
    public void onDirectorySelected(String directory) {
        currentFolder = directory;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int screenOrientation = newConfig.orientation;

    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview first; with none it finishes without calling setResult, so
        // the caller gets RESULT_CANCELED.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            getSupportFragmentManager().popBackStack();
        }else {
            finish();
        }
    }
}
