/*
 * Drives a certified lawyer from the relation screen into DomainActivity against a local
 * PlatformServer. It then picks grid cells and checks that a fourth pick is refused with a toast
 * and that only the three accepted picks are submitted. Finally it checks that the flow leads on
 * to MainActivity. Each test gets a fresh server in setUp, and tearDown shuts it down.
 */
package com.dorrivik.greatlawyer.law.activity;

import com.dorrivik.greatlawyer.law.TestUtil;
import static com.dorrivik.greatlawyer.law.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void atMostThreeDomainsAndChosenIdsAreSent() {
        LawyerFlow.certify(server);
        LawyerInfoActivity info = Robolectric.buildActivity(LawyerInfoActivity.class, LawyerFlow.match()).setup().get();
        TestUtil.click(info.findViewById(R.id.btn_relation));
        // the 3 s to the next screen start when the relation reply is back
        waitFor("relation", () -> MSPUtils.getInt("userStatue", -1) == 3);
        // LawyerFlow.next takes the relation screen and a three-second wait and returns the intent
        // that screen started; that intent builds the domain screen.
        DomainActivity a = Robolectric.buildActivity(DomainActivity.class, LawyerFlow.next(info, Duration.ofSeconds(3))).setup().get();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rlv_domain_grid);
        // The grid is filled from the server's reply, so all six cells must be bound before the
        // clicks below.
        waitFor("domains", () -> grid.getAdapter().getItemCount() == 6);

        // Positions 0, 2 and 4 are accepted picks, and position 5 is a fourth pick that should
        // only raise the limit toast.
        for (int i : new int[]{0, 2, 4, 5}) {
            // The previous click can change the grid, so it is laid out again before getChildAt(i)
            // is used to reach a current row.
            layout(grid);
            TestUtil.click(grid.getChildAt(i).findViewById(R.id.item_domain_tv));
            // Idling runs the click's queued work, so each pick is applied before the next one is
            // made.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("最多选择三个领域", ShadowToast.getTextOfLatestToast());

        TestUtil.click(a.findViewById(R.id.btn_submit));
        waitFor("submitted", () -> MSPUtils.getInt("userStatue", -1) == 4);
        List<RecordedRequest> sent = server.requests();
        // The form body is URL-encoded, with %2C as a comma and %20 as a space, so it reads "1, 3,
        // 5": the three accepted picks, without the refused sixth cell.
        assertEquals("domains=1%2C%203%2C%205", sent.get(sent.size() - 1).getBody().readUtf8());
        assertEquals(MainActivity.class.getName(), LawyerFlow.next(a, Duration.ZERO).getComponent().getClassName());
    }

    /**
     * Forces an exact 900 by 1200 measure and layout pass so the RecyclerView attaches and
     * positions its child views.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1200);
    }
}
