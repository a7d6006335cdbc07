/*
 * Plain holder for one browser entry, filled by FileActions.scanFiles and read by FileListAdapter;
 * its type picks the row icon.
 */
package com.drabebex.yunprint.widget.filebrowser;

import com.drabebex.yunprint.R;

public class FileItem {

    public long size;
    String path;
    int type, fileCount = 0, folderCount = 0;
    boolean isDirectory = false;
    String name, modifiedTime, sizeText;

    /**
     * Codes 1 to 5 are folder, pdf, doc, xls and ppt as set by the scan; 6 and any other value get
     * the generic icon.
     */
    public int getIconRes() {
        switch (type) {
            case 1:
                return R.drawable.ic_folder_open_white_36dp;
            case 2:
                return R.drawable.icon_pdf;
            case 3:
                return R.drawable.icon_doc;
            case 4:
                return R.drawable.icon_xls;
            case 5:
                return R.drawable.icon_ppt;
            case 6:
                return R.drawable.icon_weizhi;
            default:
                //应该不会出现不认识的文件
                return R.drawable.icon_weizhi;
        }
    }

}
