/*
 * Checks the pending-print list. Orders are added straight to the store user; the list groups the
 * pending ones by printer group and shows a header on each group's first row. The row menu's
 * refund action asks for confirmation and has the server refund the order. order builds order maps
 * with a five-page range, price 1.0 and the given status, group and payType.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PendingPrintsTest {

    private static Map<String, Object> order(int id, int status, String group, String groupName, int payType) {
        return PrintServer.map("id", id, "status", status, "type", 1, "fileName", "doc" + id + ".pdf", "groupId", group,
                "terminalGroup", groupName, "num", 1, "startPage", 0, "endPage", 4, "totalPage", 5, "printType", 1,
                "realPrice", 1.0, "payType", payType);
    }

    /**
     * Opens the row's menu, picks refund and confirms; rows are indexed among the laid-out
     * children, not by adapter position.
     */
    private static void refund(RecyclerView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.operate_iv).performClick();
        rows.getChildAt(row).findViewById(R.id.refund_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pendingOrdersShowByPrinterGroupAndRefundRemovesOne() {
        Store.User user = Server.signedIn("13900000251");
        user.balance = 0;
        // Orders 1 and 4 share group g1, order 3 is in g2, and payType -1 is the wallet payment
        // the first refund returns to the balance.
        user.orders.add(order(1, 2, "g1", "图书馆一楼文印点", -1));
        user.orders.add(order(2, 4, "g1", "图书馆一楼文印点", -1)); // printed: not pending
        user.orders.add(order(3, 2, "g2", "学生宿舍3号楼", 10));
        user.orders.add(order(4, 2, "g1", "图书馆一楼文印点", -1));
        HomePrintListActivity list = Robolectric.buildActivity(HomePrintListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Server.until(() -> rows.getChildCount() == 3));
        String[] expected = {"doc1.pdf 图书馆一楼文印点", "doc4.pdf", "doc3.pdf 学生宿舍3号楼"}; // one header a group
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // The group name counts only when the row's header layout is visible; joining file
            // name and header lets one comparison check both.
            String header = row.findViewById(R.id.show_hiding_layout).getVisibility() == View.VISIBLE
                    ? " " + ((TextView) row.findViewById(R.id.group_name_tv)).getText() : "";
            TextView file = row.findViewById(R.id.file_name_tv);
            // The file name counts as empty when its view is hidden.
            assertEquals(expected[i], (file.isShown() ? file.getText() : "") + header);
        }

        refund(rows, 0); // paid from the wallet: back into it
        assertTrue(Server.until(() -> rows.getAdapter().getItemCount() == 2));
        // The refund sets order 1's status to 5 and puts its 1.0 back into a balance that was 0.
        assertEquals(5, user.orders.get(0).get("status"));
        assertEquals(1.0, user.balance, 0.001);

        user.orders.get(3).put("status", 4); // printed meanwhile: no refund, the row stays
        assertTrue(Server.until(() -> rows.getChildCount() == 2));
        refund(rows, 0);
        // Row 0 is now order 4, already printed, so the server refuses with a toast and the
        // adapter keeps both rows.
        assertTrue(Server.until(() -> "该订单不能退款".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
