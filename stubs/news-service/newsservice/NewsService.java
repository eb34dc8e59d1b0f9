/*
 * Stand-in for the app's news service, a server that can't be had here: a small HTTP server that
 * answers GET /english/service.php and /hindi/service.php?page=P&limit=L&site=S with
 * {"panda":[{"np_id", "np_title", "np_image", "np_link"}, ...]}: the page's share of the articles
 * that its data file (news.tsv beside it: path, site, id, title, image, link) holds for that path
 * and site. Pages count from 0; a site or page that it doesn't hold gives an empty list.
 * Start: java stubs/news-service/newsservice/NewsService.java PORT stubs/news-service/news.tsv
 * The app reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 */
package newsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsService {

    private final HttpServer server;
    private final List<String[]> articles = new ArrayList<>();

    public NewsService(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                articles.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/english/service.php") && !path.equals("/hindi/service.php")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = page(path.substring(1, path.indexOf('/', 1)), query(exchange.getRequestURI().getRawQuery()))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return values;
    }

    private String page(String language, Map<String, String> query) {
        int page, limit;
        try {
            page = Math.max(0, Integer.parseInt(query.getOrDefault("page", "0")));
            limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        } catch (NumberFormatException e) {
            page = limit = 0;
        }
        StringBuilder json = new StringBuilder("{\"panda\":[");
        int index = 0, first = page * limit;
        for (String[] article : articles) {
            if (article[0].equals(language) && article[1].equals(query.get("site"))) {
                if (index >= first && index < first + limit) {
                    json.append(index > first ? "," : "")
                            .append("{\"np_id\":").append(quote(article[2]))
                            .append(",\"np_title\":").append(quote(article[3]))
                            .append(",\"np_image\":").append(quote(article[4]))
                            .append(",\"np_link\":").append(quote(article[5])).append('}');
                }
                index++;
            }
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        NewsService service = new NewsService(Integer.parseInt(args[0]), args[1]);
        System.out.println("News service stand-in on 127.0.0.1:" + service.getPort());
    }
}
