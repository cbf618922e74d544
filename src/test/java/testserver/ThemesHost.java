package testserver;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Makes sure the server stand-in (stubs/server/Server.java) listens on 127.0.0.1:443 before a test
 * reaches www.themes-host.example; one already listening is reused. The paths come from the
 * system properties Surefire sets (themesHost.server, .dataDir, .tlsDir). Every test JVM that
 * uses the server holds a shared lock on tlsDir/themes-host.lease until it exits; a server started
 * here stops once no JVM holds one, so no run stops a server that another run still uses.
 */
public final class ThemesHost {
    private static final int PORT = 443;
    private static final String LEASE = "themesHost.lease";

    private ThemesHost() {
    }

    public static synchronized void ensureRunning() throws Exception {
        Path tlsDir = Paths.get(System.getProperty("themesHost.tlsDir"));
        Path leaseFile = tlsDir.resolve("themes-host.lease");
        // Taken before looking for the server: a server that is stopping holds the lock
        // exclusively until it has closed its port. Kept in the system properties, which every
        // Robolectric sandbox of this JVM shares, so the JVM takes it once and keeps it.
        if (System.getProperties().get(LEASE) == null) {
            Files.createDirectories(tlsDir);
            FileChannel ch = FileChannel.open(leaseFile, StandardOpenOption.CREATE, StandardOpenOption.READ,
                    StandardOpenOption.WRITE);
            System.getProperties().put(LEASE, ch.lock(0, Long.MAX_VALUE, true));
        }
        if (listening()) return;
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        File log = new File("target/themes-host-server.log");
        // Never inheritIO(): the forked Surefire JVM's stdout is its channel to Maven.
        Process p = new ProcessBuilder(java, "-D" + LEASE + "=" + leaseFile, System.getProperty("themesHost.server"),
                Integer.toString(PORT), System.getProperty("themesHost.dataDir"), tlsDir.toString())
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                .start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!listening()) {
            if (!p.isAlive()) throw new IllegalStateException("server exited " + p.exitValue() + ", see " + log);
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("server not up, see " + log);
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
