package org.torvitia.clients.RecordsCreate;

/**
 * A priced variant of a service, read with Gson.
 */
public class ServiceAttribute {
    public int id;
    public String name;
    public int price;
    public boolean price_not_final;
}
