// Stands in for the app's servers: the settings/SMS/feedback host, the push registration host, the dispatch server and the district directory.
package dial100.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the hosts named in DataSystem on 127.0.0.1: settings and terms over http on port 80, SMS,
 * feedback and push registration over https on 443, the dispatch server over https on 7050 and the
 * district directory over http on 9931 (stubs/server/hosts maps the names), with its data files
 * read from stubs/server/data. The state lives in JDK collections kept in the system properties,
 * so a second class loader (a Robolectric sandbox) finds the servers already listening instead of
 * binding the ports again.
 */
@SuppressWarnings("unchecked")
public class DispatchServer {

    private static final String DATA = "stubs/server/data/";
    private static final Pattern MEMBER = Pattern.compile(
            "\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|[\"\\\\/bfnrt])");
    private static DispatchServer instance;

    private final Object[] state;

    private DispatchServer(Object[] state) {
        this.state = state;
    }

    /** Starts the servers once per JVM and returns the instance. */
    public static synchronized DispatchServer start() {
        if (instance == null) {
            instance = new DispatchServer((Object[]) System.getProperties().computeIfAbsent(
                    DispatchServer.class.getName(), k -> new DispatchServer(new Object[]{
                            Collections.synchronizedList(new ArrayList<>()), Collections.synchronizedList(new ArrayList<>()),
                            Collections.synchronizedMap(new LinkedHashMap<>()), Collections.synchronizedMap(new LinkedHashMap<>()),
                            Collections.synchronizedList(new ArrayList<>()), Collections.synchronizedSet(new HashSet<>())}).listen()));
        }
        return instance;
    }

    private Object[] listen() {
        try {
            HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            web.createContext("/kavalan.json", x -> file(x, "kavalan.json", "application/json"));
            web.createContext("/terms.html", x -> file(x, "terms.html", "text/html; charset=utf-8"));
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.createContext("/controller/pushnotification.php", answer(this::message));
            secure.createContext("/kavalan/controller/pushnotification.php", answer(this::pushRegistration));
            HttpsServer dispatch = HttpsServer.create(new InetSocketAddress("127.0.0.1", 7050), 0);
            dispatch.createContext("/SOS_MEAP/application-management", answer(this::connectionOpen));
            dispatch.createContext("/SOS_MEAP/ecaller/", answer(this::ecaller));
            HttpServer directory = HttpServer.create(new InetSocketAddress("127.0.0.1", 9931), 0);
            directory.createContext("/", x -> file(x, "districts.json", "application/json"));
            // The key is the one the tests trust (javax.net.ssl.trustStore, made by the build).
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore key = KeyStore.getInstance("PKCS12");
            key.load(Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore"))), password);
            KeyManagerFactory keyManager = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManager.init(key, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManager.getKeyManagers(), null, null);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            dispatch.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[]{web, secure, dispatch, directory}) {
                server.start();
            }
            return state;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("DispatchServer cannot listen: " + e, e);
        }
    }

    /** SMS sent through the settings host, each {mno, text}. */
    public List<Map<String, String>> outbox() {
        return (List<Map<String, String>>) state[0];
    }

    /** Feedback received, each {ftype, msg}. */
    public List<Map<String, String>> feedback() {
        return (List<Map<String, String>>) state[1];
    }

    /** Push tokens (pnid) by mobile number. */
    public Map<String, String> pushTokens() {
        return (Map<String, String>) state[2];
    }

    /** Registered callers by SIM number, each with the fields the app sent. */
    public Map<String, Map<String, String>> callers() {
        return (Map<String, Map<String, String>>) state[3];
    }

    /** Emergency reports received, each with the fields the app sent. */
    public List<Map<String, String>> reports() {
        return (List<Map<String, String>>) state[4];
    }

    public void reset() {
        for (Object kept : state) {
            (kept instanceof Map ? ((Map<?, ?>) kept).keySet() : (Collection<?>) kept).clear();
        }
    }

