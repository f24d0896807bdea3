/*
 * Stand-in for the places web service's Nearby Search (maps/api/place/nearbysearch/json), which
 * can't be reached here. It answers from the data file places.tsv beside it: the places within
 * `radius` metres of `location` whose name holds `keyword` (case ignored; none or empty: all), as
 * JSON with the fields the app reads. Start it alone with
 *   java stubs/places/placesservice/PlacesService.java [port] [data file]
 */
package placesservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesService {
    public static final String PATH = "/maps/api/place/nearbysearch/json";
    private final List<String> places;
    private final HttpServer server;

    public PlacesService(int port, String dataFile) throws IOException {
        places = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address to give the app's setting, the part before the query string. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            // No key parameter is checked here, while the real service answers REQUEST_DENIED
            // without one.
            body = search(query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            // Failures answer HTTP 400 here, whereas the real service answers 200 and gives
            // INVALID_REQUEST only in the status field.
            code = 400;
            body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private String search(Map<String, String> params) {
        String[] location = params.get("location").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        // Radius is always required and rankby is ignored, unlike the real service, where
        // rankby=distance replaces radius.
        double radius = Double.parseDouble(params.get("radius"));
        String keyword = params.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        StringBuilder results = new StringBuilder();
        // Every match is returned in file order, with no 20-result page, next_page_token or
        // prominence ranking as in the real service.
        for (String line : places) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 6) {
                continue;
            }
            double placeLat = Double.parseDouble(f[2]);
            double placeLng = Double.parseDouble(f[3]);
            if (distance(lat, lng, placeLat, placeLng) <= radius && f[0].toLowerCase(Locale.ROOT).contains(keyword)) {
                results.append(results.length() == 0 ? "" : ",")
                        .append("{\"geometry\":{\"location\":{\"lat\":").append(placeLat)
                        .append(",\"lng\":").append(placeLng).append("}},\"name\":").append(quote(f[0]))
                        .append(",\"vicinity\":").append(quote(f[1])).append(",\"place_id\":").append(quote(f[4]))
                        .append(",\"icon\":").append(quote(f[5])).append('}');
            }
        }
        return "{\"results\":[" + results + "],\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\"}";
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        PlacesService service = new PlacesService(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/places/places.tsv");
        System.out.println("Places service stand-in at " + service.url());
    }
}
