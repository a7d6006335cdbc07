/*
 * Checks the document list: files are uploaded through the app's own API client, the list is
 * opened, and rows are laid out so their views can be clicked. upload and downloadServiceRuns are
 * public so other tests can reuse them. The preview test calls downloadServiceRuns first, so
 * FileDownloader's bind reaches a running service. The tests cover the empty state with its import
 * tiles, newest-first order with a preview downloaded to an md5-named file, and deleting one row
 * from its menu and then two selected rows together.
 */
package com.drabebex.yunprint.ui.gxy.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.FilePutTokenGxyModel;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.home.OtherWayImportActivity;
import com.drabebex.yunprint.ui.gxy.reader.ReaderActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileTest;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /** The file uploaded as the print settings screen does it: put token, Qiniu upload, pages. */
    public static File upload(String name, int pages) throws Exception {
        // A PDF with the given page count; its md5 identifies the file in every call below.
        File pdf = ReceiveFileTest.pdf(name, pages);
        String md5 = new FileModel(pdf).getFileMD5();
        // Asks the server for an upload key and token for this name and md5, blocking on the Rx
        // result.
        FilePutTokenGxyModel.UploadInfo up = ApiClient.getApiService().getFilePutToken(new FormBody.Builder()
                .add("filename", name).add("md5", md5).build()).toBlocking().first().getData().getUploadInfo();
        // Qiniu's syncPut uploads the file with that key and token, passing no upload options.
        ApiClient.newUploadManager().syncPut(pdf, up.getKey(), up.getToken(), null);
        // The page-count request for the md5 follows the upload, as on the print settings screen;
        // its reply is not used.
        ApiClient.getApiService().getFilePageCount(md5).toBlocking().first();
        return pdf;
    }

    /** What Android does for the app's downloads: starts FileDownloader's service and binds the app to it. */
    public static void downloadServiceRuns() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        // Registers the binder from onBind, so a bindService for that component connects to this
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
    }

    private static DocumentActivity open(int rows) {
        DocumentActivity d = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        // The list is filled from a server request, so its row count is polled.
        assertTrue(Server.until(() -> d.adapter.getDataList().size() == rows));
        return d;
    }

    /** Row i's view with that id, the list laid out as on the screen. */
    private static View row(DocumentActivity d, int i, int id) {
        RecyclerView list = d.recyclerView;
        // Measuring and laying out at 720x1200 makes the RecyclerView create view holders; without
        // it findViewHolderForAdapterPosition has none to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewUsersEmptyListStillOffersTheImportTiles() {
        Server.signedIn("13900000303");
        DocumentActivity d = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        assertTrue(Server.until(() -> d.shouldHideLayout.getVisibility() == View.VISIBLE)); // the empty image
        View other = d.findViewById(R.id.other_import_layout);
        // isShown needs the view and all its ancestors visible, so the tile is reachable even
        // while the empty image shows.
        assertTrue(other.isShown());
        other.performClick();
        assertEquals(OtherWayImportActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsUploadsNewestFirstAndPreviewsOneByDownloadingIt() throws Exception {
        Server.signedIn("13900000301");
        // The download service is bound before the preview click starts a download.
        downloadServiceRuns();
        upload("first.pdf", 1);
        File second = upload("second.pdf", 2);
        DocumentActivity d = open(2);
        // second.pdf was uploaded last and is listed first.
        assertEquals("second.pdf", d.adapter.getDataList().get(0).getFile_name());
        row(d, 0, R.id.item_whole_layout).performClick();
        String md5 = new FileModel(second).getFileMD5();
        // Each check idles the main looper for 50 ms, then peeks so that the start stays queued
        // for the read below.
        assertTrue(Server.until(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the downloader's messages come a little later
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ReaderActivity.class.getName());
        }));
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File downloaded = new File(reader.getStringExtra(ReaderActivity.EXTRA_FILE_PATH));
        // The downloaded file is named by the md5 with a .pdf suffix, and its contents hash to the
        // uploaded file's md5.
        assertEquals(md5 + ".pdf", downloaded.getName());
        assertEquals(md5, new FileModel(downloaded).getFileMD5());
    }

    @Test
    public void deletesOneFromItsRowMenuThenTheSelectedOnesAtOnce() throws Exception {
        Store.User user = Server.signedIn("13900000302");
        upload("a.pdf", 1);
        upload("b.pdf", 1);
        upload("c.pdf", 1);
        DocumentActivity d = open(3);
        // Row 0's menu button reveals the delete action, which opens a confirmation dialog.
        row(d, 0, R.id.operate_iv).performClick();
        row(d, 0, R.id.delete_tv).performClick();
        confirm();
        assertTrue(Server.until(() -> d.adapter.getDataList().size() == 2));
        // The deletion reaches the server's file list, not only the adapter.
        assertEquals(2, user.files.size());

        // The multi-select menu item puts check boxes on the rows; both remaining rows are ticked
        // and deleted together.
        shadowOf(d).clickMenuItem(R.id.multi_select_print_title);
        row(d, 0, R.id.check_box).performClick();
        row(d, 1, R.id.check_box).performClick();
        d.deleteTv.performClick();
        confirm();
        // An empty data cache shows that the adapter dropped both rows too.
        assertTrue(Server.until(() -> user.files.isEmpty() && d.adapter.getDataCache().isEmpty()));
    }
}
