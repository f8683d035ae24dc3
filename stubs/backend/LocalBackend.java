// Stand-in for the app's AWS backend, which is not reachable here: the AppSync GraphQL API of the
// models UserContactSharing and ContactSharingWith, and the S3 bucket of shared files. One small
// HTTP server on loopback keeps records and files in memory.
//   POST /graphql          create, update, get and list (with eq filters, joined by and) of the
//                          two models, as Amplify's AWSApiPlugin sends them; ContactSharingWith's
//                          user is resolved from its contactSharingWithUserId.
//   PUT|GET|DELETE /storage/<key>, GET /storage?prefix=<p>   the files, by key.
// Run on its own: java -cp target/classes backend.LocalBackend <port>
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records and files live only in this process's memory and are gone when it ends, where the
 * AppSync tables and the S3 bucket keep them.
 */
public final class LocalBackend {
    private static final Map<Integer, LocalBackend> RUNNING = new LinkedHashMap<>();
    private static final Pattern OPERATION = Pattern.compile(
            "\\{\\s*(create|update|get|list)(UserContactSharing|ContactSharingWith)s?\\s*\\(");

    private final Map<String, Map<String, JsonObject>> tables = new TreeMap<>();
    private final Map<String, byte[]> files = new TreeMap<>();
    private final HttpServer server;
    private boolean refuseUploads;

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/graphql", this::graphql);
        server.createContext("/storage", this::storage);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized LocalBackend start(int port) throws IOException {
        LocalBackend backend = RUNNING.get(port);
        if (backend == null) {
            backend = new LocalBackend(port);
            RUNNING.put(port, backend);
        }
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Local backend on http://127.0.0.1:" + args[0]);
    }

    /** Forgets all records and files, and takes uploads again. */
    public synchronized void clear() {
        tables.clear();
        files.clear();
        refuseUploads = false;
    }

    /** While set, uploads are refused (HTTP 503), as when a transfer to the bucket fails. */
    public synchronized void refuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** The records of a model, as the API stores them. */
    public synchronized List<JsonObject> records(String model) {
        return new ArrayList<>(table(model).values());
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    private Map<String, JsonObject> table(String model) {
        return tables.computeIfAbsent(model, m -> new LinkedHashMap<>());
    }

    private void graphql(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject()
                ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject response = new JsonObject();
        Matcher matcher = OPERATION.matcher(request.get("query").getAsString());
        if (!matcher.find()) {
            response.add("data", null);
            response.add("errors", error("Unsupported operation"));
        } else {
            String field = request.get("query").getAsString()
                    .substring(matcher.start() + 1, matcher.end() - 1).trim();
            JsonObject data = new JsonObject();
            try {
                data.add(field, execute(matcher.group(1), matcher.group(2), variables));
                response.add("data", data);
            } catch (IllegalArgumentException e) {
                data.add(field, null);
                response.add("data", data);
                response.add("errors", error(e.getMessage()));
            }
        }
        send(exchange, 200, new GsonBuilder().serializeNulls().create().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonElement execute(String action, String model, JsonObject variables) {
        Map<String, JsonObject> table = table(model);
        switch (action) {
            case "create": {
                // The record is stored just as the input gives it, while AppSync's generated
                // resolvers for an @model type also add createdAt and updatedAt.
                JsonObject record = variables.getAsJsonObject("input").deepCopy();
                if (!record.has("id") || record.get("id").isJsonNull()) {
                    record.addProperty("id", UUID.randomUUID().toString());
                }
                String id = record.get("id").getAsString();
                if (table.containsKey(id)) {
                    throw new IllegalArgumentException("A " + model + " with id " + id + " exists");
                }
                table.put(id, record);
                return resolve(model, record);
            }
            case "update": {
                JsonObject input = variables.getAsJsonObject("input");
                JsonObject record = table.get(input.get("id").getAsString());
                if (record == null) {
                    throw new IllegalArgumentException("No " + model + " with id " + input.get("id"));
                }
                for (Map.Entry<String, JsonElement> entry : input.entrySet()) {
                    record.add(entry.getKey(), entry.getValue());
                }
                return resolve(model, record);
            }
            case "get": {
                JsonObject record = table.get(variables.get("id").getAsString());
                return record == null ? null : resolve(model, record);
            }
            default: {
                JsonArray items = new JsonArray();
                JsonObject filter = variables.has("filter") && variables.get("filter").isJsonObject()
                        ? variables.getAsJsonObject("filter") : new JsonObject();
                for (JsonObject record : table.values()) {
                    if (matches(record, filter)) {
                        items.add(resolve(model, record));
                    }
                }
                JsonObject page = new JsonObject();
                page.add("items", items);
                // Every match comes back in one page with a null nextToken, while AppSync applies
                // a limit and returns a token for the rest.
                page.add("nextToken", null);
                return page;
            }
        }
    }

    /** A filter of {field: {eq: value}} entries, and "and" lists of such filters. */
    private static boolean matches(JsonObject record, JsonObject filter) {
        for (Map.Entry<String, JsonElement> entry : filter.entrySet()) {
            if (entry.getKey().equals("and")) {
                for (JsonElement part : entry.getValue().getAsJsonArray()) {
                    if (!matches(record, part.getAsJsonObject())) {
                        return false;
                    }
                }
                continue;
            }
            JsonObject condition = entry.getValue().getAsJsonObject();
            if (!condition.has("eq")) {
                // Any other operator, such as ne, contains or beginsWith, fails here with a
                // GraphQL error, while AppSync filters accept them.
                throw new IllegalArgumentException("Only eq filters are supported");
            }
            if (!condition.get("eq").equals(record.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject resolve(String model, JsonObject record) {
        JsonObject result = record.deepCopy();
        result.addProperty("__typename", model);
        if (model.equals("ContactSharingWith") && record.has("contactSharingWithUserId")) {
            JsonObject user = table("UserContactSharing")
                    .get(record.get("contactSharingWithUserId").getAsString());
            result.add("user", user == null ? null : resolve("UserContactSharing", user));
        }
        return result;
    }

    private static JsonArray error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return errors;
    }

    private void storage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring("/storage".length());
        String key = URLDecoder.decode(path.startsWith("/") ? path.substring(1) : path, "UTF-8");
        String method = exchange.getRequestMethod();
        synchronized (this) {
            if (method.equals("PUT") && refuseUploads) {
                send(exchange, 503, new byte[0]);
            } else if (method.equals("PUT")) {
                files.put(key, exchange.getRequestBody().readAllBytes());
                send(exchange, 200, new byte[0]);
            } else if (method.equals("DELETE")) {
                // A missing key gives 404, which AWSS3StoragePlugin's remove reports as an error,
                // while S3 answers a delete of a missing key with success.
                send(exchange, files.remove(key) == null ? 404 : 200, new byte[0]);
            } else if (!key.isEmpty()) {
                byte[] content = files.get(key);
                send(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content);
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String prefix = query != null && query.startsWith("prefix=")
                        ? URLDecoder.decode(query.substring(7), "UTF-8") : "";
                JsonArray list = new JsonArray();
                // All matching files come back at once, with no paging, while S3 lists at most
                // 1000 keys per page.
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    if (file.getKey().startsWith(prefix)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("key", file.getKey());
                        item.addProperty("size", file.getValue().length);
                        list.add(item);
                    }
                }
                send(exchange, 200, new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
