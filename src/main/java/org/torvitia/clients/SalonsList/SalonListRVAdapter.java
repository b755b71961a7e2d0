/*
 * Turns a list of Salon objects into cards in a RecyclerView. onCreateViewHolder inflates
 * salon_list_item, and SalonViewHolder looks up its child views once. onBindViewHolder then fills
 * those views from the salon at the given position. A photo goes through ImageLoader when its URL
 * is non-empty, and Glide clears the image view otherwise. The distance text and its icon are
 * hidden together when distance is empty. The adapter keeps the caller's list by reference, so the
 * count and every bind reflect what the list holds at the moment of the call.
 */
package org.torvitia.clients.SalonsList;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.bumptech.glide.Glide;

import org.torvitia.clients.LazyList.ImageLoader;
import org.torvitia.clients.R;

public class SalonListRVAdapter extends RecyclerView.Adapter<SalonListRVAdapter.SalonViewHolder> {

    /**
     * Shared with the caller rather than copied. getItemCount and onBindViewHolder index into it
     * directly, so any change to it must be followed by a notify call on this adapter.
     */
    List<Salon> salons;
    /**
     * Holds only the loader made by the most recent bind that had a photo URL, because each such
     * bind replaces it with a new one.
     */
    private ImageLoader imageLoader;    // загрузчик изображений

    /**
     * The list must be non-null, since getItemCount calls size() on it.
     */
    public SalonListRVAdapter(List<Salon> salons){
        this.salons = salons;
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public SalonListRVAdapter.SalonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the item's layout params are resolved against it, and
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.salon_list_item, viewGroup, false);
        return new SalonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SalonListRVAdapter.SalonViewHolder salonViewHolder, int i) {
        // Each value is read through salons.get(i) again on each line. Position i is always below
        // getItemCount(), so the index is in range.
        salonViewHolder.salonName.setText(salons.get(i).name);
        salonViewHolder.salonAddress.setText(salons.get(i).address);
        salonViewHolder.salonDistance.setText(salons.get(i).distance);
        // The hours get a fixed Mon–Fri or Sat–Sun label in front, so "09-18" is shown as "Пн-Пт:
        // 09-18". A null value would show as the text "null".
        salonViewHolder.salonWorkingTimeWeekdays.setText("Пн-Пт: "+ salons.get(i).working_time_weekdays);
        salonViewHolder.salonWorkingTimeWeekends.setText("Сб-Вс: "+salons.get(i).working_time_weekends);
        salonViewHolder.salonCapacity.setText(salons.get(i).capacity);

        // Converts 100 in dip units to pixels with the screen's metrics and passes the int result
        // to DisplayImage as the size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, salonViewHolder.salonPhoto.getResources().getDisplayMetrics());

        // photoUrl and distance must be non-null, because equals is called on them. With an empty
        // photoUrl the photo of the holder's previous salon is cleared.
        if (!salons.get(i).photoUrl.equals("")) {
            // зaгрузка фото салона в список
            imageLoader = new ImageLoader(salonViewHolder.salonPhoto.getContext());
            // The pixel size comes from the dip conversion above: on a screen with density 2.0,
            // 100 dip becomes 200 px, and at 1.5 it becomes 150 px.
            imageLoader.DisplayImage(salons.get(i).photoUrl, salonViewHolder.salonPhoto, size);
        } else {
            // Without this, a recycled card would keep the photo of whatever salon it showed
            // before.
            Glide.with(salonViewHolder.salonPhoto.getContext()).clear(salonViewHolder.salonPhoto);
        }
        if(salons.get(i).distance.equals("")){
            // GONE also removes the views from the layout, so the row takes no space. Hiding the
            // text and the icon together keeps the icon from standing alone.
            salonViewHolder.salonDistance.setVisibility(View.GONE);
            salonViewHolder.salonDistanceIcon.setVisibility(View.GONE);
        } else {
            // recycled holders may have been hidden for a previous item
            salonViewHolder.salonDistance.setVisibility(View.VISIBLE);
            salonViewHolder.salonDistanceIcon.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return salons.size();
    }


    /**
     * Caches the views of one card, so findViewById runs once per inflated item rather than on
     * every bind.
     */
    public static class SalonViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView salonName;
        TextView salonAddress;
        ImageView salonPhoto;
        TextView salonDistance;
        ImageView salonDistanceIcon;
        TextView salonWorkingTimeWeekdays;
        TextView salonWorkingTimeWeekends;
        TextView salonCapacity;

        /**
         * Each id must exist in salon_list_item. A missing id would leave its field null, and the
         * next bind that uses it would throw.
         */
        SalonViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            salonName = (TextView)itemView.findViewById(R.id.salon_name);
            salonAddress = (TextView)itemView.findViewById(R.id.salon_address);
            salonPhoto = (ImageView)itemView.findViewById(R.id.salon_photo);
            salonDistance = (TextView)itemView.findViewById(R.id.salon_distance);
            salonDistanceIcon = (ImageView) itemView.findViewById(R.id.salon_near_me_icon);
            salonWorkingTimeWeekdays = (TextView)itemView.findViewById(R.id.salon_working_time_weekdays);
            salonWorkingTimeWeekends = (TextView)itemView.findViewById(R.id.salon_working_time_weekends);
            salonCapacity = (TextView)itemView.findViewById(R.id.salon_capacity);

        }
    }
}
