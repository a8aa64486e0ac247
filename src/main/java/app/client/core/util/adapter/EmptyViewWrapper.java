/*
 * Adapter wrapper that shows a single empty-state row while the wrapped adapter has no items;
 * otherwise it passes every call through to that adapter.
 */
package app.client.core.util.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter must not use -1 as a view type, or its rows would be built as empty
     * rows.
     */
    public static final int TYPE_EMPTY = -1;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Must be set before the list is laid out, since the empty row inflates it.
     */
    public int emptyLayoutId;

    public EmptyViewWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // While empty, the only position is 0 and it always maps to the empty type.
        return isEmpty() ? TYPE_EMPTY : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_EMPTY) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row is static, so there is nothing to bind.
        if (!isEmpty()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty wrapped adapter still yields one row.
        return isEmpty() ? 1 : adapter.getItemCount();
    }
}
