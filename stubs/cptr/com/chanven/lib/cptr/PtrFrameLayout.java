/*
 * Stand-in for chanven's pull-to-refresh library (com.chanven.lib:cptr, not served).
 * Holds one content view. Pulling the content down from its top and letting go (or
 * autoRefresh) starts a refresh through the PtrHandler; refreshComplete ends it. With
 * load-more enabled, a footer is added to the RecyclerView's RecyclerAdapterWithHF; tapping
 * it, or scrolling to it, calls OnLoadMoreListener.loadMore while more pages are expected.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private TextView footer;
    private float downY = -1;
    private final int pullDistance;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * atOnce is ignored in this stub and no header is shown; the refresh begins at once. The
     * library class shows a header and uses atOnce to choose whether it moves into place at once
     * or animated.
     */
    public void autoRefresh(boolean atOnce) {
        if (!refreshing && ptrHandler != null) {
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Here this only clears the flag, while the library class also moves its header back out.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return ev.getY() - downY > 0 && canPull();
        }
        return false;
    }

    /**
     * In this stub the content never follows the finger. Only a down-to-up distance of at least
     * pullDistance decides, whereas the library drags its header and content as the pull goes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            boolean pulled = ev.getY() - downY >= pullDistance;
            downY = -1;
            if (pulled && canPull()) {
                autoRefresh();
            }
        }
        return downY >= 0;
    }

    private boolean canPull() {
        return !refreshing && ptrHandler != null && content() != null
                && ptrHandler.checkCanDoRefresh(this, content(), null);
    }

    /** Adds (true) or removes (false) the load-more footer of the content's RecyclerView. */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        RecyclerView list = (RecyclerView) content();
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) list.getAdapter();
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pullDistance));
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int state) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    if (state == RecyclerView.SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) {
                        loadMore();
                    }
                }
            });
        }
        if (enable) {
            hasMore = true;
            footer.setText("点击加载更多");
            adapter.addFooter(footer);
        } else {
            adapter.removeFooter(footer);
        }
    }

    /** Ends a load-more; hasMore false shows "no more" and stops further loads. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (footer != null) {
            footer.setText(hasMore ? "点击加载更多" : "没有更多了");
        }
    }

    private void loadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && !refreshing && onLoadMoreListener != null) {
            loadingMore = true;
            footer.setText("正在加载...");
            onLoadMoreListener.loadMore();
        }
    }
}
