/*
 * Static helpers for the file browser: a recursive scan that fills a caller's list with document
 * files, and three dialogs that create a folder, rename an entry or show its details. The scan
 * walks subfolders depth-first into the same list and sorts that list with FileComparator at the
 * end of every call, including nested ones, so the outermost call sets the final order. The create
 * and rename dialogs change the disk only when OK is pressed. On success they send message 0 to
 * the Handler they were given, which FileBrowserFragment answers by rescanning its current folder;
 * failures end in a Toast.
 */
package com.drabebex.yunprint.widget.filebrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.TimeUtils;
import com.logger.util.LogUtils;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileActions {
    /**
     * 递归扫描本地的pdf、doc、xls、ppt文件
     */
    public static void scanFiles(List<FileItem> current, Activity activity, String filePath) {
        // Scan and load all files in the current folder.
        File folder = new File(filePath);
        File[] files = folder.listFiles();
        // Check if folder can be opened (f.ex. if the folder requires root
        // access, it can't be opened).
        if (files == null) {
            // The caller's list is left untouched here; in a nested call the parent folder's scan
            // simply goes on with its next entry.
            Toast.makeText(activity, String.format(activity.getString(R.string.file_cannotopen), filePath), Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.e(files.length);

        // Files whose extension matches none of the branches below are left out of the list.
        for (int i = 0; i < files.length; i++) {
            LogUtils.e(i);
            File f = files[i];

            if(f.isDirectory()){
                FileItem item = new FileItem();
                item.name = f.getName();
                item.isDirectory = f.isDirectory();
                item.path = f.getPath();
                item.type = 1;
                // Each subfolder is scanned into the same list, so a file three levels down sits
                // next to top-level files; a folder named AppConstants.APP_DIR_NAME is skipped at
                // every depth.
                if(!f.getName().equals(AppConstants.APP_DIR_NAME)) {
                    scanFiles(current, activity, f.getAbsolutePath());
                }
            } else if(f.getPath().toLowerCase().endsWith(".pdf")) {
                // Extensions are matched on the lowercased path, so "Scan.PDF" counts as a PDF;
                // the type codes 2 to 5 set in these branches pick the icons in
                // FileItem.getIconRes.
                FileItem item = new FileItem();
                item.name = f.getName();
                item.isDirectory = f.isDirectory();
                item.path = f.getPath();
                item.type = 2;
                // Date and size are formatted once here, so the list adapter only copies these
                // strings into its views.
                item.modifiedTime = TimeUtils.timeStamp2String(f.lastModified(), 0);
                item.sizeText = FileUtils.showFileSize(f.length());
                current.add(item);
            }else if(f.getPath().toLowerCase().endsWith(".doc") || f.getPath().toLowerCase().endsWith(".docx")){
                FileItem item = new FileItem();
                item.name = f.getName();
                item.isDirectory = f.isDirectory();
                item.path = f.getPath();
                item.type = 3;
                item.modifiedTime = TimeUtils.timeStamp2String(f.lastModified(), 0);
                item.sizeText = FileUtils.showFileSize(f.length());
                current.add(item);
            }
            else if(f.getPath().toLowerCase().endsWith(".xls") || f.getPath().toLowerCase().endsWith(".xlsx")){
                FileItem item = new FileItem();
                item.name = f.getName();
                item.isDirectory = f.isDirectory();
                item.path = f.getPath();
                item.type = 4;
                item.modifiedTime = TimeUtils.timeStamp2String(f.lastModified(), 0);
                item.sizeText = FileUtils.showFileSize(f.length());
                current.add(item);
            }
            else if(f.getPath().toLowerCase().endsWith(".ppt") || f.getPath().toLowerCase().endsWith(".pptx")){
                FileItem item = new FileItem();
                item.name = f.getName();
                item.isDirectory = f.isDirectory();
                item.path = f.getPath();
                item.type = 5;
                item.modifiedTime = TimeUtils.timeStamp2String(f.lastModified(), 0);
                item.sizeText = FileUtils.showFileSize(f.length());
                current.add(item);
            }
        }

        // Sort the files list. The order is defined in FileComparator.
        Collections.sort(current, new FileComparator());
        LogUtils.e(current.size());
    }

    /**
     * Shows a dialog for creating folders.
     */
    public static void showCreateFolderDialog(final Activity activity,
                                              final String parentPath, final Handler refreshHandler) {
        // The dialog is only built and shown here; the folder is created later, inside the OK
        // button's handler.
        final AlertDialog.Builder builder = new AlertDialog.Builder( activity );
        // Load layout
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.file_create, null);

        // Set binding data and layout
        final EditText filename = (EditText) layout
                .findViewById(R.id.file_name);
        builder.setView(layout);

        builder.setPositiveButton(R.string.ok,
                (dialog, which) -> {
                    // The name is trimmed, so an entry of only spaces counts as empty and shows
                    // the empty-name message.
                    String newFile = filename.getText().toString().trim();
                    if (newFile.length() == 0) {
                        Toast.makeText(activity, R.string.file_namecannotempty, Toast.LENGTH_SHORT).show();
                    } else {
                        String newFilePath = FileHelper.combinePath(
                                parentPath, newFile);
                        File newFileFile = new File(newFilePath);
                        // An existing file or folder with that name blocks creation instead of
                        // being reused.
                        if (newFileFile.exists()) {
                            Toast.makeText(activity, R.string.file_exists, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // mkdir makes a single folder and returns false instead of
                                // throwing when it cannot, for example when the parent is missing
                                // or not writable; that leads to the create-failed message.
                                if (newFileFile.mkdir()) {
                                    // Message 0 is the code FileBrowserFragment's handlers react
                                    // to by reloading the folder on screen.
                                    refreshHandler.sendEmptyMessage(0);
                                } else {
                                    Toast.makeText(activity,
                                            R.string.file_create_fail, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // A SecurityException from the file system lands here, and its
                                // message is shown as is.
                                Toast.makeText(activity,
                                        e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.mainmenu_createdir);
        dialog.show();
    }

    /**
     * Displays dialog box used to rename a file or folder
     */
    public static void showRenameDialog(final Activity activity, final File file,
                                        final Handler refreshHandler) {
        final AlertDialog.Builder builder = new AlertDialog.Builder( activity );
        // Load layout
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.file_rename, null);

        // Bind to layout elements
        final EditText filename = (EditText) layout
                .findViewById(R.id.file_name);
        // The field starts with the current name so the user edits it rather than retyping it.
        filename.setText(file.getName());
        builder.setView(layout);

        builder.setPositiveButton(R.string.ok,
                (dialog, which) -> {
                    // The new name is resolved against the entry's own parent folder, so a rename
                    // never moves the entry elsewhere.
                    String path = file.getParentFile().getPath();
                    String newFile = filename.getText().toString().trim();
                    // The comparison ignores case, so changing "a.pdf" to "A.pdf" counts as no
                    // change and the dialog just closes.
                    if (newFile.equalsIgnoreCase(file.getName())) {
                        // If name didn't actually change then do nothing
                    } else if (newFile.length() == 0) {
                        Toast.makeText(activity, R.string.file_namecannotempty, Toast.LENGTH_SHORT).show();
                    } else {
                        String newFilePath = FileHelper.combinePath(path, newFile);
                        File newFileFile = new File(newFilePath);
                        // An existing target blocks the rename rather than being replaced.
                        if (newFileFile.exists()) {
                            Toast.makeText(activity, R.string.file_exists, Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // renameTo reports failure by returning false, which shows the
                                // rename-failed message; only thrown exceptions reach the catch
                                // below.
                                if (file.renameTo(newFileFile)) {
                                    refreshHandler.sendEmptyMessage(0);
                                } else {
                                    Toast.makeText(activity,
                                            R.string.file_rename_fail, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity,
                                        e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.file_rename);
        dialog.show();
    }

    /**
     * 显示文件的信息
     */
    public static void showFileInfoDialog(Activity activity, File file) {
        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder( activity );
        // Load layout
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.file_info, null);
        // FileHelper.getFileInfo supplies the size and, for folders, the child folder and file
        // counts shown below.
        FileItem detailedFile = FileHelper.getFileInfo(file);

        // Fill in data
        TextView tmp = (TextView) layout.findViewById(R.id.file_name);
        tmp.setText(file.getName());

        tmp = (TextView) layout.findViewById(R.id.file_lastmodified);
        tmp.setText(new Date(file.lastModified()).toLocaleString());

        tmp = (TextView) layout.findViewById(R.id.file_size);
        tmp.setText(FileHelper.formatSize(detailedFile.size));

        // The contents line is filled only for folders; for plain files that view keeps whatever
        // the layout gives it.
        if (file.isDirectory()) {
            tmp = (TextView) layout.findViewById(R.id.file_contents);
            tmp.setText("Folder " + detailedFile.folderCount + ", File "
                    + detailedFile.fileCount);
        }

        // Display dialog
        builder.setView(layout);

        // Button for closing dialog safely
        builder.setPositiveButton(R.string.ok, (dialog, which) ->
                dialog.cancel());
        // The OK button only cancels the dialog; nothing on disk changes.
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.file_info);
        dialog.show();
    }

}
