/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inside this frame; callers set the layout manager
 * and a RecyclerAdapter through it. Pull-to-refresh stays disabled until a refresh action is set.
 * The load-more action is wired into the adapter's footer whichever of setAdapter and
 * setLoadMoreAction comes first. After a fetch, the caller reports back through
 * dismissSwipeRefresh, setDataSize or showNoMore, which settle the spinner and the adapter's
 * footer.
 */
package com.galtalio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtalio.csbaointerface.Action;

/**
 * A list with pull-to-refresh and paging: the refresh action runs on a pull, the load-more action
 * when the end of the list comes into view while the last page was full.
 */
public class RefreshRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RecyclerAdapter<?> adapter;
    private Action refreshAction;
    private Action loadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled so a pull never reaches the refresh listener before refreshAction exists.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshAction.onAction());
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        if (loadMoreAction != null) {
            // Connects a load-more action that was set before the adapter.
            adapter.setLoadMoreListener(this::loadMore);
        }
        recyclerView.setAdapter(adapter);
    }

    /** Its one caller (EnterPersonActivity) passes -1; no code says what else the number could select. */
    public void setAdapter(RecyclerAdapter<?> adapter, int unused) {
        setAdapter(adapter);
    }

    public void setRefreshAction(Action action) {
        refreshAction = action;
        swipeRefreshLayout.setEnabled(true);
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        if (adapter != null) {
            // Connects the action to an adapter that was set before it.
            adapter.setLoadMoreListener(this::loadMore);
        }
    }

    private void loadMore() {
        // During a refresh the load-more is dropped rather than run alongside it; clearing the
        // adapter's pending flag lets the footer ask again on its next bind.
        if (!swipeRefreshLayout.isRefreshing()) {
            loadMoreAction.onAction();
        } else {
            adapter.loadFinished();
        }
    }

    public void dismissSwipeRefresh() {
        // Ends both the spinner and any pending load-more, so it suits a request that finished or
        // failed.
        swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadFinished();
        }
    }

    /** The page that came back empty: past the first, the footer says there is no more. */
    public void showNoMore(int page) {
        // Example: an empty page 3 shows the no-more footer under the rows already loaded, while
        // an empty page 1 hides the footer.
        if (page > 1) {
            adapter.showNoMore();
        } else {
            adapter.hideFooter();
        }
    }

    public void setDataSize(int size) {
        adapter.setDataSize(size);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
