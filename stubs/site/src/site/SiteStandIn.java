/*
 * SiteStandIn: a stand-in for the game's web site, for tests and the start command.
 *
 * The site that the app reads (free rotation, ladders, service status, skin pictures) can no
 * longer be reached, so this small server answers in its place on 127.0.0.1 port 80. The file
 * stubs/hosts maps the site's host names to 127.0.0.1 and is given to the JVM with
 * -Djdk.net.hosts.file=stubs/hosts. Every page is built on each request from the plain text
 * files under stubs/site/data; pictures are files under stubs/site/images. The stubs/site folder
 * is taken relative to the working directory; -Dsite.dir=<folder> names another one.
 *
 * What it serves:
 *   /main.php                                the free rotation: a div holding the ten icons
 *                                            /upload/champion/icons/<champ_id>.jpg (Lolkor.process)
 *   /ladders/<region>/current/<ladder>       a ladder page (RankingBoard.process2); query
 *                                            ?page=N (0-based, default 0) and &summoner_name=X
 *                                            (rows whose name contains X, any case)
 *   /service-status                          the region's state, the region being the first label
 *                                            of the Host header: na, euw or eune (ServerStatus)
 *   /images/<path>                           the file images/<path>, on any host
 *   anything else, or a missing file         404
 *
 * Data files (UTF-8; blank lines and lines starting with # are skipped):
 *   data/rotation.txt    one champ_id a line, in slot order: the rotation's ten champions.
 *   data/status.txt      "<region> <state>" a line, state online, busy or down. An online region's
 *                        page has a span saying Online, a busy one's a span saying busy, a down
 *                        one's a span saying neither.
 *   data/ladders/<region>_<ladder>.txt, ladder as in the URL (rankedsolo5x5, ranked_team_3x3,
 *                        ranked_team_5x5): one record a line, in any order,
 *                        "name;wins;losses;rating" on the solo ladder,
 *                        "team name;member, member, ...;wins;losses;rating" on team ladders.
 *
 * A ladder page ranks the records by rating (then wins, then name), keeps those matching the
 * name, and shows PAGE_SIZE rows of them. The table's first row is the header; each row has six
 * cells: rank, name, members (on team ladders a link holding a span with the members; empty on
 * the solo ladder), wins, losses, rating, numbers written with thousands separators. When there
 * is more than one page, every page carries an li of class "pager-last last" whose link ends in
 * page=<last page, 0-based>. A page past the end has the header row only. The app puts a typed
 * name into its URL unencoded; the JDK client sends a space as it is and this server's request
 * URI ends there, so a name with a space is searched by its part before the space.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SiteStandIn {
	/** Rows on one ladder page. */
	static final int PAGE_SIZE = 10;
	static final int PORT = 80;
	static final String ICON_PATH = "/upload/champion/icons/";

	private static HttpServer server;
	private static ExecutorService executor;

	private SiteStandIn() {
	}

	/** Starts serving on 127.0.0.1:80; does nothing when already started. */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
			executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "site-stand-in");
				t.setDaemon(true);
				return t;
			});
			s.setExecutor(executor);
			s.createContext("/", SiteStandIn::handle);
			s.start();
			server = s;
		} catch (IOException e) {
			throw new UncheckedIOException("site stand-in cannot listen on 127.0.0.1:" + PORT, e);
		}
	}

	/** Stops serving; does nothing when not started. */
	public static synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		executor.shutdownNow();
		server = null;
		executor = null;
	}

	/** Runs the stand-in until the process is ended. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("site stand-in on 127.0.0.1:" + PORT + ", data in " + root().toAbsolutePath());
		Thread.currentThread().join();
	}

	static Path root() {
		return Paths.get(System.getProperty("site.dir", "stubs/site"));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
			String[] parts = path.split("/");
			if (path.startsWith("/images/")) {
				image(ex, path.substring("/images/".length()));
			} else if (path.equals("/main.php")) {
				html(ex, 200, rotationPage());
			} else if (parts.length == 5 && parts[1].equals("ladders") && parts[3].equals("current")) {
				String page = ladderPage(parts[2], parts[4], query);
				if (page == null)
					notFound(ex);
				else
					html(ex, 200, page);
			} else if (path.equals("/service-status")) {
				String page = statusPage(host.split("\\.")[0]);
				if (page == null)
					notFound(ex);
				else
					html(ex, 200, page);
			} else {
				notFound(ex);
			}
		} catch (Exception e) {
			html(ex, 500, "<html><body><p>" + esc(String.valueOf(e)) + "</p></body></html>");
		} finally {
			ex.close();
		}
	}

	static String rotationPage() throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Main</title></head><body>\n");
		sb.append("<div id=\"rotation\"><h2>Free Champion Rotation</h2>\n<ul>\n");
		for (String line : lines(root().resolve("data/rotation.txt"))) {
			int id = Integer.parseInt(line);
			sb.append("<li><img src=\"").append(ICON_PATH).append(id).append(".jpg\" alt=\"\"></li>\n");
		}
		sb.append("</ul>\n</div>\n</body></html>\n");
		return sb.toString();
	}

	static String statusPage(String region) throws IOException {
		for (String line : lines(root().resolve("data/status.txt"))) {
			String[] f = line.split("\\s+");
			if (!f[0].equals(region))
				continue;
			String text;
			if (f[1].equals("online"))
				text = "Online";
			else if (f[1].equals("busy"))
				text = "busy";
			else
				text = "Offline";
			return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Service Status</title></head><body>\n"
					+ "<h1>Service Status: " + esc(region.toUpperCase(Locale.ROOT)) + "</h1>\n"
					+ "<p>Game: <span class=\"status\">" + text + "</span></p>\n</body></html>\n";
		}
		return null;
	}

	static final class Record {
		String name;
		String members;
		int wins;
		int losses;
		int rating;
		int rank;
	}

	/** Returns null when there is no such ladder. */
	static String ladderPage(String region, String ladder, Map<String, String> query) throws IOException {
		Path file = root().resolve("data/ladders/" + region + "_" + ladder + ".txt");
		if (region.contains("..") || ladder.contains("..") || !Files.isRegularFile(file))
			return null;
		boolean team = !ladder.startsWith("rankedsolo");
		List<Record> all = new ArrayList<>();
		for (String line : lines(file)) {
			String[] f = line.split(";");
			Record r = new Record();
			int n = f.length;
			r.name = f[0].trim();
			r.members = n > 4 ? f[1].trim() : "";
			r.wins = Integer.parseInt(f[n - 3].trim());
			r.losses = Integer.parseInt(f[n - 2].trim());
			r.rating = Integer.parseInt(f[n - 1].trim());
			all.add(r);
		}
		all.sort(Comparator.comparingInt((Record r) -> -r.rating).thenComparingInt(r -> -r.wins)
				.thenComparing(r -> r.name));
		for (int i = 0; i < all.size(); i++)
			all.get(i).rank = i + 1;

		String name = query.getOrDefault("summoner_name", "");
		String key = name.toLowerCase(Locale.ROOT);
		List<Record> rows = new ArrayList<>();
		for (Record r : all)
			if (r.name.toLowerCase(Locale.ROOT).contains(key))
				rows.add(r);
		int page = 0;
		try {
			page = Integer.parseInt(query.getOrDefault("page", "0"));
		} catch (NumberFormatException e) {
			page = 0;
		}
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);

		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Ladder</title></head><body>\n");
		sb.append("<h1>").append(esc(region.toUpperCase(Locale.ROOT))).append(" ").append(esc(ladder)).append("</h1>\n");
		sb.append("<table class=\"ladder\">\n<tr><th>Rank</th><th>").append(team ? "Team" : "Summoner")
				.append("</th><th>").append(team ? "Members" : "").append("</th><th>Wins</th><th>Losses</th><th>Rating</th></tr>\n");
		int from = page * PAGE_SIZE;
		for (int i = Math.max(0, from); page >= 0 && i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
			Record r = rows.get(i);
			sb.append("<tr><td>").append(num(r.rank)).append("</td><td>").append(esc(r.name)).append("</td><td>");
			if (team)
				sb.append("<a href=\"#\" class=\"members\">Members<span>").append(esc(r.members)).append("</span></a>");
			sb.append("</td><td>").append(num(r.wins)).append("</td><td>").append(num(r.losses))
					.append("</td><td>").append(num(r.rating)).append("</td></tr>\n");
		}
		sb.append("</table>\n");
		if (pages > 1) {
			String href = "/ladders/" + region + "/current/" + ladder + "?"
					+ (name.isEmpty() ? "" : "summoner_name=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&")
					+ "page=" + (pages - 1);
			sb.append("<div class=\"item-list\"><ul class=\"pager\">\n<li class=\"pager-current\">")
					.append(page + 1).append(" / ").append(pages).append("</li>\n")
					.append("<li class=\"pager-last last\"><a href=\"").append(esc(href)).append("\">last &raquo;</a></li>\n")
					.append("</ul></div>\n");
		}
		sb.append("</body></html>\n");
		return sb.toString();
	}

	private static void image(HttpExchange ex, String rel) throws IOException {
		Path base = root().resolve("images").toAbsolutePath().normalize();
		Path file = base.resolve(rel).normalize();
		if (!file.startsWith(base) || !Files.isRegularFile(file)) {
			notFound(ex);
			return;
		}
		String n = file.getFileName().toString().toLowerCase(Locale.ROOT);
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif"
				: n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(file));
	}

	private static void notFound(HttpExchange ex) throws IOException {
		html(ex, 404, "<html><body><p>Not Found</p></body></html>\n");
	}

	private static void html(HttpExchange ex, int code, String body) throws IOException {
		send(ex, code, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null)
			return m;
		for (String kv : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				m.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** The file's lines, trimmed, without blank lines and # comments. */
	static List<String> lines(Path file) throws IOException {
		List<String> out = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
				out.add(line);
		}
		return out;
	}

	static String num(int n) {
		return String.format(Locale.US, "%,d", n);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
