/*
 * Fragment that browses one folder at a time, starting at the "FILE_PATH" argument, and lists the
 * document files found under it through FileActions.scanFiles. loadDirectory is the one place that
 * refreshes the screen: it rescans, then updates the shared items list that FileListAdapter reads,
 * the path label and the empty view. Directory taps, the path label, goUp, the handlers fed by the
 * dialogs and results from FilePasteActivity all end in loadDirectory. A long press opens a
 * context menu whose entries act on the item at that list position.
 */
package com.drabebex.yunprint.widget.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.logger.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowserFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView pathView;
    /**
     * This list object is handed to FileListAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<FileItem> items = new ArrayList<>();

    /**
     * Menu item ids; they are compile-time constants, which lets onContextItemSelected use them as
     * switch labels.
     */
    private final int menuRename = 1;
    private final int menuCopy = 4;
    private final int menuMove = 5;
    private final int menuDelete = 6;
    private final int menuInfo = 7;
    private final int menuOpen = 8;

    private String rootPath = FileHelper.getRootPath();
    /**
     * Replaced in onCreateView by the FILE_PATH argument, then kept in step with the folder on
     * screen by loadDirectory.
     */
    private String currentPath = rootPath;

    private BaseAdapter adapter = null;
    private String lastPosition = "0";
    private TextView emptyView;

    public FileBrowserFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.file_main, container, false);
        pathView = (TextView) rootView.findViewById(R.id.file_path);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_view);
        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the path label moves to the parent of the shown path; at the
                // file-system root getParent returns null and nothing happens.
                String path = new File(pathView.getText().toString()).getParent();
                if (path != null) {
                    loadDirectory(path);
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.file_browse_lv);
        listView.setOnItemClickListener(this);
        adapter = new FileListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        // The fragment must be created with arguments holding FILE_PATH, and the adapter must
        // already be set because loadDirectory notifies it.
        currentPath = getArguments().getString("FILE_PATH");
        LogUtils.e(currentPath);
        loadDirectory(currentPath);
        return rootView;
    }
    /**
     * Given to the rename dialog; message 0 after a successful rename reloads the current folder.
     */
    private Handler renameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadDirectory(currentPath);
            }
        }
    };
    /**
     * Reloads the current folder on message 0, the code the FileActions dialogs send on success.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadDirectory(currentPath);
            }
        }
    };
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info;
        try {
            // Menus raised with another menu-info type fail the cast, and that menu gets no
            // entries of its own.
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            return;
        }
        FileItem item = items.get(info.position);

        File file = new File(item.path);
        menu.setHeaderTitle(item.name);
        menu.add(0, menuRename, 1, getString(R.string.file_rename));
        menu.add(0, menuCopy, 2, getString(R.string.file_copy));
        menu.add(0, menuMove, 3, getString(R.string.file_move));
        menu.add(0, menuDelete, 4, getString(R.string.file_delete));
        menu.add(0, this.menuInfo, 5, getString(R.string.file_info));
        if (!file.isDirectory()) {
            menu.add(0, menuOpen, 6, getString(R.string.app_name));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item_menu) {

        // info.position indexes items directly; this matches the row order because the adapter
        // reads the same list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item_menu.getMenuInfo();
        FileItem item = items.get(info.position);
        File file = new File(item.path);

        switch (item_menu.getItemId()) {
            case menuRename:
                FileActions.showRenameDialog(getActivity(), file, renameHandler);
                return true;
            case menuCopy:
                startFileAction(file.getPath(), "COPY");
                return true;
            case menuMove:
                startFileAction(file.getPath(), "MOVE");
                return true;
            case menuDelete:
                // The entry is deleted at once with no confirmation step, then the folder is
                // rescanned so the row disappears.
                FileHelper.deleteFile(file);
                loadDirectory(currentPath);
                return true;
            case menuInfo:
                FileActions.showFileInfoDialog(getActivity(), file);
                return true;
            case menuOpen:
                return true;
            default:
                return super.onContextItemSelected(item_menu);
        }
    }

    /**
     * FilePasteActivity gets the source path and the action; its result comes back to
     * onActivityResult with request code 0.
     */
    private void startFileAction(String path, String action) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CURRENTPASTEFILEPATH", path);
        bundle.putString("ACTION", action);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), FilePasteActivity.class);
        startActivityForResult(intent, 0);
    }
    private void placeholder(){}

    private void openFile(String path) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = items.get(position);
        // Directory entries navigate into that folder.
        if (item.isDirectory) {
            loadDirectory(item.path);
        } else {
            openFile(item.path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful paste may return CURRENTPATH, the folder to show next; any other result
        // leaves the view as it is.
        if (Activity.RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("CURRENTPATH")) {
                    String filePath = bundle.getString("CURRENTPATH");
                    loadDirectory(filePath);
                }
            }
        }
    }
    /**
     * Goes up one folder, or closes the activity at the top folder.
     */
    public void goUp() {
        // At the file-system root getParent is null, so going up closes the hosting activity
        // instead.
        String path = new File(currentPath).getParent();
        if (path != null) {
            loadDirectory(path);
        } else {
            getActivity().finish();
        }
    }

    private void loadDirectory(String path) {
        List<FileItem> childs = new ArrayList<>();
        FileActions.scanFiles(childs, getActivity(), path);
        // An empty scan also shows the empty view.
        if(childs.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        // Filling the existing list instead of assigning a new one keeps the adapter, which holds
        // this list, in step.
        items.clear();
        items.addAll(childs);
        childs.clear();
        // currentPath changes even when the folder could not be listed, so later refreshes rescan
        // that same path.
        currentPath = path;
        pathView.setText(path);
        adapter.notifyDataSetChanged();
    }
}
