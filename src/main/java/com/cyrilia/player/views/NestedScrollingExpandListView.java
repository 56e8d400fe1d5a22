package com.cyrilia.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import b.i.n.j;
import b.i.n.k;

/**
 * ExpandableListView that forwards each nested-scrolling call to childHelper.
 */
public class NestedScrollingExpandListView extends ExpandableListView  implements j {
    public k childHelper;

    public NestedScrollingExpandListView(Context context) {
        super(context);
        initChildHelper();
    }

    public NestedScrollingExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildHelper();
    }

    public NestedScrollingExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildHelper();
    }

    /**
     * childHelper is null until this runs, so every constructor calls it right after super and
     * before any override below is used.
     */
    public final void initChildHelper() {
        childHelper = new k(this);
        // Nested scrolling is on by default. This call goes through the overridden setter, so
        // childHelper must already be assigned.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.o(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.q();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.j();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.l();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.m(enabled);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.c(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.f(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.a(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.b(velocityX, velocityY);
    }
}
