/*
 * Keeps the tab titles, the selected index and an optional listener. onBindViewHolder styles each
 * row from selectedPosition and installs a click handler that consults the listener.
 * setSelectedPosition is the single place the selection moves, both for taps and for outside
 * callers. The adapter remembers the RecyclerView it is attached to so that the listener receives
 * it. It also supplies a horizontal layout manager when the list has none.
 */
package com.selredex.app.fragment.ppt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selredex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of text tabs above a ViewPager. Tapping a tab asks the listener; when it
 * returns true the tab becomes the selected one. The pager's page changes call
 * setSelectedPosition to keep the strip in step.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private final Context context;
    private final List<String> items = new ArrayList<>();
    /**
     * Starts at 0 and is never range-checked, so with no items it points at no row.
     */
    private int selectedPosition = 0;
    @Nullable
    private OnTabListener listener;
    @Nullable
    private RecyclerView recyclerView;

    public TabAdapter(Context context) {
        this.context = context;
    }

    public void addItem(String title) {
        items.add(title);
        // The new title is always appended, so its position is size minus one; for example, the
        // third title lands at position 2.
        notifyItemInserted(items.size() - 1);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A repeat of the current position is ignored. Otherwise only the old and new rows are
     * rebound, which moves the highlight without redrawing the whole strip.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public void setOnTabListener(@Nullable OnTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so onTabSelected can be given the list; it is null again after detach.
        this.recyclerView = recyclerView;
        // A layout manager already set, for example in XML, is left in place.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(items.get(position));
        boolean selected = position == selectedPosition;
        holder.title.setSelected(selected);
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from bind, because inserts shift
            // rows. NO_POSITION means the holder is no longer tied to a row.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos == selectedPosition) {
                return;
            }
            // With no listener every tap selects the tab; with one, only a true return does.
            if (listener == null || listener.onTabSelected(recyclerView, pos)) {
                setSelectedPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View indicator;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_tab, or the first bind fails on a null view.
            title = itemView.findViewById(R.id.tv_tab_title);
            indicator = itemView.findViewById(R.id.v_tab_indicator);
        }
    }

    public interface OnTabListener {
        /**
         * @return true to make the tapped tab the selected one
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
