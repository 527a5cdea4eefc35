// Server stand-in for every backend host the app calls: JDK HttpServer/HttpsServer on ports 80 and 443 of this machine.
package com.galdeza.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for all the app's hosts. The JVM resolves those names through the stand-in's hosts
 * file (-Djdk.net.hosts.file) to one loopback address, where this server listens; https uses a
 * certificate for every name, made by keytool at build time and trusted through
 * -Djavax.net.ssl.trustStore. A request goes to the Area registered for its Host header.
 *
 * Use the static methods from tests: they run one server per JVM, whichever class loader the
 * caller has (the test rule reaches this class through the system class loader).
 */
public final class StandInServer {
    private static StandInServer running;

    private final Store store = new Store();
    private final Map<String, Area> areas = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    private StandInServer() {
        store.reset();
        area(new UserCenter(store), "user-api.example");
        area(new MainBackend(store), "apiwjj.example");
        area(new ShopOrderArea(store, areas.get("apiwjj.example")), "apiwjj.example", "shop-api.example");
        area(new ImServer(store), "imsdk.example");
        area(new GoodsArea(store, areas.get("apiwjj.example")), "apiwjj.example", "shop-backend.example");
        area(new Live(store, areas.get("apiwjj.example")), "apiwjj.example", "bc.vendor.example", "test.bc.vendor.example", "open.vendor.example",
                "cms.vendor.example", "cmstest.vendor.example", "api.vendor.example", "apitest.vendor.example");
        area(new RepastMenuArea(store, areas.get("apiwjj.example")), "apiwjj.example");
        area(new RepastOrderArea(store, areas.get("apiwjj.example")), "apiwjj.example");
        area(new RepastShopArea(store, areas.get("apiwjj.example")), "apiwjj.example");
        area(new RepastShopArea(store, areas.get("shop-api.example")), "shop-api.example");
        area(new HomeArea(store, areas.get("apiwjj.example")), "apiwjj.example");
        area(new Wallet(store), "biz-api.example", "biz-api-test.example");
        area(new ShopAccount(store, areas.get("apiwjj.example")), "apiwjj.example");
        area(new StartArea(store, new HashMap<>(areas)), "biz-api.example", "biz-api-test.example", "download.example", "apiwjj.example");
        area(new WebHost(store), "static.example", "portal.example", "test.portal.example");
        area(new Qiniu(store), "upload-z1.qiniup.com", "up-z1.qiniup.com", "upload-z1.qbox.me", "up-z1.qbox.me",
                "uplog.qbox.me", Store.str(store.table("qiniu").get(0), "domain"));
    }

    /** Serves an area's endpoints on the given host names (http and https alike). */
    private void area(Area area, String... hosts) {
        for (String host : hosts) areas.put(host, area);
    }

    /** Starts the server unless it already runs in this JVM. */
    public static synchronized void startOnce() throws Exception {
        if (running == null) {
            StandInServer server = new StandInServer();
            server.start();
            running = server;
        }
    }

    /** Puts the state back to the seed. */
    public static synchronized void reset() {
        if (running != null) running.store.reset();
    }

    /** The rows of a state table, e.g. "users", "sms_codes", "uploads" (for tests' checks). */
    public static synchronized List<Map<String, Object>> table(String name) {
        if (running == null) throw new IllegalStateException("the stand-in server is not started");
        synchronized (running.store) {
            return running.store.table(name);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.https.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    private void start() throws Exception {
        // the address the app's names resolve to through the hosts file: the server listens there
        InetAddress address = InetAddress.getByName("user-api.example");
        if (!address.isLoopbackAddress()) {
            throw new IllegalStateException("user-api.example resolves to " + address + ": -Djdk.net.hosts.file (surefire's argLine) is not set");
        }
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", exchange -> handle(exchange, false));
        http.setExecutor(executor);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", exchange -> handle(exchange, true));
        https.setExecutor(executor);
        http.start();
        https.start();
        System.out.println("[stand-in] serving " + areas.keySet().size() + " host names on " + address.getHostAddress() + ":80 and :443");
    }

    /**
     * TLS from the build-time key store, on Conscrypt when it is on the class path: under
     * Robolectric, Conscrypt is the first security provider and the JDK's own TLS can then no
     * longer start a session in this JVM.
     */
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.keystore");
        if (path == null) throw new IllegalStateException("-Dstandin.keystore is not set (surefire's argLine)");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            try {
                conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            } catch (ReflectiveOperationException | LinkageError e) {
                conscrypt = null; // plain JVM without Conscrypt: the JDK's TLS works there
            }
        }
        SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange, boolean tls) throws IOException {
        try {
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), values.get(0)));
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            Request request = new Request(tls, exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), headers, readAll(exchange.getRequestBody()));
            Area area = areas.get(host);
            Answer answer;
            try {
                synchronized (store) {
                    answer = area == null ? Answer.notFound(request) : area.handle(request);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = Answer.failed(e);
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            answer.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
