package testserver;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Paths;

/**
 * Makes sure the server stand-in (stubs/server/Server.java) listens on 127.0.0.1:443 before a test
 * reaches www.themes-host.example; one already listening is reused. The paths come from the
 * system properties Surefire sets (themesHost.server, .dataDir, .tlsDir). The child process lives
 * until the test JVM exits.
 */
public final class ThemesHost {
    private static final int PORT = 443;

    private ThemesHost() {
    }

    /**
     * Synchronized so test classes running on parallel threads of one JVM start at most one
     * server.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (listening()) return;
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Appended to, so output of earlier runs stays; the path is relative to the working
        // directory.
        File log = new File("target/themes-host-server.log");
        // Never inheritIO(): the forked Surefire JVM's stdout is its channel to Maven.
        Process p = new ProcessBuilder(java, System.getProperty("themesHost.server"), Integer.toString(PORT),
                System.getProperty("themesHost.dataDir"), System.getProperty("themesHost.tlsDir"))
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                .start();
        // Only a server this JVM started is stopped; a reused one keeps running.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        long deadline = System.currentTimeMillis() + 30_000;
        while (!listening()) {
            // A server that exits during start-up fails at once with its exit code instead of
            // after the 30 s.
            if (!p.isAlive()) throw new IllegalStateException("server exited " + p.exitValue() + ", see " + log);
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("server not up, see " + log);
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            // 500 ms caps each probe, so a poll round stays short.
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
