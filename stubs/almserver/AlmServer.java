/*
 * Stand-in for the ALM server, for this client's tests and tries: not ALM, but a small in-memory HTTP server
 * on loopback that serves only what the client calls under /qcbin/ (sign-in and sign-out, the entity
 * collections of a domain's project, attachments, version control of tests, customization), with plain JDK
 * code and no code of the client. It keeps one store a project, answers from what callers stored, and starts
 * each project with the two folders that every ALM project has: the test plan's Subject and the test lab's Root.
 *
 * Start: java stubs/almserver/AlmServer.java PORT USER PASSWORD [CLIENT_ID SECRET]
 */
package almserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlmServer implements HttpHandler {

    private static final List<String> TYPES = Arrays.asList("test", "test-folder", "design-step", "test-config",
            "test-set-folder", "test-set", "test-instance", "run", "run-step", "requirement", "requirement-coverage",
            "defect", "defect-link", "attachment");
    private static final Pattern PROJECT_PATH = Pattern.compile("rest/domains/([^/]+)/projects/([^/]+)/(.+)");
    private static final String COOKIE = "ALM_SESSION";

    /** What customization/entities/test answers for SupportsVC. */
    public volatile boolean supportsVersionControl = true;

    private final HttpServer server;
    private final String user;
    private final String password;
    private final String clientId;
    private final String secret;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Project> projects = new HashMap<>();

    public AlmServer(int port, String user, String password, String clientId, String secret) throws IOException {
        this.user = user;
        this.password = password;
        this.clientId = clientId;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/qcbin/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3 && args.length != 5) {
            System.err.println("usage: AlmServer PORT USER PASSWORD [CLIENT_ID SECRET]");
            System.exit(2);
        }
        AlmServer almServer = new AlmServer(Integer.parseInt(args[0]), args[1], args[2],
                args.length == 5 ? args[3] : null, args.length == 5 ? args[4] : null);
        System.out.println("ALM stand-in listening on http://127.0.0.1:" + almServer.getPort() + "/qcbin/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    /** The stored entities of a type, as field name to values. */
    public synchronized List<Map<String, List<String>>> entities(String domain, String project, String type) {
        return new ArrayList<>(project(domain + "/" + project).store(type).values());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            // a request through a proxy carries an absolute URI: only its path counts
            reply = route(exchange, exchange.getRequestURI().getPath().substring("/qcbin/".length()));
        } catch (RuntimeException ex) {
            reply = new Reply(400, ex.toString());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange, String path) throws IOException {
        String session = session(exchange);
        switch (path) {
            case "rest/is-authenticated":
                return new Reply(session != null ? 200 : 401, "");
            case "authentication-point/authenticate":
                String basic = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
                if (basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    return signIn(exchange, user);
                }
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"ALM\"");
                return new Reply(401, "");
            case "rest/site-session":
                return new Reply(session != null && "POST".equals(exchange.getRequestMethod()) ? 201 : 401, "");
            case "rest/oauth2/login":
                String json = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (clientId != null && clientId.equals(jsonValue(json, "clientId")) && secret.equals(jsonValue(json, "secret"))) {
                    return signIn(exchange, clientId);
                }
                return new Reply(401, "");
            case "authentication-point/logout":
                return new Reply(sessions.remove(session) != null ? 200 : 401, "");
            default:
                Matcher matcher = PROJECT_PATH.matcher(path);
                if (!matcher.matches()) {
                    return new Reply(404, "Not found: " + path);
                }
                if (session == null) {
                    return new Reply(401, "");
                }
                return project(matcher.group(1) + "/" + matcher.group(2)).route(exchange, sessions.get(session), matcher.group(3).split("/"));
        }
    }

    private Reply signIn(HttpExchange exchange, String userName) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, userName);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/qcbin");
        return new Reply(200, "");
    }

    private String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private Project project(String key) {
        return projects.computeIfAbsent(key, k -> new Project());
    }

    private final class Project {

        private final Map<String, TreeMap<Long, Map<String, List<String>>>> stores = new HashMap<>();
        private long nextId = 1000;

        Project() {
            store("test-folder").put(2L, fields("id", "2", "name", "Subject", "parent-id", "0"));
            store("test-set-folder").put(0L, fields("id", "0", "name", "Root", "hierarchical-path", "AAA"));
        }

        TreeMap<Long, Map<String, List<String>>> store(String type) {
            return stores.computeIfAbsent(type, t -> new TreeMap<>());
        }

        Reply route(HttpExchange exchange, String sessionUser, String[] path) throws IOException {
            if ("customization".equals(path[0]) && path.length >= 3 && "entities".equals(path[1])) {
                return customization(path);
            }
            String type = path[0].endsWith("s") ? path[0].substring(0, path[0].length() - 1) : "";
            if (!TYPES.contains(type)) {
                return new Reply(404, "Unknown collection: " + path[0]);
            }
            if (path.length >= 3 && "attachments".equals(path[2])) {
                return find(type, Collections.emptyMap(), path[1]) == null ? notFound(path[1])
                        : collection(exchange, "attachment", fields("parent-id", path[1], "parent-type", type), path, 3);
            }
            if (path.length == 4 && "tests".equals(path[0]) && "versions".equals(path[2])) {
                return version(exchange, sessionUser, path[1], path[3]);
            }
            if (path.length >= 3 && "runs".equals(path[0]) && "run-steps".equals(path[2])) {
                return find(type, Collections.emptyMap(), path[1]) == null ? notFound(path[1])
                        : collection(exchange, "run-step", fields("parent-id", path[1]), path, 3);
            }
            return collection(exchange, type, Collections.emptyMap(), path, 1);
        }

        /** The entities of a type within a scope: the fields that each must carry, and that a new one gets. */
        private Reply collection(HttpExchange exchange, String type, Map<String, List<String>> scope, String[] path, int from) throws IOException {
            String method = exchange.getRequestMethod();
            if (path.length == from && "GET".equals(method)) {
                return list(type, scope, query(exchange.getRequestURI().getRawQuery()));
            }
            if (path.length == from && "POST".equals(method)) {
                Map<String, List<String>> entity = new LinkedHashMap<>();
                long id = nextId++;
                entity.put("id", Collections.singletonList(String.valueOf(id)));
                if ("attachment".equals(type)) {
                    entity.putAll(fields("name", exchange.getRequestHeaders().getFirst("Slug"),
                            "file-size", String.valueOf(read(exchange.getRequestBody()).length)));
                } else {
                    entity.putAll(parseEntity(read(exchange.getRequestBody()), type));
                }
                entity.putAll(scope);
                store(type).put(id, entity);
                return new Reply(201, xml(type, entity));
            }
            if (path.length != from + 1) {
                return new Reply(404, "Not found");
            }
            Map<String, List<String>> entity = find(type, scope, path[from]);
            if (entity == null) {
                return notFound(path[from]);
            }
            if ("PUT".equals(method)) {
                Map<String, List<String>> update = parseEntity(read(exchange.getRequestBody()), type);
                update.remove("id");
                entity.putAll(update);
            } else if ("DELETE".equals(method)) {
                store(type).remove(Long.valueOf(path[from]));
            }
            return new Reply(200, xml(type, entity));
        }

        private Map<String, List<String>> find(String type, Map<String, List<String>> scope, String id) {
            Map<String, List<String>> entity = id.matches("\\d+") ? store(type).get(Long.valueOf(id)) : null;
            return entity != null && matches(entity, scope) ? entity : null;
        }

        private Reply list(String type, Map<String, List<String>> scope, Map<String, String> parameters) {
            Map<String, List<String>> conditions = new HashMap<>(scope);
            for (String[] term : terms(parameters.get("query"))) {
                // A query term is taken as one exact value that must be among the field's values;
                // ALM query operators such as >, <, OR or wildcards are not interpreted in this
                // stub and are compared literally.
                conditions.put(term[0], Collections.singletonList(term[1].replaceAll("^'(.*)'$", "$1")));
            }
            List<Map<String, List<String>>> found = store(type).values().stream()
                    .filter(e -> matches(e, conditions)).collect(Collectors.toList());
            Comparator<Map<String, List<String>>> order = (a, b) -> 0;
            for (String[] term : terms(parameters.get("order-by"))) {
                Comparator<Map<String, List<String>>> byField = (a, b) -> compare(first(a, term[0]), first(b, term[0]));
                order = order.thenComparing("DESC".equalsIgnoreCase(term[1]) ? byField.reversed() : byField);
            }
            found.sort(order);
            String pageSize = parameters.getOrDefault("page-size", "max");
            // Only page-size is applied in this stub; ALM also offsets a page by start-index,
            // while here a page always begins at the first match.
            int limit = "max".equals(pageSize) ? found.size() : Math.min(found.size(), Integer.parseInt(pageSize));
            StringBuilder body = new StringBuilder("<Entities TotalResults=\"" + found.size() + "\">");
            found.subList(0, limit).forEach(e -> body.append(xml(type, e)));
            return new Reply(200, body.append("</Entities>").toString());
        }

        private Reply version(HttpExchange exchange, String sessionUser, String id, String action) throws IOException {
            Map<String, List<String>> test = find("test", Collections.emptyMap(), id);
            if (test == null) {
                return notFound(id);
            }
            String root = "check-out".equals(action) ? "CheckOutParameters" : "check-in".equals(action) ? "CheckInParameters" : null;
            if (root == null || !"POST".equals(exchange.getRequestMethod())) {
                return new Reply(404, "Not found: " + action);
            }
            Element parameters = parse(read(exchange.getRequestBody()));
            if (!root.equals(parameters.getTagName())) {
                throw new IllegalArgumentException("Expected " + root + " but got " + parameters.getTagName());
            }
            NodeList comment = parameters.getElementsByTagName("Comment");
            test.put("vc-comments", Collections.singletonList(comment.getLength() > 0 ? comment.item(0).getTextContent() : ""));
            if ("check-out".equals(action)) {
                test.putAll(fields("vc-status", "Checked_Out", "vc-user-name", sessionUser));
            } else {
                String version = first(test, "vc-version-number");
                test.putAll(fields("vc-status", "Checked_In", "vc-user-name", "", "vc-version-number",
                        String.valueOf(version.isEmpty() ? 1 : Long.parseLong(version) + 1)));
            }
            return new Reply(200, xml("test", test));
        }

        private Reply customization(String[] path) {
            if (path.length == 3 && "test".equals(path[2])) {
                return new Reply(200, "<EntityResourceDescriptor><SupportsVC>" + supportsVersionControl + "</SupportsVC></EntityResourceDescriptor>");
            }
            if (path.length != 4 || !TYPES.contains(path[2]) || !"fields".equals(path[3])) {
                return new Reply(404, "Not found");
            }
            TreeSet<String> names = new TreeSet<>();
            store(path[2]).values().forEach(e -> names.addAll(e.keySet()));
            StringBuilder body = new StringBuilder("<Fields>");
            names.forEach(n -> body.append("<Field Name=\"").append(escape(n)).append("\" Label=\"").append(escape(n)).append("\"/>"));
            return new Reply(200, body.append("</Fields>").toString());
        }
    }

    private static Reply notFound(String id) {
        return new Reply(404, "Entity not found: " + id);
    }

    private static boolean matches(Map<String, List<String>> entity, Map<String, List<String>> conditions) {
        return conditions.entrySet().stream().allMatch(c -> entity.getOrDefault(c.getKey(), Collections.emptyList()).contains(c.getValue().get(0)));
    }

    private static int compare(String a, String b) {
        return a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    }

    private static String first(Map<String, List<String>> entity, String field) {
        List<String> values = entity.get(field);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static Map<String, List<String>> fields(String... namesAndValues) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put(namesAndValues[i], Collections.singletonList(namesAndValues[i + 1]));
        }
        return fields;
    }

    /** The terms of {name[value];name[value]}, as name and value. */
    private static List<String[]> terms(String expression) {
        List<String[]> terms = new ArrayList<>();
        String inner = expression == null ? "" : expression.trim().replaceAll("^\\{(.*)}$", "$1");
        for (String term : inner.split(";")) {
            int open = term.indexOf('[');
            if (open > 0 && term.endsWith("]")) {
                terms.add(new String[] {term.substring(0, open).trim(), term.substring(open + 1, term.length() - 1)});
            }
        }
        return terms;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            parameters.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return parameters;
    }

    private static String jsonValue(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, List<String>> parseEntity(byte[] body, String type) {
        Element root = parse(body);
        if (!"Entity".equals(root.getTagName()) || !type.equals(root.getAttribute("Type"))) {
            throw new IllegalArgumentException("Expected an Entity of type " + type);
        }
        Map<String, List<String>> fields = new LinkedHashMap<>();
        NodeList fieldNodes = root.getElementsByTagName("Field");
        for (int i = 0; i < fieldNodes.getLength(); i++) {
            Element field = (Element) fieldNodes.item(i);
            List<String> values = new ArrayList<>();
            NodeList valueNodes = field.getElementsByTagName("Value");
            for (int j = 0; j < valueNodes.getLength(); j++) {
                values.add(valueNodes.item(j).getTextContent());
            }
            fields.put(field.getAttribute("Name"), values);
        }
        return fields;
    }

    private static Element parse(byte[] body) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Not XML: " + ex.getMessage(), ex);
        }
    }

    private static String xml(String type, Map<String, List<String>> entity) {
        StringBuilder xml = new StringBuilder("<Entity Type=\"").append(type).append("\"><Fields>");
        entity.forEach((name, values) -> {
            xml.append("<Field Name=\"").append(escape(name)).append("\">");
            values.forEach(v -> xml.append("<Value>").append(escape(v)).append("</Value>"));
            xml.append("</Field>");
        });
        return xml.append("</Fields></Entity>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Reply {

        private final int status;
        private final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
