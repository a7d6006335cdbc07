package com.drabebex.yunprint.utils;

import com.drabebex.yunprint.model.FileListModelGxy;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按文件名排序云端文件，中文按拼音顺序
 */
public class FileNameComparator implements Comparator<FileListModelGxy.DataBean> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(FileListModelGxy.DataBean o1, FileListModelGxy.DataBean o2) {
        String name1 = o1.getFile_name() == null ? "" : o1.getFile_name();
        String name2 = o2.getFile_name() == null ? "" : o2.getFile_name();
        return collator.compare(name1, name2);
    }
}
