/*
 * Stand-in for the Nuts server: one HTTPS server on loopback, in memory, seeded by whoever starts it with apps
 * (client id and key) and products. It listens on the port of the nuts.server setting, and its key is the
 * self-signed stubs/nuts-server.p12 that the run trusts through javax.net.ssl.trustStore.
 * Every answer but verify.do's is JSON with a code (1 on success, else a NutsConstant status) and a message.
 */
package nuts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The constructor loads the PKCS12 file named by javax.net.ssl.trustStore, using
 * trustStorePassword for both the store and the key, and serves /SDKV2/ on localhost. handle
 * splits the raw query into a map, where a repeated name keeps its last value and a bare name maps
 * to an empty string. It then builds the answer under the server's lock, which product and account
 * also take. verify.do answers 403 unless the lowercase hex MD5 of clientID, ticket, time and the
 * app key equals mac and the ticket is known. Its body is a JSON object holding userid,
 * URL-encoded and then Base64-encoded. Other paths need a known clientID. user.do, bind.do and the
 * pay paths also need a ticket from guest.do or facebook.do, and the pay paths need a seeded
 * product. googlepay.do accepts each non-empty token once, balancepay.do deducts the price, and
 * anything else gets PAY_FAIL.
 */
public class NutsServer {
	public static final int OK = 1;
	public static final int ACCOUNT_BOUND = -8;
	public static final int GAME_INVALID = -9;
	public static final int TICKET_INVALID = -6;
	public static final int PAY_FAIL = -21;
	public static final int BALANCE_NOT_ENOUGH = -22;
	public static final int PRODUCT_MISSING = -26;

	public static class Account {
		public final String id;
		public final String type;
		public String facebookId;
		public int balance;

		Account(String id, String type) {
			this.id = id;
			this.type = type;
		}
	}

	private record Product(String referenceId, String name, int price) {
	}

	private final Map<String, String> apps;
	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> deviceAccounts = new HashMap<String, String>();
	private final Map<String, String> tickets = new HashMap<String, String>();
	private final Set<String> purchaseTokens = new HashSet<String>();
	private final HttpsServer server;

	private NutsServer(Map<String, String> apps) throws Exception {
		this.apps = apps;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		int port = URI.create(System.getProperty("nuts.server")).getPort();
		server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/SDKV2/", this::handle);
		server.start();
	}

	/** Starts the server with these apps (client id -> key). */
	public static NutsServer start(Map<String, String> apps) throws Exception {
		return new NutsServer(apps);
	}

	public synchronized NutsServer product(String referenceId, String name, int price) {
		products.put(referenceId, new Product(referenceId, name, price));
		return this;
	}

	public synchronized Account account(String id) {
		return accounts.get(id);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try (exchange) {
			Map<String, String> q = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String path = exchange.getRequestURI().getPath().substring("/SDKV2/".length());
			int status = HttpURLConnection.HTTP_OK;
			String body;
			synchronized (this) {
				if (path.equals("verify.do")) {
					String userId = verify(q);
					status = userId == null ? HttpURLConnection.HTTP_FORBIDDEN : HttpURLConnection.HTTP_OK;
					JsonObject user = new JsonObject();
					user.addProperty("userid", userId);
					body = Base64.getEncoder().encodeToString(
							URLEncoder.encode(user.toString(), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
				} else {
					body = answer(path, q).toString();
				}
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The ticket's user id when the app, the mac and the ticket are right, else null. */
	private String verify(Map<String, String> q) throws Exception {
		String key = apps.get(q.get("clientID"));
		if (key == null) {
			return null;
		}
		String mac = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(
				(q.get("clientID") + q.get("ticket") + q.get("time") + key).getBytes(StandardCharsets.UTF_8)));
		return mac.equals(q.get("mac")) ? tickets.get(q.get("ticket")) : null;
	}

	private JsonObject answer(String path, Map<String, String> q) {
		if (!apps.containsKey(q.get("clientID"))) {
			return reply(GAME_INVALID, "unknown app");
		}
		if (path.equals("init.do")) {
			return apps.get(q.get("clientID")).equals(q.get("key")) ? reply(OK, "") : reply(GAME_INVALID, "wrong app key");
		}
		if (path.equals("guest.do")) {
			String id = deviceAccounts.computeIfAbsent(q.get("device"), d -> newAccount("guest").id);
			return signIn(accounts.get(id));
		}
		if (path.equals("facebook.do")) {
			for (Account account : accounts.values()) {
				if (q.get("facebookId").equals(account.facebookId)) {
					return signIn(account);
				}
			}
			Account account = newAccount("facebook");
			account.facebookId = q.get("facebookId");
			return signIn(account);
		}
		if (path.equals("products.do")) {
			JsonObject answer = reply(OK, "");
			JsonArray data = new JsonArray();
			for (Product product : products.values()) {
				JsonObject item = new JsonObject();
				item.addProperty("displayName", product.name());
				item.addProperty("referenceId", product.referenceId());
				item.addProperty("price", product.price());
				data.add(item);
			}
			answer.add("data", data);
			return answer;
		}
		Account account = accounts.get(tickets.get(q.get("ticket")));
		if (account == null) {
			return reply(TICKET_INVALID, "ticket invalid");
		}
		if (path.equals("user.do")) {
			JsonObject answer = reply(OK, "");
			answer.addProperty("userid", account.id);
			answer.addProperty("type", account.type);
			answer.addProperty("balance", account.balance);
			return answer;
		}
		if (path.equals("bind.do")) {
			for (Account other : accounts.values()) {
				if (other != account && q.get("facebookId").equals(other.facebookId)) {
					return reply(ACCOUNT_BOUND, "this Facebook account is bound to another account");
				}
			}
			account.facebookId = q.get("facebookId");
			return reply(OK, "");
		}
		Product product = products.get(q.get("referenceId"));
		if (product == null) {
			return reply(PRODUCT_MISSING, "no such product");
		}
		if (path.equals("googlepay.do") && !q.getOrDefault("token", "").isEmpty() && purchaseTokens.add(q.get("token"))) {
			return paid(product, "USD");
		}
		if (path.equals("balancepay.do")) {
			if (account.balance < product.price()) {
				return reply(BALANCE_NOT_ENOUGH, "balance not enough");
			}
			account.balance -= product.price();
			return paid(product, "NUTS");
		}
		return reply(PAY_FAIL, "pay refused");
	}

	private Account newAccount(String type) {
		Account account = new Account(UUID.randomUUID().toString(), type);
		accounts.put(account.id, account);
		return account;
	}

	private JsonObject signIn(Account account) {
		String ticket = UUID.randomUUID().toString();
		tickets.put(ticket, account.id);
		JsonObject answer = reply(OK, "");
		answer.addProperty("ticket", ticket);
		return answer;
	}

	private static JsonObject paid(Product product, String currency) {
		JsonObject answer = reply(OK, "");
		answer.addProperty("value", product.price());
		answer.addProperty("currency", currency);
		answer.addProperty("transactionId", UUID.randomUUID().toString());
		return answer;
	}

	private static JsonObject reply(int code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		return answer;
	}
}
