// Stand-in for the app's backend, which can't be had: a small local HTTP server (the JDK's
// com.sun.net.httpserver) that answers from a JSON data file given at its start.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data file is one JSON object keyed by request path ("/front/newSvcconf/protocols", ...); its
 * value is what that path answers with.
 * <ul>
 * <li>Paths of the app's own API (under /front, /message-front, /streaming, /aitraining, /bs-sat,
 * /platform-3rdsvc) answer in the envelope that ApiRequests' callbacks read:
 * {"flag":true,"result":value,"size":n,"msg":"","code":0}. The other paths (the
 * com.pingan.common.core.http stack) answer in its GenericResp/ZNResp envelope:
 * {"code":0,"message":"","body":value}.</li>
 * <li>A value that is itself an envelope (an object with "flag", or with "code" and "message")
 * is sent as it is, so the data can hold failures; its optional "httpStatus" sets the HTTP status.</li>
 * <li>An array is paged by the request's page (or pageNum / pageIndex, from 1) and pageSize (or
 * rows) parameters; "size" is the length of the whole array.</li>
 * <li>An object's "list" array is paged the same way when the request has pageNumber (the practice
 * SDK's paged lists).</li>
 * <li>POST stores what the app sends (the JSON body, or the parameters when there is no body or a
 * form body):
 * appended when the path holds an array, kept as the path's value when the path has none yet, and
 * answered with. A path whose value the data file gives as an object or text keeps answering with
 * it (e.g. a login answer).</li>
 * <li>A path whose value is a store, {"$id":"submitId","$items":[...]}, keeps what is posted as a record:
 * the posted object gets the next number under the "$id" name (one more than the largest there), is
 * appended to "$items" and is answered with (with the number alone when the store has "$answerId": true, as a
 * post whose caller reads the new id is answered); GET answers with "$items".</li>
 * <li>A store that also has "$answers", {"$answers":[...],"$items":[...]}, answers its POSTs in turn (the
 * n-th post gets the n-th answer, the last one after that), as a dialogue does; what is posted goes to "$items".</li>
 * <li>A path whose value is {"$byId":"courseId","$records":{"11":{...},"12":{...}}} answers with the record
 * keyed by the request's courseId parameter (the first record when none matches), as a detail is answered; a POST
 * without that parameter is keyed by the first field of that name in its JSON body, and a record may itself be
 * such a value (a PK answer is picked by the question's place, then by the question answered), a list, or a
 * $search value, as a list filtered by a category is answered.</li>
 * <li>A path whose value is {"$search":"name","$records":[...]} answers with the records whose JSON text
 * contains the request's name parameter (all of them when it is empty), paged as an array, as a search is.</li>
 * <li>A text answer that is a data URL ("data:image/png;base64,...") is sent as those bytes with that content type,
 * as a picture (a captcha) is.</li>
 * <li>"$server" in an answer's text is sent as this server's url by host name, http://localhost:port (an upload
 * token's endPoint: the OSS client sends no Host header to an address).</li>
 * <li>A path without data answers HTTP 404.</li>
 * </ul>
 */
public class BackendServer {

    private static final String[] APP_API_BASES = {
            "/front/", "/message-front/", "/streaming/", "/aitraining/", "/bs-sat/", "/platform-3rdsvc/"};

    private final Gson gson = new Gson();
    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final HttpServer http;

    /**
     * @param data the paths' values, as in the data file
     * @param port 0 for a free port
     */
    public BackendServer(JsonObject data, int port) throws IOException {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            this.data.put(entry.getKey(), entry.getValue());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static BackendServer start(String dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new BackendServer(JsonParser.parseString(json).getAsJsonObject(), port).start();
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to hand to ServerConfig.LOCAL_SERVER_PROPERTY. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The value the path holds now (null when none). */
    public synchronized JsonElement get(String path) {
        JsonElement value = data.get(path);
        return value == null ? null : value.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean appApi = isAppApi(path);
            boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
            String body = post ? readBody(exchange.getRequestBody()) : "";
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(body));
                body = "";
            }
            JsonElement value = select(post ? store(path, body, params) : get(path), params, body);
            if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("data:")) {
                String url = value.getAsString(); // data:<type>;base64,<bytes>
                byte[] bytes = Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1));
                exchange.getResponseHeaders().set("Content-Type", url.substring(5, url.indexOf(';')));
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                return;
            }
            if (!post && isStore(value)) {
                value = value.getAsJsonObject().get("$items");
            }
            int status = 200;
            JsonObject envelope;
            if (value == null) {
                status = 404;
                envelope = failure(appApi, 404, "no data for " + path);
            } else if (isEnvelope(value)) {
                envelope = value.getAsJsonObject().deepCopy();
                if (envelope.has("httpStatus")) {
                    status = envelope.remove("httpStatus").getAsInt();
                }
            } else if (value.isJsonArray() && !post) {
                envelope = success(appApi, page(value.getAsJsonArray(), params), value.getAsJsonArray().size());
            } else if (!post && params.containsKey("pageNumber") && value.isJsonObject()
                    && value.getAsJsonObject().has("list") && value.getAsJsonObject().get("list").isJsonArray()) {
                params.put("page", params.get("pageNumber")); // the practice SDK's pages: {..., "list": [...]}
                value.getAsJsonObject().add("list", page(value.getAsJsonObject().getAsJsonArray("list"), params));
                envelope = success(appApi, value, 0);
            } else {
                envelope = success(appApi, value, 0);
            }
            send(exchange, status, envelope);
        } finally {
            exchange.close();
        }
    }

    /** The record a $byId value names by the request's id, or the records of a $search value holding its keyword. */
    private static JsonElement select(JsonElement value, Map<String, String> params, String body) {
        if (value == null || !value.isJsonObject() || !value.getAsJsonObject().has("$records")) {
            return value;
        }
        JsonObject o = value.getAsJsonObject();
        if (o.has("$byId")) {
            JsonObject records = o.getAsJsonObject("$records");
            String name = o.get("$byId").getAsString();
            Matcher posted = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"?([^\",}\\]]*)").matcher(body);
            String id = params.containsKey(name) ? params.get(name) : posted.find() ? posted.group(1) : null;
            JsonElement record = records.get(String.valueOf(id));
            return select(record != null ? record : records.entrySet().iterator().next().getValue(), params, body);
        }
        String keyword = params.get(o.get("$search").getAsString());
        JsonArray kept = new JsonArray();
        for (JsonElement record : o.getAsJsonArray("$records")) {
            if (keyword == null || record.toString().contains(keyword)) {
                kept.add(record);
            }
        }
        return kept;
    }

    private synchronized JsonElement store(String path, String body, Map<String, String> params) {
        JsonElement item;
        if (body.trim().isEmpty()) {
            item = gson.toJsonTree(params);
        } else {
            try {
                item = JsonParser.parseString(body);
            } catch (JsonSyntaxException e) {
                item = new JsonPrimitive(body);
            }
        }
        JsonElement current = data.get(path);
        if (isStore(current) && current.getAsJsonObject().has("$answers")) {
            JsonArray answers = current.getAsJsonObject().getAsJsonArray("$answers");
            JsonArray items = current.getAsJsonObject().getAsJsonArray("$items");
            items.add(item);
            return answers.get(Math.min(items.size(), answers.size()) - 1).deepCopy();
        }
        if (isStore(current) && item.isJsonObject()) {
            String idName = current.getAsJsonObject().get("$id").getAsString();
            JsonArray items = current.getAsJsonObject().getAsJsonArray("$items");
            long next = 1;
            for (JsonElement record : items) {
                JsonElement id = record.getAsJsonObject().get(idName);
                next = Math.max(next, id == null ? 0 : id.getAsLong() + 1);
            }
            item.getAsJsonObject().addProperty(idName, next);
            items.add(item);
            return current.getAsJsonObject().has("$answerId") ? new JsonPrimitive(next) : item.deepCopy();
        }
        if (current == null) {
            data.put(path, item);
        } else if (current.isJsonArray()) {
            current.getAsJsonArray().add(item);
        } else {
            return current.deepCopy();
        }
        return item;
    }

    private static JsonArray page(JsonArray all, Map<String, String> params) {
        int pageSize = intParam(params, 0, "pageSize", "rows");
        if (pageSize <= 0) {
            return all;
        }
        int page = Math.max(1, intParam(params, 1, "page", "pageNum", "pageIndex"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i < all.size() && i < page * pageSize; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static boolean isAppApi(String path) {
        for (String base : APP_API_BASES) {
            if (path.startsWith(base)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isStore(JsonElement value) {
        return value != null && value.isJsonObject() && value.getAsJsonObject().has("$items");
    }

    private static boolean isEnvelope(JsonElement value) {
        if (!value.isJsonObject()) {
            return false;
        }
        JsonObject o = value.getAsJsonObject();
        return o.has("flag") || (o.has("code") && o.has("message"));
    }

    private static JsonObject success(boolean appApi, JsonElement value, int size) {
        JsonObject envelope = new JsonObject();
        if (appApi) {
            envelope.addProperty("flag", true);
            envelope.add("result", value);
            envelope.addProperty("size", size);
            envelope.addProperty("msg", "");
            envelope.addProperty("code", 0);
        } else {
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "");
            envelope.add("body", value);
        }
        return envelope;
    }

    private static JsonObject failure(boolean appApi, int code, String message) {
        JsonObject envelope = new JsonObject();
        if (appApi) {
            envelope.addProperty("flag", false);
            envelope.addProperty("result", "");
            envelope.addProperty("size", 0);
            envelope.addProperty("msg", message);
        } else {
            envelope.addProperty("message", message);
        }
        envelope.addProperty("code", code);
        return envelope;
    }

    private static int intParam(Map<String, String> params, int defaultValue, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null) {
                try {
                    return Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        byte[] bytes = envelope.toString().replace("$server", "http://localhost:" + getPort()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * args: the JSON data file, then the port (optional; 0 or none = a free one). Runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data.json> [port]");
            System.exit(2);
        }
        BackendServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stubs/server on " + server.getUrl() + " (-Dapp.server.url=" + server.getUrl() + ")");
    }
}
