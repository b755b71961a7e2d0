/*
 * Part of the stand-in for the salon back end this machine lacks (see BackendStub): the shape of
 * its seed file, stubs/backend/data.json, read with Gson (keys in lower case with underscores).
 * Every date in the seed is a day offset from the day the stand-in starts ("day": -3 is three days
 * ago), so the data stays current.
 */
package org.torvitia.stub.backend;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Seed {
    String apiKey;
    List<Salon> salons = new ArrayList<Salon>();
    List<Client> clients = new ArrayList<Client>();

    static final class Salon {
        int code;
        String installation;
        String name;
        String city;
        String address;
        String phone;
        String phoneMask;
        String currency;
        String description;
        String capacity;
        String site;
        boolean wifi;
        boolean acceptCards;
        double lat;
        double lon;
        String photo;
        String logo;
        List<String> photos = new ArrayList<String>();
        String workingTimeWeekdays;
        String workingTimeWeekends;
        List<Department> departments = new ArrayList<Department>();
        List<Employee> employees = new ArrayList<Employee>();
        List<Notification> notifications = new ArrayList<Notification>();
    }

    static final class Department {
        int id;
        String name;
        String link;
        List<Service> services = new ArrayList<Service>();
    }

    static final class Service {
        int id;
        String name;
        String description = "";
        int duration;
        boolean priceNotFinal;
        boolean canChangeQty;
        List<Attribute> attributes = new ArrayList<Attribute>();
    }

    static final class Attribute {
        int id;
        String name;
        int price;
        boolean priceNotFinal;
    }

    static final class Employee {
        int id;
        String name;
        String occupation;
        String photo;
        int recordDuration;
        int recordPrice;
        List<Integer> services = new ArrayList<Integer>();
        /** Working days (offsets) with their hours; free times are these hours minus the records. */
        List<WorkDays> schedule = new ArrayList<WorkDays>();
    }

    static final class WorkDays {
        List<Integer> days = new ArrayList<Integer>();
        String from;
        String to;
    }

    static final class Notification {
        int id;
        String title;
        String message;
        int day;
        String time;
        List<String> photos = new ArrayList<String>();
    }

    static final class Client {
        String phone;
        String name;
        List<Integer> salons = new ArrayList<Integer>();
        List<Record> records = new ArrayList<Record>();
        /** Salon code to the client's cards, deposit and bonuses there. */
        Map<String, Cards> cards;
    }

    static final class Record {
        int id;
        int salon;
        int employee;
        int day;
        String time;
        String status;
        List<Chosen> services = new ArrayList<Chosen>();
        int cabinetId;

        // Filled in when loaded or booked.
        transient String phone;
        transient LocalDate date;
        transient int start;
        transient int duration;
        transient int price;
    }

    static final class Chosen {
        int service;
        int attribute;
        int quantity = 1;
    }

    /** Discounts, certificates and tickets are kept in the JSON shape the app reads. */
    static final class Cards {
        JsonArray discounts = new JsonArray();
        Certificates certificates = new Certificates();
        Tickets tickets = new Tickets();
        Account deposit;
        Account bonuses;
    }

    static final class Certificates {
        JsonArray sold = new JsonArray();
        JsonArray used = new JsonArray();
    }

    static final class Tickets {
        JsonArray active = new JsonArray();
        JsonArray used = new JsonArray();
    }

    static final class Account {
        String balance;
        List<Change> history = new ArrayList<Change>();
    }

    static final class Change {
        int day;
        String name;
        String type;
        String value;
    }
}
