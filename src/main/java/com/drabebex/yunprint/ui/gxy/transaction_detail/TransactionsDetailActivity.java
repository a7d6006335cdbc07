/*
 * Shows the user's paged transaction history and lets a fast downward swipe close the screen. init
 * wires the adapter and list, installs a scroll listener and requests page 1, and each page the
 * presenter fetches arrives in showTransactions. Further pages are requested when scrolling stops
 * on the last row or when the adapter calls loadMore, and both paths pre-increment the shared
 * pageNum. The scroll listener also keeps isAtTop current, and dispatchTouchEvent reads it to
 * decide whether to track a swipe.
 */
package com.drabebex.yunprint.ui.gxy.transaction_detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.model.TransactionDetailModel;
import com.logger.util.LogUtils;

import java.util.List;

public class TransactionsDetailActivity extends BaseToolbarActivity<TransactionDetailPresenter> implements PagingBaseAdapter.LoadMoreListener, TransactionsView {

    @BindView(R.id.hint_iv)
    ImageView hintIv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    TransactionDetailAdapter adapter;

    /**
     * Number of the last page requested, starting at 1; showTransactions reads it when handing a
     * page to the adapter.
     */
    int pageNum = 1;


    private final int pageSize = 20;
    @Override
    protected void init() {
        // The activity serves both as the context and as the adapter's LoadMoreListener.
        adapter=new TransactionDetailAdapter(this,this);
        layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // At the top the listener returns before the bottom check, so a list short enough
                // to show its first and last rows at once never loads more through scrolling.
                if (layoutManager.findFirstVisibleItemPosition() == 0){
                    isAtTop = true;
                    return;
                }

                isAtTop = false;
                // Once SHOW_LOADING_COMPLETE is set, which happens when an empty page arrives,
                // scrolling no longer requests pages.
                if (adapter.getLoadStatus() == PagingBaseAdapter.SHOW_LOADING_COMPLETE) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // lastVisiblePosition comes from onScrolled. For example, with 20 items and
                    // row 19 last on screen, 19 + 1 == 20 requests the next page.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        LogUtils.e("底部");
                        adapter.changeLoadStatus(PagingBaseAdapter.SHOW_LOADING_MORE);
                        mPresenter.loadTransactions(++pageNum, pageSize);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        mPresenter.loadTransactions(pageNum,pageSize);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_transaction_detail;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter=new TransactionDetailPresenter(this,this);
    }

    @Override
    public void showTransactions(List<TransactionDetailModel.DataBean> data) {
        // An empty page sets SHOW_LOADING_COMPLETE and leaves both the rows and the hint image as
        // they were.
        if (data.size()==0) {
            adapter.changeLoadStatus(PagingBaseAdapter.SHOW_LOADING_COMPLETE);
            return;
        }
        adapter.setDataList(data,pageNum);
        updateEmptyState();
    }

    private void updateEmptyState() {

        // Switches between the list and the hint image by the adapter's row count; this is reached
        // only after a non-empty page.
        if (adapter.getDataList().size()==0){
            recyclerView.setVisibility(View.GONE);
            hintIv.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            hintIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore() {
        mPresenter.loadTransactions(++pageNum,pageSize);
    }

    float downY,upY,downX,upX;

    /**
     * Compared with the Y velocity computed over a 700 ms unit, so it means more than 100 pixels
     * per 700 ms downward.
     */
    private static final int MIN_SWIPE_VELOCITY = 100;
    VelocityTracker velocityTracker;
    LinearLayoutManager layoutManager;
    int lastVisiblePosition;
    boolean isAtTop = true;

    // While the list is at the top, a downward swipe with enough velocity closes the screen.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatching first lets children receive every event whatever happens below, and
        // returning true in all cases marks the event as handled.
        super.dispatchTouchEvent(ev);
        if (!isAtTop)
            return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                // An existing tracker is cleared rather than replaced, so samples from an earlier
                // gesture are dropped.
                if(velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:

                // A move can arrive with no tracker; one is obtained here so movement samples
                // still accumulate without a tracked down.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                upX = ev.getX();
                // A gesture whose down was not tracked (the list reached the top during it), or an
                // upward or mostly sideways one, stops here and keeps the tracker for the next down.
                if (velocityTracker == null || upY-downY<0||Math.abs(upY - downY) < Math.abs(upX - downX))
                    return true;
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(700);

                // Positive Y velocity is downward in screen coordinates.
                if (velocityTracker.getYVelocity () > MIN_SWIPE_VELOCITY)
                    finish();

                try {
                    // Recycling returns the tracker to the pool, and nulling it makes the next
                    // down obtain a fresh one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return true;
    }
}
