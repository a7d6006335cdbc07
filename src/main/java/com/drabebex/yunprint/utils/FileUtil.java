package com.drabebex.yunprint.utils;

import android.os.Environment;

import com.drabebex.yunprint.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件路径与读写工具类
 */
public class FileUtil {

    /**
     * 微信、QQ、百度网盘接收文件的目录，相对外存根目录
     */
    private static final String WECHAT_RECV_DIR = "tencent/MicroMsg/Download";
    private static final String QQ_RECV_DIR = "tencent/QQfile_recv";
    private static final String BAIDUYUN_RECV_DIR = "BaiduNetdisk";

    /**
     * 外存根目录，外存未挂载时为 null
     */
    public static String getRootPathExternal() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 应用在外存根目录下的文件夹（只是路径，不创建）
     */
    public static String getRootPath() {
        return new File(Environment.getExternalStorageDirectory(), AppConstants.APP_DIR_NAME).getAbsolutePath();
    }

    /**
     * 应用文件夹下的子目录，不存在时创建
     *
     * @param dirName 子目录名
     * @return 子目录的绝对路径
     */
    public static String getFilePath(String dirName) {
        File dir = new File(getRootPath(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 微信接收文件目录
     */
    public static String getWechatRecvPath() {
        return getRecvPath(WECHAT_RECV_DIR);
    }

    /**
     * QQ接收文件目录
     */
    public static String getQQRecvPath() {
        return getRecvPath(QQ_RECV_DIR);
    }

    /**
     * 百度网盘下载目录
     */
    public static String getBaiduyunRecvPath() {
        return getRecvPath(BAIDUYUN_RECV_DIR);
    }

    private static String getRecvPath(String relativePath) {
        String root = getRootPathExternal();
        if (root == null) {
            return null;
        }
        return new File(root, relativePath).getAbsolutePath();
    }

    /**
     * 把输入流写入文件，写完后关闭输入流
     *
     * @return 是否写入成功
     */
    public static boolean writeFile(String filePath, InputStream is) {
        if (is == null) {
            return false;
        }
        OutputStream os = null;
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
    }

    /**
     * 复制文件
     *
     * @param src       源文件
     * @param dest      目标文件
     * @param overwrite 目标已存在时是否覆盖；不覆盖时已存在的目标视为成功
     * @return 是否成功
     */
    public static boolean copyFiles(File src, File dest, boolean overwrite) {
        if (src == null || !src.exists() || !src.isFile()) {
            return false;
        }
        // 同一个文件不用复制
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return true;
        }
        if (dest.exists()) {
            if (!overwrite) {
                return true;
            }
            dest.delete();
        }
        try {
            return writeFile(dest.getAbsolutePath(), new FileInputStream(src));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
