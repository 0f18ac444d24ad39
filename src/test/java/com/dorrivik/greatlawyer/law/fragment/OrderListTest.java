/*
 * Tests the order lists against PlatformServer after logging in over HTTP as 13800000004.
 * MainActivity and OrderListOutActivity each host a fragment in R.id.fragment_content whose
 * ViewPager holds one OrderListFragment per state. The helpers below find those pages by tag, wait
 * for rows, pick a row by price and drag to refresh. The tests cover row contents, what accepting
 * a phone, text or already-taken order opens, pull to refresh, the history pages, and a pager page
 * being shown again after it was dropped.
 */
package com.dorrivik.greatlawyer.law.fragment;

import static com.dorrivik.greatlawyer.law.TestUtil.started;
import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.law.activity.MainActivity;
import com.dorrivik.greatlawyer.law.activity.OrderListOutActivity;
import com.dorrivik.greatlawyer.law.activity.UserCenterActivity;
import com.dorrivik.greatlawyer.law.bean.OrderQueryState;
import com.dorrivik.greatlawyer.law.phone.PhoneActivity;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.netease.nim.uikit.greatlawyer.GreatLawyerMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The order pages: MainActivity (待接单 / 服务中) and the history (已完成 / 已被抢). */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private PlatformServer server;
    /**
     * Kept from login so a test can call the server directly as the same lawyer that the screens
     * use.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        token = TestUtil.loginOverHttp(server, "13800000004");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void mainListShowsWaitingOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sliding tab layout's first child is the strip that holds one view per tab, in page
        // order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs_order_state)).getChildAt(0);
        assertEquals("待接单", text(strip.getChildAt(0), R.id.tab_tv));
        assertEquals("服务中", text(strip.getChildAt(1), R.id.tab_tv));

        // Three orders wait on the first page, and rows are told apart by price rather than by
        // position.
        List<View> rows = waitRows(page(main, 0), 3);
        View phone = row(rows, "￥80.00");
        assertEquals("电话咨询", text(phone, R.id.tv_order_type));
        assertEquals("咨询领域：劳动纠纷", text(phone, R.id.tv_domain));
        assertEquals("来自 上海市", text(phone, R.id.tv_from_addr));
        assertEquals("立即接单", text(phone, R.id.btn_statue));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.btn_statue).getVisibility());
        // The ￥60.00 order hides its origin city as INVISIBLE, which keeps its space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, row(rows, "￥60.00").findViewById(R.id.tv_from_addr).getVisibility());

        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_right_ic).getVisibility());
        TestUtil.click(main.findViewById(R.id.ll_right_btn));
        started(main, UserCenterActivity.class);
    }

    @Test
    public void acceptedPhoneOrderOpensPhoneScreenAndIsListedAfterPull() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking a waiting row opens a dialog with the order's details instead of accepting the
        // order at once.
        TestUtil.click(row(waitRows(page(main, 0), 3), "￥80.00"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("#劳动纠纷#", text(dialog, R.id.tv_orderdialog_domain));
        assertEquals("公司拖欠工资三个月，怎么维权？", text(dialog, R.id.tv_orderdialog_desc));
        // For this phone order the mustbe line is GONE; the text-order test expects it VISIBLE and
        // the description GONE instead.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_orderdialog_mustbe).getVisibility());
        TestUtil.click(dialog.findViewById(R.id.btn_orderdialog_accept));
        // Accepting the ￥80.00 phone order starts PhoneActivity with order id 102.
        assertEquals("102", started(main, PhoneActivity.class).getStringExtra("orderId"));

        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs_order_state)).getChildAt(0);
        // Clicking the second tab must move the pager to page 1.
        TestUtil.click(strip.getChildAt(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_order_layout)).getCurrentItem());
        OrderListFragment dealing = page(main, 1);
        // Before the pull, the dealing page shows only the order it already had.
        assertEquals("咨询领域：债权债务", text(waitRows(dealing, 1).get(0), R.id.tv_domain));
        // The newly accepted order appears only after a refresh, so the list is pulled and two
        // rows are awaited, with the accepted one first.
        pull(dealing.getView().findViewById(R.id.refreshLayout));
        List<View> rows = waitRows(dealing, 2);
        assertEquals("咨询领域：劳动纠纷", text(rows.get(0), R.id.tv_domain));
        // An order in service has no action button; the button is left INVISIBLE.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.btn_statue).getVisibility());

        // 服务中的订单同样进入电话页
        TestUtil.click(rows.get(1));
        assertEquals("104", started(main, PhoneActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void acceptedTextOrderOpensChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.click(row(waitRows(page(main, 0), 3), "￥60.00"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_orderdialog_desc).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_orderdialog_city).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_orderdialog_mustbe).getVisibility());
        TestUtil.click(dialog.findViewById(R.id.btn_orderdialog_accept));
        // A text order opens the chat screen instead, passing the order id, the chat account and a
        // duration of 30.
        Intent chat = started(main, GreatLawyerMessageActivity.class);
        assertEquals("103", chat.getStringExtra("order_id"));
        assertEquals("200103", chat.getStringExtra("account"));
        assertEquals(30, chat.getIntExtra("order_duration", 0));
    }

    @Test
    public void acceptingTakenOrderShowsServerMessageAndOpensNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.click(row(waitRows(page(main, 0), 3), "￥50.00"));
        // 另一端先接了这一单
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/lawyer/orders/101/handing")
                .header("lx_token", token).patch(new FormBody.Builder().build()).build()).execute().close();
        // The dialog was opened before the direct call took the order, so accepting now must show
        // the server's message and start no activity.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_orderdialog_accept));
        TestUtil.waitFor("toast", () -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyListsFinishedOrdersAndEmptyLostPage() {
        OrderListOutActivity history = Robolectric.buildActivity(OrderListOutActivity.class).setup().get();
        List<View> rows = waitRows(page(history, 0), 2);
        assertEquals("已完成", text(rows.get(0), R.id.btn_statue));
        assertEquals("已完成", text(rows.get(1), R.id.btn_statue));

        OrderListFragment lost = page(history, 1);
        // Waiting for the status=4 request makes sure the lost page has asked for its orders, so
        // zero rows then means an empty reply rather than a list not yet loaded.
        TestUtil.waitFor("lost orders loaded", () -> requested("/lawyer/lawyer/orders?status=4"));
        assertEquals(0, waitRows(lost, 0).size());
        RecyclerView list = lost.getView().findViewById(R.id.recycler_view);
        // With no orders the list holds one placeholder child carrying the empty notice; waitRows
        // skips it because it has no price view.
        assertEquals("暂无订单", text(list.getChildAt(0), R.id.tv_empty_notice));

        // 已完成的电话咨询也进入电话页
        TestUtil.click(row(rows, "￥100.00"));
        assertEquals("106", started(history, PhoneActivity.class).getStringExtra("orderId"));
    }

    /** With three states the pager drops the first page once two away, and shows it again on return. */
    @Test
    public void pageLeftBeyondTheOffscreenLimitShowsAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderListOutFragment out = OrderListOutFragment.getInstance(OrderQueryState.waiting, OrderQueryState.dealing,
                OrderQueryState.completed);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, out).commitNow();
        ViewPager pager = (ViewPager) out.getView().findViewById(R.id.viewpager_order_layout);
        // The pager needs a real size before it creates and positions its pages.
        TestUtil.layout(out.getView());
        // Passing false turns off smooth scrolling, so each page change takes effect at once.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>; page()
        // relies on the same tag.
        Fragment first = out.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_order_layout + ":0");
        // Having the pager as its parent again shows that page 0's view was added back.
        assertSame(pager, first.getView().getParent());
    }

    private boolean requested(String pathAndQuery) {
        // Compares the exact path with its query, so requests for other status values do not
        // count.
        return server.requests().stream().anyMatch(r -> pathAndQuery.equals(r.getPath()));
    }

    private static OrderListFragment page(FragmentActivity activity, int position) {
        // Pages live in the hosting fragment's child manager, not in the activity's, so the search
        // goes through it.
        return (OrderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                .getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_order_layout + ":" + position);
    }

    /** Waits until the page's list shows exactly that many order rows, then returns them in order. */
    private static List<View> waitRows(OrderListFragment page, int count) {
        List<View> rows = new ArrayList<>();
        TestUtil.waitFor(count + " rows", () -> {
            // Each poll runs 20 ms of main-looper time so that async replies and layout passes can
            // be delivered between checks.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = page.getView().findViewById(R.id.recycler_view);
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only views with a price are order rows; the empty-list placeholder has no price
                // view.
                if (list.getChildAt(i).findViewById(R.id.tv_price) != null) {
                    rows.add(list.getChildAt(i));
                }
            }
            // isLayoutRequested must also be false, so the returned rows come from a finished
            // layout pass.
            return rows.size() == count && !list.isLayoutRequested();
        });
        return rows;
    }

    private static View row(List<View> rows, String price) {
        for (View row : rows) {
            if (price.equals(text(row, R.id.tv_price))) {
                return row;
            }
        }
        // Naming the price in the failure makes a missing row clear in the test output.
        throw new AssertionError("no row priced " + price);
    }

    /** A downward drag over the list, as a finger pulls it to refresh. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // All touches run down the horizontal middle of the layout.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Twenty-four moves go from y 25 to 600 in steps of 25, each timed y milliseconds after
        // the press; the finger is lifted at 700 ms, 100 ms after the last move.
        for (int y = 25; y <= 600; y += 25) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // The drag must be long enough to start a refresh; the cast assumes the layout is a
        // SwipeRefreshLayout.
        assertTrue("refreshing", ((android.support.v4.widget.SwipeRefreshLayout) layout).isRefreshing());
    }
}
