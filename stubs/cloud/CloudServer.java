// Stand-in for the vendor's cloud, which can't be had: started by the tests and runs on this machine, it serves HTTPS on a
// loopback port with the certificate the test command makes for its run (and the test JVM trusts), and answers the app's CommCloud,
// CommCloudAMCheck and CommCloudLogcatV5. It keeps accounts (password, profile with share mails and logo, the activity
// monitor bound), each account's BP, weight, activity (AMA, AMAL) and sleep (AMS, AMSL) rows, and the logs and usability
// reports sent. An upload keeps a row unless the one held changed later (by the row's own TS); a sync answers the rows
// stored since the caller's TS, deletions (changeType 2) included. Requests are forms; answers are JSON with a
// ResultMessage: 100 done, 108 no such account, 202 already registered, 206 wrong password, 210 an AM not the account's.
// It also serves the page the app opens for a forgotten password (/System/password_find.aspx).
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudServer {
	static final int DONE = 100, NO_ACCOUNT = 108, REGISTERED = 202, WRONG_PASSWORD = 206, NOT_YOURS = 210;
	// the names of a row's id and of its change time, by kind of row
	static final Map<String, String[]> KINDS = new HashMap<String, String[]>();
	static {
		KINDS.put("BP", new String[] { "dataID", "TS" });
		KINDS.put("WT", new String[] { "dataID", "TS" });
		KINDS.put("AMA", new String[] { "amaDataID", "amaTS" });
		KINDS.put("AMAL", new String[] { "amalDataID", "amalTS" });
		KINDS.put("AMS", new String[] { "amsDataID", "amsTS" });
		KINDS.put("AMSL", new String[] { "amslDataID", "amslTS" });
	}

	static class Account {
		String password;
		int id;
		JSONObject profile;
		byte[] logo;
		String mac = "-2";
		// kind -> row id -> row, with the time it was stored
		Map<String, Map<String, JSONObject>> rows = new HashMap<String, Map<String, JSONObject>>();
	}

	static final Map<String, Account> accounts = new HashMap<String, Account>();
	static final List<String> logs = new ArrayList<String>();
	public static final List<String> usability = new ArrayList<String>();
	// versions of the app below this one are told to update
	public static int minimumVersionCode = 0;
	static String address;
	static String logoAddress;

	// starts the cloud (once a JVM) and answers its base address
	public static synchronized String start() throws Exception {
		if (address != null) {
			return address;
		}
		// the certificate made for this run before the JVM started, which the JVM trusts (the test command's trust store)
		File keyStore = new File(System.getProperty("javax.net.ssl.trustStore"));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(keyStore), "cloudpass".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, "cloudpass".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", CloudServer::answer);
		server.createContext("/System/password_find.aspx", CloudServer::passwordFind);
		server.start();
		// the logos, which the app fetches over plain http
		HttpServer logos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		logos.createContext("/logo/", CloudServer::logo);
		logos.start();
		logoAddress = "127.0.0.1:" + logos.getAddress().getPort() + "/logo/";
		address = "https://127.0.0.1:" + server.getAddress().getPort();
		return address;
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			form.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
		}
		return form;
	}

	static void answer(HttpExchange exchange) throws IOException {
		String answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), form(exchange)).toString();
		} catch (Exception e) {
			throw new IOException(e);
		}
		// the app's transports URL-decode what they read: no '+', '%' or non-ASCII goes out unescaped
		StringBuilder ascii = new StringBuilder();
		for (char c : answer.toCharArray()) {
			ascii.append(c < 128 && c != '+' && c != '%' ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		send(exchange, ascii.toString().getBytes("US-ASCII"));
	}

	static synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject();
		Account account = accounts.get(form.get("user"));
		if (path.equals("/log")) {
			logs.add(form.get("type") + " " + form.get("data"));
		} else if (path.equals("/usability")) {
			usability.add(form.get("type") + " " + form.get("machineType"));
		} else if (path.equals("/forceUpdate")) {
			answer.put("ForceUpdate", Integer.parseInt(form.get("versionCode")) < minimumVersionCode ? 1 : 0);
		} else if (path.equals("/user/exist")) {
			answer.put("ReturnValue", account == null ? "0" : "1");
		} else if (path.equals("/user/register")) {
			if (account != null) {
				return answer.put("ResultMessage", REGISTERED);
			}
			account = new Account();
			account.password = form.get("password");
			account.id = accounts.size() + 1;
			account.profile = new JSONObject().put("TS", 0).put("name", "").put("birthday", "").put("email", new JSONArray())
					.put("logo", new JSONObject().put("TS", 0).put("data", ""));
			accounts.put(form.get("user"), account);
			answer.put("ID", account.id);
		} else if (account == null) {
			return answer.put("ResultMessage", NO_ACCOUNT);
		} else if (!account.password.equals(form.get("password"))) {
			return answer.put("ResultMessage", WRONG_PASSWORD);
		} else if (path.equals("/user/login")) {
			answer.put("ID", account.id);
		} else if (path.equals("/user/info")) {
			answer.put("UserInfo", profile(account, new JSONObject(form.get("UserInfo"))));
		} else if (path.equals("/sync")) {
			long now = System.currentTimeMillis() / 1000;
			String[] names = KINDS.get(form.get("kind"));
			Map<String, JSONObject> rows = account.rows.get(form.get("kind"));
			if (rows == null) {
				account.rows.put(form.get("kind"), rows = new HashMap<String, JSONObject>());
			}
			JSONArray upload = new JSONArray(form.get("items"));
			for (int i = 0; i < upload.length(); i++) {
				JSONObject row = upload.getJSONObject(i);
				JSONObject held = rows.get(row.getString(names[0]));
				if (held == null || row.getLong(names[1]) >= held.getLong(names[1])) {
					rows.put(row.getString(names[0]), row.put("stored", now));
				}
			}
			JSONArray changed = new JSONArray();
			for (JSONObject row : rows.values()) {
				if (row.getLong("stored") >= Long.parseLong(form.get("TS"))) {
					changed.put(row);
				}
			}
			answer.put("TS", now).put("Items", changed);
		} else if (path.equals("/am/query")) {
			answer.put("mac", account.mac);
		} else if (path.equals("/am/bind") || path.equals("/am/unbind")) {
			// one AM an account, bound to one account
			String mac = new JSONObject(form.get("AMin")).getJSONArray("mac").getString(0);
			boolean bind = path.equals("/am/bind");
			boolean boundElsewhere = false;
			for (Account other : accounts.values()) {
				boundElsewhere |= other != account && other.mac.equals(mac);
			}
			if (bind ? boundElsewhere : !account.mac.equals(mac)) {
				return answer.put("ResultMessage", NOT_YOURS);
			}
			account.mac = bind ? mac : "-2";
		}
		return answer.put("ResultMessage", DONE);
	}

	// keeps the profile sent when it is newer than the one held, and its logo when that is; answers the one held
	static JSONObject profile(Account account, JSONObject sent) throws Exception {
		JSONObject logo = account.profile.getJSONObject("logo");
		JSONObject sentLogo = sent.getJSONObject("logo");
		if (sentLogo.getLong("TS") > logo.getLong("TS") && sentLogo.getString("data").length() > 0) {
			account.logo = Base64.getMimeDecoder().decode(sentLogo.getString("data"));
			logo = new JSONObject().put("TS", sentLogo.getLong("TS")).put("data", logoAddress + account.id);
		}
		if (sent.getLong("TS") > account.profile.getLong("TS")) {
			account.profile = sent;
		}
		return account.profile.put("logo", logo).put("ID", "" + account.id).put("userID", account.id);
	}

	// the page the app opens for a forgotten password: a form for the account's e-mail, answered by whether the account exists
	static synchronized void passwordFind(HttpExchange exchange) throws IOException {
		String email = form(exchange).get("email");
		String said = email == null ? "" : accounts.containsKey(email) ? "<p>The account " + email + " exists.</p>" : "<p>No account is registered as " + email + ".</p>";
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		send(exchange, ("<html><body><form method=\"post\"><input type=\"email\" name=\"email\"><input type=\"submit\" value=\"Find password\"></form>"
				+ said + "</body></html>").getBytes("UTF-8"));
	}

	static synchronized void logo(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/logo/".length());
		for (Account account : accounts.values()) {
			if (id.equals("" + account.id) && account.logo != null) {
				send(exchange, account.logo);
				return;
			}
		}
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		exchange.close();
	}
}
