// Stand-in for the app's theme, dictionary and ad-id server (www.themes-host.example), run by
// the tests and the README's start command: java stubs/server/Server.java 443 stubs/server/data target/tls
package testserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's theme, dictionary and ad-id server (www.themes-host.example): serves the
 * files under dataDir over TLS.
 *
 * <pre>
 *   java Server.java &lt;port&gt; &lt;dataDir&gt; &lt;tlsDir&gt; [hostname...]
 * </pre>
 *
 * On first start it creates, in tlsDir, with the JDK's keytool:
 *   server.p12     - PKCS12, password "changeit": RSA key + self-signed cert,
 *                    SAN = every hostname given (default www.themes-host.example) + localhost + 127.0.0.1
 *   truststore.p12 - PKCS12, password "changeit": that certificate only (trustedCertEntry),
 *                    for the client JVM's -Djavax.net.ssl.trustStore
 * Existing files are reused. Prints "READY port=..." once listening. Self-contained (JDK only) so
 * it also runs in source-launcher mode; package declaration is allowed there.
 */
public class Server {
    public static final String PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        if (args.length == 1) {
            // keys only: the build makes them before the test JVM starts, as it reads the
            // truststore once, on its first https request
            ensureKeyStores(Paths.get(args[0]), List.of("www.themes-host.example"));
            return;
        }
        if (args.length < 3) {
            System.err.println("usage: java Server.java <port> <dataDir> <tlsDir> [hostname...] | java Server.java <tlsDir>");
            System.exit(2);
        }
        List<String> hosts = new ArrayList<>();
        for (int i = 3; i < args.length; i++) hosts.add(args[i]);
        HttpsServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]), hosts);
        System.out.println("READY port=" + server.getAddress().getPort());
        System.out.flush();
    }

    /** Starts the server (non-daemon dispatcher thread); callers may server.stop(0). */
    public static HttpsServer start(int port, Path dataDir, Path tlsDir, List<String> hosts) throws Exception {
        if (hosts.isEmpty()) hosts = List.of("www.themes-host.example");
        Path keyStore = ensureKeyStores(tlsDir, hosts);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        // Explicit provider: when started inside a Robolectric JVM, Conscrypt is security provider #1.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path root = dataDir.toAbsolutePath().normalize();
        server.createContext("/", ex -> handle(ex, root));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, Path root) throws IOException {
        try {
            String method = ex.getRequestMethod();
            Path file = root.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            int status;
            if (!method.equals("GET") && !method.equals("HEAD")) {
                status = 405;
                ex.sendResponseHeaders(status, -1);
            } else if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                status = 404;
                byte[] body = "not found\n".getBytes();
                ex.getResponseHeaders().set("Content-Type", "text/plain");
                ex.sendResponseHeaders(status, method.equals("HEAD") ? -1 : body.length);
                if (!method.equals("HEAD")) ex.getResponseBody().write(body);
            } else {
                status = 200;
                long len = Files.size(file);
                ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
                if (method.equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", Long.toString(len));
                    ex.sendResponseHeaders(status, -1);
                } else {
                    ex.sendResponseHeaders(status, len == 0 ? -1 : len);
                    try (OutputStream out = ex.getResponseBody()) {
                        Files.copy(file, out);
                    }
                }
            }
            System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
            System.out.flush();
        } finally {
            ex.close();
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (!n.contains(".")) return "application/json; charset=utf-8"; // the dictionary tables
        return "application/octet-stream";
    }

    /** Creates tlsDir/server.p12 and tlsDir/truststore.p12 unless server.p12 exists; returns server.p12. */
    static synchronized Path ensureKeyStores(Path tlsDir, List<String> hosts) throws Exception {
        Path keyStore = tlsDir.resolve("server.p12");
        Path trustStore = tlsDir.resolve("truststore.p12");
        if (Files.exists(keyStore) && Files.exists(trustStore)) return keyStore;
        Files.createDirectories(tlsDir);
        StringBuilder san = new StringBuilder();
        for (String h : hosts) san.append("dns:").append(h).append(',');
        san.append("dns:localhost,ip:127.0.0.1");
        Path tmpKs = Files.createTempFile(tlsDir, "server", ".p12.tmp");
        Files.delete(tmpKs); // keytool refuses to load an empty file
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "themes-host",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + hosts.get(0), "-ext", "SAN=" + san,
                "-keystore", tmpKs.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(tmpKs)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        Certificate cert = ks.getCertificate("themes-host");
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("themes-host", cert);
        Path tmpTs = Files.createTempFile(tlsDir, "truststore", ".p12.tmp");
        try (OutputStream o = Files.newOutputStream(tmpTs)) {
            ts.store(o, PASSWORD.toCharArray());
        }
        tmpTs.toFile().setReadable(true, false); // createTempFile makes it 0600; clients may run as another user
        // truststore first, so that "server.p12 exists" implies both exist
        Files.move(tmpTs, trustStore, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        Files.move(tmpKs, keyStore, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        System.out.println("created " + keyStore + " and " + trustStore + " (SAN " + san + ")");
        return keyStore;
    }
}
