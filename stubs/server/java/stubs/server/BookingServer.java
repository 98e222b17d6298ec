// Replacement of the salon booking REST server, which can't be had here: a small working server on 127.0.0.1 that answers every call of the app's network/Api from a JSON data file and from what earlier calls stored.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data file (JSON) holds "salons", "serviceTypes" (one catalogue offered by every salon),
 * "masters" (each with its salonId, the service ids it does and its hours per weekday), and
 * optionally seed "clients" and "bookings". Clients, bookings, SMS codes, device keys and
 * uploaded photos made by calls live in memory for the life of the instance.
 */
public class BookingServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final int STEP = 30;
    private static final Pattern SALON_SERVICES = Pattern.compile("/v1/salons/(\\d+)/services/?");
    private static final Pattern SALON_MASTERS = Pattern.compile("/v1/salons/(\\d+)/masters/?");
    private static final Pattern SLOTS = Pattern.compile("/v1/getslots/(\\d+)/?");
    private static final Pattern ONE_APPOINTMENT = Pattern.compile("/v1/appointments/(\\d+)/?");
    private static final Pattern PICTURE = Pattern.compile("/pictures/([A-Za-z0-9._-]+)");

    private static class Client {
        int id;
        String phone, name, email, photo;
        final Map<String, String> keys = new LinkedHashMap<String, String>(); // device id -> user key
    }

    private static class Booking {
        int id, salon, master, clientId;
        List<Long> services;
        String date, time; // yyyy-MM-dd, HHmm
    }

    /** Thrown by a handler to answer with a status and {"error":{"message":..}}. */
    private static class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final File smsLog;
    private final File picturesDir;
    private final List<JsonObject> salons = new ArrayList<JsonObject>();
    private final JsonArray serviceTypes;
    private final Map<Long, JsonObject> services = new HashMap<Long, JsonObject>();
    private final List<JsonObject> masters = new ArrayList<JsonObject>();
    private final List<Client> clients = new ArrayList<Client>();
    private final List<Booking> bookings = new ArrayList<Booking>();
    private final Map<String, String> codes = new HashMap<String, String>();          // phone -> latest code
    private final Map<String, String> pendingDevices = new HashMap<String, String>(); // phone -> device id
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private int nextClientId = 1;
    private int nextBookingId = 1;
    private File uploadsDir;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public BookingServer(File dataFile, File smsLog) {
        this.smsLog = smsLog;
        JsonObject data;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        } catch (IOException | JsonParseException e) {
            throw new IllegalArgumentException("cannot read data file " + dataFile + ": " + e.getMessage(), e);
        }
        if (data == null) {
            throw new IllegalArgumentException("empty data file " + dataFile);
        }
        File dataDir = dataFile.getAbsoluteFile().getParentFile();
        String pics = str(data, "picturesDir");
        picturesDir = pics != null ? new File(dataDir, pics) : new File(dataDir.getParentFile(), "pictures");
        for (JsonElement e : array(data, "salons")) {
            salons.add(e.getAsJsonObject());
        }
        serviceTypes = array(data, "serviceTypes");
        for (JsonElement type : serviceTypes) {
            for (JsonElement sub : array(type.getAsJsonObject(), "servicesSubType")) {
                for (JsonElement s : array(sub.getAsJsonObject(), "services")) {
                    services.put(s.getAsJsonObject().get("id").getAsLong(), s.getAsJsonObject());
                }
            }
        }
        for (JsonElement e : array(data, "masters")) {
            JsonObject m = e.getAsJsonObject();
            if (salon(m.get("salonId").getAsInt()) == null) {
                throw new IllegalArgumentException("master " + m.get("id") + " has an unknown salonId");
            }
            masters.add(m);
        }
        for (JsonElement e : array(data, "clients")) {
            JsonObject c = e.getAsJsonObject();
            Client client = newClient(str(c, "phone"), str(c, "name"), str(c, "email"));
            client.photo = str(c, "photo");
            if (c.has("devices")) { // optional {"<device id>": "<user key>"}: already signed in
                for (Map.Entry<String, JsonElement> d : c.getAsJsonObject("devices").entrySet()) {
                    client.keys.put(d.getKey(), d.getValue().getAsString());
                }
            }
        }
        for (JsonElement e : array(data, "bookings")) {
            JsonObject b = e.getAsJsonObject();
            Client client = clientByPhone(str(b, "phone"));
            if (client == null) {
                throw new IllegalArgumentException("booking of an unknown client phone " + b.get("phone"));
            }
            Booking booking = new Booking();
            booking.id = b.has("id") ? b.get("id").getAsInt() : 0;
            booking.salon = b.get("salon").getAsInt();
            booking.master = b.get("master").getAsInt();
            booking.services = longs(b.getAsJsonArray("services"));
            booking.date = LocalDate.parse(str(b, "date"), DATE).toString();
            booking.time = str(b, "time").replace(":", "");
            booking.clientId = client.id;
            bookings.add(booking);
            nextBookingId = Math.max(nextBookingId, booking.id + 1);
        }
        for (Booking b : bookings) {
            if (b.id == 0) {
                b.id = nextBookingId++;
            }
        }
    }

    public int start(int port) {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        try {
            uploadsDir = Files.createTempDirectory("booking-server-photos").toFile();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start on port " + port + ": " + e.getMessage(), e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "booking-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        int bound = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + bound;
        return bound;
    }

    public void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        File[] uploads = uploadsDir.listFiles();
        if (uploads != null) {
            for (File f : uploads) {
                f.delete();
            }
        }
        uploadsDir.delete();
        server = null;
    }

    public String getBaseUrl() {
        if (baseUrl == null) {
            throw new IllegalStateException("not started");
        }
        return baseUrl;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: BookingServer <port> <data file> <sms log file>");
            System.exit(2);
        }
        BookingServer s = new BookingServer(new File(args[1]), new File(args[2]));
        s.start(Integer.parseInt(args[0]));
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher m = PICTURE.matcher(path);
            if (m.matches() && method.equals("GET")) {
                picture(ex, m.group(1));
                return;
            }
            JsonElement answer;
            synchronized (lock) {
                answer = route(ex, method, path, query(ex.getRequestURI().getRawQuery()));
            }
            send(ex, 200, answer);
        } catch (Reply r) {
            send(ex, r.status, error(r.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        Matcher m;
        if (path.equals("/v1/salons/") || path.equals("/v1/salons")) {
            return only("GET", method, salons());
        } else if (path.equals("/v1/get_nearest")) {
            only("GET", method, null);
            return nearest(q);
        } else if ((m = SALON_SERVICES.matcher(path)).matches()) {
            only("GET", method, null);
            return services(existingSalon(m.group(1)), q);
        } else if ((m = SALON_MASTERS.matcher(path)).matches()) {
            only("GET", method, null);
            return masters(existingSalon(m.group(1)), q);
        } else if ((m = SLOTS.matcher(path)).matches()) {
            only("GET", method, null);
            return slots(existingSalon(m.group(1)), q);
        } else if (path.equals("/v1/appointments") || path.equals("/v1/appointments/")) {
            only("POST", method, null);
            return book(jsonBody(ex));
        } else if ((m = ONE_APPOINTMENT.matcher(path)).matches()) {
            only("DELETE", method, null);
            return cancel(auth(ex), Integer.parseInt(m.group(1)));
        } else if (path.equals("/v1/register_by_phone")) {
            only("POST", method, null);
            return register(ex.getRequestHeaders().getFirst("X-Device-ID"), jsonBody(ex));
        } else if (path.equals("/v1/activate_device_code")) {
            only("POST", method, null);
            return activate(ex.getRequestHeaders().getFirst("X-Device-ID"), jsonBody(ex));
        } else if (path.equals("/v1/user_info")) {
            only("GET", method, null);
            return userInfo(auth(ex), ex);
        } else if (path.equals("/v1/edit_user")) {
            only("POST", method, null);
            return editUser(auth(ex), ex, jsonBody(ex));
        } else if (path.equals("/v1/upload_user_photo")) {
            only("POST", method, null);
            return uploadPhoto(auth(ex), body(ex));
        } else if (path.equals("/v1/appointments_access")) {
            only("GET", method, null);
            return history(auth(ex));
        }
        throw new Reply(404, "not found: " + path);
    }

    // ---------------------------------------------------------------- salons, services, masters, slots

    private JsonArray salons() {
        JsonArray out = new JsonArray();
        for (JsonObject s : salons) {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            for (String k : new String[]{"title", "address", "workinghours", "cityName"}) {
                o.addProperty(k, str(s, k));
            }
            o.addProperty("picture", pictureUrl(str(s, "picture")));
            o.add("metroNames", s.has("metroNames") ? s.get("metroNames").deepCopy() : new JsonArray());
            o.add("lat", s.get("lat"));
            o.add("lon", s.get("lon"));
            out.add(o);
        }
        return out;
    }

    private JsonObject nearest(Map<String, String> q) {
        JsonObject best = salons.isEmpty() ? null : salons.get(0);
        if (q.get("lat") != null && q.get("lon") != null) {
            double lat = number(q.get("lat")), lon = number(q.get("lon"));
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject s : salons) {
                double d = distance(lat, lon, s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = s;
                }
            }
        }
        JsonObject out = new JsonObject();
        if (best == null) {
            out.add("town", null);
        } else {
            JsonObject town = new JsonObject();
            town.addProperty("townName", str(best, "cityName"));
            out.add("town", town);
        }
        return out;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** getServicesType (sends dont_show_ima or master) answers the tree; getServices (only servicesids) the flat list. */
    private JsonArray services(JsonObject salon, Map<String, String> q) {
        List<Long> ids = q.containsKey("servicesids") ? idList(q.get("servicesids")) : null;
        boolean tree = q.containsKey("dont_show_ima") || q.containsKey("master") || ids == null;
        JsonArray out = new JsonArray();
        if (!tree) {
            for (Long id : ids) {
                if (services.containsKey(id)) {
                    out.add(services.get(id).deepCopy());
                }
            }
            return out;
        }
        Set<Long> byMaster = null;
        if (q.get("master") != null) {
            JsonObject master = master(salon, (int) number(q.get("master")));
            byMaster = master == null ? Collections.<Long>emptySet() : masterServices(master);
        }
        boolean prune = "1".equals(q.get("dont_show_ima"));
        for (JsonElement t : serviceTypes) {
            JsonObject type = t.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement st : array(type, "servicesSubType")) {
                JsonObject sub = st.getAsJsonObject();
                JsonArray kept = new JsonArray();
                for (JsonElement s : array(sub, "services")) {
                    long id = s.getAsJsonObject().get("id").getAsLong();
                    if ((ids == null || ids.contains(id)) && (byMaster == null || byMaster.contains(id))) {
                        kept.add(s.deepCopy());
                    }
                }
                if (kept.size() > 0 || !prune) {
                    JsonObject o = new JsonObject();
                    o.add("id", sub.get("id"));
                    o.addProperty("title", str(sub, "title"));
                    o.add("services", kept);
                    subs.add(o);
                }
            }
            if (subs.size() > 0 || !prune) {
                JsonObject o = new JsonObject();
                o.add("id", type.get("id"));
                o.addProperty("title", str(type, "title"));
                o.add("servicesSubType", subs);
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray masters(JsonObject salon, Map<String, String> q) {
        List<Long> needed = q.get("services") != null ? idList(q.get("services")) : Collections.<Long>emptyList();
        Integer only = q.get("master") != null ? (int) number(q.get("master")) : null;
        int mask = q.get("workingdays") != null ? (int) number(q.get("workingdays")) : 0;
        JsonArray out = new JsonArray();
        for (JsonObject m : masters) {
            if (m.get("salonId").getAsInt() != salon.get("id").getAsInt()
                    || !masterServices(m).containsAll(needed)
                    || (only != null && m.get("id").getAsInt() != only)) {
                continue;
            }
            if (q.get("workingdays") != null) {
                boolean works = false;
                for (int d = 0; d < 7; d++) {
                    works |= (mask & (1 << d)) != 0 && hours(m, DayOfWeek.of(d + 1)) != null;
                }
                if (!works) {
                    continue;
                }
            }
            JsonObject o = new JsonObject();
            o.add("id", m.get("id"));
            for (String k : new String[]{"name", "professionName"}) {
                o.addProperty(k, str(m, k));
            }
            o.add("typeId", m.get("typeId"));
            o.addProperty("desc", str(m, "desc"));
            o.addProperty("photo", pictureUrl(str(m, "photo")));
            if (m.has("instagram")) {
                o.addProperty("instagram", str(m, "instagram"));
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray slots(JsonObject salon, Map<String, String> q) {
        LocalDate date = parseDate(q.get("date"), 400);
        JsonObject master = q.get("master") == null ? null : master(salon, (int) number(q.get("master")));
        List<Long> ids = q.get("services") != null ? idList(q.get("services")) : Collections.<Long>emptyList();
        JsonArray times = new JsonArray();
        for (String t : freeStarts(master, ids, date)) {
            times.add(t);
        }
        JsonObject slot = new JsonObject();
        slot.add("scheduleAllowOrder", times);
        JsonArray out = new JsonArray();
        out.add(slot);
        return out;
    }

    /** The master's free start times ("HHmm") that day for those services, every STEP minutes. */
    private List<String> freeStarts(JsonObject master, List<Long> ids, LocalDate date) {
        List<String> out = new ArrayList<String>();
        if (master == null || date.isBefore(LocalDate.now()) || !masterServices(master).containsAll(ids)) {
            return out;
        }
        int[] hours = hours(master, date.getDayOfWeek());
        if (hours == null) {
            return out;
        }
        int length = ids.isEmpty() ? STEP : length(master, ids);
        int nowMinutes = -1;
        if (date.equals(LocalDate.now())) {
            LocalTime now = LocalTime.now();
            nowMinutes = now.getHour() * 60 + now.getMinute();
        }
        for (int start = hours[0]; start + length <= hours[1]; start += STEP) {
            if (start <= nowMinutes) {
                continue;
            }
            boolean free = true;
            for (Booking b : bookings) {
                if (b.master == master.get("id").getAsInt() && b.date.equals(date.toString())) {
                    int from = minutes(b.time), to = from + length(master, b.services);
                    free &= start + length <= from || start >= to;
                }
            }
            if (free) {
                out.add(String.format("%02d%02d", start / 60, start % 60));
            }
        }
        return out;
    }

    /** Sum of the services' minutes for the master's typeId (its minutesTypes entry, else minutes). */
    private int length(JsonObject master, List<Long> ids) {
        int type = master.get("typeId").getAsInt(), total = 0;
        for (Long id : ids) {
            JsonObject s = services.get(id);
            if (s == null) {
                continue;
            }
            Integer minutes = s.has("minutes") ? s.get("minutes").getAsInt() : STEP;
            for (JsonElement e : array(s, "minutesTypes")) {
                if (e.getAsJsonObject().get("typeId").getAsInt() == type) {
                    minutes = e.getAsJsonObject().get("typeMinutes").getAsInt();
                }
            }
            total += minutes;
        }
        return total;
    }

    /** {start, end} in minutes of the day, or null on a day off. */
    private static int[] hours(JsonObject master, DayOfWeek day) {
        JsonObject all = master.getAsJsonObject("hours");
        JsonElement h = all == null ? null : all.get(DAYS[day.getValue() - 1]);
        if (h == null || !h.isJsonArray() || h.getAsJsonArray().size() != 2) {
            return null;
        }
        return new int[]{(int) Math.round(h.getAsJsonArray().get(0).getAsDouble() * 60),
                (int) Math.round(h.getAsJsonArray().get(1).getAsDouble() * 60)};
    }

    private static Set<Long> masterServices(JsonObject master) {
        return new HashSet<Long>(longs(master.getAsJsonArray("services")));
    }

    // ---------------------------------------------------------------- bookings

    private JsonObject book(JsonObject a) {
        Booking b = new Booking();
        JsonObject master;
        LocalDate date;
        try {
            JsonObject salon = salon(a.get("salonId").getAsInt());
            master = salon == null ? null : master(salon, a.get("masterId").getAsInt());
            b.services = longs(a.getAsJsonArray("services"));
            date = parseDate(str(a, "date"), 409);
            b.time = str(a, "time").replace(":", "");
            if (master == null || b.services.isEmpty() || !b.time.matches("\\d{4}")) {
                throw new Reply(409, "unknown salon, master, services or time");
            }
        } catch (RuntimeException e) {
            throw e instanceof Reply ? (Reply) e : new Reply(409, "malformed appointment");
        }
        for (Long id : b.services) {
            if (!services.containsKey(id)) {
                throw new Reply(409, "unknown service " + id);
            }
        }
        if (!freeStarts(master, b.services, date).contains(b.time)) {
            throw new Reply(409, "the time " + b.time + " is not free");
        }
        String phone = normalizePhone(str(a, "phone"));
        Client client = clientByPhone(phone);
        if (client == null && !phone.isEmpty()) {
            client = newClient(phone, str(a, "name"), str(a, "email"));
        }
        b.id = nextBookingId++;
        b.salon = a.get("salonId").getAsInt();
        b.master = master.get("id").getAsInt();
        b.date = date.toString();
        b.clientId = client == null ? -1 : client.id;
        bookings.add(b);
        JsonObject out = a.deepCopy();
        out.addProperty("id", b.id);
        return out;
    }

    private JsonObject cancel(Client client, int id) {
        for (Booking b : bookings) {
            if (b.id == id && b.clientId == client.id) {
                bookings.remove(b);
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                return out;
            }
        }
        throw new Reply(404, "no appointment " + id + " of this user");
    }

    private JsonArray history(Client client) {
        List<Booking> mine = new ArrayList<Booking>();
        for (Booking b : bookings) {
            if (b.clientId == client.id) {
                mine.add(b);
            }
        }
        Collections.sort(mine, (x, y) -> {
            int c = (y.date + y.time).compareTo(x.date + x.time);
            return c != 0 ? c : y.id - x.id;
        });
        JsonArray out = new JsonArray();
        for (Booking b : mine) {
            JsonObject salon = salon(b.salon);
            JsonObject m = salon == null ? null : master(salon, b.master);
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("salon", b.salon);
            JsonObject master = new JsonObject();
            master.addProperty("id", b.master);
            master.addProperty("name", m == null ? null : str(m, "name"));
            master.addProperty("photo", m == null ? null : pictureUrl(str(m, "photo")));
            o.add("master", master);
            JsonObject place = new JsonObject();
            place.addProperty("name", salon == null ? null : str(salon, "title"));
            o.add("place", place);
            o.addProperty("date", b.date + " " + b.time.substring(0, 2) + ":" + b.time.substring(2) + ":00");
            StringBuilder ids = new StringBuilder();
            JsonArray names = new JsonArray();
            for (Long id : b.services) {
                ids.append(ids.length() > 0 ? "," : "").append(id);
                JsonObject s = services.get(id);
                names.add(s == null ? String.valueOf(id) : str(s, "title"));
            }
            o.addProperty("serviceId", ids.toString());
            o.add("servicesNames", names);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- sign-in and the user

    private JsonObject register(String deviceId, JsonObject body) throws IOException {
        String phone = normalizePhone(str(body, "phone"));
        String name = str(body, "name");
        Client client = clientByPhone(phone);
        JsonObject messageBody = new JsonObject();
        if (phone.isEmpty() || (client == null && (name == null || name.trim().isEmpty()))) {
            messageBody.addProperty("message", "user not found");
            messageBody.addProperty("type", "error");
        } else {
            if (client == null) {
                newClient(phone, name.trim(), str(body, "email"));
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            if (deviceId != null) {
                pendingDevices.put(phone, deviceId);
            }
            sms(phone, code);
            messageBody.addProperty("message", "user registered");
            messageBody.addProperty("type", "new device");
        }
        JsonObject out = new JsonObject();
        out.add("messageBody", messageBody);
        return out;
    }

    private void sms(String phone, String code) throws IOException {
        String line = "SMS to " + phone + ": " + code;
        System.out.println(line);
        if (smsLog.getAbsoluteFile().getParentFile() != null) {
            smsLog.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(smsLog, true), StandardCharsets.UTF_8)) {
            w.write(line + "\n");
        }
    }

    private JsonObject activate(String deviceId, JsonObject body) {
        String phone = normalizePhone(str(body, "phone"));
        String code = str(body, "code");
        Client client = clientByPhone(phone);
        JsonObject out = new JsonObject();
        if (client == null || code == null || !code.trim().equals(codes.get(phone))) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Неверный код");
            out.add("error", error);
            return out;
        }
        codes.remove(phone);
        String device = deviceId != null ? deviceId : pendingDevices.containsKey(phone) ? pendingDevices.get(phone) : phone;
        pendingDevices.remove(phone);
        String key = hex(16);
        client.keys.put(device, key);
        JsonObject message = new JsonObject();
        message.addProperty("message", "device activated");
        message.addProperty("X-USER-KEY", key);
        out.add("message", message);
        return out;
    }

    private Client auth(HttpExchange ex) {
        String device = ex.getRequestHeaders().getFirst("X-Device-ID");
        String key = ex.getRequestHeaders().getFirst("X-USER-KEY");
        for (Client c : clients) {
            if (device != null && key != null && key.equals(c.keys.get(device))) {
                return c;
            }
        }
        throw new Reply(401, "unknown device or user key");
    }

    private JsonObject userInfo(Client c, HttpExchange ex) {
        String device = ex.getRequestHeaders().getFirst("X-Device-ID");
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", device);
        o.addProperty("X-USER-KEY", c.keys.get(device));
        o.addProperty("name", c.name);
        o.addProperty("email", c.email);
        o.addProperty("phone", c.phone);
        o.addProperty("photo", c.photo);
        return o;
    }

    private JsonObject editUser(Client c, HttpExchange ex, JsonObject body) {
        if (str(body, "phone") != null) {
            String phone = normalizePhone(str(body, "phone"));
            Client other = clientByPhone(phone);
            if (phone.isEmpty() || (other != null && other != c)) {
                throw new Reply(409, "the phone is empty or belongs to another user");
            }
            c.phone = phone;
        }
        if (str(body, "name") != null) {
            c.name = str(body, "name");
        }
        if (str(body, "email") != null) {
            c.email = str(body, "email");
        }
        return userInfo(c, ex);
    }

    private JsonObject uploadPhoto(Client c, String body) throws IOException {
        String photo = null;
        if (body.trim().startsWith("{")) {
            photo = str(parse(body), "photo");
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && decode(pair.substring(0, eq)).equals("photo")) {
                    photo = decode(pair.substring(eq + 1));
                }
            }
        }
        byte[] bytes;
        try {
            String b64 = photo == null ? "" : photo.trim();
            if (b64.startsWith("data:") && b64.contains(",")) {
                b64 = b64.substring(b64.indexOf(',') + 1);
            }
            b64 = b64.replace(' ', '+').replaceAll("[\\r\\n\\t]", "").replaceAll("=+$", "");
            bytes = (b64.indexOf('-') >= 0 || b64.indexOf('_') >= 0 ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Reply(400, "photo is not Base64: " + e.getMessage());
        }
        if (bytes.length == 0) {
            throw new Reply(400, "no photo");
        }
        String name = "photo-" + c.id + "-" + hex(6) + ".png";
        Files.write(new File(uploadsDir, name).toPath(), bytes);
        c.photo = baseUrl + "/pictures/" + name;
        JsonObject out = new JsonObject();
        out.addProperty("photo", c.photo);
        return out;
    }

    private void picture(HttpExchange ex, String name) throws IOException {
        File f = new File(uploadsDir, name);
        if (!f.isFile()) {
            f = new File(picturesDir, name);
        }
        if (!f.isFile()) {
            send(ex, 404, error("no picture " + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Client newClient(String phone, String name, String email) {
        Client c = new Client();
        c.id = nextClientId++;
        c.phone = normalizePhone(phone);
        c.name = name;
        c.email = email;
        clients.add(c);
        return c;
    }

    private Client clientByPhone(String phone) {
        String p = normalizePhone(phone);
        for (Client c : clients) {
            if (!p.isEmpty() && p.equals(c.phone)) {
                return c;
            }
        }
        return null;
    }

    /** Digits only; an 11-digit number with the country prefix 7 or 8 loses it. */
    static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() == 11 && (digits.charAt(0) == '7' || digits.charAt(0) == '8') ? digits.substring(1) : digits;
    }

    private JsonObject salon(int id) {
        for (JsonObject s : salons) {
            if (s.get("id").getAsInt() == id) {
                return s;
            }
        }
        return null;
    }

    private JsonObject existingSalon(String id) {
        JsonObject s = salon(Integer.parseInt(id));
        if (s == null) {
            throw new Reply(404, "no salon " + id);
        }
        return s;
    }

    /** The master of that salon, or null. */
    private JsonObject master(JsonObject salon, int id) {
        for (JsonObject m : masters) {
            if (m.get("id").getAsInt() == id && m.get("salonId").getAsInt() == salon.get("id").getAsInt()) {
                return m;
            }
        }
        return null;
    }

    private String pictureUrl(String picture) {
        if (picture == null || picture.isEmpty() || picture.startsWith("http://") || picture.startsWith("https://")) {
            return picture;
        }
        return baseUrl + "/pictures/" + picture;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
    }

    private static LocalDate parseDate(String s, int status) {
        try {
            return LocalDate.parse(s == null ? "" : s.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new Reply(status, "date is not yyyy-MM-dd: " + s);
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Reply(400, "not a number: " + s);
        }
    }

    private static List<Long> idList(String s) {
        List<Long> out = new ArrayList<Long>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    out.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    throw new Reply(400, "not an id list: " + s);
                }
            }
        }
        return out;
    }

    private static List<Long> longs(JsonArray a) {
        List<Long> out = new ArrayList<Long>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static JsonElement only(String expected, String method, JsonElement answer) {
        if (!expected.equals(method)) {
            throw new Reply(405, method + " is not allowed here");
        }
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    q.put(decode(pair), "");
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Reply(400, "bad URL encoding");
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, whatever Content-Type the app's interceptor put on it. */
    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        return parse(body(ex));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = GSON.fromJson(text, JsonElement.class);
            if (e == null || !e.isJsonObject()) {
                throw new Reply(400, "the body is not a JSON object");
            }
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Reply(400, "the body is not JSON: " + e.getMessage());
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
