// Stand-in for the app's backend, JDK only: serves APIService's two form-encoded POSTs under /api/ on 127.0.0.1,
// storing each uploaded document in FOLDER as <login>_<field> and listing what it stores.
// Start: java stubs/backend/BackendServer.java PORT FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    static final String[] FIELDS = {"dp", "pan", "adhaar", "bankfile", "adhaar_bk", "joiningfile", "signaturefile"};
    static File folder;

    public static void main(String[] args) throws IOException {
        folder = new File(args[1]);
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/document_list", exchange -> answer(exchange, false));
        server.createContext("/api/upload_documents", exchange -> answer(exchange, true));
        server.start();
        System.out.println("Backend on http://127.0.0.1:" + args[0] + "/api/ storing in " + folder.getAbsolutePath());
    }

    static void answer(HttpExchange exchange, boolean upload) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String login = form.get("login");
        String json;
        if (login == null || login.isEmpty()) {
            json = "{\"status\":\"FALSE\",\"message\":\"Login is missing\"}";
        } else if (upload) {
            int stored = 0;
            for (String field : FIELDS) {
                String value = form.get(field);
                if (value != null && !value.equals("0")) {
                    Files.write(new File(folder, login + "_" + field).toPath(), Base64.getMimeDecoder().decode(value));
                    stored++;
                }
            }
            json = "{\"status\":\"TRUE\",\"message\":\"" + stored + " documents stored\"}";
        } else {
            StringBuilder list = new StringBuilder();
            for (String field : FIELDS) {
                String name = login + "_" + field;
                list.append(list.length() == 0 ? "" : ",").append('"').append(field).append("\":{\"filename\":\"")
                        .append(new File(folder, name).isFile() ? escape(name) : "").append("\"}");
            }
            json = "{\"status\":\"TRUE\",\"message\":\"\",\"document_list\":{" + list + "}}";
        }
        byte[] bytes = ("{\"json_data\":" + json + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
