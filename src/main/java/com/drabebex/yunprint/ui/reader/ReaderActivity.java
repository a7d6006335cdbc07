/*
 * Previews a file passed in the intent and lets the user go on to print settings. init picks a
 * path from the file suffix. A PDF, or a file whose same-named PDF already sits in the app's PDF
 * directory, opens in a PDFFragment. Formats that FileUtils.isLoadFormat accepts are turned into
 * an HTML URL off the main thread and shown in the WebView. Anything else is downloaded or
 * uploaded through ReaderPresenter under a 120-second timeout. The presenter reports back through
 * openPdfPath or the delayFor methods, which re-issue requests after a delay, and onDestroy
 * cancels the timer and all pending posts.
 */
package com.drabebex.yunprint.ui.reader;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.base.BaseEvent;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.ReaderModel;
import com.drabebex.yunprint.ui.gxy.print_setting.PrintSettingActivity;
import com.drabebex.yunprint.ui.reader.pdfreader.PDFFragment;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.HtmlTransformer;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReaderActivity extends BaseActivity<ReaderPresenter> implements IReaderView {

    /**
     * Intent extra keys. ORIGIN's presence shows the print button and puts the file name in the
     * title.
     */
    public static final String FILE_MODEL = "FILE_MODEL";
    public static final String ORIGIN = "ORIGIN";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

    @BindView(R.id.tv_reader_page_index)
    TextView mTvReaderIndex;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.fl_container)
    FrameLayout containerFrameLayout;
    @BindView(R.id.ll_print)
    LinearLayout nextStepLayout;
    /**
     * Page position from the PDF viewer, set by type-18 events.
     */
    ReaderModel mReaderModel;
    /**
     * Replaced by a FileModel of the local PDF once one exists, so the print screen receives the
     * converted file.
     */
    FileModel fileModel;
    /**
     * Timeout for network conversion; started only when a download or upload is needed, and
     * cancelled by openPdfPath and onDestroy.
     */
    CountDownTimer timer;
    String downloadUrl;
    /**
     * Every delayed presenter call is posted here, so onDestroy can drop them all with a single
     * removeCallbacksAndMessages(null).
     */
    private final Handler transformHandler = new Handler();
    private String doc =
            "<iframe src='" + "http://docs.google.com/viewer?url=http://www.iasted.org/conferences/formatting/presentations-tips.ppt&embedded=true" +
                    "'width='100%' height='100%'style='border: none;'></iframe>";

    private static final String GOOGLE_SUPPORT_DOCS_URL = "http://docs.google.com/gview?embedded=true&url=";


    /**
     * Looks for a cached PDF with the same base name. If one is found, fileModel is switched to
     * it, so the caller's openPdfPath(fileModel.getPath()) opens the cached copy. If building that
     * model throws, the old fileModel stays and true is still returned.
     */
    private boolean alreadyExist() {
        File pdfFile = createNewFile(fileModel.getName());
        boolean existed = pdfFile.exists();
        if (existed) {
            try {
                fileModel = new FileModel(pdfFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return existed;
    }

    /**
     * Builds the cached-PDF location from DataUtils.getFileName plus ".pdf" inside the PDF_DIR
     * folder; only a File object is made, and nothing is created on disk.
     */
    private File createNewFile(String fileName) {
        String newFileName = DataUtils.getFileName(fileName);
        return new File(FileUtil.getFilePath(AppConstants.PDF_DIR), newFileName + ".pdf");

    }


    /**
     * Shows the WebView and sets zoom, JavaScript, wide viewport and file access. It then converts
     * the file to an HTML URL with HtmlTransformer on an io thread and loads that URL on the main
     * thread. A missing file leaves the WebView visible but empty.
     */
    private void loadHtml(String path) {
        setVisibility(true);

        final WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setHapticFeedbackEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);

        final File file = new File(path);
        if (file.exists()) {
            Observable.just(path)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            return new HtmlTransformer(s).htmlUrl;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // webView is nulled by the view binding's unbind, so a conversion that
                            // finishes after teardown is ignored.
                            if (webView != null) {
                                com.logger.util.LogUtils.d(s);
                                webView.loadUrl(s);
                                webSettings.setLoadWithOverviewMode(true);
                            }
                        }
                    });

        }
    }

    /**
     * true shows the WebView and hides the fragment container; false does the reverse.
     */
    private void setVisibility(boolean visibility) {
        if (visibility) {
            webView.setVisibility(View.VISIBLE);
            containerFrameLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            containerFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showHtmlFiles(String downloadUrl) {
        com.logger.util.LogUtils.d(TAG, "download url: " + downloadUrl);
        setVisibility(true);
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        //设置此属性，页面的大小可任意比例缩放
        webView.getSettings().setSupportZoom(true);
        String url = "https://view.officeapps.live.com/op/view.aspx?src=" + downloadUrl;
        webView.loadUrl(url);
    }


    /**
     * Passes the current fileModel to PrintSettingActivity; after a conversion this is the local
     * PDF rather than the source file.
     */
    @OnClick(R.id.ll_print)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_print:
                Intent intent = new Intent(this, PrintSettingActivity.class);
                intent.putExtra("FILE_MODEL", fileModel);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reader;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new ReaderPresenter(this, this);
    }

    @Override
    protected void resetTitleBar() {
        // Shows the file name as the title only when the intent carries ORIGIN.
        if (getIntent().hasExtra("ORIGIN")) {
            leftTitleTv.setText(fileModel.getName());
        }
    }


    @Override
    public String provideTitle() {
        return "预览";
    }

    @Override
    public void init() {
        // 120,000 ms in total with 1 s ticks; only onFinish acts, closing the dialog and showing a
        // timeout message.
        timer = new CountDownTimer(1000 * 120, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissDialog();
                showMessage("文件转换超时");
            }
        };
        // Without a FILE_MODEL extra nothing is loaded, and fileModel stays null.
        if (getIntent().hasExtra(FILE_MODEL)) {
            if (getIntent().hasExtra(ORIGIN)) {
                nextStepLayout.setVisibility(View.VISIBLE);
            }
            fileModel = (FileModel) getIntent().getSerializableExtra(FILE_MODEL);
            downloadUrl = getIntent().getStringExtra(DOWNLOAD_URL);
            // Checks run in order: a PDF opens directly, then a cached conversion, then in-app
            // HTML rendering, and only otherwise a network conversion. A file with a cached PDF
            // therefore never reaches the presenter.
            if (fileModel.getSuffix().equals("pdf")) {
                openPdfPath(fileModel.getPath());
            } else if (alreadyExist()) {
                openPdfPath(fileModel.getPath());
            } else if (FileUtils.isLoadFormat(fileModel.getSuffix())) {
                loadHtml(fileModel.getPath());
            } else {
                // A DOWNLOAD_URL extra means the file is fetched by URL under its name without
                // extension; otherwise the local path is uploaded.
                if (getIntent().hasExtra(DOWNLOAD_URL)) {
                    mPresenter.downloadFile(downloadUrl, DataUtils.getFileNameNoEx(fileModel.getName()));
                } else {
                    mPresenter.upload(fileModel.getPath());
                }
                // The timeout runs only on this network path, and openPdfPath cancels it once a
                // PDF arrives.
                timer.start();
            }
        }
    }


    public class AppWebViewClients extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {


            super.onPageFinished(view, url);

        }

        /**
         * Loading every link in the same view and returning true keeps navigation inside this
         * WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }
    }


    @Override
    public void openPdfPath(String path) {
        // Cancelling first keeps the timeout message from appearing after the PDF has opened.
        timer.cancel();
        try {

            Bundle args = new Bundle();
            args.putString("filepath", path);
            PDFFragment pdfFragment = PDFFragment.getInstance(args);
            // replace swaps out whatever fragment fl_container held, including an earlier
            // PDFFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, pdfFragment, "pdfFragment").commit();
            // For non-PDF input the model now points at the converted PDF, so printing uses that
            // file; a PDF input keeps its original model.
            if (!fileModel.getSuffix().equals("pdf")) {
                fileModel = new FileModel(new File(path));
            }
        } catch (Exception e) {
            // Failures are only logged, and the screen stays as it was.
            e.printStackTrace();
        }
    }


    @Override
    public void delayForDownloadRequest(final String downLoadUrl, final String fileName, int millisecond) {
        // Each delayFor method re-issues one presenter call after the given number of ms on
        // transformHandler, so repeated polling ends when onDestroy clears the handler.
        transformHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.downloadFile(downLoadUrl, fileName);
            }
        }, millisecond);
    }

    @Override
    public void delayForTransFormedRequest(final String persistentId, int millisecond) {
        transformHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getTransformedStatus(persistentId);
            }
        }, millisecond);
    }

    @Override
    public void delayForUploadingRequest(final String filePath, int millisecond) {
        transformHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.upload(filePath);
            }
        }, millisecond);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        // Only type 18 is handled, and its model is a ReaderModel; other event types are ignored.
        switch (baseEvent.getType()) {
            case 18:
                mReaderModel = (ReaderModel) baseEvent.getModel();
                // currentPage is 0-based: currentPage 0 with pageSize 12 shows 1/12.
                String index = mReaderModel.currentPage + 1 + "/" + mReaderModel.pageSize;
                mTvReaderIndex.setText(index);
                break;
            default:
                break;
        }
    }

    boolean isClick = false;

    @Override
    protected void onResume() {
        super.onResume();
        isClick = false;
    }

    @Override
    public void onBackPressed() {
        BaseApp.getInstance().backArrowFinish(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timeout and drops every pending delayed request, so none reaches the presenter
        // after destruction.
        timer.cancel();
        transformHandler.removeCallbacksAndMessages(null);
    }
}
