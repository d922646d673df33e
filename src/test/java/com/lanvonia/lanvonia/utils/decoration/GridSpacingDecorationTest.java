/*
 * Lays out a 3-column grid of six 50-pixel items in a 300 by 600 RecyclerView and reads the
 * offsets GridSpacingDecoration gives chosen children. With a 30-pixel spacing, each column gets
 * the same total horizontal offset, 40 with outer edges and 20 without, so the columns stay equal
 * in width. A header count shifts which items count as the first row.
 */
package com.lanvonia.lanvonia.utils.decoration;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingDecorationTest {

    /**
     * The child index doubles as the adapter position, which holds because both rows fit in the
     * 600-pixel height and all six children are laid out.
     */
    private static Rect offsets(GridSpacingDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getChildAt(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void gutterIsEvenAcrossColumns_withAndWithoutEdges() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        GridSpacingDecoration edge = new GridSpacingDecoration(3, 30, true);
        // With edges the numbers follow left = 30 - column * 10 and right = (column + 1) * 10:
        // column 0 gets 30 and 10, column 1 gets 20 and 20, column 2 gets 10 and 30; the first row
        // also gets a 30 top.
        assertEquals(new Rect(30, 30, 10, 30), offsets(edge, list, 0));
        assertEquals(new Rect(20, 30, 20, 30), offsets(edge, list, 1));
        assertEquals(new Rect(10, 30, 30, 30), offsets(edge, list, 2));
        // Position 3 starts the second row, so it loses the top offset but keeps the 30 bottom.
        assertEquals(new Rect(30, 0, 10, 30), offsets(edge, list, 3));

        GridSpacingDecoration inner = new GridSpacingDecoration(3, 30, false);
        // Without edges the outer sides get nothing: column 0 has left 0 and right 20, and the
        // first row has no top or bottom.
        assertEquals(new Rect(0, 0, 20, 0), offsets(inner, list, 0));
        // Later rows get a 30 top instead of a bottom, which spaces the rows without any outer
        // margin.
        assertEquals(new Rect(10, 30, 10, 0), offsets(inner, list, 4));
        assertEquals(new Rect(20, 30, 0, 0), offsets(inner, list, 5));

        // With one header, position 0 gets no offsets and the items shift down by one, so position
        // 3 is placed as column 2 of the first row: left 20, right 0, no top.
        inner.setHeaderCount(1);
        assertEquals(new Rect(), offsets(inner, list, 0));
        assertEquals(new Rect(20, 0, 0, 0), offsets(inner, list, 3));
    }
}
