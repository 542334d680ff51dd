/*
 * Robolectric tests check that a NestedListView inside a ScrollView keeps a vertical drag only
 * when it can scroll that way. The helper puts a 300px-tall list above a 5000px spacer, scrolls
 * the parent to 50 and replays a drag. It reports whether the parent's offset stayed put.
 */
package com.galberen.materialdialogs;

import static android.view.MotionEvent.*;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NestedListViewTest {

    /**
     * Set by each parentStays call, so a test can inspect the last list built.
     */
    private NestedListView list;

    // Drags a list in a ScrollView at 50: does it stay there?
    private boolean parentStays(int rows, boolean atEnd, int dy) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        list = new NestedListView(a, null);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1,
                Collections.nCopies(rows, "row")));
        LinearLayout column = new LinearLayout(a);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(list, MATCH_PARENT, 300);
        column.addView(new View(a), MATCH_PARENT, 5000);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(column);
        a.setContentView(scroll);
        // Selecting the last row leaves rows above to reveal when dragging down.
        if (atEnd) list.setSelection(rows - 1);
        // Runs pending layout so rows exist and the selection applies before the parent scrolls.
        ShadowLooper.idleMainLooper();
        scroll.scrollTo(0, 50);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Event 0 is DOWN at y 150, and each MOVE steps dy/5; dy -100 gives 130, 110 and on
            // down to 50.
            scroll.dispatchTouchEvent(obtain(t, t + i, i == 0 ? ACTION_DOWN : ACTION_MOVE, 100, 150 + dy * i / 5, 0));
        }
        return scroll.getScrollY() == 50;
    }

    @Test
    public void dragScrollsTheListOnlyWhenItCanScroll() {
        assertTrue(parentStays(50, false, -100));
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertFalse(parentStays(3, false, -100));
    }

    @Test
    public void rowsAboveOrCutOffKeepTheDragAndAnEmptyListLeavesIt() {
        assertTrue(parentStays(50, true, 100));
        assertTrue(parentStays(7, false, -100));
        assertFalse(parentStays(0, false, -100));
    }
}
