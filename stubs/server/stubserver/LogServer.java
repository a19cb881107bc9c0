/*
 * Stand-in for the log server (https://log.game.example:8086/report/log, reached on
 * 127.0.0.1:8086 through stubs/hosts, with the certificate that the build makes in
 * target/stub-tls.p12), which cannot be had here: it keeps the query of each
 * report it got and answers 200.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class LogServer {
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final HttpsServer server;

	public LogServer() throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/report/log", exchange -> {
			received.add(exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
