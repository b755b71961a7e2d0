package org.torvitia.clients.RecordsCreate;

import java.util.ArrayList;

/**
 * A bookable service, read with Gson. duration is in minutes; every service has at least one
 * attribute, whose id is sent when the service is booked.
 */
public class Service {
    public int id;
    public String name;
    public String description;
    public int price;
    public boolean price_not_final;
    public int duration;
    public boolean can_change_qty;
    public ArrayList<ServiceAttribute> attributes;
}
