/*
 * Runs BaseRecyclerAdapter with a one-line text row inside a RecyclerView on a bare activity. With
 * no rows, the only child is the empty view given to the adapter. After setList the rows replace
 * it, and a click reports the row's position; an empty list then brings the empty view back. Each
 * change is followed by TestUtil.layout so the children exist before they are counted.
 */
package com.dorrivik.talrirel.basicres.base.adapter;

import com.dorrivik.greatlawyer.law.TestUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order and bill lists: an empty view while there are no rows, row clicks by position. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void emptyViewUntilRowsThenClicksGivePosition() {
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(ac);
        rv.setLayoutManager(new LinearLayoutManager(ac));
        final List<Integer> clicks = new ArrayList<>();
        // onBind is the only method the subclass supplies; the holder looks up text1 in the
        // platform simple_list_item_1 row.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(ac, new ArrayList<String>(),
                android.R.layout.simple_list_item_1) {
            @Override
            public void onBind(BaseViewHolder holder, String item, int position) {
                TextView text = holder.getView(android.R.id.text1);
                text.setText(item);
            }
        };
        View empty = new TextView(ac);
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener(clicks::add);
        rv.setAdapter(adapter);
        TestUtil.layout(rv);
        // With zero items the adapter yields one child, the empty view, rather than no children.
        assertEquals(1, rv.getChildCount());
        assertSame(empty, rv.getChildAt(0));

        adapter.setList(Arrays.asList("甲", "乙"));
        TestUtil.layout(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("乙", TestUtil.text(rv.getChildAt(1), android.R.id.text1));
        TestUtil.click(rv.getChildAt(1));
        // The second row reports position 1, counted from zero.
        assertEquals(Arrays.asList(1), clicks);

        adapter.setList(new ArrayList<String>());
        TestUtil.layout(rv);
        // Emptying the list after rows brings back the same empty view instance.
        assertSame(empty, rv.getChildAt(0));
    }
}
