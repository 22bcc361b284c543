// Stand-in for the app's server, which can't be had: takes the expense request's multipart upload,
// saving the receipt image and its fields in a given folder, and serves the lists that the app
// fetches from the JSON arrays in stubs/data, keeping the items whose fields equal the query's
// parameters. Start it with: java server.StubServer <port> <upload folder>
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    public static HttpServer start(int port, final File uploads) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/app/".length());
            String answer;
            int status = 200;
            if (name.equals("upload")) {
                answer = "{\"success\":" + upload(exchange, uploads) + "}";
            } else if (new File("stubs/data/" + name + ".json").isFile()) {
                answer = list(name, exchange.getRequestURI().getRawQuery());
            } else {
                answer = "{}";
                status = 404;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static boolean upload(HttpExchange exchange, File uploads) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) return false;
        Properties fields = new Properties();
        byte[] image = null;
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                image = content;
            } else {
                fields.setProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        String filename = fields.getProperty("filename");
        if (image == null || filename == null) return false;
        uploads.mkdirs();
        File saved = new File(uploads, new File(filename).getName());
        Files.write(saved.toPath(), image);
        try (OutputStream out = new FileOutputStream(saved.getPath() + ".properties")) {
            fields.store(out, null);
        }
        return true;
    }

    private static String list(String name, String query) throws IOException {
        String json = new String(Files.readAllBytes(new File("stubs/data/" + name + ".json").toPath()),
                StandardCharsets.UTF_8);
        JsonArray kept = new JsonArray();
        for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
            if (matches(item.getAsJsonObject(), query)) kept.add(item);
        }
        return kept.toString();
    }

    private static boolean matches(JsonObject item, String query) {
        if (query == null) return true;
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            String key = URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8);
            String value = URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8);
            if (!item.has(key) || !item.get(key).getAsString().equals(value)) return false;
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stub server on 127.0.0.1:" + args[0] + ", uploads in " + args[1]);
    }
}
