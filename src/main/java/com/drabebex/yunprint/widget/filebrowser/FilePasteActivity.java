package com.drabebex.yunprint.widget.filebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.base.BasePresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the folder to paste a file into, then copies ("COPY") or moves ("MOVE") the file at
 * "CURRENTPASTEFILEPATH" there. On success the result carries the folder as "CURRENTPATH".
 */
public class FilePasteActivity extends BaseActivity<BasePresenter> implements AdapterView.OnItemClickListener {

    /**
     * Intent extra keys; EXTRA_CURRENT_PATH also keys the result.
     */
    public static final String EXTRA_PASTE_FILE_PATH = "CURRENTPASTEFILEPATH";
    public static final String EXTRA_ACTION = "ACTION";
    public static final String EXTRA_CURRENT_PATH = "CURRENTPATH";
    /**
     * Values of EXTRA_ACTION; anything other than "MOVE", including none, is treated as a copy by
     * both the title and paste().
     */
    public static final String ACTION_COPY = "COPY";
    public static final String ACTION_MOVE = "MOVE";

    private File sourceFile;
    private String action;
    private File currentDir;
    private final List<File> folders = new ArrayList<>();
    /**
     * The adapter's backing list, kept parallel to folders: showFolder refills both and then
     * notifies the adapter.
     */
    private final List<String> folderNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_file_paste;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    public String provideTitle() {
        // "MOVE" gives the move-to title; any other value gives the copy-to title.
        return ACTION_MOVE.equals(action) ? "移动到" : "复制到";
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void init() {
        String path = getIntent().getStringExtra(EXTRA_PASTE_FILE_PATH);
        action = getIntent().getStringExtra(EXTRA_ACTION);
        // Without a source path there is nothing to paste, so the screen closes at once.
        if (path == null) {
            finish();
            return;
        }
        sourceFile = new File(path);
        pathView = (TextView) findViewById(R.id.file_paste_path);
        ListView listView = (ListView) findViewById(R.id.file_paste_folders);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // the path bar goes up one folder
        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getParentFile() is null at the filesystem root, so the tap does nothing there.
                File parent = currentDir.getParentFile();
                if (parent != null) {
                    showFolder(parent);
                }
            }
        });
        findViewById(R.id.file_paste_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.file_paste_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paste();
            }
        });
        // Starts browsing in the source's parent folder, or in the source itself when it has no
        // parent.
        showFolder(sourceFile.getParentFile() != null ? sourceFile.getParentFile() : sourceFile);
    }

    private void showFolder(File dir) {
        // A null result (unreadable folder) still moves into the folder and shows its path, just
        // with an empty list.
        File[] children = dir.listFiles();
        currentDir = dir;
        pathView.setText(dir.getAbsolutePath());
        folders.clear();
        folderNames.clear();
        if (children != null) {
            // File sorts by path name, so folders appear in lexicographic order.
            Arrays.sort(children);
            for (File child : children) {
                // Only visible folders are listed; files cannot be targets.
                if (child.isDirectory() && !child.isHidden()) {
                    folders.add(child);
                    folderNames.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showFolder(folders.get(position));
    }

    private void paste() {
        // The pasted item keeps its name inside the chosen folder.
        File target = new File(currentDir, sourceFile.getName());
        // An existing file or folder with that name is never overwritten.
        if (target.exists()) {
            showMessage("目标文件夹中已有同名文件");
            return;
        }
        // Adding a separator to both paths stops "/a/b" from matching "/a/bc". Source /sdcard/Docs
        // refuses /sdcard/Docs and /sdcard/Docs/x, but allows /sdcard/Docs2.
        if ((currentDir.getAbsolutePath() + File.separator).startsWith(sourceFile.getAbsolutePath() + File.separator)) {
            showMessage("不能粘贴到自身或其子文件夹中");
            return;
        }
        boolean done;
        try {
            if (ACTION_MOVE.equals(action)) {
                // renameTo returns false when it cannot move the file directly, for example across
                // storage volumes, and the code then falls back to copying.
                done = sourceFile.renameTo(target);
                if (!done) {
                    // another storage: copy, then remove the original
                    copy(sourceFile, target);
                    // A failed copy throws before this line, so the original is deleted only after
                    // a full copy; done then reflects the deletion.
                    done = deleteRecursively(sourceFile);
                }
            } else {
                copy(sourceFile, target);
                done = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            done = false;
        }
        if (!done) {
            showMessage("操作失败");
            return;
        }
        Intent data = new Intent();
        // The result gives the caller the destination folder.
        data.putExtra(EXTRA_CURRENT_PATH, currentDir.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private static boolean deleteRecursively(File file) {
        // Returns false at the first child that cannot be deleted and leaves the remaining entries
        // in place.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    private static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // A folder that cannot be created aborts the copy with an IOException, which paste()
            // reports as a failure.
            if (!target.mkdirs()) {
                throw new IOException("can not create " + target);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                // Copies in 8KB chunks until read returns -1 at end of file, writing only the
                // bytes actually read.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally blocks close the output and then the input, even when reading
                // or writing throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
