/*
 * Stand-in for the log server (http://log.game.example:8086/report/log, reached on
 * 127.0.0.1:8086 through stubs/hosts), which cannot be had here: it keeps the query of each
 * report it got and answers 200.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogServer {
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public LogServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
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
