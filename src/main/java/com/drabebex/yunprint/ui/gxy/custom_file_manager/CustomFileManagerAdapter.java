/*
 * Shows one directory's entries from a list the caller fills through getData(), and keeps the
 * selection state on those entries. sortBy reorders that list in place with folders first, then
 * refreshes. onBindViewHolder draws each row either as a folder, with no check box or action icon,
 * or as a file whose check box or action icon depends on multiSelectMode. Each tap on a row, its
 * action icon, its print text or its check box goes to the one ItemClickListener together with the
 * holder. setMultiSelectMode does not refresh the rows, so the caller refreshes after it, and
 * setAllSelected checks files only while multi-select is on.
 */
package com.drabebex.yunprint.ui.gxy.custom_file_manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the folders and printable files of one directory (rows of gxy_item_file_browser). The
 * checked flag lives on each FileItem, so a selection follows its file through sorting.
 */
public class CustomFileManagerAdapter extends RecyclerView.Adapter<CustomFileManagerAdapter.FileViewHolder> {

    /**
     * The same list object for the adapter's whole life; clearData empties it in place, so a list
     * got from getData stays valid.
     */
    private List<FileItem> data = new ArrayList<>();
    private Context context;
    /**
     * Changing this through the setter does not redraw, so rows keep their old look until the next
     * refresh.
     */
    private boolean multiSelectMode = false;
    /**
     * Set only by setAllSelected, and it is not recomputed when single items are checked or
     * unchecked.
     */
    private boolean allSelected = false;
    /**
     * May be null, and clicks are then ignored.
     */
    private ItemClickListener listener;

    public CustomFileManagerAdapter(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        /**
         * view is the part that was tapped (row, action icon, print text or check box), so the
         * listener can tell them apart.
         */
        void onItemClick(View view, FileViewHolder holder);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The backing list itself; callers fill it and refresh.
     */
    public List<FileItem> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    public void enterMultiSelectMode() {
        setMultiSelectMode(true);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Checking all checks files only, never folders; clearing unchecks everything.
     */
    public void setAllSelected(boolean selected) {
        // With multi-select off, setAllSelected(true) gives false here, and every item ends up
        // unchecked.
        allSelected = multiSelectMode && selected;
        for (FileItem item : data) {
            item.setChecked(allSelected && !item.getFile().isDirectory());
        }
        notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        // With multi-select off this stays false, so toggling never checks anything.
        setAllSelected(!allSelected);
    }

    /**
     * 0 newest first, 1 by name (pinyin order for Chinese names); folders stay before files.
     */
    public void sortBy(int type) {
        // Any type other than 1 sorts by time.
        if (type == 1) {
            Collections.sort(data, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    int folders = compareFolders(o1, o2);
                    if (folders != 0) return folders;
                    // Names that collate equal return 0, and Collections.sort is stable, so such
                    // ties keep their earlier order.
                    return Collator.getInstance(Locale.CHINA).compare(o1.getFile().getName(), o2.getFile().getName());
                }
            });
        } else {
            Collections.sort(data, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    int folders = compareFolders(o1, o2);
                    if (folders != 0) return folders;
                    long t1 = o1.getFile().lastModified();
                    long t2 = o2.getFile().lastModified();
                    // With t1 = 200 and t2 = 100, this returns -1, so the newer o1 comes first.
                    return t1 > t2 ? -1 : (t1 == t2 ? 0 : 1);
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when only o1 is a folder and 0 when both are the same kind, which leaves the
     * order to the caller's key.
     */
    private static int compareFolders(FileItem o1, FileItem o2) {
        boolean d1 = o1.getFile().isDirectory();
        boolean d2 = o2.getFile().isDirectory();
        if (d1 == d2) return 0;
        return d1 ? -1 : 1;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_file_browser, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        FileItem item = data.get(position);
        File file = item.getFile();
        holder.nameText.setText(file.getName());
        // Reset on each bind, so a recycled holder does not show the previous row's actions.
        holder.operateLayout.setVisibility(View.GONE);
        if (file.isDirectory()) {
            // folders open on a tap and take no action or check
            holder.suffixIcon.setImageResource(R.mipmap.ic_file);
            holder.sizeTimeText.setText(TimeUtils.timeStamp2String(file.lastModified(), 1));
            holder.checkBox.setVisibility(View.GONE);
            holder.operateIcon.setVisibility(View.GONE);
        } else {
            holder.suffixIcon.setImageResource(getSuffixIcon(FileUtils.getFileExtension(file)));
            holder.sizeTimeText.setText(FileUtils.showFileSize(file.length()) + "  " + TimeUtils.timeStamp2String(file.lastModified(), 1));
            if (multiSelectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The box takes its state from the FileItem, so it survives recycling and sorting.
                holder.checkBox.setChecked(item.isChecked());
                holder.operateIcon.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.operateIcon.setVisibility(View.VISIBLE);
            }
        }
        // One listener for all four views, and each forwards the view it was set on.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder);
                }
            }
        };
        holder.wholeLayout.setOnClickListener(onClickListener);
        holder.operateIcon.setOnClickListener(onClickListener);
        holder.printView.setOnClickListener(onClickListener);
        // The adapter copies check state into FileItem only in setAllSelected, so a box clicked
        // here reaches its FileItem only if the listener sets it.
        holder.checkBox.setOnClickListener(onClickListener);
    }

    /**
     * Matches the extension case-sensitively; any other value, such as "PDF" or "doc", gets the
     * file_word icon.
     */
    private static int getSuffixIcon(String suffix) {
        switch (suffix) {
            case "ppt":
            case "pptx":
                return R.mipmap.file_ppt;
            case "xls":
            case "xlsx":
                return R.mipmap.file_xls;
            case "pdf":
                return R.mipmap.file_pdf;
            default:
                return R.mipmap.file_word;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView suffixIcon;
        TextView nameText;
        TextView sizeTimeText;
        TextView printView;
        /**
         * The row's actions, shown when the row is swiped open.
         */
        LinearLayout operateLayout;
        /**
         * The row's content, moved aside while the actions show.
         */
        RelativeLayout hideLayout;
        RelativeLayout wholeLayout;
        ImageView operateIcon;
        CheckBox checkBox;

        /**
         * Views are looked up once per holder, and each cast must match the view type in
         * gxy_item_file_browser or the cast throws.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            printView = (TextView) itemView.findViewById(R.id.print_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_with_suffix_tv);
            sizeTimeText = (TextView) itemView.findViewById(R.id.size_time_tv);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.operate_layout);
            suffixIcon = (ImageView) itemView.findViewById(R.id.suffix_iv);
            wholeLayout = (RelativeLayout) itemView.findViewById(R.id.item_whole_layout);
            hideLayout = (RelativeLayout) itemView.findViewById(R.id.content_relative_layout);
            operateIcon = (ImageView) itemView.findViewById(R.id.operate_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * A file or folder with its check flag, which starts unchecked.
     */
    public static class FileItem {
        /**
         * Fixed at construction, since there is no setter.
         */
        private File file;
        private boolean checked = false;

        public FileItem(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
