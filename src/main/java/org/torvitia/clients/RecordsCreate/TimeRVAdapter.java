/*
 * Binds TimeItem cells into the time grid. Each cell shows its start time, with the accent
 * background when selected and transparent otherwise. The holder finds its single text view once,
 * and binding reads the item from the caller's list.
 */
package org.torvitia.clients.RecordsCreate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.torvitia.clients.R;

/**
 * Adapter of the time grid. It keeps the caller's list, so the owner notifies after changing an
 * item's selected flag.
 */
public class TimeRVAdapter extends RecyclerView.Adapter<TimeRVAdapter.TimeViewHolder> {

    private List<TimeItem> times;

    public TimeRVAdapter(List<TimeItem> times) {
        this.times = times;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.record_create_time_item, viewGroup, false);
        return new TimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int i) {
        // Reads the shared list at bind time, so a changed selected flag shows only after the
        // owner notifies that position.
        TimeItem item = times.get(i);
        holder.time.setText(item.time);
        // Setting the background in both cases stops a recycled holder from keeping a previous
        // cell's accent. Selecting a new time without clearing the old flag leaves two accented
        // cells.
        holder.itemView.setBackgroundColor(item.selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.accent)
                : ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        TimeViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_value);
        }
    }
}
