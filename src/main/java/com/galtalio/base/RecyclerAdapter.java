/*
 * Adapter behind RefreshRecyclerView. It places an optional header at position 0 and the data
 * items after it. A footer row goes at the end only when a load-more listener is set, the footer
 * is not hidden and data exists. Binding the footer in its loading state posts the load-more
 * listener once, and the loading flag holds back further requests until addAll, setDataSize, a
 * footer change or loadFinished clears it. The subclass creates item rows; they are bound through
 * BaseViewHolder.setData, and taps go to onItemViewClick.
 */
package com.galtalio.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a RefreshRecyclerView: an optional header, the items, and, when the list can load
 * more, a footer that asks for the next page when it comes into view or says there is no more.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /** The page size of every paged list; a shorter page is the last one. */
    static final int PAGE_SIZE = 10;
    /**
     * Type ids kept apart from the default type 0 that item rows get from super.getItemViewType.
     */
    private static final int TYPE_HEADER = 1001;
    private static final int TYPE_FOOTER = 1002;
    /**
     * Footer states: none hides the row, loading shows the loading text and fetches the next page,
     * and no-more shows the end text.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final List<T> data = new ArrayList<>();
    private View header;
    private Runnable loadMoreListener;
    /**
     * Starts in the loading state, so a list can ask for its next page even before any setDataSize
     * call.
     */
    private int footer = FOOTER_LOADING;
    /**
     * True from posting a load-more until a result arrives; stops rebinds of the footer from
     * firing duplicate requests.
     */
    private boolean loading;

    public RecyclerAdapter(Activity context) {
    }

    public abstract BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        data.addAll(list);
        // New data ends the pending load, so the footer can ask again when it is next bound.
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        boolean hadFooter = hasFooter();
        data.remove(position);
        // Adapter positions are one higher than data indexes when a header is shown. Example:
        // removing data index 2 with a header removes adapter row 3.
        notifyItemRemoved(position + (header != null ? 1 : 0));
        // Removing the last item also hides the footer, which needs data. The footer sat right
        // after the removed row and now occupies the same position, so it is reported at that same
        // index.
        if (hadFooter && !hasFooter()) {
            notifyItemRemoved(position + (header != null ? 1 : 0));
        }
    }

    public List<T> getData() {
        return data;
    }

    /** The size of the page just received: a full page means there may be more. */
    public void setDataSize(int size) {
        // Example: with PAGE_SIZE 10, a page of 10 keeps the footer loading for another request,
        // while a page of 7 switches it to the no-more text.
        footer = size >= PAGE_SIZE ? FOOTER_LOADING : FOOTER_NO_MORE;
        loading = false;
        notifyDataSetChanged();
    }

    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    void hideFooter() {
        setFooter(FOOTER_NONE);
    }

    private void setFooter(int state) {
        footer = state;
        loading = false;
        notifyDataSetChanged();
    }

    /** Called by RefreshRecyclerView: the footer appears only in a list that can load more. */
    void setLoadMoreListener(Runnable listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    void loadFinished() {
        loading = false;
    }

    private boolean hasFooter() {
        return loadMoreListener != null && footer != FOOTER_NONE && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return (header != null ? 1 : 0) + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        // The footer is always the last row; the header check comes first, so a header at position
        // 0 takes precedence.
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view is reused for every header holder, so it is detached from any
            // earlier parent first; a view can have only one parent.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        if (viewType == TYPE_FOOTER) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * parent.getResources().getDisplayMetrics().density)));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF9EA6B0);
            return new BaseViewHolder(text);
        }
        BaseViewHolder holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footer == FOOTER_LOADING ? "加载中..." : "没有更多了");
            // Fires once per loading period; it is posted rather than run inline, so the listener
            // does not change the adapter in the middle of a bind.
            if (footer == FOOTER_LOADING && !loading) {
                loading = true;
                holder.itemView.post(loadMoreListener);
            }
            return;
        }
        // Turns the adapter position back into a data index by skipping the header row.
        T item = data.get(position - (header != null ? 1 : 0));
        // Set on every bind, so a recycled row's tap goes to the item it now shows.
        holder.itemView.setOnClickListener(v -> holder.onItemViewClick(item));
        holder.setData(item);
    }
}
