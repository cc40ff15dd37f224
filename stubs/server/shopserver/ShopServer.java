/*
 * Loads shop.json and placeholder.png, starts an HTTP server on a free loopback port and points
 * the JVM's http.proxyHost and http.proxyPort at it, so plain HTTP requests for any host arrive
 * here. Each request's path is recorded in requests, a form body starting with jsonstr= is decoded
 * as JSON, and on image-page paths the product id is taken from the path's tail. Paths under /img/
 * get the PNG; all others are answered from the catalogue by answer and order, and order numbers
 * each successful order from a running counter.
 */
package shopserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the shop's server: serves shop.json on 127.0.0.1 as the JVM's HTTP proxy, so the app's host names reach it. */
public class ShopServer {
	private static final String IMG_PAGE = "/index.php/Product/getProImg/proid/";
	public final JsonObject data;
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private int orderid = 10000;

	public ShopServer() throws IOException {
		Path dir = Path.of("stubs/server/shopserver");
		data = JsonParser.parseString(Files.readString(dir.resolve("shop.json"))).getAsJsonObject();
		byte[] png = Files.readAllBytes(dir.resolve("placeholder.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			JsonObject request = form.startsWith("jsonstr=")
					? JsonParser.parseString(URLDecoder.decode(form.substring(8), UTF_8)).getAsJsonObject() : new JsonObject();
			if (path.startsWith(IMG_PAGE)) request.addProperty("proid", path.substring(IMG_PAGE.length()));
			byte[] body = path.startsWith("/img/") ? png : answer(path, request).getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", path.startsWith(IMG_PAGE) ? "text/html; charset=utf-8" : "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private String answer(String path, JsonObject request) {
		String proid = text(request, "proid");
		JsonObject product = find("products", "proid", proid);
		switch (path) {
		case "/index.php/Index/index":
			return pick(data.getAsJsonArray("products"), "proid", "proname", "price", "litpic");
		case "/index.php/Other/getJrInfo":
			return data.get("festival").toString();
		case "/index.php/Orders/getkefu":
			return data.get("kefu").toString();
		case "/index.php/Userreg/sendliuyan":
			return text(request, "content").isEmpty() ? status(0, "留言内容不能为空") : status(1, "留言成功");
		case "/index.php/Orders/addOk":
			return order(request);
		case "/index.php/Help":
			JsonObject help = find("help", "id", text(request, "id"));
			return !request.has("id") ? pick(data.getAsJsonArray("help"), "id", "title")
					: help == null ? status(0, "文章不存在") : help.toString();
		}
		if (product == null) return status(0, "商品不存在");
		switch (path) {
		case "/index.php/Product":
			return product.toString();
		case "/index.php/Product/getpinglun":
			JsonArray comments = data.getAsJsonObject("comments").getAsJsonArray(proid);
			return "{\"count\":" + comments.size() + ",\"data\":" + comments + "}";
		case "/Product/getChiCun":
			return data.getAsJsonObject("sizes").get(proid).toString();
		}
		String html = "<html><body>";
		for (JsonElement img : product.getAsJsonArray("timg")) {
			html += "<img width=\"100%\" src=\"" + img.getAsString() + "\">";
		}
		return html + "</body></html>";
	}

	/** sums the order from the catalogue: the chosen size's price, else the product's, times the number */
	private String order(JsonObject request) {
		if (text(request, "name").isEmpty() || text(request, "phone").isEmpty()
				|| text(request, "address").isEmpty() || !request.has("products")) {
			return status(0, "请填写完整的订单信息");
		}
		int price = 0;
		for (JsonElement element : request.getAsJsonArray("products")) {
			JsonObject item = element.getAsJsonObject();
			JsonObject product = find("products", "proid", text(item, "proid"));
			if (product == null) return status(0, "商品不存在");
			int each = product.get("price").getAsInt();
			for (JsonElement size : data.getAsJsonObject("sizes").getAsJsonArray(text(item, "proid"))) {
				if (text(size.getAsJsonObject(), "text").equals(text(item, "fujia"))) each = size.getAsJsonObject().get("price").getAsInt();
			}
			price += each * item.get("number").getAsInt();
		}
		return "{\"status\":1,\"msg\":\"下单成功\",\"orderid\":\"" + ++orderid + "\",\"price\":" + price + "}";
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(list)) {
			if (text(element.getAsJsonObject(), key).equals(value)) return element.getAsJsonObject();
		}
		return null;
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
	}

	/** the list with only these keys of each object */
	private static String pick(JsonArray array, String... keys) {
		JsonArray picked = new JsonArray();
		for (JsonElement element : array) {
			JsonObject object = new JsonObject();
			for (String key : keys) object.add(key, element.getAsJsonObject().get(key));
			picked.add(object);
		}
		return picked.toString();
	}

	private static String status(int status, String msg) {
		return "{\"status\":" + status + ",\"msg\":\"" + msg + "\"}";
	}
}
