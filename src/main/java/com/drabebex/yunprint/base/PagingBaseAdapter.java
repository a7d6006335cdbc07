/*
 * Base RecyclerView adapter that adds one footer row after the data items to show paging state.
 * Subclasses create and bind item rows; the footer sits at position dataList.size(). loadStatus
 * decides the footer text and whether tapping it calls LoadMoreListener. The inner ScrollListener
 * switches the footer to "loading" and calls loadMore when scrolling stops at the footer.
 * setDataList replaces or appends a page of data and resets the footer to tap-to-load.
 */
package com.drabebex.yunprint.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.logger.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends RecyclerView.Adapter {

    /**
     * getItemViewType returns only these two values, so onCreateViewHolderForItem receives
     * TYPE_ITEM unless a subclass overrides getItemViewType.
     */
    private static final int TYPE_FOOTER = 0;

    private static final int TYPE_ITEM = 1;

    /**
     * Footer states: 2 shows tap to load more, 3 shows loading, 4 shows no more data, and 5 hides
     * the footer.
     */
    public static final int SHOW_LOADING_MORE_CLICK = 2;
    public static final int SHOW_LOADING_MORE = 3;
    public static final int SHOW_LOADING_COMPLETE = 4;
    public static final int HIDE_LOADING_MORE = 5;

    protected Context context;

    protected List<T> dataList = new ArrayList<>();

    private LoadMoreListener loadMoreListener;

    protected int loadStatus;



    public PagingBaseAdapter(Context context, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        // A new adapter starts with the tap-to-load footer.
        loadStatus = SHOW_LOADING_MORE_CLICK;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.gxy_recycler_load_more_layout, parent, false);
            return new FootViewHolder(view);
        } else {
            return onCreateViewHolderForItem(parent, viewType);
        }

    }

    protected abstract RecyclerView.ViewHolder onCreateViewHolderForItem(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FootViewHolder) {
            final FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadStatus) {
                case SHOW_LOADING_MORE_CLICK:
                    footViewHolder.footViewWholeLayout.setVisibility(View.VISIBLE);
                    footViewHolder.footViewItemTv.setText("点击加载更多...");
                    //设置加载更多被点击的监听
                    footViewHolder.footViewWholeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadMoreListener == null) {
                                return;
                            }
                            //调用加载更多
                            loadMoreListener.loadMore();
                        }
                    });
                    break;
                case SHOW_LOADING_MORE:
                    //取消加载更多被点击的监听
                    footViewHolder.footViewWholeLayout.setOnClickListener(null);
                    footViewHolder.footViewWholeLayout.setVisibility(View.VISIBLE);
                    footViewHolder.footViewItemTv.setText("正在加载更多数据...");
                    break;
                case SHOW_LOADING_COMPLETE:
                    //取消加载更多被点击的监听
                    footViewHolder.footViewWholeLayout.setOnClickListener(null);
                    footViewHolder.footViewWholeLayout.setVisibility(View.VISIBLE);
                    footViewHolder.footViewItemTv.setText("已无更多数据");
                    break;
                case HIDE_LOADING_MORE:
                    //隐藏底部
                    footViewHolder.footViewWholeLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            //Adapter 中对数据的绑定
            onBindViewHolderItem(holder, position);
        }
    }

    protected abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int i);

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are items and position 3 is the footer; with an
        // empty list, position 0 is the footer.
        if (position == dataList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is never zero.
        return dataList.size() + 1;
    }


    /**
     * refreshType 1 clears the list first; any other value appends. Example: with 10 items,
     * setDataList of 5 items and type 1 leaves 5 items, while type 2 leaves 15. A null list throws
     * at addAll.
     */
    public void setDataList(List<T> dataList, int refreshType) {
        changeLoadStatus(SHOW_LOADING_MORE_CLICK);
        if (refreshType == 1) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 更改底部加载更多为不同的状体
     *
     * @param loadStatus 底部加载状态
     */
    public void changeLoadStatus(int loadStatus) {
        // Values outside 2 to 5 match no case in onBindViewHolder, so the footer keeps whatever it
        // last showed.
        this.loadStatus = loadStatus;
        notifyDataSetChanged();
    }

    //RecyclerView底部布局vh
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView footViewItemTv;
        private LinearLayout footViewWholeLayout;

        FootViewHolder(View itemView) {
            super(itemView);
            footViewItemTv = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            footViewWholeLayout = (LinearLayout) itemView.findViewById(R.id.foot_view_whole_layout);
        }
    }

    //mPresenter层的加载更多接口回调
    public interface LoadMoreListener {
        void loadMore();
    }




    //滚动监听
    public class ScrollListener extends RecyclerView.OnScrollListener {
        //当前正在展示的最后一条列表item position
        protected int lastVisibleItem;
        //布局样式
        protected LinearLayoutManager manager;

        /**
         * The manager must be the LinearLayoutManager attached to the RecyclerView this listener
         * is added to, because its visible positions drive the load check.
         */
        protected ScrollListener(LinearLayoutManager manager) {
            this.manager = manager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //当加载完成时也不显示底部
            if (getLoadStatus() == SHOW_LOADING_COMPLETE) {
                return;
            }
            // If the first row is still visible, for example when all 3 items fit on screen, no
            // automatic load happens, and the user must tap the footer instead.
            if (manager.findFirstVisibleItemPosition() == 0) {
                return;
            }
            //当停止滚动，且刚好滚动到最后一项时加载更多
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == getItemCount()) {
                LogUtils.e("底部");
                //改变底部状态为加载更多
                changeLoadStatus(SHOW_LOADING_MORE);
                if (loadMoreListener == null) {
                    return;
                }
                loadMoreListener.loadMore();

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Updated on every scroll step, so the idle check in onScrollStateChanged sees the
            // final position.
            lastVisibleItem = manager.findLastVisibleItemPosition();
        }
    }


    public int getLoadStatus() {
        return loadStatus;
    }

    /**
     * This returns the adapter's own list field; a caller that changes it must notify the adapter.
     */
    public List<T> getDataList() {
        return dataList;
    }
}
