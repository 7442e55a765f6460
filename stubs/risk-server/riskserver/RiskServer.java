/*
 * Stand-in for the risk-control server (the maker's service, not reachable here). A small HTTP
 * server on 127.0.0.1 for the three endpoints the risk module calls:
 *   v1/common/check/client  risk check: riskLevel of the account (in "extend") from the table
 *   validateNECaptcha       captcha check: passes a non-empty "validate"
 *   loginRisk/reportData    login report: status 1 when the required fields are present
 * Every request must carry "sign": the MD5 hex of the other parameters sorted by name as
 * "k=v&k=v", followed by the appkey; a bad sign gets an error code and msg.
 * The accounts table is re-read on each check; a line is
 *   account riskLevel [riskType [limitMinutes remainingSeconds]]
 * and an account not in it passes with level 0.
 * Run: java stubs/risk-server/riskserver/RiskServer.java PORT APPKEY ACCOUNTS_FILE
 */
package riskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskServer {

    private static final String[] REPORT_FIELDS = {"event", "gameId", "appId", "account", "deviceId", "timestamp"};
    private static final Pattern ACCOUNT = Pattern.compile("\"account\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java RiskServer.java PORT APPKEY ACCOUNTS_FILE");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
        System.out.println("risk server on http://127.0.0.1:" + args[0] + "/");
    }

    public static HttpServer start(int port, String appKey, Path accounts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, appKey, accounts));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, String appKey, Path accounts) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println("risk server: " + path + " " + form);
        boolean report = path.endsWith("loginRisk/reportData");
        int status = 200;
        String reply;
        if (!sign(form, appKey).equals(form.get("sign"))) {
            reply = report ? "{\"status\":0,\"msg\":\"sign error\"}" : "{\"code\":1001,\"msg\":\"sign error\"}";
        } else if (path.endsWith("v1/common/check/client")) {
            reply = check(form, accounts);
        } else if (path.endsWith("validateNECaptcha")) {
            reply = isEmpty(form.get("validate")) ? "{\"code\":1002,\"msg\":\"validate failed\"}"
                    : "{\"code\":0,\"msg\":\"success\"}";
        } else if (report) {
            reply = report(form);
        } else {
            status = 404;
            reply = "{\"code\":404,\"msg\":\"no such endpoint\"}";
        }
        System.out.println("risk server: -> " + reply);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String sign(Map<String, String> form, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        text.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String check(Map<String, String> form, Path accounts) throws IOException {
        Matcher matcher = ACCOUNT.matcher(form.getOrDefault("extend", ""));
        String account = matcher.find() ? matcher.group(1) : "";
        String[] row = {account, "0"};
        for (String line : Files.readAllLines(accounts, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (!line.trim().startsWith("#") && fields[0].equals(account) && fields.length > 1) {
                row = fields;
            }
        }
        StringBuilder reply = new StringBuilder("{\"code\":0,\"msg\":\"success\",\"requestId\":\"")
                .append(UUID.randomUUID()).append("\",\"riskLevel\":").append(Integer.parseInt(row[1]));
        if (row.length > 2) {
            reply.append(",\"detail\":{\"riskType\":\"").append(row[2]).append("\"}");
        }
        if (row.length > 4) {
            reply.append(",\"extend\":{\"limitMinutes\":").append(Integer.parseInt(row[3]))
                    .append(",\"remainingSeconds\":").append(Integer.parseInt(row[4])).append('}');
        }
        return reply.append('}').toString();
    }

    private static String report(Map<String, String> form) {
        for (String field : REPORT_FIELDS) {
            if (isEmpty(form.get(field))) {
                return "{\"status\":0,\"msg\":\"missing " + field + "\"}";
            }
        }
        return "{\"status\":1,\"msg\":\"success\"}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
