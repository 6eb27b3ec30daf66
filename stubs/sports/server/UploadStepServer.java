package sports.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sports server, which cannot be had: on 127.0.0.1 it takes the step upload, POST
 * /appservice/homepage/uploadStep with form fields token and stepNum, and records the last count per
 * token.
 */
public class UploadStepServer {
    private final HttpServer server;
    private final Map<String, Integer> stepNums = Collections.synchronizedMap(new HashMap<String, Integer>());

    public UploadStepServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appservice/homepage/uploadStep", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parseForm(exchange.getRequestBody());
                String token = form.get("token");
                String msg = "提交失败";
                if ("POST".equals(exchange.getRequestMethod()) && token != null && !token.isEmpty()) {
                    try {
                        stepNums.put(token, Integer.parseInt(form.get("stepNum")));
                        msg = "提交成功";
                    } catch (NumberFormatException e) {
                        // Not a whole number: nothing is recorded.
                    }
                }
                byte[] body = ("{\"msg\":\"" + msg + "\"}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        String body = new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine();
        Map<String, String> form = new HashMap<>();
        for (String pair : String.valueOf(body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Integer getStepNum(String token) {
        return stepNums.get(token);
    }

    public void stop() {
        server.stop(0);
    }
}
