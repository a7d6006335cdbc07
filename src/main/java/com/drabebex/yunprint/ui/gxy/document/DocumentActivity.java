/*
 * Shows the user's uploaded documents as a paged, sortable list and lets them preview, print or
 * delete one file, or select several for batch print or delete. Data comes from the presenter:
 * init and loadMore request a page, showFileList hands it to the adapter, and refreshList then
 * marks which items already exist locally and re-sorts. Any change resets the list to non-edit
 * mode and toggles between the empty-state layout and the list. The swipeViews pair records the
 * one row whose action menu is open, and every scroll, tap or menu action closes it first.
 * DialogUtils routes dialog clicks to a single registered listener, so this activity registers
 * itself before it shows a dialog.
 */
package com.drabebex.yunprint.ui.gxy.document;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.model.FileListModelGxy;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.ClickEventV2;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivity;
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivityHelp;
import com.drabebex.yunprint.ui.gxy.home.OtherWayImportActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportDocumentActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportGuideInfo;
import com.drabebex.yunprint.ui.gxy.import_document.second_import_document.SecondImportDocumentActivity;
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
import java.util.List;

public class DocumentActivity extends BaseToolbarActivity<DocumentPresenter> implements PagingBaseAdapter.LoadMoreListener, DocumentAdapter.ItemClickListener, DocumentAdapter.SelectionListener, DocumentView, DialogUtils.ClickListener {

