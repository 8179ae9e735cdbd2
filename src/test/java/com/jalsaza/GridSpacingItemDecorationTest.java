/*
 * Checks GridSpacingItemDecoration on the launcher grid of a launched MainActivity, with 2 spans
 * and 12 px spacing. For each attached cell it joins left, top, right and bottom into one string,
 * then compares the result with and without edge spacing.
 */
package com.jalsaza;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {
    /** Offsets (left, top, right, bottom) of the launcher grid's three cells: two in the first row, one below. */
    static String offsets(boolean includeEdge) {
        RecyclerView grid = MainActivityTest.launch().categoryRecycler;
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 12, includeEdge);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, null);
            all.append(rect.left).append(',').append(rect.top).append(',')
                    .append(rect.right).append(',').append(rect.bottom).append(' ');
        }
        return all.toString().trim();
    }

    @Test
    public void withEdgeEveryCellHasOuterSpacingAndOnlyFirstRowTop() {
        // With edges, the two columns split 12 so each gets 12 on its outer side and 6 on the
        // inner. Every cell gets bottom 12, and only the first row gets top 12; the second-row
        // cell gets top 0.
        assertEquals("12,12,6,12 6,12,12,12 12,0,6,12", offsets(true));
    }

    @Test
    public void withoutEdgeOuterSidesAreFlushAndLaterRowsGetTop() {
        // Without edges, column 0 gets right 6 and column 1 gets left 6, with the outer sides at
        // 0. Only the second-row cell gets top 12, and no cell gets a bottom offset.
        assertEquals("0,0,6,0 6,0,0,0 0,12,6,0", offsets(false));
    }
}
