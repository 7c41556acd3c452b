/*
 * Stand-in for the image search service that ImgPanel queries
 * (https://ajax.googleapis.com/ajax/services/search/images), which no longer exists. A small HTTP
 * server on 127.0.0.1 that searches a folder of image files: a file matches when its name holds
 * every word of the query. It answers in the service's JSON shape (responseData.results[], each
 * with tbUrl and unescapedUrl), paged by start and rsz, and serves the images at those URLs.
 * route() sends this JVM's https requests for the service's host to the server.
 */
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchServer {

	public static final String HOST = "ajax.googleapis.com";
	/** The port that routed requests go to; a system property, so that it holds JVM-wide. */
	private static final String PORT_PROPERTY = "imagesearch.port";
	/** A URL made before the factory was set: it holds the JVM's own https handler. */
	private static URL httpsContext;

	private final File folder;
	private final HttpServer server;

	public ImageSearchServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ajax/services/search/images", this::search);
		server.createContext("/images/", this::image);
		server.createContext("/thumbnails/", this::image);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** From now on, this JVM's https requests for HOST reach this server over http. */
	public void route() throws IOException {
		synchronized (System.class) {
			if (System.getProperty(PORT_PROPERTY) == null) {
				httpsContext = new URL("https://" + HOST + "/");
				URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Router() : null);
			}
			System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
		}
	}

	private static class Router extends URLStreamHandler {
		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			if (HOST.equalsIgnoreCase(u.getHost())) {
				int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
				return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
			}
			return new URL(httpsContext, u.toString()).openConnection();
		}
	}

	private void search(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String[] words = params.getOrDefault("q", "").toLowerCase().split("[^\\p{L}\\p{N}]+");
		int start = Integer.parseInt(params.getOrDefault("start", "0"));
		int rsz = Integer.parseInt(params.getOrDefault("rsz", "4"));

		List<String> matches = new ArrayList<String>();
		String[] names = folder.list();
		Arrays.sort(names);
		for (String name : names) {
			if (new File(folder, name).isFile() && holdsAll(name.toLowerCase(), words))
				matches.add(name);
		}
		try {
			JSONArray results = new JSONArray();
			for (int i = start; i < Math.min(matches.size(), start + rsz); i++) {
				String file = URLEncoder.encode(matches.get(i), "UTF-8").replace("+", "%20");
				results.put(new JSONObject()
						.put("tbUrl", url("/thumbnails/" + file))
						.put("unescapedUrl", url("/images/" + file)));
			}
			JSONObject answer = new JSONObject().put("responseData", new JSONObject().put("results", results));
			send(exchange, 200, answer.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static boolean holdsAll(String name, String[] words) {
		for (String word : words) {
			if (!name.contains(word))
				return false;
		}
		return true;
	}

	private void image(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
		if (file.isFile())
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		else
			send(exchange, 404, new byte[0]);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
