/*
 * Lists the printable, non-image files found on the device in a paged, sortable list, from which a
 * row can be opened in a reader or sent on to print. startScan runs two background threads in
 * turn. The first walks the WeChat and QQ receive folders, and once its results are shown on the
 * main thread, the second walks the external storage root, adding matches to the shared fileList.
 * The UI copies fileList into the adapter when more than LOAD_MORE_THRESHOLD files have piled up
 * since loadedCount was last set, or when the user scrolls to the last row. The destroyed flag,
 * set in onDestroy, makes both scan threads stop at their next check.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.gxy.reader.ReaderActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileBrowserActivityWithPaging extends BaseToolbarActivity<FileBrowserPresenter> implements PagingBaseAdapter.LoadMoreListener, FilePagingAdapter.OnItemOperateListener
        , FileBrowserView, DialogUtils.ClickListener {

    // 当前滑开item的内容layout和操作layout
    View[] swipeViews = new View[2];
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_way_title_tv)
    TextView orderWayTitleTv;
    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.help_layout)
    LinearLayout helpLayout;
    @BindView(R.id.should_show_layout)
    LinearLayout shouldShowLayout;
    @BindView(R.id.should_hide_layout)
    RelativeLayout shouldHideLayout;
    /**
     * Number of newly found files that must pile up beyond loadedCount before the list is
     * refilled; with loadedCount 10, a refresh is asked for once fileList holds 18 files, since 18
     * - 10 = 8 > 7.
     */
    private static final int LOAD_MORE_THRESHOLD = 7;
    /**
     * 滑动item的距离,单位dp
     */
    private static final int SCROLL_DISTANCE_DP = 46;
    /**
     * Intent extra key for a folder path; init only checks that it is present, and the scan itself
     * reads fixed folders.
     */
    public static String pathExtraKey = "INTENT_PATH_EXTRA";
    /**
     * 1表示根据名称排序,0表示根据创建时间排序
     */
    private int orderWay = 0;
    FilePagingAdapter adapter;
    Dialog orderWayDialog;
    String scanPath;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FileBrowserPresenter(this, this);
    }

    @Override
    protected void init() {
        scanPath = getIntent().getStringExtra(pathExtraKey);
        // Without the path extra nothing is set up: the adapter stays null and no scan starts.
        if (scanPath == null || TextUtils.isEmpty(scanPath)) {
            return;
        }
        shouldShowLayout.setVisibility(View.VISIBLE);
        shouldHideLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        adapter = new FilePagingAdapter(this, this);
        adapter.setOperateListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter's ScrollListener supplies lastVisibleItem, which onScrolled keeps current;
        // reaching the last row while idle switches the adapter to its loading-more state and
        // calls loadMore 300 ms later on the main thread.
        recyclerView.addOnScrollListener(adapter.new ScrollListener(manager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 没有可加载的内容，直接返回
                if (adapter.getLoadStatus() == PagingBaseAdapter.SHOW_LOADING_COMPLETE) return;
                // 空视图不处理
                if (manager.findFirstVisibleItemPosition() == 0) return;

                // lastVisibleItem + 1 equals the item count only when the last row is on screen,
                // e.g. last visible index 20 with 21 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // 加载更多数据
                    adapter.changeLoadStatus(PagingBaseAdapter.SHOW_LOADING_MORE);
                    adapter.notifyDataSetChanged();

                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, SystemClock.uptimeMillis() + 300);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = manager.findLastVisibleItemPosition();
                resetSwipeViews(null, null);
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The order dialog is built once and reused; taps on its two rows reach dialogOnClick
        // through the DialogUtils listener that onViewClicked registers.
        orderWayDialog = DialogUtils.prepareDialog(true, Gravity.BOTTOM, this,
                R.layout.gxy_dialog_filebrowser_activity, R.id.order_by_time_layout, R.id.order_by_name_layout);
        // Runs last so the adapter and list exist before any scan result is posted back.
        startScan();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_file_browser;
    }

    /**
     * 扫描所有文件并加入集合列表
     */
    private void scanDirectories(List<File> fileList, String[] scanPaths) {
        // Recurses depth first into every subfolder, hidden ones included, by wrapping each in a
        // one-element array; null paths and folders whose listFiles returns null are skipped.
        if (scanPaths == null) return;
        for (String temp : scanPaths) {
            if (temp != null) {
                File[] dirFile = new File(temp).listFiles();
                if (dirFile == null) continue;
                for (File file : dirFile) {
                    if (file.isDirectory()) {
                        scanDirectories(fileList, new String[]{file.getAbsolutePath()});
                    } else {
                        String filter = FileUtils.getFileExtension(file.getName());
                        if (FileUtils.isYunPrintFileExtensionNoImg(filter)) {
                            fileList.add(file);

                        }
                        // Returning from a nested call only ends that level; the caller then
                        // returns at its own next plain file.
                        if (destroyed) return;
                    }
                }
            }
        }
    }

    /**
     * 关闭加载框并刷新界面
     */
    private void dismissAndRefresh() {
        // Called from the scan thread, so the work is posted to the main thread. It refills only
        // when isDialogDismissed is true, so a scan refresh happens while the loading dialog is up
        // or no dialog exists; otherwise new files wait for the next loadMore.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isDialogDismissed()) {
                    dismissDialog();
                    reloadList();
                }
            }
        });
    }

    // 表示当前是否已扫描到文件末尾
    volatile boolean scanFinished = false;
    // 表示activity是否已被销毁
    volatile boolean destroyed = false;
    /**
     * Posts scan results back to the UI thread; handleMessage ignores messages, so only posted
     * runnables do work.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Size of fileList when the adapter was last refilled or the dialog dismissed; fileList.size()
     * - loadedCount is the count of found files not yet shown.
     */
    volatile int loadedCount = 0;
    /**
     * Shared by the scan threads and the UI; additions in collectFiles and copies into the adapter
     * lock on this list.
     */
    volatile List<File> fileList = new ArrayList<>();

    /**
     * 1.先遍历外存根目录的文件列表
     * 2.新扫描到的文件超过LOAD_MORE_THRESHOLD个时刷新列表
     * 3.扫描到的文件加入fileList
     */
    private void loadDirectory(String rootPath) {
        if (rootPath == null) return;
        List<File> tempList = new ArrayList<>();
        File[] fileArray = new File(rootPath).listFiles();
        if (fileArray == null) return;
        // Top-level folders of the root, except the four AppConstants names (the Tencent one
        // compared in lower case), are queued with the root's plain files for collectFiles.
        for (File f : fileArray) {
            if (f.isDirectory()) {
                // 排除特定目录，其余目录加入集合
                if (!f.getName().equals(AppConstants.ANDROID_DIR_NAME) &&
                        !f.getName().equals(AppConstants.APP_DIR_NAME) &&
                        !f.getName().toLowerCase().equals(AppConstants.TENCENT_DIR_NAME) &&
                        !f.getName().equals(AppConstants.MAP_APP_NAME)
                        ) {
                    tempList.add(f);
                }
            } else {
                tempList.add(f);
            }
        }
        collectFiles(fileList, tempList);
    }

    /**
     * 开始判断目录下所有文件并加入fileList
     */
    private void collectFiles(List<File> fileList, List<File> tempList) {
        // Unlike scanDirectories, this skips folders whose names start with a dot and asks for a
        // refresh after each match while more than LOAD_MORE_THRESHOLD found files are unshown.
        for (File f : tempList) {
            if (f.isDirectory()) {
                if (f.getName().startsWith(".")) continue;
                // listFiles returns null for folders that can't be read; those are skipped.
                if (f.listFiles() == null) continue;
                if (f.listFiles() != null) {
                    collectFiles(fileList, Arrays.asList(f.listFiles()));
                }
            } else {
                String filter = FileUtils.getFileExtension(f.getName());
                if (FileUtils.isYunPrintFileExtensionNoImg(filter)) {
                    synchronized (fileList) {
                        fileList.add(f);
                    }
                    // Keeps firing on each further match until the main thread resets loadedCount,
                    // so several refresh posts can queue; each re-checks the dialog before acting.
                    if (fileList.size() - loadedCount > LOAD_MORE_THRESHOLD) {
                        dismissAndRefresh();
                    }
                }
            }
            if (destroyed) return;
        }
    }

    private void startScan() {
        // The root scan runs only after the receive-folder results are shown, then a final post
        // marks the scan finished, copies the whole list into the adapter and sorts it.
        final Runnable onComplete = new Runnable() {
            @Override
            public void run() {
                loadDirectory(FileUtil.getRootPathExternal());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the final update if the activity died during the root scan; once
                        // set, scanFinished lets loadMore end paging when the adapter holds every
                        // file.
                        if (destroyed) return;
                        scanFinished = true;
                        synchronized (fileList) {
                            adapter.replaceFiles(fileList);
                        }
                        refreshList(orderWay);
                    }
                });
            }
        };
        // 先扫描微信和QQ的接收目录，再扫描外存根目录
        Runnable r = () -> {
            // Order matters: the root scan thread is started from the main-thread post below,
            // after this thread is done, so the two threads don't add to fileList at the same
            // time.
            scanDirectories(fileList, new String[]{FileUtil.getWechatRecvPath(), FileUtil.getQQRecvPath()});
            if (destroyed) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 关闭加载框，刷新列表
                    dismissDialog();
                    reloadList();
                    new Thread(onComplete).start();
                }
            });
        };
        // The loading dialog covers the receive-folder scan; the first post dismisses it.
        showLoading(false);
        new Thread(r).start();
    }

    @Override
    public void onItemOperate(View v, FilePagingAdapter.PagingViewHolder holder) {
        // 获取item的index,越界时直接返回
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= adapter.getDataList().size() || adapterPosition < 0) {
            return;
        }
        LinearLayout operateLayout = holder.operateLayout;
        RelativeLayout contentLayout = holder.contentLayout;
        File file = adapter.getDataList().get(adapterPosition);
        FileModel model;
        try {
            // FileModel's constructor can throw, e.g. for a file removed since the scan; the user
            // then sees a not-found message and nothing opens.
            model = new FileModel(file);
        } catch (Exception e) {
            showMessage("文件未找到");
            return;
        }
        switch (v.getId()) {
            case R.id.print_tv:
                resetSwipeViews(null, null);
                Intent intent = new Intent(this, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", model);
                startActivity(intent);
                break;
            case R.id.operate_iv:
                openSwipe(contentLayout, operateLayout);
                break;
            // A tap on the row body opens the reader only when no row is swiped open; otherwise
            // that tap just closes the open row.
            default: {
                if (swipeViews[0] == null && swipeViews[1] == null) {
                    openReader(file.getAbsolutePath(), model);
                } else {
                    resetSwipeViews(null, null);
                }
            }
        }
    }

    // 打开排序方式选择框
    private void showOrderDialog() {
        if (orderWayDialog != null) {
            orderWayDialog.show();
        }
    }

    // 隐藏排序方式选择框
    private void hideOrderDialog() {
        if (orderWayDialog != null) {
            orderWayDialog.dismiss();
        }
    }

    @OnClick({R.id.select_order_way_layout, R.id.help_layout})
    public void onViewClicked(View view) {
        // Makes sure order-dialog taps reach dialogOnClick; help_layout taps also arrive here but
        // no case handles them.
        if (DialogUtils.getListener() != this) {
            DialogUtils.setListener(this);
        }
        switch (view.getId()) {
            case R.id.select_order_way_layout:
                showOrderDialog();
                break;
        }
    }

    /**
     * 关闭文件滑出栏
     */
    private void resetSwipeViews(RelativeLayout contentLayout, LinearLayout operateLayout) {
        // Closes the recorded open row by undoing its 46 dp scroll and hiding its actions, then
        // records the given pair; passing nulls just closes.
        if (swipeViews[0] != null && swipeViews[1] != null) {
            swipeViews[0].scrollBy(-DisplayUtils.dip2px(SCROLL_DISTANCE_DP, this), 0);
            swipeViews[1].setVisibility(View.GONE);
        }
        swipeViews[0] = contentLayout;
        swipeViews[1] = operateLayout;
    }

    /**
     * 对话框点击回调
     *
     * @param v 点击view
     */
    @Override
    public void dialogOnClick(View v) {
        switch (v.getId()) {
            case R.id.order_by_name_layout:
                // Choosing an order refills from fileList through reloadList, so files found since
                // the last refresh appear as well, then re-sorts.
                orderWay = 1;
                orderWayTitleTv.setText("名称");
                reloadList();
                break;
            case R.id.order_by_time_layout:
                orderWay = 0;
                orderWayTitleTv.setText("创建时间");
                reloadList();
                break;
            default:
                break;
        }
        hideOrderDialog();
    }

    /**
     * 按选择的方式刷新列表
     */
    private void refreshList(int way) {
        // Ends paging: marks loading complete and shows the empty layout instead of the list when
        // the adapter holds no files, otherwise sorts by way (0 time, anything else name).
        resetSwipeViews(null, null);
        dismissDialog();
        // 取消正在loadmore状态
        adapter.changeLoadStatus(PagingBaseAdapter.SHOW_LOADING_COMPLETE);
        if (adapter.getFiles().size() == 0) {
            shouldHideLayout.setVisibility(View.VISIBLE);
            shouldShowLayout.setVisibility(View.GONE);
        } else {
            shouldHideLayout.setVisibility(View.GONE);
            shouldShowLayout.setVisibility(View.VISIBLE);
            // 更新adapter中的数据列表
            if (way == 0) {
                adapter.sortFiles(0);
            } else {
                adapter.sortFiles(1);
            }
        }
    }

    private void openSwipe(RelativeLayout contentLayout, LinearLayout operateLayout) {
        // Tapping the operate icon of the row that is already open closes it instead.
        if (swipeViews[0] == contentLayout) {
            resetSwipeViews(null, null);
            return;
        }
        // Scrolls the content by 46 dp to reveal the actions; resetSwipeViews then closes any
        // other open row and records this one.
        contentLayout.scrollBy(DisplayUtils.dip2px(SCROLL_DISTANCE_DP, this), 0);
        operateLayout.setVisibility(View.VISIBLE);
        resetSwipeViews(contentLayout, operateLayout);
    }

    public void openReader(String filePath, FileModel fileModel) {
        com.logger.util.LogUtils.e("123456", filePath);
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("INTENT_FILE_PATH_EXTRA", filePath);
        intent.putExtra("INTENT_PRINT_LAYOUT_EXTRA", true);
        intent.putExtra("INTENT_FILE_MODEL_EXTRA", fileModel);
        startActivity(intent);
    }


    // 注销监听并停止扫描
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.unRegisterListener();
        // Scan threads stop at their next destroyed check; clearing pending callbacks keeps queued
        // refreshes and the delayed loadMore from running afterwards.
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadMore() {
        com.logger.util.LogUtils.e(scanFinished);
        com.logger.util.LogUtils.e(adapter.getFiles().size());
        // Paging is over once the scan is done and the adapter holds every found file.
        if (scanFinished && (adapter.getFiles().size() == fileList.size())) {
            refreshList(orderWay);
            return;
        }
        // Fewer than LOAD_MORE_THRESHOLD unshown files: while scanning, show the loading dialog
        // and let dismissAndRefresh fill the list once enough arrive, e.g. with loadedCount 10 and
        // fileList 15 the list waits until 18.
        if (fileList.size() - loadedCount < LOAD_MORE_THRESHOLD) {
            if (!scanFinished) {
                showLoading(false);
            }
            return;
        }
        reloadList();
    }

    /**
     * 关闭加载提示框
     */
    @Override
    public void dismissDialog() {
        // Resetting loadedCount marks every file found so far as shown, even when there is no
        // dialog, so callers pair this with a refill of the adapter.
        loadedCount = fileList.size();
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 判断当前提示框是否显示
     */
    private boolean isDialogDismissed() {
        // Returns true when there is no dialog or it is still showing.
        return dialog == null || dialog.isShowing();
    }

    /**
     * 加载完新的数据后刷新adapter
     */
    private void reloadList() {
        // The copy and the loadedCount update share the lock, so a scan thread can't add a file
        // between them; the sort then follows orderWay.
        synchronized (fileList) {
            loadedCount = fileList.size();
            adapter.replaceFiles(fileList);
        }
        if (orderWay == 0) {
            adapter.sortFiles(0);
        } else {
            adapter.sortFiles(1);
        }
    }
}
