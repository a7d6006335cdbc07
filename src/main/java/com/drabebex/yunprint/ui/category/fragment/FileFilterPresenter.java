/*
 * Loads non-JPG files from FileDao and hands the subset matching a file-type label back to the
 * view through showFiles. The DAO query and the filtering both run on the thread that calls
 * loadFiles.
 */
package com.drabebex.yunprint.ui.category.fragment;

import android.content.Context;

import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.db.FileDao;
import com.drabebex.yunprint.model.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FileFilterPresenter extends BasePresenter<FileFilterView> {

    public FileFilterPresenter(Context context, FileFilterView iView) {
        super(context, iView);
    }

    /**
     * Matching is case-insensitive: ppt, xls and doc also accept pptx, xlsx and docx, while pdf
     * accepts only pdf. For example, type "DOC" keeps report.docx and notes.doc but drops
     * sheet.xls. Any other label yields an empty list. A null type, or a file with a null suffix,
     * throws.
     */
    public void loadFiles(String type) {
        List<FileModel> files = FileDao.getInstance().findNonJpgFiles();
        List<FileModel> fileModels = new ArrayList<>();
        // This exact literal skips filtering, and the DAO list is passed on unchanged.
        if (type.equals("全部")) {
            iView.showFiles(files);
        } else {
            for (int i = 0; i < files.size(); i++) {
                String suffix = files.get(i).getSuffix();
                if (type.toLowerCase().equals("ppt")) {
                    if (files.get(i).getSuffix().toLowerCase().equals(type.toLowerCase())
                            || files.get(i).getSuffix().toLowerCase().equals("pptx")) {
                        fileModels.add(files.get(i));
                    }
                } else if (type.toLowerCase().equals("xls")) {
                    if (files.get(i).getSuffix().toLowerCase().equals(type.toLowerCase())
                            || files.get(i).getSuffix().toLowerCase().equals("xlsx")) {
                        fileModels.add(files.get(i));
                    }
                } else if (type.toLowerCase().equals("doc")) {
                    if (files.get(i).getSuffix().toLowerCase().equals(type.toLowerCase())
                            || files.get(i).getSuffix().toLowerCase().equals("docx")) {
                        fileModels.add(files.get(i));
                    }
                } else if (type.toLowerCase().equals("pdf")) {
                    if (suffix.toLowerCase().equals(type.toLowerCase())) {
                        fileModels.add(files.get(i));
                    }
                }
            }
            iView.showFiles(fileModels);
        }
    }


    @Override
    public void release() {

    }
}
