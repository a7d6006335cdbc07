/*
 * Static file operations for the file browser. getFileInfo fills one FileItem and hands it to the
 * recursive countFiles, which adds sizes and counts into that same item at every level of the
 * tree. deleteFile removes a folder's contents before the folder itself, since File.delete fails
 * on a folder that still has entries.
 */
package com.drabebex.yunprint.widget.filebrowser;

import android.os.Environment;

import com.drabebex.yunprint.utils.FileUtils;

import java.io.File;

/**
 * 文件浏览器用到的文件操作：根目录、路径拼接、删除、文件信息与大小显示
 */
public class FileHelper {

    /**
     * 浏览的根目录：外存根目录
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把文件名接到目录路径后面
     */
    public static String combinePath(String path, String fileName) {
        // File joins the parts with a separator, e.g. "/sdcard" and "a.pdf" give "/sdcard/a.pdf".
        return new File(path, fileName).getPath();
    }

    /**
     * 删除文件；文件夹连同其中的内容一起删除
     *
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; a child that survives makes the folder's
                    // own delete fail, and that result is the one returned.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件的信息。文件夹的大小是其中所有文件大小之和，fileCount、folderCount 是其中（含子文件夹）的文件数和文件夹数
     */
    public static FileItem getFileInfo(File file) {
        FileItem item = new FileItem();
        item.name = file.getName();
        item.path = file.getPath();
        item.isDirectory = file.isDirectory();
        // Only a folder's contents are counted, not the folder itself; a plain file just adds its
        // own length.
        countFiles(item, file);
        return item;
    }

    private static void countFiles(FileItem item, File file) {
        if (!file.isDirectory()) {
            item.size += file.length();
            return;
        }
        File[] children = file.listFiles();
        // An unreadable folder adds nothing to the totals.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                item.folderCount++;
            } else {
                item.fileCount++;
            }
            // Each nested entry is counted once. For a folder holding a.txt and sub/b.txt, the
            // result is fileCount 2, folderCount 1 and size a + b.
            countFiles(item, child);
        }
    }

    /**
     * 文件大小的显示文字，如 "512B"、"12.5KB"、"3.2MB"
     */
    public static String formatSize(long size) {
        return FileUtils.showFileSize(size);
    }
}
