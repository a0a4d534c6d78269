// Stand-in for the game's server (its download hosts, push JSON and store banner page): a small
// HTTP server that serves the files of one folder by request path, whatever the host name. The
// app's URLs stay as written; the JVM's hosts file (jdk.net.hosts.file) points their names at
// 127.0.0.1, where this server listens (port 80 unless "gameserver.port" says otherwise).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class GameServer implements HttpHandler {
	private final File mRoot;
	private HttpServer mServer;

	public GameServer(final File root) {
		mRoot = root;
	}

	public synchronized void start() throws IOException {
		if (mServer == null) {
			final int port = Integer.getInteger("gameserver.port", 80);
			mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
			mServer.createContext("/", this);
			mServer.start();
		}
	}

	public synchronized void stop() {
		if (mServer != null) {
			mServer.stop(0);
			mServer = null;
		}
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		try {
			final String path = URI.create(exchange.getRequestURI().getRawPath()).normalize().getPath();
			File file = new File(mRoot, path);
			if (file.isDirectory()) {
				file = new File(file, "index.html");
			}
			if (path.contains("..") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			final String name = file.getName();
			exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip"
					: name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8");
			final byte[] data = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, data.length);
			final OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		} finally {
			exchange.close();
		}
	}
}
