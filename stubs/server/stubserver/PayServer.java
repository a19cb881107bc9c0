/*
 * Stand-in for the pay server (https://pay.vendor.example/api/, reached on 127.0.0.1:443 through
 * stubs/hosts, with the certificate that the build makes in target/stub-tls.p12), which cannot be
 * had here. It reads the form field "content", the JSON that
 * RequestBuilder makes. napp.do, event 1: the billing config, from paypoints.json beside this
 * file. norder.do, event 2: a new flow_id for each order and the pay_code that was sent; event 3:
 * the pay report, kept. Every request it got is kept in received.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class PayServer {
	public final List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();
	private final AtomicInteger flows = new AtomicInteger();
	private final HttpsServer server;

	public PayServer() throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/api/napp.do", this::handle);
		server.createContext("/api/norder.do", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			JSONObject request = new JSONObject(field(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), "content"));
			received.add(request);
			String path = exchange.getRequestURI().getPath();
			int event = request.getInt("event_id");
			if (path.endsWith("napp.do") && event == 1) {
				answer = new String(Files.readAllBytes(Paths.get("stubs/server/paypoints.json")), StandardCharsets.UTF_8);
			} else if (path.endsWith("norder.do") && event == 2) {
				answer = new JSONObject().put("flow_id", "F" + flows.incrementAndGet())
						.put("pay_code", request.getString("paycode")).toString();
			} else if (path.endsWith("norder.do") && event == 3) {
				answer = "{}";
			} else {
				status = 400;
				answer = "unknown event " + event;
			}
		} catch (Exception e) {
			status = 400;
			answer = String.valueOf(e);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String field(String form, String name) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		throw new IllegalArgumentException("no form field " + name);
	}
}
