// Stand-in for the app's server (samplehost.example, backend.example, app-server.example), which
// can't be had here. JDK only. It keeps users, notifications, bank details, network levels and
// balance history in memory, filled from stubs/data.tsv and from what the app posts, and answers
// each call from that store. It serves http on 80 and https on 443 with a self-signed certificate
// that keytool makes at start (target/stubs.p12, password "changeit"), and prints each call.
// Run from the project root: java stubs/Server.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    // "kind email" -> rows; kinds: user (password, name), note (message, date), bank (five fields),
    // level (level, active users), balance (entry, date)
    static final Map<String, List<String[]>> store = new HashMap<>();
    // path -> kind, array name and field names of the list that it answers
    static final Map<String, String[]> lists = Map.of(
            "/api/notification.php", new String[]{"note", "res", "message"},
            "/api/show_notification.php", new String[]{"note", "res", "msg", "date"},
            "/api/balance_history.php", new String[]{"balance", "res", "msg", "date"},
            "/api/network.php", new String[]{"level", "network", "level", "active_user"},
            "/api/show_bankdetail.php", new String[]{"bank", "detail", "bank_name", "branch_address",
                    "acc_holder_name", "account_no", "ifsc_code"});

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/data.tsv"))) {
            String[] fields = line.split("\t");
            rows(fields[0], fields[1]).add(Arrays.copyOfRange(fields, 2, fields.length));
        }
        char[] password = "changeit".toCharArray();
        File keystore = new File("target/stubs.p12");
        keystore.getParentFile().mkdirs();
        keystore.delete();
        new ProcessBuilder("keytool", "-genkeypair", "-keystore", keystore.getPath(), "-storepass", "changeit",
                "-alias", "stubs", "-keyalg", "RSA", "-validity", "30", "-dname", "CN=app-server.example",
                "-ext", "SAN=dns:app-server.example,dns:samplehost.example,dns:backend.example")
                .inheritIO().start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(keystore, password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress(80), 0), https)) {
            server.createContext("/", Server::answer);
            server.start();
        }
        System.out.println("ready");
    }

    static List<String[]> rows(String kind, String email) {
        return store.computeIfAbsent(kind + " " + email, k -> new ArrayList<>());
    }

    // Reads the fields of a JSON body ({"email":"..."}) or of a form body (email=...&password=...).
    static Map<String, String> fields(String body) {
        Map<String, String> in = new HashMap<>();
        Matcher json = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        while (json.find()) {
            in.put(json.group(1), json.group(2).replaceAll("\\\\(.)", "$1"));
        }
        for (String pair : in.isEmpty() ? body.split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return in;
    }

    static synchronized void answer(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> in = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println(path + " " + in);
        List<String[]> user = rows("user", in.get("email"));
        String[] list = lists.get(path);
        String out;
        if (list != null) {
            StringBuilder json = new StringBuilder("{\"" + list[1] + "\":[");
            for (String[] row : rows(list[0], in.get("email"))) {
                json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
                for (int i = 2; i < list.length; i++) {
                    json.append(i > 2 ? "," : "").append('"').append(list[i]).append("\":\"")
                            .append(row[i - 2].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                json.append('}');
            }
            out = json.append("]}").toString();
        } else if (path.equals("/api/login.php")) {
            out = !user.isEmpty() && user.get(0)[0].equals(in.get("password")) ? "success" : "wrong email or password";
        } else if (path.equals("/api/sign_in.php")) {
            user.clear();
            user.add(new String[]{in.get("password"), in.get("name"), in.get("phonenumber"), in.get("dob"),
                    in.get("gender"), in.get("referal_code"), in.get("reference_code")});
            out = "registered";
        } else if (path.equals("/api/password.php")) {
            out = user.isEmpty() ? "no such user" : "password changed";
            if (!user.isEmpty()) {
                user.get(0)[0] = in.get("password");
            }
        } else if (path.equals("/api/bankdetail.php")) {
            List<String[]> bank = rows("bank", in.get("email"));
            bank.clear();
            bank.add(new String[]{in.get("bank_name"), in.get("branch_address"), in.get("acc_holder_name"),
                    in.get("account_no"), in.get("ifsc_code")});
            out = "bank details saved";
        } else if (path.equals("/api/logout.php")) {
            out = "logged out";
        } else {
            out = "no such call";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
