/*
 * Checks the load-more and refresh callbacks of BaseRecyclerRefrenshFragment without a real
 * refresh view. A dynamic proxy for RefreshLayout records each call with its first argument, and
 * the fragment's getData records the source it receives. Both go into one ordered list, so the
 * test sees the sequence of actions.
 */
package com.dorrivik.talrirel.basicres.base.fragment;

import static org.junit.Assert.assertEquals;

import com.dorrivik.talrirel.basiclib.pojo.Page;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerRefrenshFragmentTest {

    /** At the end of the list load-more goes off; a pull to refresh starts from page one and turns it on again. */
    @Test
    public void refreshAfterTheEndLoadsMoreAgain() {
        List<String> calls = new ArrayList<>();
        RefreshLayout layout = (RefreshLayout) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RefreshLayout.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    // Returning the proxy itself suits the layout's setters that return the layout
                    // for chaining.
                    return proxy;
                });
        BaseRecyclerRefrenshFragment<String> fragment = new BaseRecyclerRefrenshFragment<String>() {
            @Override
            public void getData(int requestCode, String source) {
                calls.add(source);
            }

            @Override
            public void notifyDataSetChange() {
            }
        };
        // A page reporting 20 total rows puts the fragment at the end of the list, so onLoadmore
        // turns load-more off and requests no data.
        fragment.mPage = new Page() {
            @Override
            public int getTotalRow() {
                return 20;
            }
        };
        fragment.onLoadmore(layout);
        // Refresh turns load-more back on and then asks for data with the source "onRefresh".
        fragment.onRefresh(layout);
        assertEquals("[setEnableLoadmore false, setEnableLoadmore true, onRefresh]", calls.toString());
    }
}
