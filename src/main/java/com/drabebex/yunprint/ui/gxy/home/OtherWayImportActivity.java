/*
 * Offers five ways to bring in a document for printing: the folder from
 * FileUtil.getBaiduyunRecvPath, an email app, the system file picker, and guide screens for office
 * and other apps. Icon clicks reach onViewClicked through the generated view binding. The email
 * and file-picker entries show a SecondImportDocumentActivity guide while their stored SHOW_GUIDE_
 * flag is true, which is the default, and otherwise launch the target directly. A file picked with
 * RESULT_OK is confirmed in a dialog. openPickedFile then checks its extension and forwards it to
 * ReceiveFileActivity.
 */
package com.drabebex.yunprint.ui.gxy.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivity;
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivityHelp;
import com.drabebex.yunprint.ui.gxy.import_document.ImportDocumentActivity;
import com.drabebex.yunprint.ui.gxy.import_document.ImportGuideInfo;
import com.drabebex.yunprint.ui.gxy.import_document.second_import_document.SecondImportDocumentActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OtherWayImportActivity extends BaseToolbarActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_other_ways_import;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    //点击后请求状态
    private static final int REQUEST_PICK_FILE = 0x00;

    /**
     * All five icon ids share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.baiduyun_iv, R.id.mail_iv, R.id.file_manager_iv, R.id.office_iv, R.id.other_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baiduyun_iv:
                // Opens the browser only when BaseApp.checkExistence finds the package in
                // BAIDUYUN_APP[0], and otherwise shows a not-installed message.
                if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.BAIDUYUN_APP[0])) {
                    Intent intent = new Intent(this, FileBrowserActivity.class);
                    intent.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getBaiduyunRecvPath());
                    intent.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_BAIDU);
                    startActivity(intent);
                } else {
                    showMessage("未安装此应用");
                }
                break;
            case R.id.mail_iv:
                // Runs before both branches, so EMAIL_APP holds the resolved names for both the
                // guide's ImportGuideInfo and the direct launch.
                resolveEmailApp();
                // The flag defaults to true, so the guide keeps appearing until false is stored
                // under SHOW_GUIDE_EMAIL.
                if (Remember.getBoolean("SHOW_GUIDE_EMAIL", true)) {
                    Intent intent = new Intent(this, SecondImportDocumentActivity.class);
                    intent.putExtra("INTENT_STRING", new ImportGuideInfo("从邮箱导入", "前往邮箱", ImportDocumentActivity.EMAIL_APP[0], ImportDocumentActivity.EMAIL_APP[1], "EMAIL", ImportDocumentActivity.EMAIL_ICONS));
                    startActivity(intent);
                } else {
                    if (BaseApp.getInstance().checkExistence(this, ImportDocumentActivity.EMAIL_APP[0]))
                        BaseApp.getInstance().startOthers(this, ImportDocumentActivity.EMAIL_APP[0], ImportDocumentActivity.EMAIL_APP[1]);
                    else
                        showMessage("未安装此应用");
                }

                break;
            case R.id.file_manager_iv:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getDOCPRINT_FILEEXPLORER(), this);
                if (Remember.getBoolean("SHOW_GUIDE_FILE", true)) {
                    Intent intent = new Intent(this, SecondImportDocumentActivity.class);
                    intent.putExtra("INTENT_STRING", new ImportGuideInfo("从文件管理器导入", "前往文件管理器", null, null, "FILE", ImportDocumentActivity.FILE_ICONS));
                    // Started for a result under the same request code as the picker, so an OK
                    // result from the guide also leads to the confirmation dialog.
                    startActivityForResult(intent, REQUEST_PICK_FILE);
                } else {
                    // startActivityForResult throws ActivityNotFoundException when no app handles
                    // ACTION_GET_CONTENT, and the catch turns that into a message instead of a
                    // crash.
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, REQUEST_PICK_FILE);
                    } catch (Exception e) {
                        showMessage("未发现文件管理器");
                    }
                }
                break;
            // The office and other entries only open a guide with no action text or target app,
            // and nothing comes back to onActivityResult.
            case R.id.office_iv:
                Intent intent = new Intent(this, SecondImportDocumentActivity.class);
                intent.putExtra("INTENT_STRING", new ImportGuideInfo("office套装", null, null, null, "OFFICE", ImportDocumentActivity.OFFICE_ICONS));
                startActivity(intent);
                break;
            case R.id.other_iv:
                Intent intentOther = new Intent(this, SecondImportDocumentActivity.class);
                intentOther.putExtra("INTENT_STRING", new ImportGuideInfo("其他", null, null, null, "OTHER", ImportDocumentActivity.OTHER_ICONS));
                startActivity(intentOther);
                break;
        }
    }

    /**
     * Overwrites EMAIL_APP[0] with a fixed package, then scans all launcher activities.
     * EMAIL_APP[1] ends up as the class name of the last activity matching that package, and keeps
     * its earlier value if none matches. EMAIL_APP is a static array on ImportDocumentActivity, so
     * the new values stay there afterwards.
     */
    private void resolveEmailApp() {
        ImportDocumentActivity.EMAIL_APP[0] = "com.android.email";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : apps) {
            if (resolveInfo.activityInfo.packageName.equals(ImportDocumentActivity.EMAIL_APP[0]))
                ImportDocumentActivity.EMAIL_APP[1] = resolveInfo.activityInfo.name;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, ends here without a dialog.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case REQUEST_PICK_FILE:
                // The dialog listener captures data and reads it only when the user confirms, and
                // cancelling drops the pick.
                showAlertDialog("确认打印么？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPickedFile(data);
                    }
                }, "确定", null, "取消");
                break;
        }
    }

    /**
     * Runs two extension checks. The first rejects unsupported types. After that, types accepted
     * by isYunPrintFileExtensionNoImg are sent as a FileModel, and all others are sent as a
     * one-entry IMAGE_PATHS list.
     */
    void openPickedFile(Intent data){
        Intent intent = new Intent(OtherWayImportActivity.this, ReceiveFileActivity.class);
        String filePath = UIUtils.getPathFromUri(OtherWayImportActivity.this,data.getData());
        if (!FileUtils.isYunPrintFileExtension(FileUtils.getFileExtension(filePath))) {
            showMessage("该文件示例应用不支持打印");
            return;
        }
        if (FileUtils.isYunPrintFileExtensionNoImg(FileUtils.getFileExtension(filePath))) {
            try {
                // The URI is resolved to a path a second time here. Any exception while building
                // the File or FileModel shows a file-missing message and starts nothing.
                intent.putExtra("FILE_MODEL", new FileModel(new File(UIUtils.getPathFromUri(OtherWayImportActivity.this, data.getData()))));
            } catch (Exception e) {
                showMessage("文件不存在");
                return;
            }
        } else {
            // The extra must be a string ArrayList, so a single pick becomes a one-element list.
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(filePath);
            intent.putStringArrayListExtra("IMAGE_PATHS",imagePaths);
        }
        startActivity(intent);
    }
}
