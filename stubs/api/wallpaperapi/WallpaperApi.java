// Stand-in for the wallpaper web API, which cannot be reached here: a small HTTP server on
// 127.0.0.1 that answers from a data folder.
//   POST /api/category, form field menuCategory_id: {"status":"success","data":[{"id","name","logo"}],
//     "Ad":[{"bannar","full"}]} from <data>/<id>/wallpapers.tsv (id, name, logo) and ads.tsv
//     (bannar, full); a category the folder does not hold gives {"status":"failed"}.
//   GET /files/category/photo/<id>/<logo>: the file <data>/photo/<id>/<logo>, or 404.
package wallpaperapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WallpaperApi {

	private final File dataFolder;
	private final HttpServer server;

	/** Starts serving dataFolder on the given port of 127.0.0.1; port 0 takes a free one. */
	public WallpaperApi(File dataFolder, int port) throws IOException {
		this.dataFolder = dataFolder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/category", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String categoryId = "";
			for (String field : form.split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2 && pair[0].equals("menuCategory_id"))
					categoryId = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
			}
			byte[] body = new Gson().toJson(category(categoryId)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			send(exchange, 200, body);
		});
		server.createContext("/files/category/photo/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring("/files/category/photo/".length());
			File image = new File(new File(dataFolder, "photo"), path);
			if (image.isFile())
				send(exchange, 200, Files.readAllBytes(image.toPath()));
			else
				send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private Map<String, Object> category(String categoryId) throws IOException {
		Map<String, Object> answer = new LinkedHashMap<>();
		File folder = new File(dataFolder, categoryId);
		if (categoryId.isEmpty() || !new File(folder, "wallpapers.tsv").isFile()) {
			answer.put("status", "failed");
			return answer;
		}
		answer.put("status", "success");
		answer.put("data", rows(new File(folder, "wallpapers.tsv"), "id", "name", "logo"));
		answer.put("Ad", rows(new File(folder, "ads.tsv"), "bannar", "full"));
		return answer;
	}

	/** Reads a tab-separated file into one map per line, keyed by the given column names. */
	private static List<Map<String, String>> rows(File file, String... columns) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty())
				continue;
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++)
				row.put(columns[i], cells[i]);
			rows.add(row);
		}
		return rows;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
