// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.listener.OnItemClickListener),
// which is not served. An item touch listener for a RecyclerView whose adapter is a
// BaseQuickAdapter: a tap on a data row calls onSimpleItemClick(adapter, row view, data position).
// BRVAH 1.x named the callback SimpleOnItemClick and 2.x onSimpleItemClick; the app's code holds
// both spellings (history/HistoryActivity.kt overrides the 1.x one), so both are here and a tap
// reaches whichever one a subclass overrides.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Called for a tap on a data row.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    /** BRVAH 2.x name of the row-tap callback. */
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    /** BRVAH 1.x name of the row-tap callback. */
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            RecyclerView rv = recyclerView;
            if (rv == null) {
                return false;
            }
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return false;
            }
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (!(rv.getAdapter() instanceof BaseQuickAdapter) || holder == null) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int position = holder.getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            int type = adapter.getItemViewType(position);
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
                return false;
            }
            onItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
            return true;
        }
    }
}
