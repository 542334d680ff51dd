/*
 * Keeps drag gestures in the list when it sits inside a scrolling parent, by asking the parent to
 * stop intercepting once a press lands on a list that still has content to scroll.
 */
package com.galberen.materialdialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/** A {@link ListView} subclass that forces the parent view ({@link android.widget.ScrollView} is one)
 *  to not intercept touch events.
 */

public class NestedListView extends ListView {

    public NestedListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public NestedListView(Context ctx, AttributeSet attrs, int defaultStyle) {
        super(ctx, attrs, defaultStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a list with overflow claims the gesture; a list that fits entirely lets the
                // parent scroll as usual.
                if(canScrollDown() || canScrollUp()) {
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        // The list's own interception still runs, so it can take scrolling over from its children.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean canScrollUp(){
        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        int firstChildTop = getChildAt(0).getTop();
        // A first child above the top padding edge means content is hidden above, even at position
        // 0.
        return firstVisiblePosition > 0 || firstChildTop < getListPaddingTop();
    }

    private boolean canScrollDown(){
        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }
        // Example: first visible 3 plus 5 children gives 8; with 10 items, two remain below.
        int positionAfterLast = getFirstVisiblePosition() + childCount;
        int lastChildBottom = getChildAt(childCount - 1).getBottom();
        return positionAfterLast < getCount() ||
                lastChildBottom > getHeight() - getListPaddingBottom();
    }
}
