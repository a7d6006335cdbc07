/*
 * Drives the print history screen against the test print server. Each test signs in a fresh user,
 * puts orders into that user's server-side list and opens HistoryActivity. It then polls with
 * Server.until, because the rows only arrive after the network reply. The tests check which orders
 * show and in what order, and when the empty view appears.
 */
package com.drabebex.yunprint.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Adds one order map to the user's server list, with only id, status and print time varying.
     * The print code is a fixed 13-digit prefix with the id appended, so id 3 gives a 14-digit
     * code ending in 3.
     */
    private static void order(Store.User user, int id, int status, long printed) {
        user.orders.add(PrintServer.map("id", id, "status", status, "type", 1, "fileName", "doc" + id + ".pdf",
                "terminalGroup", "图书馆一楼文印点", "num", 1, "startPage", 0, "endPage", 0, "totalPage", 1,
                "realPrice", 0.2, "printStartTime", printed, "printCode", "1234567890123" + id));
    }

    @Test
    public void printedOrdersShowLatestPrintFirst() {
        Store.User user = Server.signedIn("13900000261");
        // Orders 1 and 3 have status 4 and print times 1000 and 3000, so the list should read 3
        // then 1.
        order(user, 1, 4, 1_000L);
        order(user, 2, 2, 0L); // waiting: not history
        order(user, 3, 4, 3_000L);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_list);
        // The wait targets exactly two rows; a count of three would mean the waiting order 2 got
        // into the history.
        assertTrue(Server.until(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2));
        @SuppressWarnings("unchecked")
        List<OrderInfo> shown = ((BaseQuickAdapter<OrderInfo, ?>) rows.getAdapter()).getData();
        assertEquals(3, shown.get(0).getId());
        assertEquals(1, shown.get(1).getId());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void noPrintedOrdersShowTheEmptyView() {
        Server.signedIn("13900000262");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // This user has no orders at all, and the empty view can only turn visible once the load
        // has come back.
        assertTrue(Server.until(() -> history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void anEmptyNextPageKeepsTheTwentyPrintedOrdersShown() {
        Store.User user = Server.signedIn("13900001001");
        for (int id = 1; id <= 20; id++) order(user, id, 4, id * 1_000L);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertTrue(Server.until(() -> adapter.getData().size() == 20));
        // a full page: at its end the list asks for the next one, which is empty
        rows.scrollToPosition(20);
        View empty = history.findViewById(R.id.empty_view);
        ArrayList<View> end = new ArrayList<>();
        // The poll ends on either outcome, the end-of-list footer text or the empty view, and the
        // asserts below tell them apart. findViewsWithText appends into end, so end only grows
        // across polls.
        assertTrue(Server.until(() -> {
            rows.findViewsWithText(end, "没有更多数据", View.FIND_VIEWS_WITH_TEXT);
            return !end.isEmpty() || empty.getVisibility() == View.VISIBLE;
        }));
        // An empty follow-up page must not read as an empty history: the list stays visible with
        // all twenty rows.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(20, adapter.getData().size());
    }
}
