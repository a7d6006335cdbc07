/*
 * Lists the printable files of the directory named by the "FILE_PATH" argument, newest first, and
 * opens the print screen for a tapped file. onCreateView builds the list and empty view in code,
 * then calls loadFiles to fill the files field once. It derives one row of text per file in the
 * same order, so a tapped row's position indexes straight into files. A tap wraps that File in a
 * FileModel and passes it to ReceiveFileActivity under "FILE_MODEL".
 */
package com.drabebex.yunprint.widget.file;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列出一个目录（参数 "FILE_PATH"）中可以打印的文件，按修改时间从新到旧；点击文件进入打印。
 */
public class FilePathFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Shares positions with the adapter's rows; onItemClick depends on that order.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("没有可打印的文件");
        emptyView.setGravity(android.view.Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ListView shows this view whenever the adapter is empty: no argument, an unreadable
        // directory or no matching files.
        listView.setEmptyView(emptyView);

        // Missing arguments or a missing key give null, and loadFiles then leaves the list empty.
        String path = getArguments() == null ? null : getArguments().getString("FILE_PATH");
        loadFiles(path);

        List<String> names = new ArrayList<>();
        for (File f : files) {
            // Each row has two lines: the name, then the size and modified time formatted by
            // FileUtils and TimeUtils.
            names.add(f.getName() + "\n" + FileUtils.showFileSize(f.length()) + "  "
                    + TimeUtils.timeStamp2String(f.lastModified(), 1));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        return root;
    }

    private void loadFiles(String path) {
        files.clear();
        if (path == null) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, and the list
        // then stays empty.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            // Only plain files that FileUtils.isYunPrintFile accepts are kept; subfolders are
            // skipped and not searched.
            if (f.isFile() && FileUtils.isYunPrintFile(f)) {
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // The arguments are reversed so a larger lastModified, the newer file, comes
                // first. Long.compare avoids the overflow of subtracting timestamps.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any exception while building the model or starting the activity ends in the "file
            // does not exist" toast.
            FileModel fileModel = new FileModel(files.get(position));
            Intent intent = new Intent(getActivity(), ReceiveFileActivity.class);
            intent.putExtra("FILE_MODEL", fileModel);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
