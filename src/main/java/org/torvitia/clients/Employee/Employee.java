package org.torvitia.clients.Employee;

/**
 * An employee offered for a booking. record_duration (minutes) and record_price are what this
 * employee's record of the chosen services takes and costs. unknown_employee marks the "any
 * employee" entry.
 */
public class Employee {
    public int id;
    public String name;
    public String photo;
    public String occupation;
    public int record_duration;
    public double record_price;
    public boolean unknown_employee = false;

    public Employee(int id, String name, String photo, String occupation, int recordDuration, double recordPrice) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.occupation = occupation;
        this.record_duration = recordDuration;
        this.record_price = recordPrice;
    }
}
