// Stand-in for the app's server: answers each call from a store filled from data.tsv and from
// what the app posts; http on 80, https on 443 (keytool's certificate). Run: java stubs/Server.java
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;
import javax.net.ssl.*;

public class Server {
    // "kind email" -> rows: user, note, bank, level, balance (as in data.tsv)
    static final Map<String, List<String[]>> store = new HashMap<>();
    // path -> kind, array and field names of the list that it answers
    static final Map<String, String> lists = Map.of(
            "/api/notification.php", "note res message",
            "/api/show_notification.php", "note res msg date",
            "/api/balance_history.php", "balance res msg date",
            "/api/network.php", "level network level active_user",
            "/api/show_bankdetail.php", "bank detail bank_name branch_address acc_holder_name account_no ifsc_code");

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/data.tsv"))) {
            String[] fields = line.split("\t");
            rows(fields[0], fields[1]).add(Arrays.copyOfRange(fields, 2, fields.length));
        }
        File keystore = new File("target/stubs.p12");
        keystore.delete();
        new ProcessBuilder("keytool", "-genkeypair", "-keystore", keystore.getPath(), "-storepass", "changeit",
                "-keyalg", "RSA", "-dname", "CN=stubs",
                "-ext", "SAN=dns:app-server.example,dns:samplehost.example,dns:backend.example")
                .inheritIO().start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(keystore, "changeit".toCharArray()), "changeit".toCharArray());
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

    // The fields of a JSON or a form body.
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

    static synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> in = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println((exchange instanceof HttpsExchange ? "https " : "") + path + " " + in);
        String email = in.get("email");
        List<String[]> user = rows("user", email);
        String[] list = lists.getOrDefault(path, "").split(" ");
        String out = "no such call";
        if (list.length > 1) {
            StringJoiner items = new StringJoiner(",", "{\"" + list[1] + "\":[", "]}");
            for (String[] row : rows(list[0], email)) {
                StringJoiner item = new StringJoiner(",", "{", "}");
                for (int i = 2; i < list.length; i++) {
                    item.add('"' + list[i] + "\":\"" + row[i - 2].replace("\\", "\\\\").replace("\"", "\\\"") + '"');
                }
                items.add(item.toString());
            }
            out = items.toString();
        } else if (path.equals("/api/login.php")) {
            out = !user.isEmpty() && user.get(0)[0].equals(in.get("password")) ? "success" : "wrong email or password";
        } else if (path.equals("/api/sign_in.php")) {
            user.clear();
            user.add(new String[]{in.get("password"), in.get("name")});
            out = "registered";
        } else if (path.equals("/api/password.php")) {
            out = user.isEmpty() ? "no such user" : "success";
            user.forEach(row -> row[0] = in.get("password"));
        } else if (path.equals("/api/bankdetail.php")) {
            rows("bank", email).clear();
            rows("bank", email).add(new String[]{in.get("bank_name"), in.get("branch_address"),
                    in.get("acc_holder_name"), in.get("account_no"), in.get("ifsc_code")});
            out = "bank details saved";
        } else if (path.equals("/api/logout.php")) {
            out = "logged out";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
