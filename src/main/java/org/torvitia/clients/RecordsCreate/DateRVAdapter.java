/*
 * Binds DateItem cells into the date grid. A cell with a non-zero drawableRes shows only its icon;
 * any other shows its day and weekday texts. The selected flag chooses the accent or a transparent
 * background. Holders look up their views once, and each bind reads the item from the list again.
 */
package org.torvitia.clients.RecordsCreate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.torvitia.clients.R;

/**
 * Adapter of the date grid. It keeps the caller's list, so the owner notifies after changing an
 * item's selected flag.
 */
public class DateRVAdapter extends RecyclerView.Adapter<DateRVAdapter.DateViewHolder> {

    private List<DateItem> dates;

    public DateRVAdapter(List<DateItem> dates) {
        this.dates = dates;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.record_create_date_item, viewGroup, false);
        return new DateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int i) {
        DateItem item = dates.get(i);
        // drawableRes stays 0 for items made by the schedule-date constructor, so 0 marks a text
        // cell; the icon constructor is the only one that sets it.
        if (item.drawableRes != 0) {
            holder.icon.setImageResource(item.drawableRes);
            // All three visibilities are set in this branch and in the other, because a recycled
            // holder may have last shown the other kind of cell; for example, a holder reused from
            // the calendar cell would otherwise keep day and weekDay hidden.
            holder.icon.setVisibility(View.VISIBLE);
            holder.day.setVisibility(View.GONE);
            holder.weekDay.setVisibility(View.GONE);
        } else {
            holder.day.setText(item.day);
            holder.weekDay.setText(item.weekDay);
            holder.icon.setVisibility(View.GONE);
            holder.day.setVisibility(View.VISIBLE);
            holder.weekDay.setVisibility(View.VISIBLE);
        }
        // The background is set in both cases, so a holder reused from a selected cell loses its
        // accent. Only the item's flag decides, so the owner must clear the old selection itself.
        holder.itemView.setBackgroundColor(item.selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.accent)
                : ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView weekDay;
        ImageView icon;

        DateViewHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.date_day);
            weekDay = (TextView) itemView.findViewById(R.id.date_week_day);
            icon = (ImageView) itemView.findViewById(R.id.date_icon);
        }
    }
}
