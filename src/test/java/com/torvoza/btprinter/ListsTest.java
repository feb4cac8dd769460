/*
 * Drives the print-record and order lists, opened from the menu, through paging and session
 * expiry. Each test signs in, relies on server data or adds its own, taps a menu row and then
 * waits until the adapter holds an exact count. loadMore asks the refresh layout for the next
 * page, and rows is then called again with the larger count, so both the first page size and the
 * growth by one row are asserted. The expiry test overwrites the stored token before the list
 * opens, so the list's first request is what sends the app back to login.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Print records and orders, page after page, opened from the menu. */
public class ListsTest extends AccountTest {

    /**
     * A fresh menu is started for each call, and the activity returned is the one that the row tap
     * launched, not the menu.
     */
    private static Activity list(int row) {
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        click(menu, row);
        return followStarted();
    }

    private static RecyclerView rows(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Polls for an exact item count, so the assertions that follow run only once loading has
        // reached that count.
        waitUntil(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    private static void loadMore(Activity list) {
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Gives the load-more request a second to finish before the caller checks the new count.
        idle(1000);
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // A short idle lets the RecyclerView lay out the row, so that
        // findViewHolderForAdapterPosition returns a holder for a position that was only just
        // bound.
        idle(100);
        return text(rows.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void printRecordsGoPastTheFirstFifty() {
        agreedEarlier();
        signIn("13900000001", "123456");
        // Adds 51 records, one more than the first page of 50 checked below, so exactly one row
        // has to come from the second page.
        for (int i = 1; i <= 51; i++) {
            AppRequestBody.PrintHistory record = new AppRequestBody.PrintHistory();
            record.printerType = "1";
            record.content = "福如东海" + i;
            record.num = "3";
            record.length = "40";
            call(api().addPrintHistroy(record));
        }
        Activity list = list(R.id.MyPrintLL);
        assertEquals(string(R.string.print_record), text(list, R.id.title));
        RecyclerView rows = rows(list, 50);
        // Row 0 holds the last record added, so the list shows the newest record first.
        assertEquals("福如东海51", rowText(rows, 0, R.id.content));
        assertEquals(string(R.string.ble), rowText(rows, 0, R.id.type));
        // num and length from the record are formatted into the count line, with the length in mm.
        assertEquals("数量：3    长度：40mm", rowText(rows, 0, R.id.count));
        loadMore(list);
        rows(list, 51);
    }

    @Test
    public void ordersPageAndOpenTheParcelPage() {
        agreedEarlier();
        signIn("13900000001", "123456");
        Activity list = list(R.id.MyOrderLL);
        // The first page of orders holds 10 rows, and loading more brings the list to 11.
        RecyclerView rows = rows(list, 10);
        loadMore(list);
        rows(list, 11);
        assertEquals("DD2024050001", rowText(rows, 0, R.id.order_no));
        // Tapping the first order's ship button launches a page carrying the express-info title
        // and a tracking url.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ship).performClick();
        Intent parcel = nextIntent();
        assertEquals(string(R.string.express_info), parcel.getStringExtra("title"));
        assertEquals("https://m.kuaidi100.com/result.jsp?nu=ZT5000000001", parcel.getStringExtra("url"));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        signIn("13900000001", "123456");
        // The token is replaced after sign-in, so the list's first request is made with a value
        // the server rejects.
        BaseConfig.setSpString("token", "expired");
        Activity list = list(R.id.MyPrintLL);
        // The list finishes itself once its request fails, and the toast and the login intent
        // follow.
        waitUntil(list::isFinishing);
        assertEquals("登录状态失效", lastToast());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
