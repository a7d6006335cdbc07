/*
 * Takes a file handed to this screen and turns it into print-ready FileModel objects stored in the
 * app files folder. The file can arrive as a list of models, as gallery image paths merged into
 * one PDF, as a single model, or as a content Uri from another app. Each candidate passes through
 * prepareModel, which checks its type and size and copies it under an MD5-based name. Valid input
 * then goes to PrintSettingActivity; a single file goes to NewLoginActivity first when the stored
 * is_login flag is false. Any failure shows a message and closes the screen.
 */
package com.drabebex.yunprint.ui.receivefile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.gxy.print_setting.PrintSettingActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.PictureToPdf;
import com.drabebex.yunprint.utils.TimeUtils;
import com.drabebex.yunprint.utils.UIUtils;
import com.logger.util.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 接收文件，准备好后进入打印设置
 */
public class ReceiveFileActivity extends BaseActivity<ReceiveFilePresenter> implements ReceiveFileView {

    /**
     * 图片路径列表
     */
    public static final String EXTRA_IMAGE_PATHS = "IMAGE_PATHS";
    /**
     * 文件对象列表
     */
    public static final String EXTRA_FILE_MODEL_LIST = "FILE_MODEL_LIST";
    /**
     * 单个文件对象
     */
    public static final String EXTRA_FILE_MODEL = "FILE_MODEL";
    /**
     * Set only on the gallery-image path and forwarded to print settings as IS_FROM_GALLERY.
     */
    boolean fromGallery = false;
    /**
     * Filled only when the file comes from the launching Intent's data or its EXTRA_STREAM extra.
     */
    Uri fileUri;
    /**
     * The single file being prepared; it is replaced by the copied model once prepareModel
     * succeeds.
     */
    FileModel fileModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_receive_file;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new ReceiveFilePresenter(this, this);
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public void init() {
        //关闭打印设置界面
        BaseApp.getInstance().finishActivity(PrintSettingActivity.class);
        // Sources are checked in a fixed order: model list, image paths, single model, then the
        // Intent's Uri. Only the first one present is used, and the list path returns early
        // without reaching the login check below.
        if (getIntent().hasExtra(EXTRA_FILE_MODEL_LIST)) {
            List<FileModel> models = (List<FileModel>) getIntent().getSerializableExtra(EXTRA_FILE_MODEL_LIST);
            if (models == null) {
                return;
            }
            FileModel model = null;
            for (FileModel m : models) {
                Log.i(TAG, "multiple print, model: " + m.toString());
            }

            List<FileModel> printList = new ArrayList<>();
            // Every model must pass prepareModel, and the first rejection ends the whole batch,
            // since prepareModel has already shown a message and closed the screen.
            for (FileModel m : models) {
                model = prepareModel(m);
                if (model == null) {
                    return;
                }
                printList.add(model);
            }

            //设置文件打印设置
            Intent intent = new Intent(mActivity, PrintSettingActivity.class);
            // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
            intent.putExtra(EXTRA_FILE_MODEL_LIST, (Serializable) printList);
            startActivity(intent);
            finish();
            return;
        }
        if (getIntent().hasExtra(EXTRA_IMAGE_PATHS)) {
            fromGallery = true;
            // hasExtra guarantees only that the key exists; the PDF is written to the app files
            // folder under a name built from the current time.
            String[] image_paths = toStringArray(getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS));
            // 使用图片生成PDF文件
            File mPdfFile = buildPdfFile("从相册导入" + TimeUtils.timeStamp2String(System.currentTimeMillis(),1));
            // Any exception from the conversion ends the screen with a message and leaves no
            // model.
            try {
                PictureToPdf.getPdf(image_paths, mPdfFile.getAbsolutePath());// 生成pdf文件
                fileModel = new FileModel(mPdfFile);
            } catch (Exception e) {
                showMessage("图片格式转换错误");
                BaseApp.getInstance().backArrowFinish(mActivity);
                return;
            }

        } else if (getIntent().hasExtra(EXTRA_FILE_MODEL)) {
            fileModel = (FileModel) getIntent().getSerializableExtra(EXTRA_FILE_MODEL);
        } else {
            //从外部传入的 Intent 读取文件 Uri
            Intent intent = getIntent();
            fileUri = intent.getData();
            // Intent data is tried first, and EXTRA_STREAM is the fallback, which is how share
            // intents carry a file.
            if (fileUri == null && intent.getExtras() != null) {
                fileUri = (Uri) (intent.getExtras().get(Intent.EXTRA_STREAM));
            }
            LogUtils.e("fileUri:  " + fileUri);
            if (fileUri == null) {
                LogUtils.e("file uri is null");
                showMessage("文件未找到");
                BaseApp.getInstance().backArrowFinish(mActivity);
                return;
            }
            //content provider
            try {
                // The Uri's content is copied into the app files folder under its last path
                // segment, lower-cased. For a path like /media/Scan.PDF, index points at the last
                // slash and fileName becomes scan.pdf. A path that ends in a slash, or has no
                // slash after its first character, leaves fileName empty.
                String fileName = "";
                String path = fileUri.getPath();
                InputStream is = getContentResolver().openInputStream(fileUri);
                String targetPath = FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME);
                int index = path.lastIndexOf("/");
                if (index > 0 && index < path.length() - 1) {
                    fileName = path.substring(index + 1).toLowerCase();
                }
                File fileK = new File(targetPath, fileName);
                LogUtils.e("file name is: ", fileName);
                boolean result = FileUtil.writeFile(fileK.getAbsolutePath(), is);
                // A failed write is turned into an exception so it takes the same fallback as any
                // other copy error.
                if (!result) {
                    LogUtils.e("copy file not success");
                    throw new Exception("copy from content provider failed");
                }
                fileModel = new FileModel(fileK);
            } catch (Exception e) {
                LogUtils.e("copy from content provider exception", e);
                // As a fallback, the Uri is resolved to a filesystem path and that file is used
                // directly; if this also fails, the screen closes.
                try {
                    String filePath = UIUtils.uriToPath(fileUri, this);
                    File file = new File(filePath);
                    fileModel = new FileModel(file);
                } catch (Exception ex) {
                    LogUtils.e("decode uri to path err: " + e);
                    showMessage("文件未找到 " + e.getMessage());
                    BaseApp.getInstance().backArrowFinish(mActivity);
                    return;
                }
            }
        }

        // Every single-file source meets here; a null result means prepareModel has already
        // reported the problem and closed the screen.
        fileModel = prepareModel(fileModel);
        if (fileModel == null) {
            return;
        }

        // When the user is not logged in, the prepared model goes to the login screen and this
        // activity is left open rather than finished.
        if (!Remember.getBoolean("is_login", false)) {
            Intent intent = new Intent(mActivity, NewLoginActivity.class);
            intent.putExtra(EXTRA_FILE_MODEL, fileModel);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(mActivity, PrintSettingActivity.class);
        intent.putExtra(EXTRA_FILE_MODEL, fileModel);
        intent.putExtra("IS_FROM_GALLERY", fromGallery);
        startActivity(intent);
        finish();
    }

    /**
     * Validates a model and copies its file into the app files folder as <md5>.<suffix>, so
     * identical content always lands on the same target. Returns a new model for the copy, or the
     * input unchanged when it has no File. Returns null, after showing a message and closing the
     * screen, on null input, an unsupported suffix, a size over the limit, a failed copy or a
     * failure building the new model.
     */
    private FileModel prepareModel(FileModel model) {
        if (model == null) {
            showMessage("该文件多拉暂时不支持");
            BaseApp.getInstance().backArrowFinish(mActivity);
            return null;
        }
        if (model.getFile() == null) {
            return model;
        }
        //非云打印支持后缀的文件
        if (!FileUtils.isYunPrintFileExtension(model.getSuffix())) {
            showMessage("该文件多拉暂时不支持");
            BaseApp.getInstance().backArrowFinish(mActivity);
            return null;
        }
        //>50M
        if (FileUtils.moreThanLimitSize(model.getSize())) {
            showMessage("抱歉~多拉暂时不支持大于50M的文件打印");
            BaseApp.getInstance().backArrowFinish(this);
            return null;
        }

        //复制到本地修改文件名
        String targetPath = FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME);
        File targetF = new File(targetPath, model.getFileMD5() + "." + model.getSuffix());

        // The copy runs synchronously on the calling thread while the loading dialog is up.
        showLoading();
        boolean copyResult = FileUtil.copyFiles(
                model.getFile(), targetF, true);
        dismissDialog();
        if (!copyResult) {
            showMessage("error");
            BaseApp.getInstance().backArrowFinish(mActivity);
            return null;
        }
        try {
            // The name is read from the source model and set on the copy, so the copy keeps the
            // display name it had before copying.
            String fileName = model.getName();
            FileModel fileModel1 = new FileModel(targetF);
            fileModel1.setName(fileName);
            return fileModel1;
        } catch (Exception e) {
            showMessage("文件未找到 " + e.toString());
            BaseApp.getInstance().backArrowFinish(mActivity);
            return null;
        }
    }

    /**
     * The array is sized to the list, so toArray fills it in place.
     */
    private String[] toStringArray(ArrayList<String> list) {
        String[] strings = new String[list.size()];
        list.toArray(strings);
        return strings;
    }

    /**
     * Passes the name through DataUtils.getFileName and appends .pdf, inside the app files folder.
     */
    private File buildPdfFile(String name) {
        String nameTured = DataUtils.getFileName(name);
        return new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME),
                nameTured + ".pdf");
    }
}
