// Stand-in for the unserved NoPaginate library: endless-list paging for a RecyclerView. It wraps
// the list's adapter to add one row at the end (the loading row while loading, the error row while
// an error is shown) and calls OnLoadMoreListener.onLoadMore when the last visible item comes
// within the trigger threshold of the end, unless a load is running, an error is shown or there
// are no more items.
package ru.alexbykov.nopaginate.paginate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.callback.OnRepeatListener;
import ru.alexbykov.nopaginate.item.ErrorItem;
import ru.alexbykov.nopaginate.item.LoadingItem;

public class NoPaginate implements OnRepeatListener {
    private static final int TYPE_LOADING = Integer.MAX_VALUE - 1;
    private static final int TYPE_ERROR = Integer.MAX_VALUE - 2;
    private static final int TYPE_NONE = 0;

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private final LoadingItem loadingItem;
    private final ErrorItem errorItem;
    private final int loadingTriggerThreshold;
    private final RecyclerView.Adapter userAdapter;
    private final WrapperAdapter wrapperAdapter;
    private boolean loading;
    private boolean error;
    private boolean noMoreItems;

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    private NoPaginate(Builder builder) {
        recyclerView = builder.recyclerView;
        onLoadMoreListener = builder.onLoadMoreListener;
        loadingItem = builder.loadingItem;
        errorItem = builder.errorItem;
        loadingTriggerThreshold = builder.loadingTriggerThreshold;
        // The list's adapter must be set before build().
        userAdapter = recyclerView.getAdapter();
        wrapperAdapter = new WrapperAdapter();
        userAdapter.registerAdapterDataObserver(new ForwardingObserver());
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkEnd();
            }
        });
        // An empty or short list never scrolls, so the end is also checked after every layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkEnd();
            }
        });
    }

    public void showLoading(boolean show) {
        int before = footerType();
        loading = show;
        footerChanged(before);
    }

    public void showError(boolean show) {
        int before = footerType();
        error = show;
        footerChanged(before);
    }

    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
        if (!noMoreItems) {
            recyclerView.requestLayout();
        }
    }

    /** The error row's retry: the error row goes away and the next page is asked for. */
    @Override
    public void onClickRepeat() {
        showError(false);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void checkEnd() {
        if (loading || error || noMoreItems || onLoadMoreListener == null) {
            return;
        }
        // A list off screen is not scrolled by anyone, and with changes not yet laid out the
        // visible positions are stale; the coming layout checks again.
        if (!recyclerView.isAttachedToWindow() || recyclerView.hasPendingAdapterUpdates()) {
            return;
        }
        int total = userAdapter.getItemCount();
        int lastVisible = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
        }
        if (total == 0 || lastVisible >= total - 1 - loadingTriggerThreshold) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** The error row wins over the loading row when both are set. */
    private int footerType() {
        if (error && errorItem != null) {
            return TYPE_ERROR;
        }
        if (loading && loadingItem != null) {
            return TYPE_LOADING;
        }
        return TYPE_NONE;
    }

    private void footerChanged(int before) {
        int after = footerType();
        int position = userAdapter.getItemCount();
        if (before == TYPE_NONE && after != TYPE_NONE) {
            wrapperAdapter.notifyItemInserted(position);
        } else if (before != TYPE_NONE && after == TYPE_NONE) {
            wrapperAdapter.notifyItemRemoved(position);
        } else if (before != after) {
            wrapperAdapter.notifyItemChanged(position);
        }
    }

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean isFooter(int position) {
            return position == userAdapter.getItemCount() && footerType() != TYPE_NONE;
        }

        @Override
        public int getItemCount() {
            return userAdapter.getItemCount() + (footerType() != TYPE_NONE ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? footerType() : userAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? RecyclerView.NO_ID : userAdapter.getItemId(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ERROR) {
                return errorItem.onCreateViewHolder(parent, viewType);
            }
            if (viewType == TYPE_LOADING) {
                return loadingItem.onCreateViewHolder(parent, viewType);
            }
            return userAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_ERROR) {
                errorItem.onBindViewHolder(holder, position, NoPaginate.this);
            } else if (type == TYPE_LOADING) {
                loadingItem.onBindViewHolder(holder, position);
            } else {
                userAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            int type = holder.getItemViewType();
            if (type == TYPE_ERROR || type == TYPE_LOADING) {
                onBindViewHolder(holder, position);
            } else {
                userAdapter.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /** Passes the list adapter's changes on to the wrapper; the layout they cause checks the end. */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (itemCount == userAdapter.getItemCount()) {
                // The first items of an empty list: inserted in front of the end row, the list
                // would stay anchored to that row and open scrolled to the bottom.
                wrapperAdapter.notifyDataSetChanged();
            } else {
                wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private OnLoadMoreListener onLoadMoreListener;
        private LoadingItem loadingItem;
        private ErrorItem errorItem;
        private int loadingTriggerThreshold;

        private Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public Builder setCustomErrorItem(ErrorItem errorItem) {
            this.errorItem = errorItem;
            return this;
        }

        public Builder setCustomLoadingItem(LoadingItem loadingItem) {
            this.loadingItem = loadingItem;
            return this;
        }

        public Builder setLoadingTriggerThreshold(int loadingTriggerThreshold) {
            this.loadingTriggerThreshold = loadingTriggerThreshold;
            return this;
        }

        public NoPaginate build() {
            return new NoPaginate(this);
        }
    }
}
