package org.torvitia.clients.RecordsCreate;

import java.util.Calendar;

import org.torvitia.clients.shared.Utils;

/**
 * One cell of the date grid. A schedule date ("dd.MM.yyyy") shows its day of month and day of
 * week; a cell with an empty date and a drawable is the calendar cell.
 */
public class DateItem {
    private static final String[] WEEK_DAYS = {"Вс", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб"};

    public String date;
    public String day;
    public String weekDay;
    public boolean selected;
    public int drawableRes;

    public DateItem(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
        this.day = date.split("\\.")[0];
        this.weekDay = WEEK_DAYS[Utils.getCalendarDay(date, true).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public DateItem(String date, String day, String weekDay, boolean selected, int drawableRes) {
        this.date = date;
        this.day = day;
        this.weekDay = weekDay;
        this.selected = selected;
        this.drawableRes = drawableRes;
    }
}
