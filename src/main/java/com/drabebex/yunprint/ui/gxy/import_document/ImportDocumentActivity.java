/*
 * Presents a list of import sources and routes each tap to the right screen. There are three kinds
 * of source. Folder sources open FileBrowserActivity on a receive path, but only if the package is
 * installed. Email and WPS show a guide screen (SecondImportDocumentActivity) until a stored flag
 * turns it off, and after that they launch the app directly. The file source goes through the
 * system picker. A picked file comes back in onActivityResult. After a confirm dialog,
 * handleImportResult checks the extension and forwards the file to ReceiveFileActivity, as a
 * FileModel or as an image path list.
 */
package com.drabebex.yunprint.ui.gxy.import_document;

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
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivity;
import com.drabebex.yunprint.ui.gxy.file_browser.FileBrowserActivityHelp;
import com.drabebex.yunprint.ui.gxy.import_document.second_import_document.SecondImportDocumentActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportDocumentActivity extends BaseToolbarActivity<ImportDocumentPresenter> implements ImportDocumentView {

    /**
     * Each *_APP array holds a package name at index 0 and a launcher activity class name at index
     * 1. Index 0 is passed to checkExistence, and both indexes are passed to startOthers and
     * ImportGuideInfo.
     */
    public static final String[] WECHAT_APP = new String[]{"com.tencent.mm", "com.tencent.mm.ui.LauncherUI"};
    public static final String[] QQ_APP = new String[]{"com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity"};
    public static final String[] BAIDUYUN_APP = new String[]{"com.baidu.netdisk", "com.baidu.netdisk.ui.Navigate"};
    /**
     * Starts with both entries null and is filled by resolveEmailActivity. Because it is static,
     * the values it gets persist across instances of this activity.
     */
    public static final String[] EMAIL_APP = new String[2];
    public static final String[] WPS_APP = new String[]{"cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity"};

    /**
     * Resource ids given to ImportGuideInfo as imageResIds for the matching guide screen; the
     * arrays differ in length (2, 3 or 6 images).
     */
    public static final int[] EMAIL_ICONS = new int[]{R.mipmap.email_1, R.mipmap.email_2};
    public static final int[] WPS_ICONS = new int[]{R.mipmap.wps_1, R.mipmap.wps_2, R.mipmap.wps_3};
    public static final int[] OFFICE_ICONS = new int[]{R.mipmap.ms_office_1, R.mipmap.ms_office_2, R.mipmap.ms_office_3,
            R.mipmap.ms_office_4, R.mipmap.ms_office_5, R.mipmap.ms_office_6};
    public static final int[] OTHER_ICONS = new int[]{R.mipmap.other_1, R.mipmap.other_2, R.mipmap.other_3};
    public static final int[] FILE_ICONS = new int[]{R.mipmap.file_1, R.mipmap.file_2};
    /**
     * One request code is used both for the guide screen and for the direct picker, so
     * handleImportResult treats their results the same way.
     */
    public static final int REQUEST_PICK_FILE = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_import_document;
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        mPresenter = new ImportDocumentPresenter(this, this);
    }

    /**
     * Sets the email package, then scans every launcher activity for one in that package and
     * stores its class name. If several match, the last one wins. If none match, index 1 keeps
     * whatever it held before, which is null on first use.
     */
    private void resolveEmailActivity() {
        EMAIL_APP[0] = "com.android.email";

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : apps) {
            if (info.activityInfo.packageName.equals(EMAIL_APP[0])) {
                EMAIL_APP[1] = info.activityInfo.name;
            }
        }
    }

    @Override
    protected void init() {
        // Runs before any click, so the email branch has the activity name when it builds
        // ImportGuideInfo or calls startOthers.
        resolveEmailActivity();
    }

    @OnClick({R.id.baiduyun_layout, R.id.wechat_layout, R.id.qq_layout, R.id.email_layout,
            R.id.wps_layout, R.id.office_layout, R.id.other_layout, R.id.file_layout})
    public void onViewClicked(View view) {
        // Built up front but only used by the cases that show a guide screen: email, WPS, office,
        // other and file.
        Intent intent = new Intent(this, SecondImportDocumentActivity.class);

        switch (view.getId()) {
            // Folder sources open the file browser on that app's receive folder. EXTRA_TYPE is the
            // FileBrowserActivityHelp TYPE_* of the source.
            case R.id.baiduyun_layout:
                if (BaseApp.getInstance().checkExistence(this, BAIDUYUN_APP[0])) {
                    Intent i = new Intent(this, FileBrowserActivity.class);
                    i.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getBaiduyunRecvPath());
                    i.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_BAIDU);
                    startActivity(i);
                } else {
                    showMessage("未安装此应用");
                }
                break;
            case R.id.wechat_layout:
                if (BaseApp.getInstance().checkExistence(this, WECHAT_APP[0])) {
                    Intent i = new Intent(this, FileBrowserActivity.class);
                    i.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getWechatRecvPath());
                    i.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_WECHAT);
                    startActivity(i);
                } else {
                    showMessage("未安装此应用");
                }
                break;
            case R.id.qq_layout:
                if (BaseApp.getInstance().checkExistence(this, QQ_APP[0])) {
                    Intent i = new Intent(this, FileBrowserActivity.class);
                    i.putExtra(FileBrowserActivity.EXTRA_PATH, FileUtil.getQQRecvPath());
                    i.putExtra(FileBrowserActivity.EXTRA_TYPE, FileBrowserActivityHelp.TYPE_QQ);
                    startActivity(i);
                } else {
                    showMessage("未安装此应用");
                }
                break;
            case R.id.email_layout:
                // The flag defaults to true, so the guide shows until something stores false under
                // this key.
                if (Remember.getBoolean("SHOW_GUIDE_EMAIL", true)) {
                    intent.putExtra("INTENT_STRING", new ImportGuideInfo("从邮箱导入", "前往邮箱", EMAIL_APP[0], EMAIL_APP[1], "EMAIL", EMAIL_ICONS));
                    startActivity(intent);
                } else {
                    if (BaseApp.getInstance().checkExistence(this, EMAIL_APP[0])) {
                        BaseApp.getInstance().startOthers(this, EMAIL_APP[0], EMAIL_APP[1]);
                    } else {
                        showMessage("未安装此应用");
                    }
                }
                break;
            case R.id.wps_layout:
                if (Remember.getBoolean("SHOW_GUIDE_WPS", true)) {
                    intent.putExtra("INTENT_STRING", new ImportGuideInfo("从WPS导入", "前往WPS", WPS_APP[0], WPS_APP[1], "WPS", WPS_ICONS));
                    startActivity(intent);
                } else {
                    if (BaseApp.getInstance().checkExistence(this, WPS_APP[0])) {
                        BaseApp.getInstance().startOthers(this, WPS_APP[0], WPS_APP[1]);
                    } else {
                        showMessage("未安装此应用");
                    }
                }
                break;
            case R.id.office_layout:
                // Office and other always open the guide and pass null package and activity names.
                intent.putExtra("INTENT_STRING", new ImportGuideInfo("office套装", null, null, null, "OFFICE", OFFICE_ICONS));
                startActivity(intent);
                break;
            case R.id.other_layout:
                intent.putExtra("INTENT_STRING", new ImportGuideInfo("其他", null, null, null, "OTHER", OTHER_ICONS));
                startActivity(intent);
                break;
            case R.id.file_layout:
                if (Remember.getBoolean("SHOW_GUIDE_FILE", true)) {
                    intent.putExtra("INTENT_STRING", new ImportGuideInfo("从文件管理器导入", "前往文件管理器", null, null, "FILE", FILE_ICONS));
                    // Uses startActivityForResult with REQUEST_PICK_FILE, unlike the other guide
                    // cases, so a result the guide returns reaches onActivityResult.
                    startActivityForResult(intent, REQUEST_PICK_FILE);
                } else {
                    Intent intent1;
                    try {
                        intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent1.setType("*/*");
                        intent1.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent1, REQUEST_PICK_FILE);
                    } catch (Exception ex) {
                        showMessage("未发现文件管理器");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showAlertDialog("确认打印么？", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleImportResult(requestCode, data);
                }
            }, "确定", null, "取消");
        }
    }

    /**
     * Resolves the Uri to a path and rejects extensions that isYunPrintFileExtension refuses.
     * Accepted files split two ways. If the NoImg check also passes, the file goes as a
     * Serializable FileModel under "FILE_MODEL". Otherwise it goes as a one-element list under
     * "IMAGE_PATHS".
     */
    void handleImportResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_PICK_FILE) {
            String filePath = UIUtils.getPathFromUri(this, data.getData());
            String extension = FileUtils.getFileExtension(filePath);
            if (!FileUtils.isYunPrintFileExtension(extension)) {
                showMessage("该文件示例应用不支持打印");
                return;
            }

            Intent intent = new Intent(this, ReceiveFileActivity.class);
            if (FileUtils.isYunPrintFileExtensionNoImg(extension)) {
                try {
                    // The path is resolved again from the Uri. If building the File or FileModel
                    // throws, the method shows a message and returns without starting
                    // ReceiveFileActivity.
                    FileModel fileModel = new FileModel(new File(UIUtils.getPathFromUri(this, data.getData())));
                    intent.putExtra("FILE_MODEL", fileModel);
                } catch (Exception e) {
                    showMessage("文件不存在");
                    return;
                }
            } else {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(filePath);
                intent.putStringArrayListExtra("IMAGE_PATHS", paths);
            }
            startActivity(intent);
        }
    }
}
