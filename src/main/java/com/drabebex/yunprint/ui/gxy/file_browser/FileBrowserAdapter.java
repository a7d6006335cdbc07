/*
 * Shows local files in a RecyclerView, each row with a type icon, name, size and modified time,
 * plus a select mode with check boxes. Each File is wrapped in a SelectableFile that carries its
 * checked flag. getItems exposes the list so callers can fill and read it. bindItem switches each
 * row between a check box and an operate icon according to selectMode, and sends taps on the row,
 * icon, print label and check box to one OnItemOperateListener. sortItems reorders the list in
 * place by name or newest first, then refreshes.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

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

import com.bumptech.glide.Glide;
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

public class FileBrowserAdapter extends RecyclerView.Adapter<FileBrowserAdapter.FileViewHolder> {

    /**
     * Backing list read by getItemCount and bindItem; getItems returns this same reference, so
     * edits made through it appear after the next refresh.
     */
    private List<SelectableFile> items = new ArrayList<>();
    private Context context;
    /**
     * When true, rows show check boxes instead of the operate icon, and selectAll is allowed to
     * select.
     */
    private boolean selectMode = false;
    /**
     * Changed only by selectAll, so it is true only if selectMode was true when selectAll last
     * ran.
     */
    private boolean allSelected = false;

    /**
     * Sort keys for sortItems; any value other than SORT_BY_NAME sorts by time.
     */
    public static final int SORT_BY_TIME = 0;
    public static final int SORT_BY_NAME = 1;

    public FileBrowserAdapter(Context context) {
        this.context = context;
    }

    boolean isAllSelected() {
        return allSelected;
    }

    /**
     * allSelected takes selectAllOrNot only in select mode; outside it, selectAll(true) stores
     * false and unchecks every item. Selecting checks plain files only, so directories stay
     * unchecked, while clearing unchecks everything. No refresh is issued here, so check boxes
     * change on screen only after the caller notifies the adapter.
     */
    void selectAll(boolean selectAllOrNot) {
        this.allSelected = selectMode && selectAllOrNot;
        if (allSelected) {
            //全选
            for (SelectableFile item : items) {
                if (!item.getFile().isDirectory()) {
                    item.setChecked(true);
                }
            }
        } else {
            for (SelectableFile item : items) {
                item.setChecked(false);
            }
        }

    }

    /**
     * Outside select mode this always clears; inside it flips between all files checked and none.
     */
    void toggleSelectAll() {
        if (!selectMode) {
            selectAll(false);
        } else {
            selectAll(!allSelected);
        }
    }

    /**
     * Flips only the flag; rows change look when they are next bound.
     */
    void toggleSelectMode() {
        this.selectMode = !this.selectMode;
    }

    void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Single callback for every tappable part of a row; the receiver tells which part was hit from
     * the view and finds the row through the holder.
     */
    interface OnItemOperateListener {
        void onItemOperate(View view, FileViewHolder holder);
    }

    /**
     * Called without a null check on every tap, so it must be set before rows can be tapped.
     */
    OnItemOperateListener listener;

    public void setItemClickListener(OnItemOperateListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    public FileViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_file_browser, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * Fills a row from the item at position, choosing check box or operate icon by selectMode. The
     * check state is restored from the item so a recycled row does not keep another file's tick.
     * The operate layout ends hidden in both modes, and size and time are joined by two spaces.
     */
    public void bindItem(FileViewHolder holder, int position) {
        final File file = items.get(position).getFile();
        if (selectMode) {
            //显示选择框
            holder.checkBox.setVisibility(View.VISIBLE);
            //隐藏操作图标
            holder.operateIcon.setVisibility(View.GONE);
            holder.operateLayout.setVisibility(View.GONE);
            if (items.get(position).isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            //隐藏选择框
            holder.checkBox.setVisibility(View.GONE);
            //显示操作图标
            holder.operateIcon.setVisibility(View.VISIBLE);
            holder.operateLayout.setVisibility(View.GONE);
        }
        holder.operateLayout.setVisibility(View.GONE);
        holder.sizeTimeText.setText(FileUtils.showFileSize(file.length()) + "  " + TimeUtils.timeStamp2String(file.lastModified(), 1));
        holder.nameText.setText(file.getName());
        String suffix = FileUtils.getFileExtension(file);
        // The switch is case-sensitive, so an extension such as "PDF" or "txt" falls to the
        // default and shows the Word icon.
        switch (suffix) {
            case "doc":
            case "docx":
                Glide.with(context).load(R.mipmap.file_word).into(holder.suffixIcon);
                break;
            case "ppt":
            case "pptx":
                Glide.with(context).load(R.mipmap.file_ppt).into(holder.suffixIcon);
                break;
            case "xls":
            case "xlsx":
                Glide.with(context).load(R.mipmap.file_xls).into(holder.suffixIcon);
                break;
            case "pdf":
                Glide.with(context).load(R.mipmap.file_pdf).into(holder.suffixIcon);
                break;
            default:
                Glide.with(context).load(R.mipmap.file_word).into(holder.suffixIcon);
                break;
        }
        // One listener is shared by all four views and captures this holder; a new one is set on
        // each bind so it follows the row now bound.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileBrowserAdapter.this.listener.onItemOperate(v, holder);
            }
        };
        holder.wholeLayout.setOnClickListener(onClickListener);
        holder.operateIcon.setOnClickListener(onClickListener);
        holder.printView.setOnClickListener(onClickListener);
        holder.checkBox.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every bind.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView suffixIcon;
        TextView nameText;
        LinearLayout operateLayout;
        TextView printView, sizeTimeText;
        RelativeLayout contentLayout;
        RelativeLayout wholeLayout;
        ImageView operateIcon;
        CheckBox checkBox;


        public FileViewHolder(View itemView) {
            super(itemView);
            printView = (TextView) itemView.findViewById(R.id.print_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_with_suffix_tv);
            sizeTimeText = (TextView) itemView.findViewById(R.id.size_time_tv);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.operate_layout);
            suffixIcon = (ImageView) itemView.findViewById(R.id.suffix_iv);
            wholeLayout = (RelativeLayout) itemView.findViewById(R.id.item_whole_layout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_relative_layout);
            operateIcon = (ImageView) itemView.findViewById(R.id.operate_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * Sorts items in place and redraws all rows; checked flags move with their files because they
     * live in SelectableFile.
     */
    void sortItems(int sortType) {
        if (sortType == SORT_BY_NAME) {
            Collections.sort(items, new Comparator<SelectableFile>() {
                @Override
                public int compare(SelectableFile file1, SelectableFile file2) {
                    //利用Collator类，使得拼音、字母、中文混合排序更加准确
                    return Collator.getInstance(Locale.CHINA).compare(file1.getFile().getName(), file2.getFile().getName());
                }
            });
        } else {
            // Newest first: a file modified at 5000 ms comes before one at 3000 ms because compare
            // returns -1 when the first is later; equal times keep their order since
            // Collections.sort is stable.
            Collections.sort(items, new Comparator<SelectableFile>() {
                @Override
                public int compare(SelectableFile o1, SelectableFile o2) {
                    if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
                        return -1;
                    } else if (o1.getFile().lastModified() == o2.getFile().lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    public List<SelectableFile> getItems() {
        return items;
    }

    /**
     * Pairs a File with its checked flag; new instances start unchecked.
     */
    static class SelectableFile {
        File file;
        boolean checked = false;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public SelectableFile(File file) {
            this.file = file;
            this.checked = false;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
