/*
 * Lets the user browse external storage below a root directory and print from it. Only
 * subdirectories and files that pass the printable-extension check are listed. One file can be
 * opened in ReaderActivity or sent to ReceiveFileActivity, and several can be sent at once. Before
 * the item, breadcrumb and back handlers change currentDir, they save the checked rows of the
 * directory being left into two maps keyed by absolute path. They then call loadDirectory, which
 * scans on a worker thread and posts the result to the main thread. sortAndRefresh is the shared
 * redraw step: it updates the sort control, bottom bar, menu, breadcrumb and empty view, sorts the
 * list, and in multi-select mode reapplies the saved checks.
 */
package com.drabebex.yunprint.ui.gxy.custom_file_manager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.rodom.statistic.ClickEventV2;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.reader.ReaderActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.logger.util.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFileManagerActivity extends BaseToolbarActivity
        implements CustomFileManagerAdapter.ItemClickListener,
        DialogUtils.ClickListener {
    /**
     * Distance in dp that openLayout scrolls a row's hideLayout one way and switchOpenedLayout
     * scrolls it back; both use this value, so a closed row returns to where it started.
     */
    private static final int SCROLL_OFFSET_DP = 46;
    /**
     * Set in onDestroy and polled by collectFiles on the worker thread, so a long scan stops early
     * once the activity is gone.
     */
    boolean destroyed = false;
    @BindView(R.id.should_show_layout)
    LinearLayout shouldShowLayout;
    @BindView(R.id.should_hide_layout)
    RelativeLayout shouldHideLayout;
    @BindView(R.id.order_way_title_tv)//排序依据的内容：创建时间或名称
            TextView orderWayTitleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_layout)
            RelativeLayout bottomLayout;
    @BindView(R.id.go_to_print)//前往打印的btn
            TextView goToPrintTv;
    @BindView(R.id.path_detail_layout)
    LinearLayout pathDetailLayout;//路径的面包屑导航
    @BindView(R.id.select_order_way_layout)
    LinearLayout orderWayLayout;//点击窗口选择排序依据
    Dialog orderDialog;//点击排序的弹窗
    Dialog multiDialog;
    Dialog fakeDoorDialog;
    CustomFileManagerAdapter fileAdapter;
    String rootPath;
    File currentDir;
    private int orderType = 0;//0:按创建时间排序，1：按名称排序
    Handler handler = new Handler();
    /**
     * Index 0 holds the scrolled hideLayout and index 1 the visible operateLayout of the one
     * expanded row; both null means no row is open.
     */
    View[] openedLayouts = new View[2];//标记打开的hideLayout、operateLayout
    /**
     * Filled by printSelectedFiles from the selections saved for every visited directory before
     * the print intent is built.
     */
    List<FileModel> selectedModels = new ArrayList<>();
    List<File> pathStack = new ArrayList<File>(); //路径切换的存储
    /**
     * Adapter indexes of checked rows per directory path, reapplied by restoreSelection and summed
     * by getSelectedCount; e.g. two checks saved for /a and one for /a/b give a count of 3.
     */
    Map<String, List<Integer>> selectedPositions = new HashMap<>();
    /**
     * Checked File objects per directory path; collectSelectedModels turns every list here into
     * FileModels, so files checked in several directories are printed together.
     */
    Map<String, List<File>> selectedFilesByPath = new HashMap<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_custom_file_manager;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Without an external root the screen cannot work, so it shows a message and finishes; the
        // return keeps init from building a File from null.
        rootPath = FileUtil.getRootPathExternal();
        if (rootPath == null) {
            showMessage("请检查外部存储");
            finish();
            return;
        }
        currentDir = new File(rootPath);
        fileAdapter = new CustomFileManagerAdapter(this);
        fileAdapter.setOnItemClickListener(this);
        //setting RecyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Any scroll closes the expanded row, so an offset row never moves away while still open.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                switchOpenedLayout(null, null);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(fileAdapter);
        // The three dialogs are prepared once, each with the ids of its clickable views; those
        // clicks come back through dialogOnClick.
        orderDialog = DialogUtils.prepareDialog(true, Gravity.BOTTOM, this, R.layout.gxy_dialog_filebrowser_activity, R.id.order_by_time_layout, R.id.order_by_name_layout);
        multiDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print1, R.id.different_settings_tv, R.id.same_settings_tv, R.id.check_box);
        fakeDoorDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print2, R.id.dialog2_same_settings_tv, R.id.dialog2_cancel_tv);
        loadDirectory(rootPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getLOCALFILES(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getLOCALFILES(), false);
    }

    /**
     * Clears the list, then scans the directory on a worker thread into a separate list. Copying
     * into the adapter, sorting and refreshing happen back on the main thread through handler, so
     * the list is only redrawn after the scan ends.
     */
    private void loadDirectory(final String directory) {
        // The old directory's rows are removed right away, so they are not shown while the new
        // scan runs.
        fileAdapter.clearData();
        showLoading(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Results go into a local list so the adapter data is never touched off the main
                // thread.
                final List<CustomFileManagerAdapter.FileItem> items = new ArrayList<>();
                collectFiles(items, directory);//收集文件
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Discards a stale scan: if the user moved on before it ended, currentDir
                        // no longer matches; e.g. a tap on /a and then quickly on /a/b makes the
                        // late /a result get ignored.
                        if (!directory.equals(currentDir.getAbsolutePath()))
                            return;
                        // The adapter's own list is replaced in place, and sortAndRefresh then
                        // sorts it by the current orderType.
                        fileAdapter.getData().clear();
                        fileAdapter.getData().addAll(items);
                        fileAdapter.notifyDataSetChanged();
                        sortAndRefresh(orderType);
                        dismissDialog();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Adds only the direct children of path, with no recursion: every directory, plus files whose
     * extension passes the printable check without images. listFiles returns null when path is not
     * a readable directory, which leaves the list unchanged.
     */
    private void collectFiles(List<CustomFileManagerAdapter.FileItem> list, String path) {
        File file = new File(path);
        File[] childFiles = file.listFiles();
        if (childFiles == null) return;
        for (File temp_f : childFiles) {
            CustomFileManagerAdapter.FileItem item = new CustomFileManagerAdapter.FileItem(temp_f);
            if (item.getFile().isDirectory()) {
                list.add(item);
            } else if (FileUtils.isYunPrintFileExtensionNoImg(FileUtils.getFileExtension(item.getFile().getName()))) {
                list.add(item);
            }
            // Checked after each entry, so a large directory stops being read once the activity is
            // destroyed.
            if (destroyed) return;
        }
    }

    /**
     * Handles taps on a row and on its child views; the id of view decides between toggling the
     * action area, printing, opening and entering a directory.
     */
    @Override
    public void onItemClick(View view, final CustomFileManagerAdapter.FileViewHolder holder) {
        final int pos = holder.getAdapterPosition();
        // getAdapterPosition gives -1 while the list is being laid out, so out-of-range positions
        // are ignored.
        if (pos >= fileAdapter.getData().size() || pos < 0)
            return;
        final LinearLayout operateLayout = holder.operateLayout;
        final RelativeLayout hideLayout = holder.hideLayout;
        final File file = fileAdapter.getData().get(pos).getFile();
        FileModel model;
        // The model is built before any branch, so a file for which FileModel throws ends the tap
        // with a message, even when it is a directory.
        try {
            model = new FileModel(file);
        } catch (Exception e) {
            showMessage("文件未找到");
            return;
        }

        if (!file.isDirectory()) {
            // In multi-select mode a tap on a file only copies the checkbox state into its item
            // and saves the directory's selection. Directories fall through, so they can still be
            // entered.
            if (fileAdapter.isMultiSelectMode()) {
                if (holder.checkBox.isChecked())
                    fileAdapter.getData().get(pos).setChecked(true);
                else
                    fileAdapter.getData().get(pos).setChecked(false);
                // Saving here keeps getSelectedCount current for the bottom bar and menu title
                // that sortAndRefresh redraws.
                selectedPositions.put(currentDir.getAbsolutePath(), getSelectedPositions());
                selectedFilesByPath.put(currentDir.getAbsolutePath(), getSelectedFiles());
                sortAndRefresh(orderType);
                return;
            }
        }

        int vid = view.getId();
        final Intent intent;
        switch (vid) {
            case R.id.operate_iv:
                openLayout(hideLayout, operateLayout);
                break;
            case R.id.print_tv:
                StatisticHelperKt.sendClickEvent("single", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
                switchOpenedLayout(null, null);
                intent = new Intent(this, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", model);
                startActivity(intent);
                break;
            default:
                // While a row is expanded, a tap on a file only closes it; the reader opens only
                // when no row is open.
                if (!file.isDirectory()) {
                    if (openedLayouts[0] != null || openedLayouts[1] != null)
                        switchOpenedLayout(null, null);
                    else
                        openReader(file.getAbsolutePath());
                } else {
                    // The selection is saved under the old path before currentDir changes, because
                    // the map key is the current directory.
                    selectedPositions.put(currentDir.getAbsolutePath(), getSelectedPositions());
                    selectedFilesByPath.put(currentDir.getAbsolutePath(), getSelectedFiles());
                    currentDir = file;
                    loadDirectory(currentDir.getAbsolutePath());
                }
        }
    }

    private void showOrderDialog() {
        if (orderDialog != null)
            orderDialog.show();
    }

    private void dismissOrderDialog() {
        if (orderDialog != null)
            orderDialog.dismiss();
    }

    @OnClick({R.id.select_order_way_layout, R.id.go_to_print})
    public void onViewClicked(View view) {
        // DialogUtils reports dialog clicks to the listener returned by getListener, so this
        // activity registers itself before showing a dialog.
        if (DialogUtils.getListener() != this) {
            DialogUtils.setListener(this);
        }
        switch (view.getId()) {
            case R.id.select_order_way_layout:
                showOrderDialog();
                break;
            case R.id.go_to_print:
                // The flag is set to true by the checkbox in multiDialog; while it is false the
                // batch dialog is shown first, otherwise printing starts at once.
                if (!Remember.getBoolean("SHOW_MULTIPLE_DIALOG", false)) {
                    StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT(), this);
                    showMultiDialog();
                } else
                    printSelectedFiles();
                break;
        }
    }

    private void showMultiDialog() {
        if (multiDialog != null)
            multiDialog.show();
    }

    private void dismissMultiDialog() {
        if (multiDialog != null)
            multiDialog.dismiss();
    }

    /**
     * Sends the selection to ReceiveFileActivity: one model goes under FILE_MODEL and more than
     * one go as a list under FILE_MODEL_LIST, then this screen finishes. With nothing selected it
     * shows a message and stays.
     */
    private void printSelectedFiles() {
        StatisticHelperKt.sendClickEvent("multiple", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
        selectedModels.addAll(collectSelectedModels());
        if (selectedModels.size() == 0) {
            showMessage("请选择至少一个文件");
            return;
        }
        Intent intent = new Intent(this, ReceiveFileActivity.class);
        if (selectedModels.size() == 1) {
            intent.putExtra("FILE_MODEL", selectedModels.get(0));
        } else {
            // The cast is valid because the list is an ArrayList, which implements Serializable.
            intent.putExtra("FILE_MODEL_LIST", (Serializable) selectedModels);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Walks the saved selections of all directories, not only the current one, so the result
     * depends on the maps having been saved before the call.
     */
    private List<FileModel> collectSelectedModels() {
        List<FileModel> selectedfiles = new ArrayList<>();
        // A file that raises an exception is skipped; the other files are still collected.
        for (List<File> files : selectedFilesByPath.values()) {
            for (File file : files) {
                try {
                    FileModel fileModel = new FileModel(file);
                    selectedfiles.add(fileModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return selectedfiles;
    }

    /***
     * 切换控制逻辑：operateLayout、hideLayout
     * 1.切换时先关后开
     * 2.操作非operate_iv以外的item时，直接关闭打开的layout
     */
    private void switchOpenedLayout(RelativeLayout hideLayout, LinearLayout operateLayout) {
        // Closes the row that is open by undoing its scroll and hiding its action area, then
        // records the new pair; passing two nulls only closes.
        if (openedLayouts[0] != null && openedLayouts[1] != null) {
            openedLayouts[0].scrollBy(-DisplayUtils.dip2px(SCROLL_OFFSET_DP, this), 0);
            openedLayouts[1].setVisibility(View.GONE);
        }
        openedLayouts[0] = hideLayout;
        openedLayouts[1] = operateLayout;
    }

    @Override
    public void onBackPressed() {
        // Back moves to the parent directory inside the root, or leaves the screen when already at
        // the root.
        navigateUp();
    }

    @Override
    public void dialogOnClick(View view) {
        // Clicks from all three dialogs arrive here. The different-settings and checkbox cases
        // return early, so their dialogs stay in their current state; every other case ends by
        // closing all dialogs.
        switch (view.getId()) {
            case R.id.different_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_DIFFSETTING(), this);
                dismissMultiDialog();
                showSettingsDialog();
                return;
            case R.id.same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_SAMESETTING(), this);
                printSelectedFiles();
                break;
            case R.id.dialog2_cancel_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_CANCEL(), this);
                break;
            case R.id.dialog2_same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_SAMESETTING(), this);
                printSelectedFiles();
                break;
            case R.id.order_by_time_layout:
                // The sort choice is stored so that later reloads and refreshes keep using it.
                orderType = 0;
                orderWayTitleTv.setText("创建时间");
                sortAndRefresh(0);
                break;
            case R.id.order_by_name_layout:
                orderType = 1;
                orderWayTitleTv.setText("名称");
                sortAndRefresh(1);
                break;
            case R.id.check_box:
                // The don't-show-again choice is stored as soon as the box is clicked, not when
                // the dialog closes.
                if (((CheckBox) view).isChecked()) {
                    StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_NOSHOW(), this);
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", true);
                } else {
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", false);
                }
                return;
        }
        hideAllDialogs();
    }

    private void hideAllDialogs() {
        dismissMultiDialog();
        dismissSettingsDialog();
        dismissOrderDialog();
    }

    private void showSettingsDialog() {
        if (fakeDoorDialog != null)
            fakeDoorDialog.show();
    }

    private void dismissSettingsDialog() {
        if (fakeDoorDialog != null)
            fakeDoorDialog.dismiss();
    }

    /**
     * Redraws the screen after any change of data, mode or directory. Any type other than 0 sorts
     * by name.
     */
    private void sortAndRefresh(int type) {
        if (fileAdapter.isMultiSelectMode())
            orderWayLayout.setVisibility(View.GONE);
        else
            orderWayLayout.setVisibility(View.VISIBLE);
        switchOpenedLayout(null, null);
        updateBottomBar();
        // Makes onPrepareOptionsMenu run again, so the selected count and select-all title follow
        // the change.
        invalidateOptionsMenu();
        updatePathBreadcrumb();
        // An empty directory shows the empty view and skips sorting and restoring selection.
        if (fileAdapter.getData().size() == 0) {
            shouldHideLayout.setVisibility(View.VISIBLE);
            shouldShowLayout.setVisibility(View.GONE);
            return;
        } else {
            shouldHideLayout.setVisibility(View.GONE);
            shouldShowLayout.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            fileAdapter.sortBy(0);
        } else {
            fileAdapter.sortBy(1);
        }
        // Saved checks are reapplied only after sorting, and only in multi-select mode.
        if (fileAdapter.isMultiSelectMode()) {
            restoreSelection();
        }
    }

    private void restoreSelection() {
        // Positions are indexes into the data list as it was when saved, and they are applied to
        // the list as it is sorted now.
        List<Integer> positions = selectedPositions.get(currentDir.getAbsolutePath());
        if (positions != null && positions.size() > 0) {
            for (Integer pos : positions) {
                fileAdapter.getData().get(pos).setChecked(true);
            }
        }
        fileAdapter.notifyDataSetChanged();

    }

    private void updatePathBreadcrumb() {
        // The path stack is rebuilt on every refresh, and navigateUp and the breadcrumb clicks
        // read it.
        buildPathStack();
        pathDetailLayout.removeAllViews();
        // pathStack holds the current directory first and the root last, so walking it backwards
        // lays out the crumbs root first.
        for (int i = pathStack.size() - 1; i >= 0; i--) {
            File file = pathStack.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            TextView temp_tx = new TextView(this);
            // The view id is the stack index that pathClickListener uses to pick the target; e.g.
            // root/Docs/Work gives the stack [Work, Docs, root] and crumbs with ids 2, 1, 0.
            temp_tx.setId(i);
            // A folder named "0" gets a fixed label instead of its own name.
            if (file.getName().equals("0"))
                temp_tx.setText("内部存储> ");
            else
                temp_tx.setText(file.getName() + "> ");
            temp_tx.setTextColor(Color.parseColor("#393939"));
            temp_tx.setTextSize(12);
            temp_tx.setLayoutParams(params);
            temp_tx.setOnClickListener(pathClickListener);
            pathDetailLayout.addView(temp_tx);
        }

    }

    /**
     * Walks parent links from currentDir up to rootPath, both included; e.g. with root /r and
     * currentDir /r/a/b the stack becomes [/r/a/b, /r/a, /r].
     */
    private void buildPathStack() {
        pathStack.clear();
        File fileIterator = currentDir;
        LogUtils.e(fileIterator.getAbsolutePath());
        LogUtils.e(fileIterator.getParentFile().getAbsolutePath());
        while (fileIterator.getParentFile() != null && fileIterator.getParentFile().isDirectory()) {
            // The root is matched by exact absolute-path string; if nothing matches, the walk goes
            // on until a parent is missing or is not a directory.
            if (fileIterator.getAbsolutePath().equals(rootPath)) {
                pathStack.add(fileIterator);
                break;
            } else
                pathStack.add(fileIterator);
            fileIterator = fileIterator.getParentFile();
        }
    }


    /**
     * 展开条目：滚动hideLayout并将operateLayout设为可见
     */
    private void openLayout(RelativeLayout hideLayout, LinearLayout operateLayout) {
        // A second tap on the open row's operate icon closes it instead of scrolling it further.
        if (openedLayouts[0] == hideLayout) {
            switchOpenedLayout(null, null);
            return;
        }
        // The new row is scrolled and shown first; switchOpenedLayout then closes the previous row
        // and records this one.
        hideLayout.scrollBy(DisplayUtils.dip2px(SCROLL_OFFSET_DP, this), 0);
        operateLayout.setVisibility(View.VISIBLE);
        switchOpenedLayout(hideLayout, operateLayout);
    }

    /**
     * Opens the file in ReaderActivity with its path, its model and the print-layout flag set; if
     * the model cannot be built, it shows a message instead.
     */
    public void openReader(String path) {
        FileModel fileModel;
        try {
            fileModel = new FileModel(new File(path));
        } catch (Exception e) {
            showMessage("文件不存在");
            return;
        }
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("INTENT_FILE_PATH_EXTRA", path);
        intent.putExtra("INTENT_PRINT_LAYOUT_EXTRA", true);
        intent.putExtra("INTENT_FILE_MODEL_EXTRA", fileModel);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag stops a running scan, and removing the handler callbacks drops any posted
        // result, so no UI update runs after destroy.
        destroyed = true;
        DialogUtils.unRegisterListener();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void navigateUp() {
        // pathStack[0] is the current directory and pathStack[1] its parent, so a stack with fewer
        // than two entries means the root, and the screen finishes.
        if (pathStack.size() < 2)
            finish();
        else {
            selectedPositions.put(currentDir.getAbsolutePath(), getSelectedPositions());
            selectedFilesByPath.put(currentDir.getAbsolutePath(), getSelectedFiles());
            currentDir = pathStack.get(1);
            loadDirectory(currentDir.getAbsolutePath());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu action first closes the expanded row.
        switchOpenedLayout(null, null);
        int id = item.getItemId();
        switch (id) {
            case R.id.multi_select_print_select_unselect_all:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_LOCALFILE_ALLFILES(), this);
                if (fileAdapter != null) {
                    // The select-all toggle changes the checks in the adapter, so the current
                    // directory's selection is saved again right after.
                    fileAdapter.toggleSelectAll();
                    selectedPositions.put(currentDir.getAbsolutePath(), getSelectedPositions());
                    selectedFilesByPath.put(currentDir.getAbsolutePath(), getSelectedFiles());
                }
                break;
            case R.id.multi_select_print_title:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_LOCALFILES_BATCHPRINT(), this);
                if (fileAdapter != null)
                    fileAdapter.enterMultiSelectMode();
                break;
            case android.R.id.home:
                // Home in multi-select mode leaves the mode and clears the selections of every
                // directory; outside it, home goes up a level. That case returns early, because
                // the directory load refreshes the screen itself.
                if (fileAdapter != null && fileAdapter.isMultiSelectMode()) {
                    fileAdapter.setMultiSelectMode(false);
                    fileAdapter.setAllSelected(false);
                    selectedModels.clear();
                    selectedPositions.clear();
                    selectedFilesByPath.clear();
                } else {
                    navigateUp();
                    return true;
                }
                break;
        }
        // Refreshes the screen after every other menu action, so the menu, bottom bar and checks
        // match the new state.
        sortAndRefresh(orderType);
        return true;
    }

    private void updateBottomBar() {
        if (fileAdapter == null)
            return;
        if (fileAdapter.isMultiSelectMode())
            bottomLayout.setVisibility(View.VISIBLE);
        else
            bottomLayout.setVisibility(View.GONE);

        // The print button is enabled only when a directory has at least one saved check.
        if (getSelectedCount() == 0) {
            goToPrintTv.setEnabled(false);
        } else
            goToPrintTv.setEnabled(true);
    }

    /**
     * Indexes follow the adapter's current order, so they are only meaningful for the list as it
     * is sorted now.
     */
    private List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            if (fileAdapter.getData().get(i).isChecked()) {
                positions.add(i);
            }
        }
        return positions;
    }

    private List<File> getSelectedFiles() {
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            if (fileAdapter.getData().get(i).isChecked()) {
                fileList.add(fileAdapter.getData().get(i).getFile());
            }
        }
        return fileList;
    }

    /**
     * Sums the saved lists of all directories, so checks in the current directory count only after
     * they have been saved to selectedPositions.
     */
    private int getSelectedCount() {
        int count = 0;
        for (List<Integer> list : selectedPositions.values()) {
            count += list.size();
        }
        return count;
    }

    View.OnClickListener pathClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is a pathStack index set in updatePathBreadcrumb; the bound check ignores ids
            // outside the current stack.
            if (v.getId() < pathStack.size()) {
                selectedPositions.put(currentDir.getAbsolutePath(), getSelectedPositions());
                selectedFilesByPath.put(currentDir.getAbsolutePath(), getSelectedFiles());
                currentDir = pathStack.get(v.getId());
                loadDirectory(currentDir.getAbsolutePath());
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multiple_select_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In multi-select mode the batch-print entry is swapped for the select-all toggle and the
        // selected count, and home shows a close icon.
        if (fileAdapter != null && fileAdapter.isMultiSelectMode()) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_close);
            menu.findItem(R.id.multi_select_print_title).setVisible(false);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(true);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(true);
            if (fileAdapter.isAllSelected())
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select__print_unselect_all));
            else
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select_print_select_all));
            menu.findItem(R.id.multi_select_print_num_items_selected).setTitle(getString(R.string.multi_select_print_num_items_selected, String.valueOf(getSelectedCount())));
        } else {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(0);
            menu.findItem(R.id.multi_select_print_title).setVisible(true);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(false);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
