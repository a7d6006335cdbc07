package com.drabebex.yunprint.utils;

import com.drabebex.yunprint.AppConstants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件类型、大小与文件名工具类
 */
public class FileUtils {

    /**
     * 云打印支持的文档类型（不含图片）
     */
    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    /**
     * 云打印支持的图片类型
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "bmp");

    /**
     * WebView 可以直接打开的类型
     */
    private static final List<String> LOAD_EXTENSIONS = Arrays.asList(
            "txt", "html", "htm", "jpg", "jpeg", "png", "bmp", "gif");

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rm", "rmvb", "mpg", "mpeg", "m4v", "ts", "webm");

    /**
     * 打印文件大小上限 50M
     */
    private static final long LIMIT_SIZE = 50L * 1024 * 1024;

    /**
     * 文件扩展名（不含点），没有扩展名时为 ""，文件名为 null 时为 null
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dot > slash && dot < fileName.length() - 1) {
            return fileName.substring(dot + 1);
        }
        return "";
    }

    public static String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    /**
     * 去掉扩展名的文件名
     */
    public static String getFileNameNoEx(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot > -1) {
            return fileName.substring(0, dot);
        }
        return fileName;
    }

    /**
     * 是否云打印支持的文件类型：文档和图片
     */
    public static boolean isYunPrintFileExtension(String extension) {
        String ext = lower(extension);
        return DOCUMENT_EXTENSIONS.contains(ext) || IMAGE_EXTENSIONS.contains(ext);
    }

    /**
     * 是否云打印支持的文档类型（不含图片）
     */
    public static boolean isYunPrintFileExtensionNoImg(String extension) {
        return DOCUMENT_EXTENSIONS.contains(lower(extension));
    }

    public static boolean isYunPrintFile(File file) {
        return isYunPrintFileExtension(getFileExtension(file));
    }

    public static boolean isVideo(File file) {
        return VIDEO_EXTENSIONS.contains(lower(getFileExtension(file)));
    }

    /**
     * 是否可以直接用 WebView 打开的格式
     */
    public static boolean isLoadFormat(String extension) {
        return LOAD_EXTENSIONS.contains(lower(extension));
    }

    /**
     * 是否超过打印文件大小上限（50M）
     */
    public static boolean moreThanLimitSize(long size) {
        return size > LIMIT_SIZE;
    }

    /**
     * 文件大小的显示文字，如 "512B"、"12.5KB"、"3.2MB"
     */
    public static String showFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 在应用文件目录中查找文件。找不到同名文件时，再找同名的已转换 PDF（下载的文件都保存为 .pdf）
     *
     * @return 找到的文件，没有时为 null
     */
    public static File getFileFromFolder(String fileName) {
        if (fileName == null) {
            return null;
        }
        File folder = new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME));
        File file = new File(folder, fileName);
        if (file.exists() && file.isFile()) {
            return file;
        }
        File pdf = new File(folder, getFileNameNoEx(fileName) + ".pdf");
        if (pdf.exists() && pdf.isFile()) {
            return pdf;
        }
        return null;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.US);
    }
}
