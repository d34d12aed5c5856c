// Stand-in for the app's servers (content, videos, updates, privacy and calculator pages,
// Firestore and Storage): one HTTP (port 80) and HTTPS (port 443) server that answers every host
// name of stubs/server/hosts from the data folder beside it. Run it with `main`, or start it
// from a test with `StandInServer.start()`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers HTTP and HTTPS requests on the loopback address by their Host header, building bodies
 * from the data folder: zipped content and videos, one-page PDFs, JSON feeds, Firestore documents
 * and redirects for privacy pages, with 404 for unknown paths and 500 for failures. start() is
 * idempotent and returns quietly when port 80 is already bound.
 */
public class StandInServer {
    static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    private static final String[] VIDEO_PACK = {"RolTop", "SunTop"};
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server on ports 80 and 443, data from " + DATA.toAbsolutePath());
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (java.net.BindException e) {
            started = true; // already serving, started by another class loader of this process
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/standin.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object answer = answer(host, path, query);
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String && ((String) answer).startsWith("redirect:")) {
                exchange.getResponseHeaders().set("Location", ((String) answer).substring(9));
                send(exchange, 302, "text/plain", new byte[0]);
            } else {
                byte[] body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, type(path), body);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The body for a request: bytes, text, "redirect:<address>", or null when there is none. */
    static Object answer(String host, String path, Map<String, String> query) throws Exception {
        String p = URLDecoder.decode(path, "UTF-8");
        switch (host) {
            case "appstorage.example":
            case "media-host.example":
                if (p.matches("/(Velmelix|Manuals)_small[A-Z]{2}_V2\\.zip")) return contentZip(p.substring(p.indexOf("_small") + 6, p.indexOf("_V2")).toLowerCase(Locale.ROOT));
                if (p.matches("/Videos/Videos[A-Z]{2}\\.zip")) return videoPack(p.substring(14, 16));
                return null;
            case "files.example":
                if (p.equals("/available.manuals")) return "1";
                if (p.startsWith("/Versions/")) return contentText(p.substring(10, 12), ".data/" + p.substring(13));
                return null;
            case "updates.example":
                if (p.equals("/zip/version.txt")) return read("version.txt");
                if (p.equals("/api/feed")) return updates(query.get("lang"), "updates2".equals(query.get("action")) ? Integer.parseInt(query.get("version")) : null);
                if (p.startsWith("/files/")) return pdf(p.substring(p.lastIndexOf('/') + 1));
                return null;
            case "videos.example":
                if (p.equals("/videos.json")) return videoFeed("default");
                if (p.equals("/yubii-home-videos.json")) return videoFeed("yubii-home");
                if (p.startsWith("/files/")) return Files.readAllBytes(DATA.resolve(p.endsWith(".png") ? "video/thumbnail.png" : "video/video.mp4"));
                return null;
            case "www.velmelix.de":
                return p.startsWith("/calc/") ? read("calc.html") : null;
            case "firestore.googleapis.com":
                // Collections come back as a bare array of documents with id and fields, unlike
                // the Firestore REST API, which wraps a listing in a documents object and
                // addresses it under projects and databases.
                return firestore(p.substring("/v1/documents/".length()).split("/"));
            case "firebasestorage.googleapis.com":
                Path file = DATA.resolve("storage").resolve(p.substring(p.indexOf("/o/") + 3)).normalize();
                return file.startsWith(DATA.resolve("storage")) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            default:
                // The privacy pages lead on to the addresses that the app waits for.
                if (p.equals("/privacy")) return "redirect:https://" + host + "/common/privacy";
                if (p.equals("/datenschutz")) return "redirect:https://" + host + "/allgemeines/datenschutz";
                if (p.matches("/(common/privacy|allgemeines/datenschutz|confidentialite)")) return read("privacy.html");
                return null;
        }
    }

    /** The content of one language: every line of content/<lang>.txt is a file, a PDF showing its
     * name unless the line gives its text after a tab. */
    public static byte[] contentZip(String lang) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve("content/" + lang + ".txt"));
        if (lines.isEmpty()) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String line : lines) {
                String[] parts = line.split("\t", 2);
                zip.putNextEntry(new ZipEntry(parts[0]));
                zip.write(parts.length > 1 ? parts[1].getBytes(StandardCharsets.UTF_8) : pdf(parts[0].substring(parts[0].lastIndexOf('/') + 1)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String contentText(String lang, String name) throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("content/" + lang + ".txt"))) {
            if (line.startsWith(name + "\t")) return line.substring(name.length() + 1);
        }
        return null;
    }

    public static byte[] videoPack(String lang) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String video : VIDEO_PACK) {
                zip.putNextEntry(new ZipEntry("Thumbnails/" + video + lang + " - velmelix Thumbnail.png"));
                zip.write(Files.readAllBytes(DATA.resolve("video/thumbnail.png")));
                zip.putNextEntry(new ZipEntry("Videos/" + video + lang + " - velmelix Video.mp4"));
                zip.write(Files.readAllBytes(DATA.resolve("video/video.mp4")));
            }
        }
        return bytes.toByteArray();
    }

    /** The feed of one category, each language's videos with the addresses of their files. */
    static String videoFeed(String category) throws Exception {
        JSONObject feed = new JSONObject(read("videos.json")).getJSONObject(category);
        for (Iterator<String> langs = feed.keys(); langs.hasNext(); ) {
            JSONArray videos = feed.getJSONArray(langs.next());
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                String file = "https://videos.example/files/" + video.getString("id");
                video.put("streamUrl", file + ".mp4").put("downloadUrl", file + ".mp4").put("thumbnailUrl", file + ".png");
            }
        }
        return feed.toString();
    }

    /** The updates of a language, newest first; with a version, only those newer than it. */
    static String updates(String lang, Integer newerThan) throws Exception {
        JSONArray all = new JSONArray(read("updates.json"));
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject update = all.getJSONObject(i);
            if (!update.getString("lang").equals(lang) || (newerThan != null && update.getInt("version") <= newerThan)) continue;
            update.put("url", "https://updates.example/files/" + lang + "/" + update.getInt("version") + "/" + update.getString("fileName"));
            result.add(update);
        }
        result.sort((a, b) -> b.optInt("version") - a.optInt("version"));
        return new JSONArray(result).toString();
    }

    /** A collection as a JSON array of {"id", "fields"}, or one document of it. */
    static String firestore(String[] path) throws Exception {
        Path file = DATA.resolve("firestore/" + path[0] + ".json");
        if (!path[0].matches("\\w+") || !Files.exists(file)) return path.length > 1 ? null : "[]";
        JSONArray documents = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        if (path.length == 1) return documents.toString();
        for (int i = 0; i < documents.length(); i++) {
            if (documents.getJSONObject(i).getString("id").equals(path[1])) return documents.getJSONObject(i).toString();
        }
        return null;
    }

    /** A one-page PDF that shows the given name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("\\.pdf$", "").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 16 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.toString().getBytes(StandardCharsets.ISO_8859_1).length));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            result.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return result;
    }

    private static String type(String path) {
        if (path.endsWith(".zip")) return "application/zip";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith("/") || path.endsWith(".html") || !path.contains(".")) return "text/html; charset=utf-8";
        return "application/json";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
