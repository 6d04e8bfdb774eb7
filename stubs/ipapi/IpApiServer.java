/*
 * Stand-in for ip-api.com's JSON service, which can't be reached here: an HTTP server on this
 * machine that answers GET /json/{ip} from the small table of address ranges below, with status
 * "fail" and a message for an address that it doesn't hold. A run reaches it through the JVM's
 * proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so CheckIP's address stays.
 * Start: java -cp target/classes ipapi.IpApiServer [port]
 */
package ipapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class IpApiServer {

    /** First address, last address, country, regionName, city, isp. */
    private static final String[][] RANGES = {
        {"58.32.0.0", "58.47.255.255", "中国", "上海市", "上海", "中国电信"},
        {"101.80.0.0", "101.95.255.255", "中国", "上海市", "上海", "中国电信"},
        {"123.112.0.0", "123.127.255.255", "中国", "北京市", "北京", "中国联通"},
        {"8.8.8.0", "8.8.8.255", "美国", "弗吉尼亚州", "阿什本", "Google LLC"},
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String ip = exchange.getRequestURI().getPath().substring("/json/".length());
                byte[] body = lookup(ip).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    static String lookup(String ip) {
        String query = ip.replace("\\", "\\\\").replace("\"", "\\\"");
        long address = toLong(ip);
        for (String[] range : RANGES) {
            if (address >= toLong(range[0]) && address <= toLong(range[1])) {
                // Only country, regionName, city, isp and query come back here, while ip-api.com's
                // success answers also carry fields such as countryCode, lat, lon and timezone.
                return String.format("{\"status\":\"success\",\"country\":\"%s\",\"regionName\":\"%s\",\"city\":\"%s\",\"isp\":\"%s\",\"query\":\"%s\"}",
                        range[2], range[3], range[4], range[5], query);
            }
        }
        // Every well-formed address outside the four ranges fails here, whereas ip-api.com gives a
        // location for nearly any public address.
        return String.format("{\"status\":\"fail\",\"message\":\"%s\",\"query\":\"%s\"}",
                address < 0 ? "invalid query" : "no data for this address", query);
    }

    /** -1 for anything but a dotted IPv4 address. */
    private static long toLong(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long address = 0;
        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return -1;
                }
                address = address * 256 + value;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return address;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("ip-api stand-in on 127.0.0.1:" + port);
    }

}
