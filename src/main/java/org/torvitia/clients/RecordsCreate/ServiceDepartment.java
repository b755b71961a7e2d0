package org.torvitia.clients.RecordsCreate;

import java.util.ArrayList;

/**
 * A department of the salon's service list, read with Gson from the services answer. A link of
 * "cabinet" marks a cabinet set: booking one of its services sends the department id as the
 * cabinet id.
 */
public class ServiceDepartment {
    public int id;
    public String name;
    public String link;
    public ArrayList<Service> services;

    public ServiceDepartment(int id, String name, String link, ArrayList<Service> services) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.services = services;
    }
}
