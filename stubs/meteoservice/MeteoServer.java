/*
 * Stand-in for the weather service that the app asks for places and hourly forecasts, which can't
 * be reached here: a small HTTP server on 127.0.0.1 that answers from the places in luoghi.json.
 * search/<text> gives the places whose name is the text, case aside ('+' for a space): one as
 * {"localita": {...}}, several as an array of those, none as []. orario/<id> and orario/<lat>/<lon>
 * give {"localita": name, "orario": [...]} from the hours stored for that place; others get 404.
 */
package meteoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeteoServer {

    private static final String BASE = "/mobile/";

    private final HttpServer server;
    private final JSONArray luoghi;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts the service on a free port of 127.0.0.1, with the places of the given data file. */
    public MeteoServer(String dataFile) throws IOException, JSONException {
        luoghi = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE, this::answer);
        server.start();
    }

    /** The base address to give the app. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /** The paths asked so far, below the base address. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String asked = exchange.getRequestURI().getPath().substring(BASE.length());
        requests.add(asked);
        String[] path = asked.split("/");
        Object reply;
        try {
            reply = path[0].equals("search") && path.length == 2 ? search(path[1].replace('+', ' '))
                    : path[0].equals("orario") ? forecast(path) : null;
        } catch (JSONException | RuntimeException e) {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object search(String text) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < luoghi.length(); i++) {
            JSONObject luogo = luoghi.getJSONObject(i);
            if (luogo.getString("localita").equalsIgnoreCase(text)) {
                JSONObject localita = new JSONObject();
                for (String key : new String[]{"localita", "prov", "stato", "id", "lat", "lon"}) {
                    localita.put(key, luogo.get(key));
                }
                found.put(new JSONObject().put("localita", localita));
            }
        }
        return found.length() == 1 ? found.get(0) : found;
    }

    private JSONObject forecast(String[] path) throws JSONException {
        for (int i = 0; i < luoghi.length(); i++) {
            JSONObject luogo = luoghi.getJSONObject(i);
            boolean asked = path.length == 2 ? luogo.getString("id").equals(path[1])
                    : path.length == 3 && luogo.getDouble("lat") == Double.parseDouble(path[1])
                    && luogo.getDouble("lon") == Double.parseDouble(path[2]);
            if (asked) {
                return new JSONObject().put("localita", luogo.getString("localita")).put("orario", luogo.getJSONArray("orario"));
            }
        }
        return null;
    }
}
