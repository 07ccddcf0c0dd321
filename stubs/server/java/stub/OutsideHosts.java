/* Stand-in for the outside web hosts the app reads pages from: the phone's HTTP and HTTPS proxies point at the stand-in server. */
package stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * While open, the JVM's HTTP proxy is the stand-in server (which answers http://host/path from its seed folder outside/host/path)
 * and its HTTPS proxy a tunnel to a TLS server that answers the same way, with a certificate the trust store set here holds.
 */
public final class OutsideHosts implements AutoCloseable {
    private static final String[] PROPERTIES = { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType" };
    private final HttpsServer tls;
    private final ServerSocket tunnel;

    private OutsideHosts(StandInServer server) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = OutsideHosts.class.getResourceAsStream("outside-key.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        tls.createContext("/", ex -> {
            File f = null;
            try {
                // Only the path is looked up, so the query string, the method and any request body
                // never change the page, as they can on a real host.
                f = server.find("outside/" + ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "") + ex.getRequestURI().getPath());
            } catch (Exception e) {
                // no such page
            }
            byte[] body = f == null ? new byte[0] : Files.readAllBytes(f.toPath());
            // Every answer is typed text/html, whatever the file holds, where a real host sends
            // each file's own type, such as an image's.
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(f == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        tls.start();
        tunnel = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "outside-tunnel");
        accept.setDaemon(true);
        accept.start();
        String port = server.base().replaceAll("^http://[^:]+:(\\d+)/.*$", "$1");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", new File(OutsideHosts.class.getResource("outside-trust.p12").toURI()).getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Points the phone's web proxies at the stand-in server until closed. */
    public static OutsideHosts open(StandInServer server) throws Exception {
        return new OutsideHosts(server);
    }

    /** Each CONNECT host:port goes on to the TLS server. */
    private void accept() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) break;
                    head.write(b);
                }
                // Whatever host the CONNECT names, the tunnel leads to this one local TLS server,
                // so every HTTPS site answers with the one certificate.
                Socket server = new Socket("127.0.0.1", tls.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                pipe(in, server.getOutputStream());
                pipe(server.getInputStream(), client.getOutputStream());
            } catch (Exception e) {
                // the tunnel closed
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        Thread t = new Thread(() -> {
            try {
                in.transferTo(out);
                out.close();
            } catch (Exception e) {
                // one side closed
            }
        }, "outside-pipe");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws Exception {
        for (String p : PROPERTIES) System.clearProperty(p);
        tunnel.close();
        tls.stop(0);
    }
}
