/*
 * Stand-in for the licence server, which can't be had: an HTTP server on a loopback port that
 * refuses every licence request. Tests and tries start it and point Settings.server at getUrl().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LicenceServer {
	private final HttpServer server;

	public LicenceServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getRequestBody().readAllBytes();
				exchange.sendResponseHeaders(403, -1);
				exchange.close();
			}
		});
		server.start();
	}

	public String getUrl() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
