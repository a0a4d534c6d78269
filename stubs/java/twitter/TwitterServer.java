// Stand-in for Twitter's API (OAuth 1.0a sign-in and statuses/update): an HTTPS server on this
// machine. The JVM's hosts file points api.twitter.com at 127.0.0.1; its certificate (the keystore
// that the "twitter.keystore" setting names, password "changeit") is the one the JVM is told to
// trust. It issues request tokens, approves the authorize page at once with a verifier, trades a
// verified request token for an access token, and records each status posted with a valid access
// token.
package twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TwitterServer implements HttpHandler {
	/** Statuses posted, in order. */
	public final List<String> posted = new ArrayList<String>();

	private final SecureRandom random = new SecureRandom();
	/** request token -> [secret, callback, verifier] */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
	/** access token -> secret */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private HttpsServer server;

	public synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("twitter.keystore"));
		keys.load(in, password);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("twitter.port", 443)), 16);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> oauth = authorization(exchange.getRequestHeaders().getFirst("Authorization"));
			// Takes any signature without checking its value; Twitter verifies oauth_signature
			// against the consumer and token secrets and answers 401 on a mismatch.
			if (path.equals("/oauth/request_token") && oauth.containsKey("oauth_signature")) {
				String token = token();
				String secret = token();
				requestTokens.put(token, new String[] {secret, oauth.get("oauth_callback"), null});
				reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
			} else if (path.equals("/oauth/authorize")) {
				String token = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
				String[] request = (token == null) ? null : requestTokens.get(token);
				if (request == null) {
					reply(exchange, 401, "Invalid request token");
					return;
				}
				request[2] = token();
				String callback = request[1] + (request[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + request[2];
				exchange.getResponseHeaders().set("Location", callback);
				reply(exchange, 302, "");
			} else if (path.equals("/oauth/access_token")) {
				String[] request = requestTokens.get(String.valueOf(oauth.get("oauth_token")));
				// No signature is required here; Twitter rejects an unsigned access_token request.
				if (request == null || request[2] == null || !request[2].equals(oauth.get("oauth_verifier"))) {
					reply(exchange, 401, "Invalid verifier");
					return;
				}
				requestTokens.remove(oauth.get("oauth_token"));
				String token = token();
				String secret = token();
				accessTokens.put(token, secret);
				// Same user_id and screen_name for every sign-in; Twitter returns the authorizing
				// account's.
				reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=1000&screen_name=player");
			} else if (path.equals("/1.1/statuses/update.json") && exchange.getRequestMethod().equals("POST")) {
				if (!accessTokens.containsKey(String.valueOf(oauth.get("oauth_token"))) || !oauth.containsKey("oauth_signature")) {
					reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
					return;
				}
				// Accepts any text, even a repeat or an over-long status; Twitter rejects a
				// duplicate with error 187 and a too-long one with 186.
				String status = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("status");
				synchronized (posted) {
					posted.add(status);
				}
				// The id is the count of statuses posted here; Twitter's ids are its own large
				// identifiers, with many more fields in the reply.
				reply(exchange, 200, "{\"id\":" + posted.size() + ",\"text\":\"" + status.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
			} else {
				reply(exchange, 404, "");
			}
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> authorization(String header) {
		Map<String, String> out = new HashMap<String, String>();
		if (header != null && header.startsWith("OAuth ")) {
			for (String part : header.substring(6).split(",")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2) {
					out.put(kv[0], decode(kv[1].replace("\"", "")));
				}
			}
		}
		return out;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> out = new HashMap<String, String>();
		if (body != null) {
			for (String part : body.split("&")) {
				String[] kv = part.split("=", 2);
				out.put(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
			}
		}
		return out;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		}
	}
}
