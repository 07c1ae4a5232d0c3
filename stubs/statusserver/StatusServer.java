/*
 * A small working stand-in for the app's web server (its PHP scripts and their database), which
 * can't be had here. It answers every call of helper/AppConfig.java from data kept in memory,
 * seeded from stubs/seed.txt and stubs/images/, and changes that data as the calls ask.
 * Run it by itself from the project's root: java stubs/statusserver/StatusServer.java [port]
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort (127.0.0.1 and the port).
 */
package statusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusServer {

    static final String IMAGE_URL = "http://statusapp.example/status/images/";

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final HttpServer server;

    public StatusServer(int port, Path dir) throws IOException {
        String[] columns = null;
        List<Map<String, String>> table = null;
        for (String line : Files.readAllLines(dir.resolve("seed.txt"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("= ")) {
                String[] head = line.substring(2).split(": ");
                table = new ArrayList<>();
                tables.put(head[0], table);
                columns = head[1].split("\\|");
                continue;
            }
            String[] fields = line.split("\\|", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], fields[i]);
            }
            table.add(row);
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("images"))) {
            for (Path file : files) {
                images.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/status/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StatusServer s = new StatusServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs"));
        System.out.println("status server on 127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of a table whose columns hold the given values, as column, value, column, value... */
    public synchronized List<Map<String, String>> select(String table, String... where) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            boolean match = true;
            for (int i = 0; i < where.length; i += 2) {
                match &= where[i + 1] != null && where[i + 1].equals(row.get(where[i]));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized byte[] image(String url) {
        return url.startsWith(IMAGE_URL) ? images.get(url.substring(IMAGE_URL.length())) : null;
    }

    private void insert(String table, String... values) {
        List<Map<String, String>> rows = tables.get(table);
        int id = 0;
        for (Map<String, String> row : rows) {
            id = Math.max(id, Integer.parseInt(row.values().iterator().next()));
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put(table + "_id", String.valueOf(id + 1));
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        rows.add(row);
        System.out.println("stored " + table + " " + row);
    }

    // the Base64 JPEG as a new picture file, or null when there is none
    private String savePicture(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) {
                return null;
            }
            String name = "upload" + (images.size() + 1) + ".jpg";
            images.put(name, bytes);
            System.out.println("stored picture " + name + " (" + bytes.length + " bytes)");
            return IMAGE_URL + name;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/status/".length());
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] out;
        String type = "application/json; charset=UTF-8";
        synchronized (this) {
            if (path.startsWith("images/")) {
                out = images.get(path.substring("images/".length()));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                String json = answer(path, p);
                out = json == null ? null : (json + "\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private String answer(String path, Map<String, String> p) {
        switch (path) {
            case "app_version_check.php":
                return list(select("version"), "version_name");
            case "user_login.php": {
                List<Map<String, String>> user = select("user", "user_name", p.get("user_name"), "user_password", p.get("user_password"));
                if (user.size() != 1) {
                    return done(false);
                }
                return "{\"success\":1," + fields(user.get(0), "user_id", "user_name") + "}";
            }
            case "user_registration.php": {
                if (!select("user", "user_mobile_no", p.get("user_mobile_no")).isEmpty()
                        || !select("user", "user_email", p.get("user_email")).isEmpty()) {
                    return done(false);
                }
                String picture = savePicture(p.get("user_image"));
                insert("user", "user_name", p.get("user_name"), "user_password", p.get("user_password"),
                        "user_mobile_no", p.get("user_mobile_no"), "user_email", p.get("user_email"),
                        "user_image", picture == null ? IMAGE_URL + "user1.png" : picture);
                return done(true);
            }
            case "check_mobile_forgot.php":
                return done(select("user", "user_mobile_no", p.get("user_mobile_no"), "user_email", p.get("user_email")).size() == 1);
            case "forgot_password.php": {
                List<Map<String, String>> user = select("user", "user_mobile_no", p.get("user_mobile_no"), "user_email", p.get("user_email"));
                String password = p.get("user_password");
                if (user.size() != 1 || password == null || password.isEmpty() || !password.equals(p.get("user_confirm_password"))) {
                    return done(false);
                }
                return update(user.get(0), "user_password", password);
            }
            case "status_main_item_category.php":
            case "insert_status_laguage_select.php":
                return list(select("language"), "category_id", "category_name");
            case "status_main_item_sub_category.php":
                return list(select("sub_category", "category_id", p.get("category_id")), "sub_category_id", "sub_category_name");
            case "status_all_sub_category.php":
                return list(select("sub_item", "sub_category_id", p.get("sub_category_id")), "all_sub_category_id", "all_sub_item");
            case "Status_main.php":
                return list(named(select("main_status", "all_sub_category_id", p.get("all_sub_category_id"), "approve", "1")),
                        "main_status_id", "user_id", "user_name", "add_status");
            case "status_single_category_add.php":
                return list(named(select("single_status", "sub_category_id", p.get("sub_category_id"), "approve", "1")),
                        "single_status_id", "user_id", "user_name", "single_status");
            case "insert_spin_lanuage_idget.php":
                return list(select("language", "category_name", p.get("category_name")), "category_id");
            case "insert_spin_subcategory_selected_item.php": {
                List<Map<String, String>> subs = new ArrayList<>();
                for (Map<String, String> language : select("language", "category_name", p.get("category_name"))) {
                    subs.addAll(select("sub_category", "category_id", language.get("category_id")));
                }
                return list(subs, "sub_category_name");
            }
            case "insert_spin_subcategory_idget.php":
                return list(select("sub_category", "category_id", p.get("category_id"), "sub_category_name", p.get("sub_category_name")), "sub_category_id");
            case "insert_spin_subcategory_festival.php": {
                List<Map<String, String>> items = new ArrayList<>();
                for (Map<String, String> sub : select("sub_category", "sub_category_name", p.get("category_name1"))) {
                    items.addAll(select("sub_item", "sub_category_id", sub.get("sub_category_id")));
                }
                return list(items, "all_sub_item");
            }
            case "insert_spin_festival_idget.php":
                if (select("sub_category", "sub_category_id", p.get("sub_category_id"), "category_id", p.get("category_id")).isEmpty()) {
                    return done(false);
                }
                return list(select("sub_item", "sub_category_id", p.get("sub_category_id"), "all_sub_item", p.get("all_sub_item")), "all_sub_category_id");
            case "insert_status_festiva_androidside.php": {
                // category_name, sub_category_name and all_sub_item carry the ids that the app looked up
                boolean known = !select("sub_category", "sub_category_id", p.get("sub_category_name"), "category_id", p.get("category_name")).isEmpty()
                        && !select("sub_item", "all_sub_category_id", p.get("all_sub_item"), "sub_category_id", p.get("sub_category_name")).isEmpty();
                if (!known || select("user", "user_id", p.get("user_id")).isEmpty() || empty(p.get("add_status"))) {
                    return done(false);
                }
                insert("main_status", "all_sub_category_id", p.get("all_sub_item"), "user_id", p.get("user_id"),
                        "approve", p.get("approve"), "add_status", p.get("add_status"));
                return done(true);
            }
            case "insert_status_joke_androidside.php": {
                boolean joke = !select("sub_category", "sub_category_id", p.get("sub_category_name"), "category_id", p.get("category_name")).isEmpty()
                        && select("sub_item", "sub_category_id", p.get("sub_category_name")).isEmpty();
                if (!joke || select("user", "user_id", p.get("user_id")).isEmpty() || empty(p.get("single_status"))) {
                    return done(false);
                }
                insert("single_status", "sub_category_id", p.get("sub_category_name"), "user_id", p.get("user_id"),
                        "approve", p.get("approve"), "single_status", p.get("single_status"));
                return done(true);
            }
            case "User_profile_display.php":
                return list(select("user", "user_id", p.get("user_id")), "user_name", "user_mobile_no", "user_email", "user_image");
            case "User_Update_profile.php":
            case "User_Update_profile_without_select_image.php": {
                List<Map<String, String>> user = select("user", "user_id", p.get("user_id"));
                String picture = path.equals("User_Update_profile.php") ? savePicture(p.get("user_image")) : p.get("user_image");
                if (user.size() != 1 || picture == null) {
                    return done(false);
                }
                return update(user.get(0), "user_name", p.get("user_name"), "user_mobile_no", p.get("user_mobile_no"),
                        "user_email", p.get("user_email"), "user_image", picture);
            }
            case "image_spinner_upload_fetch_android_side.php":
                return list(select("image_category"), "category_idd", "category_name");
            case "image_upload_user_android_side.php": {
                List<Map<String, String>> category = select("image_category", "category_name", p.get("category_name"));
                if (category.size() != 1 || select("user", "user_id", p.get("user_id")).isEmpty()) {
                    return done(false);
                }
                String picture = savePicture(p.get("category_images"));
                if (picture == null) {
                    return done(false);
                }
                insert("image", "category_idd", category.get(0).get("category_idd"), "user_id", p.get("user_id"),
                        "approve", p.get("approve"), "category_images", picture);
                return done(true);
            }
            case "image/displayAllretrofit_image_all.php":
                return list(select("image_category"), "category_idd", "category_images", "category_name");
            case "image/display_select_status_image.php":
                return list(named(select("image", "category_idd", p.get("category_idd"), "approve", "1")),
                        "image_id", "category_images", "user_name");
            default:
                return null;
        }
    }

    private String update(Map<String, String> row, String... values) {
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        System.out.println("stored " + row);
        return done(true);
    }

    // copies of the rows with the user_name of their user_id
    private List<Map<String, String>> named(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            List<Map<String, String>> user = select("user", "user_id", row.get("user_id"));
            copy.put("user_name", user.isEmpty() ? "" : user.get(0).get("user_name"));
            out.add(copy);
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String done(boolean ok) {
        return "{\"success\":" + (ok ? 1 : 0) + "}";
    }

    private static String list(List<Map<String, String>> rows, String... columns) {
        if (rows.isEmpty()) {
            return done(false);
        }
        StringBuilder sb = new StringBuilder("{\"success\":1,\"result\":[");
        for (int i = 0; i < rows.size(); i++) {
            sb.append(i > 0 ? ",{" : "{").append(fields(rows.get(i), columns)).append('}');
        }
        return sb.append("]}").toString();
    }

    private static String fields(Map<String, String> row, String... columns) {
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('"').append(column).append("\":\"");
            for (char c : row.get(column).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
        return sb.toString();
    }
}
