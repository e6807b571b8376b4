// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a container whose content refreshes on pull-down and loads more on pull-up
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child). Dragging the content down while it is at its top
 * starts a refresh, dragging it up while it is at its end starts a load-more; the matching
 * listener is called and a spinner shows until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    /**
     * The header and footer are plain ProgressBar spinners in this stub, unlike the library, whose
     * default header and footer are its own animated views.
     */
    private final ProgressBar header;
    private final ProgressBar footer;

    private float downY;
    private boolean dragging;
    /** 1 while pulling down (refresh), -1 while pulling up (load more). */
    private int dragDirection;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (56 * density);
        int size = (int) (32 * density);
        header = new ProgressBar(context);
        header.setLayoutParams(new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        header.setVisibility(GONE);
        footer = new ProgressBar(context);
        footer.setLayoutParams(new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinners go after the inflated content, so the content stays the first child.
        addView(header);
        addView(footer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header.getParent() == null) addView(header);
        if (footer.getParent() == null) addView(footer);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setVisibility(GONE);
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            footer.setVisibility(GONE);
            settle();
        }
        return this;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** Whether the content (or a visible scrolling view inside it) can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private boolean startDragIfPulled(float dy) {
        if (dragging || refreshing || loading) return dragging;
        View content = getContentView();
        if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
            dragging = true;
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
            dragging = true;
            dragDirection = -1;
        }
        return dragging;
    }

    /**
     * Pulls are caught here only by intercepting this layout's own touch stream, while the library
     * also takes part in nested scrolling and can pick up a pull handed on by a nested scrolling
     * child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev.getY() - downY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (startDragIfPulled(dy)) {
                    offset = dragDirection > 0 ? Math.max(0f, dy) / 2f : Math.min(0f, dy) / 2f;
                    View content = getContentView();
                    if (content != null) content.setTranslationY(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging && Math.abs(offset) >= triggerDistance) {
                    if (dragDirection > 0) startRefresh();
                    else startLoadMore();
                } else {
                    settle();
                }
                dragging = false;
                offset = 0f;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                offset = 0f;
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        moveContent(header.getLayoutParams().height);
        // With no refresh listener, this stub ends the refresh on the next frame, while the
        // library ends it by itself only after a delay of a few seconds.
        if (refreshListener != null) refreshListener.onRefresh(this);
        else post(this::finishRefresh);
    }

    private void startLoadMore() {
        loading = true;
        footer.setVisibility(VISIBLE);
        moveContent(-footer.getLayoutParams().height);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else post(this::finishLoadMore);
    }

    private void settle() {
        moveContent(refreshing ? header.getLayoutParams().height
                : loading ? -footer.getLayoutParams().height : 0);
    }

    private void moveContent(float y) {
        View content = getContentView();
        if (content != null) content.animate().translationY(y).setDuration(200).start();
    }
}
