package com.drabebex.yunprint.model;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A document on its way to printing, and a row of the local file index (LitePal; FileDao queries
 * the columns objectId, name, suffix, lastModified, isOpened and openAt). It is built either from
 * a local file, or from a file already on the server (page count, md5, print data and download
 * address known, no local copy yet: path stays null until it is downloaded). It travels in
 * Intent extras, so it is Serializable.
 */
public class FileModel extends DataSupport implements Serializable {

    /**
     * Row key of the index: the absolute path of a local file, the md5 of a server file.
     */
    private String objectId;
    /**
     * Name shown to the user, with its extension.
     */
    private String name;
    /**
     * Name of the local copy in the app's files folder (md5 plus extension for a server file).
     */
    private String realName;
    /**
     * Lower-case extension without the dot, "" when the name has none.
     */
    private String suffix;
    private String path;
    private long size;
    private long lastModified;
    private String fileMD5;
    private boolean isOpened;
    private long openAt;
    private int pageCount;
    private String downLoadUrl;
    private String dataUrl;
    private int width;
    private int height;

    public FileModel() {
    }

    /**
     * Reads name, size, modification time and the md5 of the content from a local file.
     *
     * @throws FileNotFoundException when the file does not exist or is not a file
     */
    public FileModel(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
        }
        this.path = file.getAbsolutePath();
        this.objectId = path;
        this.name = file.getName();
        this.realName = file.getName();
        this.suffix = suffixOf(name);
        this.size = file.length();
        this.lastModified = file.lastModified();
        this.fileMD5 = md5Of(file);
    }

    /**
     * A file the server already holds. realName is the name its local copy gets; width and height
     * are the size of its first page.
     */
    public FileModel(int pageCount, String md5, String name, String realName, String downLoadUrl,
                     String dataUrl, int width, int height) {
        this.pageCount = pageCount;
        this.fileMD5 = md5;
        this.objectId = md5;
        this.name = name;
        this.realName = realName;
        this.suffix = suffixOf(name);
        this.downLoadUrl = downLoadUrl;
        this.dataUrl = dataUrl;
        this.width = width;
        this.height = height;
    }

    private static String suffixOf(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    private static String md5Of(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The local file, or null while there is no local copy.
     */
    public File getFile() {
        return path == null ? null : new File(path);
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public long getOpenAt() {
        return openAt;
    }

    public void setOpenAt(long openAt) {
        this.openAt = openAt;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "FileModel{" +
                "objectId='" + objectId + '\'' +
                ", name='" + name + '\'' +
                ", realName='" + realName + '\'' +
                ", suffix='" + suffix + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", lastModified=" + lastModified +
                ", fileMD5='" + fileMD5 + '\'' +
                ", isOpened=" + isOpened +
                ", openAt=" + openAt +
                ", pageCount=" + pageCount +
                ", downLoadUrl='" + downLoadUrl + '\'' +
                ", dataUrl='" + dataUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
