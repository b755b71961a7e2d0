/*
 * Stand-in for the salon back end this machine lacks. It answers every call of the app's
 * ServicesRepository (data/remote/ServicesRepository.kt) and the four booking calls that API.APITask
 * sends (the api_salon_* strings), in the JSON shapes of data/entitiesanderrors/, from state in
 * memory seeded by stubs/backend/data.json (or the file the system property backend.data names).
 * It does the work itself: an SMS code is made per phone, kept and printed to the log; only that
 * code signs in and yields a token; every call that carries a token checks it; lists are paged by
 * page/per_page with the true counter; booking, checking, confirming with the SMS code, moving and
 * cancelling change the records later calls return; a wrong key, code, token or id gets a non-zero
 * code with a message. It serves the photos its data names from stubs/backend/photos/.
 *
 * Run by itself: java -cp <classes>:<gson.jar> org.torvitia.stub.backend.BackendStub [port]
 * (default port 18080, runs until killed). From tests: BackendStub.start(port) ... stop().
 */
package org.torvitia.stub.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    private static final int STEP = 30;
    private static final String PLANNED = "planned";
    private static final String UNCONFIRMED = "unconfirmed";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");
    private static final Pattern SALON_CALL = Pattern.compile("api/salon/([^/]+)/(record|record_check|employees)");
    private static final Pattern EMPLOYEE_CALL = Pattern.compile("api/salon/([^/]+)/employee/([^/]+)");
    private static final Pattern PHOTO_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File photos;
    private final String apiKey;
    private final LocalDate today = LocalDate.now();
    private final Map<String, Seed.Salon> salons = new LinkedHashMap<String, Seed.Salon>();
    private final Map<String, Seed.Client> clients = new HashMap<String, Seed.Client>();
    private final List<Seed.Record> records = new ArrayList<Seed.Record>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> deviceIds = new HashMap<String, String>();
    private final Random random = new SecureRandom();
    private int nextRecordId = 1;

    /** A refused call: its code and message go back to the app. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static BackendStub start(int port) {
        File data = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        try {
            return new BackendStub(data, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendStub backend = start(port);
        log("слушает " + backend.address());
    }

    private BackendStub(File data, int port) throws IOException {
        photos = new File(data.getAbsoluteFile().getParentFile(), "photos");
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Seed seed;
        Reader reader = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8);
        try {
            seed = gson.fromJson(reader, Seed.class);
        } finally {
            reader.close();
        }
        apiKey = seed.apiKey;
        for (Seed.Salon salon : seed.salons) {
            salons.put(String.valueOf(salon.code), salon);
        }
        for (Seed.Client client : seed.clients) {
            client.phone = phone(client.phone);
            clients.put(client.phone, client);
            for (Seed.Record record : client.records) {
                Seed.Salon salon = salon(String.valueOf(record.salon));
                record.phone = client.phone;
                record.date = today.plusDays(record.day);
                record.start = minutes(record.time);
                int[] sums = sums(salon, record.services);
                record.duration = sums[0];
                record.price = sums[1];
                records.add(record);
                nextRecordId = Math.max(nextRecordId, record.id + 1);
            }
        }

        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "backend-stub");
                thread.setDaemon(true);
                return thread;
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                BackendStub.this.handle(exchange);
            }
        });
        server.start();
    }

    private String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone(phone));
    }

    /** The push device id the client with this phone last sent (auth_client_set_token), or null. */
    public synchronized String deviceId(String phone) {
        return deviceIds.get(phone(phone));
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("photos/")) {
                servePhoto(exchange, path.substring("photos/".length()));
                return;
            }
            if (path.equals("personal_data")) {
                // The page the sign-in screen's personal-data link opens.
                send(exchange, 200, "text/plain; charset=utf-8",
                        "Согласие на обработку персональных данных: телефон и имя нужны салону для записи."
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = params(exchange);
            JsonObject answer = new JsonObject();
            try {
                JsonElement result;
                synchronized (this) {
                    result = route(exchange, path, params);
                }
                if (result == null) {
                    answer.addProperty("code", 404);
                    answer.addProperty("message", "Неизвестный адрес: " + path);
                    send(exchange, 404, answer);
                    return;
                }
                answer.addProperty("code", 0);
                answer.add("result", result);
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("message", e.getMessage());
            }
            if (params.containsKey("request_id")) answer.addProperty("request_id", params.get("request_id"));
            log(exchange.getRequestMethod() + " /" + path + " -> " + answer.get("code"));
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("message", "Внутренняя ошибка сервера");
            send(exchange, 500, answer);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void servePhoto(HttpExchange exchange, String name) throws IOException {
        File file = new File(photos, name);
        if (!PHOTO_NAME.matcher(name).matches() || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** Query and form values together; a form value wins over a query value of the same name. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parseInto(params, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        parseInto(params, new String(body.toByteArray(), StandardCharsets.UTF_8));
        return params;
    }

    private static void parseInto(Map<String, String> params, String encoded) throws UnsupportedEncodingException {
        if (encoded == null) return;
        for (String part : encoded.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    private JsonElement route(HttpExchange exchange, String path, Map<String, String> p) {
        String key = p.get("key");
        if (key == null) key = exchange.getRequestHeaders().getFirst("Authorization");
        if (apiKey == null || !apiKey.equals(key)) throw new ApiError(100, "Неверный ключ API");
        String host = exchange.getRequestHeaders().getFirst("Host");
        String photoBase = (host != null ? "http://" + host + "/" : address()) + "photos/";

        if (path.equals("api/auth_client_send_code")) return sendCode(p);
        if (path.equals("api/auth_client")) return signIn(p);
        if (path.equals("api/auth_client_set_token")) return setDeviceToken(p);
        if (path.equals("api/get_salon_names")) return salonNames(p, photoBase);
        if (path.equals("api/salons_list")) return salonsList(p, photoBase);
        if (path.equals("api/get_client_records")) return clientRecords(p);
        if (path.equals("api/get_client_record")) return clientRecord(p, photoBase);
        if (path.equals("api/move_client_record")) return moveRecord(p);
        if (path.equals("api/cancel_client_record")) return cancelRecord(p);
        if (path.equals("api/get_client_discounts")) return discounts(p);
        if (path.equals("api/get_client_certificates")) return certificates(p);
        if (path.equals("api/get_client_tickets")) return tickets(p);
        if (path.equals("api/get_client_deposit")) return account(p, false);
        if (path.equals("api/get_client_bonuses")) return account(p, true);
        if (path.equals("api/get_client_notifications")) return notifications(p, photoBase);
        if (path.equals("api/get_client_notification")) return notification(p, photoBase);
        if (path.equals("api/salon_services")) return services(p);
        if (path.equals("api/salon_employee_schedule")) return scheduleDates(p);
        if (path.equals("api/salon_employee_schedule_time")) return scheduleTimes(p);
        if (path.equals("api/salon_record_confirm")) return confirmRecord(p);
        Matcher m = SALON_CALL.matcher(path);
        if (m.matches()) {
            Seed.Salon salon = salon(m.group(1));
            if (m.group(2).equals("employees")) return reservationEmployees(salon, p, photoBase);
            if (m.group(2).equals("record_check")) return recordCheck(salon, p);
            return makeRecord(salon, p);
        }
        m = EMPLOYEE_CALL.matcher(path);
        if (m.matches()) return employeeData(salon(m.group(1)), m.group(2), photoBase);
        return null;
    }

    // ---------------------------------------------------------------- sign-in

    private JsonElement sendCode(Map<String, String> p) {
        String phone = requirePhone(p.get("phone"));
        String code = newSmsCode(phone);
        log("СМС-код для входа, +" + phone + ": " + code);
        return obj("message", "Код отправлен по СМС на номер +" + phone, "phone", "+" + phone);
    }

    private JsonElement signIn(Map<String, String> p) {
        String phone = requirePhone(p.get("phone"));
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(p.get("sms_code"))) {
            throw new ApiError(102, "Неверный код из СМС");
        }
        smsCodes.remove(phone);
        Seed.Client client = client(phone, null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);

        Set<Integer> codes = new LinkedHashSet<Integer>(client.salons);
        if (codes.isEmpty()) {
            for (Seed.Salon salon : salons.values()) codes.add(salon.code);
        }
        for (String code : list(p.get("codes"))) {
            if (salons.containsKey(code)) codes.add(Integer.valueOf(code));
        }
        Integer current = codes.iterator().next();
        String wanted = p.get("code_type");
        if (wanted != null && salons.containsKey(wanted) && codes.contains(Integer.valueOf(wanted))) {
            current = Integer.valueOf(wanted);
        }
        JsonArray codeList = new JsonArray();
        for (Integer code : codes) {
            Seed.Salon salon = salons.get(String.valueOf(code));
            codeList.add(obj("code", code, "installation", salon.installation, "name", salon.name));
        }
        return obj("token", token, "name", client.name, "phone", "+" + phone, "codes", codeList, "current_code", current);
    }

    private JsonElement setDeviceToken(Map<String, String> p) {
        Seed.Client client = signedIn(p);
        String deviceId = p.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) throw new ApiError(107, "Не указан идентификатор устройства");
        deviceIds.put(client.phone, deviceId);
        log("устройство для +" + client.phone + ": " + deviceId);
        return obj("success", true, "message", "Устройство сохранено");
    }

    private String newSmsCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The client the token belongs to; a missing or unknown token is refused. */
    private Seed.Client signedIn(Map<String, String> p) {
        String phone = tokens.get(p.get("token"));
        if (phone == null) throw new ApiError(101, "Сессия недействительна. Войдите заново по номеру телефона");
        return clients.get(phone);
    }

    /** Checks the token only when the call carries one. */
    private void checkOptionalToken(Map<String, String> p) {
        String token = p.get("token");
        if (token != null && !token.isEmpty()) signedIn(p);
    }

    private Seed.Client client(String phone, String name) {
        Seed.Client client = clients.get(phone);
        if (client == null) {
            client = new Seed.Client();
            client.phone = phone;
            client.name = name != null ? name : "";
            clients.put(phone, client);
        } else if ((client.name == null || client.name.isEmpty()) && name != null) {
            client.name = name;
        }
        return client;
    }

    // ---------------------------------------------------------------- salons

    private JsonElement salonNames(Map<String, String> p, String photoBase) {
        checkOptionalToken(p);
        List<Seed.Salon> found = new ArrayList<Seed.Salon>();
        List<String> codes = list(p.get("codes"));
        if (codes.isEmpty()) {
            found.addAll(salons.values());
        } else {
            for (String code : codes) {
                if (salons.containsKey(code)) found.add(salons.get(code));
            }
            if (found.isEmpty()) throw new ApiError(103, "Салоны с такими кодами не найдены");
        }
        JsonArray list = new JsonArray();
        for (Seed.Salon salon : found) {
            list.add(obj("code", salon.code, "installation", salon.installation, "name", salon.name,
                    "photo", photoUrl(photoBase, salon.photo)));
        }
        return obj("codes", list);
    }

    private JsonElement salonsList(Map<String, String> p, String photoBase) {
        checkOptionalToken(p);
        String city = p.get("city");
        List<String> codes = list(p.get("codes"));
        final Double lat = doubleParam(p, "lat");
        final Double lon = doubleParam(p, "lon");
        List<Seed.Salon> found = new ArrayList<Seed.Salon>();
        for (Seed.Salon salon : salons.values()) {
            if (city != null && !city.isEmpty() && !city.equalsIgnoreCase(salon.city)) continue;
            if (!codes.isEmpty() && !codes.contains(String.valueOf(salon.code))) continue;
            found.add(salon);
        }
        boolean located = lat != null && lon != null;
        if (located && "distance".equals(p.get("sort_by"))) {
            Collections.sort(found, new Comparator<Seed.Salon>() {
                @Override
                public int compare(Seed.Salon a, Seed.Salon b) {
                    return Double.compare(km(lat, lon, a), km(lat, lon, b));
                }
            });
        }
        JsonArray list = new JsonArray();
        for (Seed.Salon salon : found) {
            String distance = located ? String.format(Locale.forLanguageTag("ru"), "%.1f км", km(lat, lon, salon)) : "";
            list.add(obj("id", salon.code, "capacity", salon.capacity, "name", salon.name, "address", salon.address,
                    "working_time_weekdays", salon.workingTimeWeekdays, "working_time_weekends", salon.workingTimeWeekends,
                    "distance", distance, "photo", photoUrl(photoBase, salon.photo), "lat", salon.lat, "lon", salon.lon));
        }
        return list;
    }

    private static double km(double lat, double lon, Seed.Salon salon) {
        double dLat = Math.toRadians(salon.lat - lat);
        double dLon = Math.toRadians(salon.lon - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(salon.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject salonJson(Seed.Salon salon, String photoBase) {
        JsonArray photoList = new JsonArray();
        for (String photo : salon.photos) photoList.add(photoUrl(photoBase, photo));
        return obj("id", String.valueOf(salon.code), "name", salon.name, "address", salon.address,
                "phone", salon.phone, "phone_mask", salon.phoneMask, "currency", salon.currency,
                "description", salon.description, "capacity", salon.capacity, "site", salon.site,
                "wifi", salon.wifi, "accept_cards", salon.acceptCards, "lat", salon.lat, "lon", salon.lon,
                "photo", photoUrl(photoBase, salon.photo), "logo", photoUrl(photoBase, salon.logo), "photos", photoList,
                "working_time_weekdays", salon.workingTimeWeekdays, "working_time_weekends", salon.workingTimeWeekends);
    }

    private Seed.Salon salon(String code) {
        Seed.Salon salon = code == null ? null : salons.get(code.trim());
        if (salon == null) throw new ApiError(103, "Салон не найден");
        return salon;
    }

    // ---------------------------------------------------------------- records

    private JsonElement clientRecords(Map<String, String> p) {
        Seed.Client client = signedIn(p);
        Seed.Salon salon = salon(p.get("code"));
        List<Seed.Record> mine = new ArrayList<Seed.Record>();
        for (Seed.Record record : records) {
            if (record.phone.equals(client.phone) && record.salon == salon.code && !UNCONFIRMED.equals(record.status)) {
                mine.add(record);
            }
        }
        Collections.sort(mine, new Comparator<Seed.Record>() {
            @Override
            public int compare(Seed.Record a, Seed.Record b) {
                int byDate = b.date.compareTo(a.date);
                return byDate != 0 ? byDate : b.start - a.start;
            }
        });
        JsonArray items = new JsonArray();
        for (Seed.Record record : page(mine, p, 10)) {
            JsonArray names = new JsonArray();
            for (Seed.Chosen chosen : record.services) names.add(service(salon, chosen.service).name);
            items.add(obj("id", String.valueOf(record.id), "date", DATE.format(record.date),
                    "time_start", hhmm(record.start), "time_end", hhmm(record.start + record.duration),
                    "employee", employee(salon, record.employee).name, "price", money(record.price, salon),
                    "services", names, "status", record.status));
        }
        return obj("counter", String.valueOf(mine.size()), "items", items);
    }

    private JsonElement clientRecord(Map<String, String> p, String photoBase) {
        Seed.Client client = signedIn(p);
        Seed.Salon salon = salon(p.get("code"));
        Seed.Record record = clientRecord(client, salon, p.get("record_id"));
        Seed.Employee employee = employee(salon, record.employee);
        JsonArray services = new JsonArray();
        List<String> ids = new ArrayList<String>();
        for (Seed.Chosen chosen : record.services) {
            Seed.Service service = service(salon, chosen.service);
            Seed.Attribute attribute = attribute(service, chosen.attribute);
            services.add(obj("name", service.name, "parameter", attribute.name,
                    "price", money(attribute.price * chosen.quantity, salon), "duration", service.duration * chosen.quantity));
            ids.add(String.valueOf(service.id));
        }
        boolean planned = PLANNED.equals(record.status);
        JsonObject recordJson = obj("id", String.valueOf(record.id), "date", DATE.format(record.date),
                "time_start", hhmm(record.start), "time_end", hhmm(record.start + record.duration),
                "status", record.status, "eid", employee.id, "employee", employee.name,
                "employee_avatar", photoUrl(photoBase, employee.photo), "employee_occupation", employee.occupation,
                "price", money(record.price, salon), "duration", record.duration, "services", services,
                "services_string", String.join(",", ids), "cabinet_id", record.cabinetId,
                "editable", planned, "can_edit", planned, "can_cancel", planned);
        return obj("record", recordJson, "salon", salonJson(salon, photoBase));
    }

    private Seed.Record clientRecord(Seed.Client client, Seed.Salon salon, String id) {
        for (Seed.Record record : records) {
            if (String.valueOf(record.id).equals(id) && record.salon == salon.code
                    && record.phone.equals(client.phone) && !UNCONFIRMED.equals(record.status)) {
                return record;
            }
        }
        throw new ApiError(104, "Запись не найдена");
    }

    private JsonElement moveRecord(Map<String, String> p) {
        Seed.Client client = signedIn(p);
        Seed.Salon salon = salon(p.get("code"));
        Seed.Record record = clientRecord(client, salon, p.get("record_id"));
        LocalDate date = date(p.get("date"));
        int start = minutes(p.get("time"));
        if (!isFree(salon, employee(salon, record.employee), date, start, record.duration, record)) {
            throw new ApiError(1502, "Выбранное время уже занято. Пожалуйста, выберите другое время");
        }
        if (!PLANNED.equals(record.status)) {
            // The app repeats a past or cancelled record through this call: it is booked again.
            Seed.Record repeat = new Seed.Record();
            repeat.id = nextRecordId++;
            repeat.salon = record.salon;
            repeat.employee = record.employee;
            repeat.phone = record.phone;
            repeat.services = record.services;
            repeat.cabinetId = record.cabinetId;
            repeat.duration = record.duration;
            repeat.price = record.price;
            repeat.status = PLANNED;
            records.add(repeat);
            record = repeat;
        }
        record.date = date;
        record.start = start;
        return new JsonPrimitive(true);
    }

    private JsonElement cancelRecord(Map<String, String> p) {
        Seed.Client client = signedIn(p);
        Seed.Salon salon = salon(p.get("code"));
        Seed.Record record = clientRecord(client, salon, p.get("record_id"));
        if (!PLANNED.equals(record.status)) throw new ApiError(108, "Эту запись нельзя отменить");
        record.status = "cancelled";
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- booking

    private JsonElement services(Map<String, String> p) {
        Seed.Salon salon = salon(p.get("salon_id"));
        JsonArray departments = new JsonArray();
        for (Seed.Department department : salon.departments) {
            JsonArray services = new JsonArray();
            for (Seed.Service service : department.services) {
                JsonArray attributes = new JsonArray();
                int price = Integer.MAX_VALUE;
                for (Seed.Attribute attribute : service.attributes) {
                    attributes.add(obj("id", attribute.id, "name", attribute.name, "price", attribute.price,
                            "price_not_final", attribute.priceNotFinal));
                    price = Math.min(price, attribute.price);
                }
                services.add(obj("id", service.id, "name", service.name, "description", service.description,
                        "price", price, "price_not_final", service.priceNotFinal, "duration", service.duration,
                        "can_change_qty", service.canChangeQty, "attributes", attributes));
            }
            departments.add(obj("id", department.id, "name", department.name, "link", department.link, "services", services));
        }
        return departments;
    }

    private JsonElement reservationEmployees(Seed.Salon salon, Map<String, String> p, String photoBase) {
        checkOptionalToken(p);
        List<Seed.Chosen> chosen = chosen(salon, p);
        int[] sums = sums(salon, chosen);
        JsonArray list = new JsonArray();
        for (Seed.Employee employee : capable(salon, chosen)) {
            list.add(obj("id", employee.id, "name", employee.name, "occupation", employee.occupation,
                    "photo", photoUrl(photoBase, employee.photo),
                    "record_duration", chosen.isEmpty() ? employee.recordDuration : sums[0],
                    "record_price", chosen.isEmpty() ? employee.recordPrice : sums[1]));
        }
        return list;
    }

    private JsonElement employeeData(Seed.Salon salon, String id, String photoBase) {
        Seed.Employee employee = null;
        for (Seed.Employee e : salon.employees) {
            if (String.valueOf(e.id).equals(id)) employee = e;
        }
        if (employee == null) throw new ApiError(105, "Сотрудник не найден");
        return obj("id", String.valueOf(employee.id), "name", employee.name, "occupation", employee.occupation,
                "photo", photoUrl(photoBase, employee.photo), "record_duration", employee.recordDuration,
                "record_price", employee.recordPrice);
    }

    private JsonElement scheduleDates(Map<String, String> p) {
        Seed.Salon salon = salon(p.get("salon_id"));
        List<Seed.Chosen> chosen = chosen(salon, p);
        List<Seed.Employee> candidates = candidates(salon, chosen, p);
        int duration = scheduleDuration(salon, chosen, p);
        int lastDay = 0;
        for (Seed.Employee employee : candidates) {
            for (Seed.WorkDays workDays : employee.schedule) {
                for (int day : workDays.days) lastDay = Math.max(lastDay, day);
            }
        }
        JsonArray dates = new JsonArray();
        for (int day = 0; day <= lastDay; day++) {
            LocalDate date = today.plusDays(day);
            for (Seed.Employee employee : candidates) {
                if (!freeStarts(salon, employee, date, duration).isEmpty()) {
                    dates.add(DATE.format(date));
                    break;
                }
            }
        }
        return dates;
    }

    private JsonElement scheduleTimes(Map<String, String> p) {
        Seed.Salon salon = salon(p.get("salon_id"));
        List<Seed.Chosen> chosen = chosen(salon, p);
        List<Seed.Employee> candidates = candidates(salon, chosen, p);
        int duration = scheduleDuration(salon, chosen, p);
        LocalDate date = date(p.get("date"));
        TreeSet<Integer> starts = new TreeSet<Integer>();
        for (Seed.Employee employee : candidates) starts.addAll(freeStarts(salon, employee, date, duration));
        JsonArray times = new JsonArray();
        for (int start : starts) times.add(hhmm(start));
        return times;
    }

    private JsonElement recordCheck(Seed.Salon salon, Map<String, String> p) {
        List<Seed.Chosen> chosen = requireChosen(salon, p);
        int[] sums = sums(salon, chosen);
        Seed.Employee employee = freeEmployee(salon, chosen, intParam(p, "employee_id", 0),
                date(p.get("date")), minutes(p.get("time")), sums[0], null);
        return obj("employee_id", employee.id, "employee_name", employee.name,
                "record_duration", sums[0], "record_price", sums[1]);
    }

    private JsonElement makeRecord(Seed.Salon salon, Map<String, String> p) {
        List<Seed.Chosen> chosen = requireChosen(salon, p);
        int[] sums = sums(salon, chosen);
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty()) throw new ApiError(107, "Укажите имя");
        String phone = requirePhone(p.get("phone"));
        LocalDate date = date(p.get("date"));
        int start = minutes(p.get("time"));
        int recordId = intParam(p, "record_id", 0);

        Seed.Record record = null;
        if (recordId != 0) {
            for (Seed.Record r : records) {
                if (r.id == recordId && r.salon == salon.code && r.phone.equals(phone) && UNCONFIRMED.equals(r.status)) {
                    record = r;
                }
            }
            if (record == null) throw new ApiError(104, "Запись не найдена");
        }
        Seed.Employee employee = freeEmployee(salon, chosen, intParam(p, "employee_id", 0), date, start, sums[0], record);
        if (record == null) {
            record = new Seed.Record();
            record.id = nextRecordId++;
            records.add(record);
        }
        client(phone, name);
        record.salon = salon.code;
        record.employee = employee.id;
        record.phone = phone;
        record.date = date;
        record.start = start;
        record.duration = sums[0];
        record.price = sums[1];
        record.services = chosen;
        record.cabinetId = intParam(p, "cabinet_id", 0);
        record.status = UNCONFIRMED;
        String code = newSmsCode(phone);
        log("СМС-код подтверждения записи № " + record.id + ", +" + phone + ": " + code);
        return obj("record_id", record.id);
    }

    private JsonElement confirmRecord(Map<String, String> p) {
        Seed.Salon salon = salon(p.get("salon_id"));
        Seed.Record record = null;
        for (Seed.Record r : records) {
            if (String.valueOf(r.id).equals(p.get("record_id")) && r.salon == salon.code && UNCONFIRMED.equals(r.status)) {
                record = r;
            }
        }
        if (record == null) throw new ApiError(104, "Запись не найдена или уже подтверждена");
        String expected = smsCodes.get(record.phone);
        if (expected == null || !expected.equals(p.get("code"))) throw new ApiError(102, "Неверный код подтверждения");
        smsCodes.remove(record.phone);
        record.status = PLANNED;
        return new JsonPrimitive(true);
    }

    /** Services of the call: "services" = ids joined by commas, "attributes[id]", "quantities[id]". */
    private List<Seed.Chosen> chosen(Seed.Salon salon, Map<String, String> p) {
        List<Seed.Chosen> chosen = new ArrayList<Seed.Chosen>();
        for (String id : list(p.get("services"))) {
            Seed.Chosen c = new Seed.Chosen();
            c.service = service(salon, parseInt(id, "services")).id;
            c.attribute = attribute(service(salon, c.service), intParam(p, "attributes[" + id + "]", 0)).id;
            c.quantity = Math.max(1, intParam(p, "quantities[" + id + "]", 1));
            chosen.add(c);
        }
        return chosen;
    }

    private List<Seed.Chosen> requireChosen(Seed.Salon salon, Map<String, String> p) {
        List<Seed.Chosen> chosen = chosen(salon, p);
        if (chosen.isEmpty()) throw new ApiError(107, "Выберите хотя бы одну услугу");
        return chosen;
    }

    /** {duration in minutes, price} of the chosen services. */
    private int[] sums(Seed.Salon salon, List<Seed.Chosen> chosen) {
        int duration = 0;
        int price = 0;
        for (Seed.Chosen c : chosen) {
            Seed.Service service = service(salon, c.service);
            duration += service.duration * c.quantity;
            price += attribute(service, c.attribute).price * c.quantity;
        }
        return new int[]{duration, price};
    }

    private List<Seed.Employee> capable(Seed.Salon salon, List<Seed.Chosen> chosen) {
        List<Seed.Employee> capable = new ArrayList<Seed.Employee>();
        for (Seed.Employee employee : salon.employees) {
            boolean all = true;
            for (Seed.Chosen c : chosen) all &= employee.services.contains(c.service);
            if (all) capable.add(employee);
        }
        return capable;
    }

    /** The employee asked for, or (id 0, "any employee") every employee who does these services. */
    private List<Seed.Employee> candidates(Seed.Salon salon, List<Seed.Chosen> chosen, Map<String, String> p) {
        int id = intParam(p, "employee_id", 0);
        if (id == 0) return capable(salon, chosen);
        return Collections.singletonList(employee(salon, id));
    }

    private int scheduleDuration(Seed.Salon salon, List<Seed.Chosen> chosen, Map<String, String> p) {
        int duration = intParam(p, "duration", 0);
        if (duration > 0) return duration;
        return Math.max(sums(salon, chosen)[0], STEP);
    }

    private Seed.Employee freeEmployee(Seed.Salon salon, List<Seed.Chosen> chosen, int employeeId, LocalDate date,
                                       int start, int duration, Seed.Record except) {
        List<Seed.Employee> candidates = capable(salon, chosen);
        if (employeeId != 0) {
            Seed.Employee employee = employee(salon, employeeId);
            if (!candidates.contains(employee)) throw new ApiError(107, "Сотрудник не оказывает выбранные услуги");
            candidates = Collections.singletonList(employee);
        }
        for (Seed.Employee employee : candidates) {
            if (isFree(salon, employee, date, start, duration, except)) return employee;
        }
        throw new ApiError(1502, "Выбранное время уже занято. Пожалуйста, выберите другое время");
    }

    private List<Integer> freeStarts(Seed.Salon salon, Seed.Employee employee, LocalDate date, int duration) {
        List<Integer> starts = new ArrayList<Integer>();
        Seed.WorkDays workDays = workDays(employee, date);
        if (workDays == null) return starts;
        for (int start = minutes(workDays.from); start + duration <= minutes(workDays.to); start += STEP) {
            if (isFree(salon, employee, date, start, duration, null)) starts.add(start);
        }
        return starts;
    }

    /** Within the employee's hours that day, not past, and clear of planned and unconfirmed records. */
    private boolean isFree(Seed.Salon salon, Seed.Employee employee, LocalDate date, int start, int duration,
                           Seed.Record except) {
        Seed.WorkDays workDays = workDays(employee, date);
        if (workDays == null || start < minutes(workDays.from) || start + duration > minutes(workDays.to)) return false;
        if (date.isBefore(today)) return false;
        if (date.equals(LocalDate.now())) {
            LocalTime now = LocalTime.now();
            if (start <= now.getHour() * 60 + now.getMinute()) return false;
        }
        for (Seed.Record r : records) {
            if (r == except || r.salon != salon.code || r.employee != employee.id || !r.date.equals(date)) continue;
            if (!PLANNED.equals(r.status) && !UNCONFIRMED.equals(r.status)) continue;
            if (start < r.start + r.duration && r.start < start + duration) return false;
        }
        return true;
    }

    private Seed.WorkDays workDays(Seed.Employee employee, LocalDate date) {
        long day = ChronoUnit.DAYS.between(today, date);
        for (Seed.WorkDays workDays : employee.schedule) {
            if (workDays.days.contains((int) day)) return workDays;
        }
        return null;
    }

    private Seed.Service service(Seed.Salon salon, int id) {
        for (Seed.Department department : salon.departments) {
            for (Seed.Service service : department.services) {
                if (service.id == id) return service;
            }
        }
        throw new ApiError(107, "Услуга не найдена");
    }

    /** The attribute with this id, or the service's first one when the id is 0. */
    private static Seed.Attribute attribute(Seed.Service service, int id) {
        for (Seed.Attribute attribute : service.attributes) {
            if (id == 0 || attribute.id == id) return attribute;
        }
        throw new ApiError(107, "Вариант услуги не найден");
    }

    private Seed.Employee employee(Seed.Salon salon, int id) {
        for (Seed.Employee employee : salon.employees) {
            if (employee.id == id) return employee;
        }
        throw new ApiError(105, "Сотрудник не найден");
    }

    // ---------------------------------------------------------------- cards and accounts

    private Seed.Cards cards(Map<String, String> p) {
        Seed.Client client = signedIn(p);
        Seed.Salon salon = salon(p.get("code"));
        Seed.Cards cards = client.cards == null ? null : client.cards.get(String.valueOf(salon.code));
        return cards != null ? cards : new Seed.Cards();
    }

    private JsonElement discounts(Map<String, String> p) {
        Seed.Cards cards = cards(p);
        JsonObject result = obj("counter", cards.discounts.size(), "items", cards.discounts);
        if (cards.discounts.size() == 0) result.addProperty("message", "В выбранном салоне у вас пока нет скидок");
        return result;
    }

    private JsonElement certificates(Map<String, String> p) {
        Seed.Cards cards = cards(p);
        int counter = cards.certificates.sold.size() + cards.certificates.used.size();
        JsonObject result = obj("counter", counter,
                "items", obj("sold", cards.certificates.sold, "used", cards.certificates.used));
        if (counter == 0) result.addProperty("message", "В выбранном салоне у вас пока нет сертификатов");
        return result;
    }

    private JsonElement tickets(Map<String, String> p) {
        Seed.Cards cards = cards(p);
        int counter = cards.tickets.active.size() + cards.tickets.used.size();
        JsonObject result = obj("counter", counter,
                "items", obj("active", cards.tickets.active, "used", cards.tickets.used));
        if (counter == 0) result.addProperty("message", "В выбранном салоне у вас пока нет абонементов");
        return result;
    }

    private JsonElement account(Map<String, String> p, boolean bonuses) {
        Seed.Cards cards = cards(p);
        Seed.Account account = bonuses ? cards.bonuses : cards.deposit;
        String balance = account != null ? account.balance : "0";
        List<Seed.Change> history = new ArrayList<Seed.Change>();
        if (account != null) history.addAll(account.history);
        Collections.sort(history, new Comparator<Seed.Change>() {
            @Override
            public int compare(Seed.Change a, Seed.Change b) {
                return b.day - a.day;
            }
        });
        JsonArray items = new JsonArray();
        for (Seed.Change change : page(history, p, 10)) {
            items.add(obj("date", DATE.format(today.plusDays(change.day)), "name", change.name,
                    "type", change.type, "value", change.value));
        }
        return obj("balance", balance, "counter", String.valueOf(history.size()), "items", items);
    }

    // ---------------------------------------------------------------- notifications

    private List<Seed.Notification> salonNotifications(Map<String, String> p) {
        signedIn(p);
        List<Seed.Notification> list = new ArrayList<Seed.Notification>(salon(p.get("code")).notifications);
        Collections.sort(list, new Comparator<Seed.Notification>() {
            @Override
            public int compare(Seed.Notification a, Seed.Notification b) {
                return a.day != b.day ? b.day - a.day : minutes(b.time) - minutes(a.time);
            }
        });
        return list;
    }

    private String dateTime(Seed.Notification notification) {
        int start = minutes(notification.time);
        return DATE_TIME.format(today.plusDays(notification.day).atTime(start / 60, start % 60).atZone(ZoneId.systemDefault()));
    }

    private JsonElement notifications(Map<String, String> p, String photoBase) {
        List<Seed.Notification> all = salonNotifications(p);
        JsonArray items = new JsonArray();
        for (Seed.Notification n : page(all, p, 10)) {
            String photo = n.photos.isEmpty() ? null : photoUrl(photoBase, n.photos.get(0));
            items.add(obj("id", n.id, "title", n.title, "message", n.message, "photo", photo, "datetime", dateTime(n)));
        }
        return obj("counter", String.valueOf(all.size()), "items", items);
    }

    private JsonElement notification(Map<String, String> p, String photoBase) {
        int id = intParam(p, "notification_id", 0);
        for (Seed.Notification n : salonNotifications(p)) {
            if (n.id != id) continue;
            JsonArray photoList = new JsonArray();
            for (String photo : n.photos) photoList.add(photoUrl(photoBase, photo));
            return obj("id", n.id, "title", n.title, "message", n.message, "photos", photoList, "datetime", dateTime(n));
        }
        throw new ApiError(106, "Уведомление не найдено");
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultPerPage) {
        int page = Math.max(1, intParam(p, "page", 1));
        int perPage = Math.max(1, intParam(p, "per_page", defaultPerPage));
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) return fallback;
        return parseInt(value, name);
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(107, "Неверное значение поля " + name);
        }
    }

    private static Double doubleParam(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(107, "Неверное значение поля " + name);
        }
    }

    private static List<String> list(String joined) {
        List<String> list = new ArrayList<String>();
        if (joined == null) return list;
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    /** Digits of a Russian number as 7XXXXXXXXXX, or null when it is not one. */
    private static String phone(String raw) {
        if (raw == null) return null;
        String digits = raw.replaceAll("\\D+", "");
        if (digits.length() == 10) digits = "7" + digits;
        if (digits.length() == 11 && digits.charAt(0) == '8') digits = "7" + digits.substring(1);
        return digits.length() == 11 && digits.charAt(0) == '7' ? digits : null;
    }

    private static String requirePhone(String raw) {
        String phone = phone(raw);
        if (phone == null) throw new ApiError(109, "Неверный номер телефона");
        return phone;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text == null ? "" : text.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError(107, "Неверная дата");
        }
    }

    private static int minutes(String text) {
        Matcher m = TIME.matcher(text == null ? "" : text.trim());
        if (!m.matches() || Integer.parseInt(m.group(1)) > 23 || Integer.parseInt(m.group(2)) > 59) {
            throw new ApiError(107, "Неверное время");
        }
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    private static String hhmm(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String money(int value, Seed.Salon salon) {
        String digits = String.valueOf(value);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
        }
        return grouped + " " + salon.currency;
    }

    private static String photoUrl(String photoBase, String photo) {
        return photo == null || photo.isEmpty() ? null : photoBase + photo;
    }

    /** A JSON object of name/value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) object.add(name, (JsonElement) value);
            else if (value instanceof Number) object.addProperty(name, (Number) value);
            else if (value instanceof Boolean) object.addProperty(name, (Boolean) value);
            else if (value != null) object.addProperty(name, value.toString());
        }
        return object;
    }
}
