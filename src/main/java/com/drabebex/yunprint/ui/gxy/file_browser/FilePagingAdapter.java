/*
 * Paged file list built on PagingBaseAdapter, with the same row layout and icon rules as
 * FileBrowserAdapter but no select mode. It keeps two lists: files holds the full set given to
 * replaceFiles, and the base class's data list is what rows are bound from. sortFiles sorts a copy
 * of files and refills the data list, so after replaceFiles a sortFiles call is what puts the new
 * files on screen. Taps on a row, its operate icon or print label go to one OnItemOperateListener.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FilePagingAdapter extends PagingBaseAdapter<File> {

    /**
     * Master copy kept apart from the displayed list; sorting reads it but never reorders it.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Any value other than SORT_BY_NAME sorts newest first.
     */
    static final int SORT_BY_TIME = 0;
    static final int SORT_BY_NAME = 1;
    private OnItemOperateListener operateListener;

    public FilePagingAdapter(Context context, LoadMoreListener loadMoreListener) {
        super(context, loadMoreListener);
    }

    void setOperateListener(OnItemOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Copies the given elements into files, so later changes to the caller's list do not reach it.
     * The displayed rows stay as they were until sortFiles runs. The load status is reset to
     * SHOW_LOADING_MORE_CLICK.
     */
    void replaceFiles(List<File> files) {
        this.files.clear();
        this.files.addAll(files);
        changeLoadStatus(SHOW_LOADING_MORE_CLICK);
    }

    /**
     * Only stores the status and issues no refresh, so the change is seen only when rows are next
     * bound.
     */
    @Override
    public void changeLoadStatus(int status) {
        this.loadStatus = status;
    }

    List<File> getFiles() {
        return this.files;
    }

    /**
     * Rebuilds the displayed list from a sorted copy of files. It is cleared first so entries are
     * not doubled, then redrawn. An empty files list leaves the display empty.
     */
    void sortFiles(int sortType) {
        getDataList().clear();
        List<File> sortFiles = new ArrayList<>(files);
        if (sortType == SORT_BY_NAME) {
            //按名字排序
            Collections.sort(sortFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    //利用Collator类，使得拼音、字母、中文混合排序更加准确
                    return Collator.getInstance(Locale.CHINA).compare(file1.getName(), file2.getName());
                }
            });
            getDataList().addAll(sortFiles);
        } else {
            //按时间排序
            Collections.sort(sortFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Returns -1 when o1 is newer, so later lastModified values come first, e.g.
                    // 5000 before 3000.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() == o2.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            getDataList().addAll(sortFiles);
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderForItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_file_browser, parent, false);
        return new PagingViewHolder(view);
    }

    /**
     * Binds from dataList, the list sortFiles fills, not from files. The operate layout is hidden,
     * and the icon follows the same case-sensitive extension match as FileBrowserAdapter, with the
     * Word icon as fallback.
     */
    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        final File file = dataList.get(position);
        final PagingViewHolder viewHolder = (PagingViewHolder) holder;
        viewHolder.operateLayout.setVisibility(View.GONE);
        viewHolder.sizeTimeText.setText(FileUtils.showFileSize(file.length()) + "  " + TimeUtils.timeStamp2String(file.lastModified(), 1));
        viewHolder.nameText.setText(file.getName());
        String suffix = FileUtils.getFileExtension(file);
        switch (suffix) {
            case "doc":
            case "docx":
                Glide.with(context).load(R.mipmap.file_word).into(viewHolder.suffixIcon);
                break;
            case "ppt":
            case "pptx":
                Glide.with(context).load(R.mipmap.file_ppt).into(viewHolder.suffixIcon);
                break;
            case "xls":
            case "xlsx":
                Glide.with(context).load(R.mipmap.file_xls).into(viewHolder.suffixIcon);
                break;
            case "pdf":
                Glide.with(context).load(R.mipmap.file_pdf).into(viewHolder.suffixIcon);
                break;
            default:
                Glide.with(context).load(R.mipmap.file_word).into(viewHolder.suffixIcon);
                break;
        }
        // One listener is shared by the row, operate icon and print label; operateListener is
        // called without a check, so it must be set before a row is tapped.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateListener.onItemOperate(v, viewHolder);
            }
        };
        viewHolder.wholeLayout.setOnClickListener(onClickListener);
        viewHolder.operateIcon.setOnClickListener(onClickListener);
        viewHolder.printView.setOnClickListener(onClickListener);
    }

    /**
     * Row holder like FileViewHolder but without a check box, as this list has no select mode.
     */
    class PagingViewHolder extends RecyclerView.ViewHolder {
        ImageView suffixIcon;
        TextView nameText;
        LinearLayout operateLayout;
        TextView printView, sizeTimeText;
        RelativeLayout contentLayout;
        RelativeLayout wholeLayout;
        ImageView operateIcon;

        PagingViewHolder(View itemView) {
            super(itemView);
            printView = (TextView) itemView.findViewById(R.id.print_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_with_suffix_tv);
            sizeTimeText = (TextView) itemView.findViewById(R.id.size_time_tv);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.operate_layout);
            suffixIcon = (ImageView) itemView.findViewById(R.id.suffix_iv);
            wholeLayout = (RelativeLayout) itemView.findViewById(R.id.item_whole_layout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_relative_layout);
            operateIcon = (ImageView) itemView.findViewById(R.id.operate_iv);
        }
    }

    /**
     * Same role as FileBrowserAdapter's listener, typed to PagingViewHolder.
     */
    interface OnItemOperateListener {
        void onItemOperate(View view, PagingViewHolder holder);
    }

    /**
     * Overridden to do nothing; here data is set through replaceFiles and sortFiles instead.
     */
    @Override
    public void setDataList(List<File> data, int loadStatus) {
        //不需要
    }


}