    private String message(HttpExchange x, String body) {
        Map<String, String> p = json(form(body).get("post"));
        String code = String.valueOf(p.get("code"));
        Map<String, String> entry = new LinkedHashMap<>();
        if (code.equals("KAVALANOTP") && !empty(p.get("mno")) && !empty(p.get("otp"))) {
            entry.put("mno", p.get("mno"));
            entry.put("text", "Your Dial 100 activation code is " + p.get("otp"));
            outbox().add(entry);
            System.out.println("SMS to " + entry.get("mno") + ": " + entry.get("text"));
            return status(1, "SMS sent");
        } else if (code.equals("FEEDBACK") && !empty(p.get("msg"))) {
            entry.put("ftype", p.get("ftype"));
            entry.put("msg", p.get("msg"));
            feedback().add(entry);
            return status(1, "Thank you for your feedback");
        }
        return status(0, "Unknown request");
    }

    private String pushRegistration(HttpExchange x, String body) {
        Map<String, String> p = json(form(body).get("post"));
        if ("PUSHNOTIFICATION".equals(p.get("code")) && !empty(p.get("mobno")) && !empty(p.get("pnid"))) {
            pushTokens().put(p.get("mobno"), p.get("pnid"));
            return status(1, "Token saved");
        }
        return status(0, "Unknown request");
    }

    private String connectionOpen(HttpExchange x, String body) {
        String query = x.getRequestURI().getRawQuery();
        if (!"POST".equals(x.getRequestMethod()) || query == null || !query.contains("action=connection-open-request")) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ((Set<String>) state[5]).add(token);
        return "{\"connectionOpenResponse\":{\"authToken\":\"" + token + "\"}}";
    }

    private String ecaller(HttpExchange x, String body) {
        if (!((Set<String>) state[5]).contains(form(x.getRequestURI().getRawQuery()).get("auth"))) {
            return "";
        }
        Map<String, String> p = json(body);
        String simno = p.get("simno");
        Map<String, String> caller = simno == null ? null : callers().get(simno);
        switch (x.getRequestURI().getPath().substring("/SOS_MEAP/ecaller/".length())) {
            case "register":
                if (empty(p.get("name")) || empty(simno)) {
                    return result("Failed");
                }
                callers().put(simno, p);
                return result("Success");
            case "updatecallerdetail":
                if (caller == null) {
                    return result("Failed");
                }
                caller.put("address", p.get("address"));
                caller.put("alt_num", p.get("alt_num"));
                return result("Record Updated");
            case "update":
                reports().add(p);
                System.out.println("Emergency report: " + p);
                return result(caller == null ? "Failed" : "Record Updated");
            default:
                return null;
        }
    }

    /** Replies with the answer to the request body: 200 with its JSON, 404 for null, 401 for "". */
    private static HttpHandler answer(BiFunction<HttpExchange, String, String> answer) {
        return x -> {
            String json = answer.apply(x, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int code = json == null ? 404 : json.isEmpty() ? 401 : 200;
            send(x, code, "application/json", (code == 200 ? json : "{}").getBytes(StandardCharsets.UTF_8));
        };
    }

    private static void file(HttpExchange x, String name, String type) throws IOException {
        x.getRequestBody().readAllBytes();
        send(x, 200, type, Files.readAllBytes(Paths.get(DATA + name)));
    }

    private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, data.length);
        x.getResponseBody().write(data);
        x.close();
    }

    private static String status(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":\"" + msg + "\"}";
    }

    private static String result(String result) {
        return "{\"Result\":\"" + result + "\"}";
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Fields of a form body or query string, URL-decoded. */
    private static Map<String, String> form(String s) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Members of a flat JSON object (the app sends no nesting) as strings; JSON null stays null. */
    private static Map<String, String> json(String s) {
        Map<String, String> members = Collections.synchronizedMap(new LinkedHashMap<>());
        for (Matcher m = MEMBER.matcher(s == null ? "" : s); m.find(); ) {
            members.put(unescape(m.group(1)), m.group(2) != null ? unescape(m.group(2))
                    : "null".equals(m.group(3)) ? null : m.group(3));
        }
        return members;
    }

    private static String unescape(String s) {
        return ESCAPE.matcher(s).replaceAll(m -> Matcher.quoteReplacement(m.group(1).length() > 1
                ? String.valueOf((char) Integer.parseInt(m.group(1).substring(1), 16))
                : String.valueOf("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(m.group(1))))));
    }
}
