/*
 * Tests the wallet screen and its bill list against PlatformServer, with data chosen by the phone
 * that logs in. Lawyer 13800000004 has balance 150.00 and two income bills, while 13800000001 has
 * none. rows lays the RecyclerView out at phone size so it binds its rows, then collect gathers
 * texts by view id. bills counts requests to the bills path, which tells the first load from a
 * refresh.
 */
package com.dorrivik.greatlawyer.law.activity;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10: the wallet and its bill list. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private long bills() {
        // startsWith also counts requests whose path carries a query string.
        return server.requests().stream().filter(r -> r.getPath().startsWith("/lawyer/lawyer/bills")).count();
    }

    /** The row texts with that id, the list laid out as a phone screen. */
    private static List<String> rows(RecyclerView list, int id) {
        // Without a layout pass the RecyclerView creates no children and rows would be empty. Each
        // poll lays it out again, so newly arrived data is bound.
        TestUtil.layout(list);
        List<String> out = new ArrayList<>();
        collect(list, id, out);
        return out;
    }

    /** Texts of the TextViews with that id under root. */
    private static void collect(View root, int id, List<String> out) {
        // Both the id and the type are checked, so a non-text view that shares the id is ignored.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void theWalletShowsTheBalanceAndTheBillsListTheFinishedOrdersIncome() {
        LawyerFlow.login(server, "13800000004");
        AccountActivity wallet = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View root = wallet.getWindow().getDecorView();
        TestUtil.waitFor("balance", () -> "150.00".equals(text(root, R.id.money)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_right_txt).getVisibility());
        TestUtil.click(wallet.findViewById(R.id.ll_right_btn));
        // click idled the main looper, so the started intent is already recorded.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), next.getComponent().getClassName());

        // Building with the wallet's intent gives the detail screen whatever extras the wallet
        // passed.
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        TestUtil.waitFor("bills", () -> rows(list, R.id.tv_way).size() == 2);
        assertEquals(Arrays.asList("文字咨询 收入", "电话咨询 收入"), rows(list, R.id.tv_way));
        assertEquals(Arrays.asList("50.00", "100.00"), rows(list, R.id.tv_price));
        // Only the first row's time is checked, and only for being non-empty, since it varies with
        // when the server made the data.
        assertFalse(rows(list, R.id.tv_time).get(0).isEmpty());

        // pull to refresh: the list is fetched again and the spinner stops
        SmartRefreshLayout refresh = (SmartRefreshLayout) detail.findViewById(R.id.refreshLayout);
        // A delay of 0 starts the refresh at once, as a finished pull would.
        refresh.autoRefresh(0);
        // Two bill requests mean the first load plus the refresh, and the spinner must have
        // stopped too.
        TestUtil.waitFor("refreshed", () -> bills() == 2 && !refresh.isRefreshing());
        assertEquals(2, rows(list, R.id.tv_way).size());
    }

    @Test
    public void aLawyerWithoutFinishedOrdersSeesNoBills() {
        LawyerFlow.login(server, "13800000001");
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // One request proves the list asked. The extra 500 ms below gives its reply time to
        // arrive, so the empty notice checked next is the state after the reply.
        TestUtil.waitFor("bills request", () -> bills() == 1);
        long settled = System.currentTimeMillis() + 500;
        TestUtil.waitFor("bills reply", () -> System.currentTimeMillis() > settled);
        TestUtil.waitFor("empty notice", () -> rows(list, R.id.tv_empty_notice).contains("暂无明细"));
        assertEquals(0, rows(list, R.id.tv_way).size());
    }
}
