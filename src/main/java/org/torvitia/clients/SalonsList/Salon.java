package org.torvitia.clients.SalonsList;

/**
 * One card of the salon list, read field by field by SalonListRVAdapter. No field may be null:
 * the adapter calls equals on photoUrl and distance.
 */
public class Salon {
    public String name;
    public String address;
    public String distance;
    public String working_time_weekdays;
    public String working_time_weekends;
    public String capacity;
    public String photoUrl;

    public Salon(String name, String address, String distance, String working_time_weekdays,
                 String working_time_weekends, String capacity, String photoUrl) {
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.working_time_weekdays = working_time_weekdays;
        this.working_time_weekends = working_time_weekends;
        this.capacity = capacity;
        this.photoUrl = photoUrl;
    }
}
