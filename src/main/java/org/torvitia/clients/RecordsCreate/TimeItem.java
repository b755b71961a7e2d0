package org.torvitia.clients.RecordsCreate;

/**
 * One cell of the time grid, a start time such as "10:30".
 */
public class TimeItem {
    public String time;
    public boolean selected;

    public TimeItem(String time, boolean selected) {
        this.time = time;
        this.selected = selected;
    }
}
