package com.drabebex.yunprint;

/**
 * Names of the app's folders. APP_DIR_NAME is the app folder at the root of external storage
 * (FileUtil.getRootPath), and the *_DIR names are its sub folders (FileUtil.getFilePath). The
 * other names are top-level folders the file browser skips.
 */
public class AppConstants {

    /**
     * 应用在外存根目录下的文件夹
     */
    public static final String APP_DIR_NAME = "YunPrint";

    /**
     * 导入、接收的待打印文件
     */
    public static final String APP_FILES_DIR_NAME = "files";

    /**
     * 临时文件（头像等），设置里的缓存大小按它计算
     */
    public static final String TEMP_DIR_NAME = "temp";

    /**
     * 转换生成的PDF
     */
    public static final String PDF_DIR = "pdf";

    /**
     * 下载的文件
     */
    public static final String DOWNLOAD_DIR = "download";

    /**
     * 来自其他应用的文件
     */
    public static final String FILE_DIR = "file";

    /**
     * 文件浏览时跳过的外存根目录下的文件夹
     */
    public static final String ANDROID_DIR_NAME = "Android";

    /**
     * Compared with the folder name in lower case.
     */
    public static final String TENCENT_DIR_NAME = "tencent";

    public static final String MAP_APP_NAME = "amap";
}
