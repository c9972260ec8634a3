/*
 * Stand-in for the game's servers (account, ad control/config and track), which are not rebuilt:
 * a plain in-process HTTP server on 127.0.0.1 that answers the paths of ApiUrls. The control and
 * config it hands out come from ad_settings.json beside it.
 */
package gameserver;

import com.belvazo.ad.core.api.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer implements HttpHandler {

    private final HttpServer server;
    private final JSONObject settings;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    /** uname -> {uid, upwd} */
    private final Map<String, String[]> users = new HashMap<>();
    private int nextUid = 10001;
    private volatile boolean failing;

    private GameServer() throws IOException, JSONException {
        settings = new JSONObject(read(GameServer.class.getResourceAsStream("ad_settings.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    public static GameServer start() throws IOException, JSONException {
        GameServer gameServer = new GameServer();
        gameServer.server.start();
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Points every ApiUrls field at this server, keeping each url's path. */
    public void pointApiUrls() {
        ApiUrls.activeUrl = local(ApiUrls.activeUrl);
        ApiUrls.activeUrlMobile = local(ApiUrls.activeUrlMobile);
        ApiUrls.regResUrl = local(ApiUrls.regResUrl);
        ApiUrls.autoAssignUrl = local(ApiUrls.autoAssignUrl);
        ApiUrls.regUrl = local(ApiUrls.regUrl);
        ApiUrls.loginUrl = local(ApiUrls.loginUrl);
        ApiUrls.enterUrl = local(ApiUrls.enterUrl);
        ApiUrls.configUrl = local(ApiUrls.configUrl);
        ApiUrls.controlUrl = local(ApiUrls.controlUrl);
        ApiUrls.trackUrl = local(ApiUrls.trackUrl);
    }

    private String local(String url) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + URI.create(url).getPath();
    }

    /** While failing, every request is answered with HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The form parameters of each request that reached path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(read(exchange.getRequestBody()));
        int status = 200;
        String body;
        synchronized (this) {
            List<Map<String, String>> list = received.get(path);
            if (list == null) {
                list = new ArrayList<>();
                received.put(path, list);
            }
            list.add(params);
            try {
                body = failing ? null : answer(path, params);
            } catch (JSONException e) {
                body = null;
            }
        }
        if (body == null) {
            status = failing ? 500 : 404;
            body = "{\"state\":0,\"msg\":\"" + (failing ? "server error" : "not found") + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String answer(String path, Map<String, String> params) throws JSONException {
        JSONObject data = new JSONObject();
        String uname = params.get("uname");
        switch (path) {
            case "/sdk/active/":
                data.put("dev", UUID.randomUUID().toString().replace("-", ""));
                return ok(data);
            case "/sdk/reg/":
                if (isEmpty(uname) || isEmpty(params.get("upwd"))) {
                    return fail("name and password are required");
                }
                if (users.containsKey(uname)) {
                    return fail("user exists");
                }
                return ok(newUser(data, uname, params.get("upwd")));
            case "/sdk/login/":
                String[] user = users.get(uname);
                if (user == null || !user[1].equals(params.get("upwd"))) {
                    return fail("wrong name or password");
                }
                return ok(data.put("uid", user[0]).put("uname", uname).put("token", token()));
            case "/sdk/autoassign":
                String name = "sq" + nextUid;
                String pwd = UUID.randomUUID().toString().substring(0, 8);
                return ok(newUser(data, name, pwd).put("upwd", pwd).put("dev", params.get("dev")));
            case "/sdk/enter/":
                return ok(data.put("uid", params.get("uid")).put("uname", uname)
                        .put("dsid", params.get("dsid")).put("drid", params.get("drid"))
                        .put("drname", params.get("drname")));
            case "/sdk/getControl":
                return ok(settings.getJSONObject("control"));
            case "/sdk/getConfig":
                return ok(settings.getJSONObject("config"));
            case "/api/event/":
                return ok(data.put("event", params.get("event")));
            default:
                return null;
        }
    }

    private JSONObject newUser(JSONObject data, String uname, String upwd) throws JSONException {
        String uid = String.valueOf(nextUid++);
        users.put(uname, new String[]{uid, upwd});
        return data.put("uid", uid).put("uname", uname).put("token", token());
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("state", 1).put("msg", "ok").put("data", data).toString();
    }

    private static String fail(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg).put("data", new JSONObject()).toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), "UTF-8");
        }
    }
}