    /**
     * Number of documents requested per page from the presenter.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Distance in dp that a row's content is scrolled sideways to reveal its action menu.
     */
    private static final int SWIPE_OFFSET_DP = 46;
    @BindView(R.id.empty_state_iv)
    ImageView emptyStateIv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_way_title_tv)
    TextView orderWayTitleTv;
    @BindView(R.id.should_hide_layout)
    RelativeLayout shouldHideLayout;
    @BindView(R.id.should_show_layout)
    LinearLayout shouldShowLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.go_to_print)
    TextView goToPrintTv;
    /**
     * One-based page number sent with each load: loadMore increments it and a batch delete resets
     * it to 1.
     */
    private int pageIndex = 1;
    /**
     * 0 sorts by import time and 1 by name; refreshList() reapplies it after each load or delete.
     */
    private int sortOrder = 0;
    Dialog sortDialog, multiPrintDialog, multiSettingsDialog;
    /**
     * Slot 0 holds the content layout of the row whose menu is open and slot 1 its menu layout;
     * both are null when no menu is open.
     */
    View[] swipeViews = new View[2];
    /**
     * Counts resumes so that the first one, which directly follows init's own load, does not
     * refresh the list a second time.
     */
    private int resumeCount = 0;
    DocumentAdapter adapter;
    Menu optionsMenu;
    /**
     * Reused buffer of selected files for batch printing, cleared at the start of each
     * receiveSelectedFiles call.
     */
    List<FileModel> printFiles = new ArrayList<>();


    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new DocumentPresenter(this, this);
    }

    @Override
    protected void init() {
        adapter = new DocumentAdapter(this, this);
        adapter.setItemClickListener(this);
        adapter.setSelectionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter's scroll listener drives paging through loadMore; this override also closes
        // any open swipe menu, because a shifted row would otherwise scroll away still open.
        PagingBaseAdapter<FileListModelGxy.DataBean>.ScrollListener scrollListener = adapter.new ScrollListener(layoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                closeSwipeMenu(null, null);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // All three dialogs are built once here, and their buttons report back through
        // dialogOnClick.
        sortDialog = DialogUtils.prepareDialog(true, Gravity.BOTTOM, this, R.layout.gxy_dialog_document_activity, R.id.order_by_time_layout, R.id.order_by_name_layout);
        multiPrintDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print1, R.id.different_settings_tv, R.id.same_settings_tv, R.id.check_box);
        multiSettingsDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print2, R.id.dialog2_same_settings_tv, R.id.dialog2_cancel_tv);
        loadData();
    }

    private void loadData() {
        mPresenter.loadFileList(pageIndex, PAGE_SIZE);
    }


    /**
     * 根据排序刷新列表，没有数据时显示空状态布局
     *
     * @param order 0 按导入时间，其他按名称
     */
    private void refreshList(int order) {
        closeSwipeMenu(null, null);
        adapter.setEditMode(false);
        adapter.setAllSelected(false);
        refreshOptionsAndBottom();
        // Called again even though refreshOptionsAndBottom already invalidated the menu, so the
        // menu is redrawn for the reset edit mode.
        invalidateOptionsMenu();

        // An empty cache shows the empty-state layout and returns early, so sorting is skipped.
        if (adapter.getDataCache().size() == 0) {
            shouldHideLayout.setVisibility(View.VISIBLE);
            shouldShowLayout.setVisibility(View.GONE);
            return;
        } else {
            shouldHideLayout.setVisibility(View.GONE);
            shouldShowLayout.setVisibility(View.VISIBLE);
        }
        if (order == 0) {
            adapter.sortData(0);
        } else {
            adapter.sortData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared dialog listener so DialogUtils no longer refers to this destroyed
        // activity.
        DialogUtils.unRegisterListener();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getFILECLOUD(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getFILECLOUD(), true);
        // The first resume comes straight after init, which already loaded data; later resumes,
        // such as returning from an import or preview screen, only re-check local files and
        // re-sort without a new network load.
        resumeCount++;
        if (resumeCount > 1) {
            refreshList();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_document;
    }

    @OnClick({2131231607, 2131231533, 2131231149, 2131230945, 2131231846, 2131231505, 2131231863, 2131231393})
    public void onViewClicked(final View view) {
        // The DialogUtils listener is shared, and another screen may have replaced it, so this
        // activity is registered again before any dialog can be shown from here.
        if (DialogUtils.getListener() != this) {
            DialogUtils.setListener(this);
        }
        switch (view.getId()) {
            case R.id.select_order_way_layout:
                showSortDialog();
                break;
            case R.id.other_import_layout:
                startActivity(new Intent(this, OtherWayImportActivity.class));
                break;
            case R.id.wechat_import_layout:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOCPRINT_WECHAT(), this);
                // The WeChat and QQ entries first check that the app is installed, then open the
                // file browser at that app's receive folder with a type flag; otherwise they show
                // a not-installed message.
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.WECHAT_APP[0])) {
                    //启动本地文件浏览
                    Intent intent = new Intent(this, FileBrowserActivity.class);
                    intent.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getWechatRecvPath());
                    intent.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_WECHAT);
                    startActivity(intent);
                } else {
                    showMessage("未安装此应用");//未安装微信
                }
                break;
            case R.id.qq_import_layout:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOCPRINT_QQ(), this);
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.QQ_APP[0])) {
                    Intent intent = new Intent(this, FileBrowserActivity.class);
                    intent.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getQQRecvPath());
                    intent.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_QQ);
                    startActivity(intent);
                } else {
                    showMessage("未安装此应用");
                }
                break;
            case R.id.wps_import_layout:
                // The WPS guide screen is shown while the SHOW_GUIDE_WPS flag is unset or true;
                // once it is false, WPS is launched directly if installed.
                if (Remember.getBoolean("SHOW_GUIDE_WPS", true)) {
                    Intent intent = new Intent(this, SecondImportDocumentActivity.class);
                    ImportGuideInfo importGuideInfo = new ImportGuideInfo("从WPS导入", "前往WPS",
                            ImportDocumentActivity.WPS_APP[0], ImportDocumentActivity.WPS_APP[1],
                            "WPS", ImportDocumentActivity.WPS_ICONS);
                    intent.putExtra("INTENT_STRING", importGuideInfo);
                    startActivity(intent);
                } else {
                    if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.WPS_APP[0])) {
                        BaseApp.getInstance().startOthers(this, ImportDocumentActivity.WPS_APP[0], ImportDocumentActivity.WPS_APP[1]);
                    } else {
                        showMessage("未安装此应用");
                    }
                }
                break;
            case R.id.delete_tv:
                // With nothing selected the delete button does nothing; otherwise the IDs are
                // collected again inside the confirm callback, so the selection at confirm time is
                // deleted.
                if (getSelectedIds().size() == 0)
                    return;
                else
                    showAlertDialog("确认删除么?", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //删除文档
                            mPresenter.batchDeleteFiles(getSelectedIds());
                        }
                    }, "确定", null, "取消");

                break;
            case R.id.go_to_print:
                // The batch print prompt is shown unless the user ticked its check box, which
                // stores true under SHOW_MULTIPLE_DIALOG; after that printing starts directly.
                if (!Remember.getBoolean("SHOW_MULTIPLE_DIALOG", false)) {
                    StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT(), this);
                    showMultiPrintDialog();
                } else {
                    receiveSelectedFiles();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the server IDs of the entries marked selected in the adapter's data list, in list
     * order.
     */
    private List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<>();
        for (FileListModelGxy.DataBean file : adapter.getDataList()) {
            if (file.isSelected())
                selectedIds.add(file.getId());
        }
        return selectedIds;
    }

    /**
     * Builds a print model for each selected entry and opens the receive screen, then finishes
     * this activity.
     */
    private void receiveSelectedFiles() {
        StatisticHelperKt.sendClickEvent("multiple", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
        printFiles.clear();
        for (FileListModelGxy.DataBean file : adapter.getDataList()) {
            if (file.isSelected()) {
                // If building any model throws, for example because an entry has no resolution
                // object, the whole batch is abandoned with a message and nothing is opened.
                try {
                    String saveFileName, fileExt = com.drabebex.yunprint.utils.FileUtils.getFileExtension(file.getFile_name());
                    // The local file name is the file's MD5, a dot and the extension taken from
                    // its name, matching the names used for lookup in refreshList and onItemClick.
                    saveFileName = file.getMd5() + "." + fileExt;
                    printFiles.add(new FileModel(file.getPage_count(),
                            file.getMd5(), file.getFile_name(),
                            saveFileName, file.getDownload_url(),
                            file.getData_url(),
                            file.getResolution().getWidth(),
                            file.getResolution().getHeight()));
                } catch (Exception e) {
                    showMessage("您选择的文件不存在~请重试");
                    return;
                }
            }
        }
        if (printFiles.size() == 0) {
            showMessage("请选择至少一个文件");
            return;
        }
        Intent intent = new Intent(DocumentActivity.this, ReceiveFileActivity.class);
        // One file travels under FILE_MODEL and two or more under FILE_MODEL_LIST; with three
        // files selected, the list extra carries all three.
        if (printFiles.size() == 1) {
            intent.putExtra("FILE_MODEL", printFiles.get(0));
        } else {
            intent.putExtra("FILE_MODEL_LIST", (Serializable) printFiles);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void dialogOnClick(View view) {
        switch (view.getId()) {
            case R.id.different_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_DIFFSETTING(), this);
                // Choosing different settings replaces the first batch dialog with the second one
                // instead of printing.
                dismissMultiPrintDialog();
                showMultiSettingsDialog();
                return;
            case R.id.same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_SAMESETTING(), this);
                receiveSelectedFiles();
                break;
            case R.id.dialog2_same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_SAMESETTING(), this);
                receiveSelectedFiles();
                break;
            case R.id.check_box:
                if (((CheckBox) view).isChecked()) {
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", true);
                    StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_NOSHOW(), this);
                } else {
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", false);
                }
                return;
            case R.id.dialog2_cancel_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_CANCEL(), this);
                break;
            case R.id.order_by_time_layout:
                // The chosen order is stored in sortOrder so that later refreshes after loads,
                // deletes or resumes keep it.
                sortOrder = 0;
                orderWayTitleTv.setText("导入时间");
                refreshList(0);
                break;
            case R.id.order_by_name_layout:
                sortOrder = 1;
                orderWayTitleTv.setText("名称");
                refreshList(1);
                break;
        }
        hideAllDialogs();
    }

    private void showSortDialog() {
        if (sortDialog != null)
            sortDialog.show();
    }

    private void dismissSortDialog() {
        if (sortDialog != null)
            sortDialog.dismiss();
    }

    /**
     * A tap on an already open row closes it. Otherwise the new row is shifted and its menu shown,
     * and closeSwipeMenu then scrolls back whichever row was open before and records this one, so
     * only one menu stays open at a time.
     */
    private void showSwipeMenu(RelativeLayout contentiLayout, LinearLayout menuLayout) {
        if (swipeViews[0] == contentiLayout) {
            closeSwipeMenu(null, null);
            return;
        }
        contentiLayout.scrollBy(DisplayUtils.dip2px(SWIPE_OFFSET_DP, this), 0);
        menuLayout.setVisibility(View.VISIBLE);
        closeSwipeMenu(contentiLayout, menuLayout);
    }

    /**
     * 滚动回去，隐藏Menu
     */
    final void closeSwipeMenu(RelativeLayout contentiLayout, LinearLayout menuLayout) {
        // Undoes the sideways shift of the recorded row and hides its menu. Passing nulls closes
        // without opening anything; passing a row records it as the new open one.
        if (swipeViews[0] != null && swipeViews[1] != null) {
            swipeViews[0].scrollBy(-DisplayUtils.dip2px(SWIPE_OFFSET_DP, this), 0);
            swipeViews[1].setVisibility(View.GONE);
        }
        swipeViews[0] = contentiLayout;
        swipeViews[1] = menuLayout;
    }

    @Override
    public void showFileList(FileListModelGxy fileModel) {
        if (fileModel == null)
            return;
        // The adapter receives the page number with the new items, so it can place page 1 and
        // later pages.
        adapter.setData(fileModel.getData(), pageIndex);
        refreshList();
    }

    @Override
    public void refreshList() {
        // Marks each cached item with 1 when no local copy named MD5 plus extension is found and 0
        // when one exists, then re-sorts with the current order.
        for (FileListModelGxy.DataBean item : adapter.getDataCache()) {
            String saveFileName_ = item.getMd5() + "." + FileUtils.getFileExtension(item.getFile_name());
            File temp = FileUtils.getFileFromFolder(saveFileName_);
            if (temp == null) {
                item.setFileExist(1);
            } else
                item.setFileExist(0);
        }
        refreshList(sortOrder);
    }


    @Override
    public void onDeleteSuccess(int id) {
        LogUtils.e(id);
        adapter.getDataCache().remove(adapter.getDataList().get(id));
        refreshList(sortOrder);
    }

    @Override
    public void onBatchDeleteSuccess() {
        // After a batch delete the list reloads from the first page instead of removing the
        // entries locally.
        pageIndex = 1;
        mPresenter.loadFileList(pageIndex, PAGE_SIZE);
    }

    @Override
    public void loadMore() {
        closeSwipeMenu(null, null);
        pageIndex++;
        mPresenter.loadFileList(pageIndex, PAGE_SIZE);
    }

    @Override
    public void retryDownload(final FileModel model, final String fileName, int delay) {
        // Re-runs the download after the given delay in milliseconds, on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.downloadFile(model, fileName);
            }
        }, delay);
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        //进入到ReaderActivity预览
        FileModel fileModel;
        try {
            // The file's model is built from the file on disk; if that throws, the preview is
            // cancelled with a message.
            fileModel = new FileModel(new File(filePath));
        } catch (Exception e) {
            showMessage("文件不存在");
            return;
        }
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("INTENT_FILE_PATH_EXTRA", filePath);
        intent.putExtra("INTENT_PRINT_LAYOUT_EXTRA", true);
        intent.putExtra("INTENT_FILE_MODEL_EXTRA", fileModel);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, final DocumentAdapter.DocumentViewHolder holder) {
        // A stale holder can report a position outside the list, such as -1 after removal, so such
        // clicks are ignored.
        if (holder.getAdapterPosition() >= adapter.getDataList().size() || holder.getAdapterPosition() < 0)
            return;
        final int position = holder.getAdapterPosition();
        LinearLayout menuLayout = holder.operateLayout;
        RelativeLayout contentiLayout = holder.contentRelativeLayout;

        final FileListModelGxy.DataBean item = adapter.getDataList().get(position);
        String saveFileName = item.getMd5() + "." + FileUtils.getFileExtension(item.getFile_name());
        final FileModel fileModel = new FileModel(item.getPage_count(),
                item.getMd5(), item.getFile_name(),
                saveFileName, item.getDownload_url(),
                item.getData_url(),
                item.getResolution().getWidth(),
                item.getResolution().getHeight());
        // In edit mode every tap only copies the row check box's state into the item's selected
        // flag and updates the count and print button, so the swipe and preview actions are
        // skipped.
        if (adapter.isEditMode()) {
            if (holder.checkBox.isChecked()) {
                adapter.getDataList().get(position).setSelected(true);
            } else {
                adapter.getDataList().get(position).setSelected(false);
            }
            refreshOptionsAndBottom();
            return;
        }
        switch (view.getId()) {
            case R.id.operate_iv:
                showSwipeMenu(contentiLayout, menuLayout);
                break;
            case R.id.delete_tv:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOC_DELETE_CLICK(), this);
                closeSwipeMenu(null, null);
                showAlertDialog("确认删除么?", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row position and the file's server ID are captured when the menu is
                        // tapped and handed to the presenter only once the user confirms.
                        mPresenter.deleteFile(position, item.getId());
                    }
                }, "确定", null, "取消");
                break;
            case R.id.print_tv:
                StatisticHelperKt.sendClickEvent("single", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
                closeSwipeMenu(null, null);
                //跳转到ReceiveFileActivity
                Intent intent = new Intent(this, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", fileModel);
                startActivity(intent);
                break;
            default:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOC_PREVIEW_CLICK(), this);
                // A tap on a row while any swipe menu is open only closes that menu; the next tap
                // opens the preview.
                if (swipeViews[0] != null || swipeViews[1] != null) {
                    closeSwipeMenu(null, null);
                    return;
                } else {
                    // A local copy is shown at once through onDownloadSuccess; without one the
                    // presenter downloads the file under its MD5 name without extension.
                    File temp = FileUtils.getFileFromFolder(saveFileName);
                    //如果文件不存在
                    if (temp == null) {
                        mPresenter.downloadFile(fileModel, FileUtils.getFileNameNoEx(saveFileName));
                    } else {
                        //如果存在，则直接查看
                        onDownloadSuccess(temp.getAbsolutePath());
                    }
                }
                closeSwipeMenu(null, null);
                break;
        }
    }

    private void refreshOptionsAndBottom() {
        invalidateOptionsMenu();
        updateBottomLayout();
    }

    /**
     * The bottom bar is visible only in edit mode, and the print button is enabled only while at
     * least one item is selected.
     */
    private void updateBottomLayout() {
        if (adapter == null)
            return;
        if (adapter.isEditMode()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (getSelectedCount() == 0) {
            goToPrintTv.setEnabled(false);
        } else {
            goToPrintTv.setEnabled(true);
        }
    }

    private int getSelectedCount() {
        int count = 0;
        for (FileListModelGxy.DataBean item : adapter.getDataList()) {
            if (item.isSelected())
                count++;
        }
        return count;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu action first closes any open swipe row, then redraws the rows, the menu and
        // the bottom bar; true is returned for every item, including unknown ones.
        closeSwipeMenu(null, null);
        switch (item.getItemId()) {
            case R.id.multi_select_print_title:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_DOC_BATCHPRINT(), this);
                if (adapter != null) {
                    adapter.toggleEditMode();
                }
                break;
            case android.R.id.home:
                // In edit mode the home button leaves edit mode and clears the selection; only
                // outside it does the home button close the screen.
                if (adapter != null && adapter.isEditMode()) {
                    adapter.setEditMode(false);
                    adapter.setAllSelected(false);
                } else {
                    finish();
                }
                break;
            case R.id.multi_select_print_select_unselect_all:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_DOC_ALLFILES(), this);
                if (adapter != null)
                    adapter.toggleSelectAll();
                break;
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        refreshOptionsAndBottom();

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onToggleSelection can later look up the multi-select item; it stays null until
        // the menu is created.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_multiple_select_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (adapter == null)
            return super.onPrepareOptionsMenu(menu);
        // In edit mode the home icon becomes a close icon, the multi-select entry is hidden, and
        // the select-all toggle and selected count are shown; the toggle reads "unselect all" when
        // everything is selected.
        if (adapter.isEditMode()) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_close);
            menu.findItem(R.id.multi_select_print_title).setVisible(false);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(true);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(true);
            if (adapter.isAllSelected()) {
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select__print_unselect_all));
            } else {
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select_print_select_all));
            }
            menu.findItem(R.id.multi_select_print_num_items_selected).setTitle(getString(R.string.multi_select_print_num_items_selected, String.valueOf(getSelectedCount())));
        } else {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(0);
            menu.findItem(R.id.multi_select_print_title).setVisible(true);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(false);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(false);
        }

        // This last check sets the multi-select entry's visibility from whether the cache is
        // empty, after the edit-mode branch above has run.
        if (adapter.getDataCache().size() == 0) {
            menu.findItem(R.id.multi_select_print_title).setVisible(false);
        } else {
            menu.findItem(R.id.multi_select_print_title).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Dismisses every dialog, including ones that are not showing, so a single call works from any
     * dialog button.
     */
    private void hideAllDialogs() {
        dismissMultiPrintDialog();
        dismissMultiSettingsDialog();
        dismissSortDialog();
    }

    private void showMultiSettingsDialog() {
        if (multiSettingsDialog != null)
            multiSettingsDialog.show();
    }

    private void dismissMultiSettingsDialog() {
        if (multiSettingsDialog != null)
            multiSettingsDialog.dismiss();
    }

    private void showMultiPrintDialog() {
        if (multiPrintDialog != null)
            multiPrintDialog.show();
    }

    private void dismissMultiPrintDialog() {
        if (multiPrintDialog != null)
            multiPrintDialog.dismiss();
    }

    @Override
    public void onToggleSelection() {
        onOptionsItemSelected(optionsMenu.findItem(R.id.multi_select_print_title));
    }
}
