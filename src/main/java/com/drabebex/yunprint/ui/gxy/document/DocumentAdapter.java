/*
 * Backs the document list. setData gathers server pages into a private cache, and sortData copies
 * that cache into the list returned by getDataList(), optionally sorted by file name, then
 * redraws. Binding reads dataList and shows either a checkbox in edit mode or an operation icon,
 * and picks a file-type icon by extension. Selection is stored on each data bean. Taps on row
 * controls go to the ItemClickListener together with the holder, and long presses go to the
 * SelectionListener. Because setDataList is empty, rows change only after setData is followed by
 * sortData.
 */
package com.drabebex.yunprint.ui.gxy.document;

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
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.model.FileListModelGxy;
import com.drabebex.yunprint.utils.FileNameComparator;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentAdapter extends PagingBaseAdapter<FileListModelGxy.DataBean> {

  /**
   * The click handlers call itemClickListener without a null check, so it must be set before any
   * row can be tapped. selectionListener may stay null.
   */
  ItemClickListener itemClickListener;
  SelectionListener selectionListener;

  public DocumentAdapter(Context context, LoadMoreListener loadMoreListener) {
    super(context, loadMoreListener);
  }

  /**
   * Caches the row's child views once per inflated row, so rebinding a recycled row skips the
   * lookups.
   */
  public static class DocumentViewHolder extends RecyclerView.ViewHolder {
    TextView printTv;
    TextView deleteTv;
    TextView nameWithSuffixTv;
    TextView sizeTimeTv;
    LinearLayout operateLayout;
    ImageView suffixIv;
    RelativeLayout itemWholeLayout;
    RelativeLayout contentRelativeLayout;
    ImageView operateIv;
    CheckBox checkBox;

    DocumentViewHolder(View itemView) {
      super(itemView);
      printTv = (TextView) itemView.findViewById(R.id.print_tv);
      deleteTv = (TextView) itemView.findViewById(R.id.delete_tv);
      nameWithSuffixTv = (TextView) itemView.findViewById(R.id.name_with_suffix_tv);
      sizeTimeTv = (TextView) itemView.findViewById(R.id.size_time_tv);
      operateLayout = (LinearLayout) itemView.findViewById(R.id.operate_layout);
      suffixIv = (ImageView) itemView.findViewById(R.id.suffix_iv);
      itemWholeLayout = (RelativeLayout) itemView.findViewById(R.id.item_whole_layout);
      contentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.content_relative_layout);
      operateIv = (ImageView) itemView.findViewById(R.id.operate_iv);
      checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
    }
  }

  /**
   * Sort codes for sortData. Any other value falls back to the cached load order, the same as
   * SORT_DEFAULT.
   */
  public static final int SORT_DEFAULT = 0;
  public static final int SORT_BY_NAME = 1;

  /**
   * Every loaded page in arrival order. It is kept apart from the displayed list so that
   * re-sorting never loses the original order.
   */
  private List<FileListModelGxy.DataBean> dataCache = new ArrayList<>();

  private boolean editMode = false;
  private boolean allSelected = false;

  boolean isAllSelected() {
    return allSelected;
  }

  /**
   * Selecting all only takes effect in edit mode. For example, setAllSelected(true) with editMode
   * false leaves allSelected false and deselects every bean. The view is not redrawn here.
   */
  void setAllSelected(boolean allSelected) {
    this.allSelected = editMode && allSelected;
    if (this.allSelected) {
      for (FileListModelGxy.DataBean data : getDataList()) {
        data.setSelected(true);
      }
    } else {
      for (FileListModelGxy.DataBean data : getDataList()) {
        data.setSelected(false);
      }
    }
  }

  /**
   * Outside edit mode this always clears the selection. Inside it, it flips between all selected
   * and none.
   */
  void toggleSelectAll() {
    if (!editMode) {
      setAllSelected(false);
    } else {
      setAllSelected(!allSelected);
    }
  }

  /**
   * Only flips the flag. Callers must refresh the rows for the checkbox and icon visibility to
   * change.
   */
  void toggleEditMode() {
    editMode = !editMode;
  }

  void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  boolean isEditMode() {
    return editMode;
  }

  void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  // Interfaces declaration
  interface ItemClickListener {
    void onItemClick(View v, DocumentViewHolder holder);
  }

  interface SelectionListener {
    void onToggleSelection();
  }

  /**
   * Page 1 empties the cache first and later pages append to it. An empty page sets
   * SHOW_LOADING_COMPLETE right after SHOW_LOADING_MORE_CLICK.
   */
  public void setData(List<FileListModelGxy.DataBean> items, int pageIndex) {
    // The status is first reset to clickable load-more, so a previous complete state is undone
    // whenever a non-empty page arrives.
    changeLoadStatus(SHOW_LOADING_MORE_CLICK);
    if (items.size() == 0) {
      changeLoadStatus(SHOW_LOADING_COMPLETE);
    }
    // items must be non-null because size() is called above.
    if (pageIndex == 1) {
      dataCache.clear();
    }
    // Only the cache grows. For example, a 20-item page 1 followed by a 10-item page 2 holds 30
    // beans, but nothing is displayed until sortData runs.
    dataCache.addAll(items);
  }


  /**
   * Returns the live cache, so the caller's edits show up in the next sortData.
   */
  public List<FileListModelGxy.DataBean> getDataCache() {
    return dataCache;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolderForItem(ViewGroup parent, int viewType) {
    // Passing false lets the RecyclerView attach the row itself while the parent's layout params
    // still apply.
    View itemView = LayoutInflater.from(context).inflate(R.layout.gxy_item_document, parent, false);
    return new DocumentViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
    FileListModelGxy.DataBean data = dataList.get(position);
    final DocumentViewHolder h = (DocumentViewHolder) holder;
    // operateLayout is hidden in both modes, so a recycled row never keeps an expanded operation
    // panel from its previous item.
    if (editMode) {
      h.checkBox.setVisibility(View.VISIBLE);
      h.operateIv.setVisibility(View.GONE);
      h.operateLayout.setVisibility(View.GONE);
      // The checked state is set in both branches because recycled rows otherwise keep the
      // previous item's check.
      if (dataList.get(position).isSelected()) {
        h.checkBox.setChecked(true);
      } else {
        h.checkBox.setChecked(false);
      }
    } else {
      h.checkBox.setVisibility(View.GONE);
      h.operateIv.setVisibility(View.VISIBLE);
      h.operateLayout.setVisibility(View.GONE);
    }
    // Shows the page count, the 页 label, two spaces and the creation time formatted with TimeUtils
    // style 1.
    h.sizeTimeTv.setText(data.getPage_count() + "页" + "  "
      + TimeUtils.timeStamp2String(data.getCreateAt(), 1));
    h.nameWithSuffixTv.setText(data.getFile_name());
    String FileSuffix = FileUtils.getFileExtension(data.getFile_name());
    switch (FileSuffix) {
      case "doc":
      case "docx":
        // getFileExist() equal to 0 picks the plain icon, and any other value picks the _icloud
        // variant of the same type.
        if (data.getFileExist() == 0) {
          Glide.with(context).load(R.mipmap.file_word).into(h.suffixIv);
        } else {
          Glide.with(context).load(R.mipmap.file_word_icloud).into(h.suffixIv);
        }
        break;
      case "ppt":
      case "pptx":
        if (data.getFileExist() == 0) {
          Glide.with(context).load(R.mipmap.file_ppt).into(h.suffixIv);
        } else {
          Glide.with(context).load(R.mipmap.file_ppt_icloud).into(h.suffixIv);
        }
        break;
      case "xls":
      case "xlsx":
        if (data.getFileExist() == 0) {
          Glide.with(context).load(R.mipmap.file_xls).into(h.suffixIv);
        } else {
          Glide.with(context).load(R.mipmap.file_xls_icloud).into(h.suffixIv);
        }
        break;
      case "pdf":
        if (data.getFileExist() == 0) {
          Glide.with(context).load(R.mipmap.file_pdf).into(h.suffixIv);
        } else {
          Glide.with(context).load(R.mipmap.file_pdf_icloud).into(h.suffixIv);
        }
        break;
      // Unknown extensions reuse the Word icons.
      default:
        if (data.getFileExist() == 0) {
          Glide.with(context).load(R.mipmap.file_word).into(h.suffixIv);
        } else {
          Glide.with(context).load(R.mipmap.file_word_icloud).into(h.suffixIv);
        }
        break;
    }
    // Set click listener
    h.itemWholeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(v, h);
      }
    });
    h.operateIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(v, h);
      }
    });
    h.printTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(v, h);
      }
    });
    h.deleteTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(v, h);
      }
    });
    h.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(v, h);
      }
    });

    // The long press is always consumed, so it never also fires as a click. Entering edit mode is
    // left to the listener.
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (selectionListener != null) {
          selectionListener.onToggleSelection();
        }
        return true;
      }
    };
    h.itemWholeLayout.setOnLongClickListener(longClickListener);
  }

  /**
   * The base paging flow is ignored here. Data enters only through setData and then sortData.
   */
  @Override
  public void setDataList(List<FileListModelGxy.DataBean> dataList, int pageIndex) {
  }

  /**
   * Clears the displayed list and refills it from a copy of the cache, so sorting by name never
   * reorders dataCache itself. With SORT_DEFAULT the rows appear in page order.
   */
  void sortData(int sortType) {
    getDataList().clear();
    List<FileListModelGxy.DataBean> cache = new ArrayList<>(dataCache);
    if (sortType == SORT_DEFAULT) {
      getDataList().addAll(cache);
    } else if (sortType == SORT_BY_NAME) {
      Collections.sort(cache, new FileNameComparator());
      getDataList().addAll(cache);
    } else {
      getDataList().addAll(cache);
    }
    // A full redraw is needed because every row's position may have changed.
    notifyDataSetChanged();
  }
}
