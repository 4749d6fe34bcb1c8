// Stand-in (stubs/) for the web servers that publish the deal and review feeds and their images,
// which this machine cannot reach. It serves the files of a folder by the host and path of the
// address asked for: <folder>/<host>/<path>, and <path>/index.xml where the path is a folder; the
// query is not used; a missing file gives 404. The app's JVM reaches it as its proxy, so each
// provider's own URL arrives unchanged: http requests come with their whole URL, https ones
// through CONNECT and then TLS, with a certificate that it makes at start (keytool) for each host
// folder and that it makes the JVM trust (its default TLS context).
package webstub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class FeedServer {
    private static final String PASSWORD = "feedserver";

    private final File root;
    private final ServerSocket serverSocket;
    private final SSLSocketFactory sslFactory;

    private FeedServer(File root) throws Exception {
        this.root = root;
        File keyStore = makeCertificate(root);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS classes set themselves up once, from the first security provider. Under
        // Robolectric that is Conscrypt, which they cannot use: set them up with the JDK's own.
        Provider first = Security.getProviders()[0];
        boolean jdk = first.getName().startsWith("SUN");
        if (!jdk) Security.removeProvider(first.getName());
        try {
            context.createSSLEngine();
        } finally {
            if (!jdk) Security.insertProviderAt(first, 1);
        }
        sslFactory = context.getSocketFactory();
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The JVM trusts the certificate from now on, also where it made its TLS defaults before
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(serverSocket.getLocalPort()));
        }
        Thread acceptor = new Thread(this::acceptLoop, "feed-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts serving the folder and points this JVM's proxy and TLS settings at it.
     */
    public static FeedServer start(File root) throws Exception {
        return new FeedServer(root);
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    private static File makeCertificate(File root) throws Exception {
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        File[] hosts = root.listFiles(File::isDirectory);
        for (File host : hosts == null ? new File[0] : hosts) {
            san.append(",dns:").append(host.getName());
        }
        File keyStore = File.createTempFile("feedserver", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "feeds", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=feedserver", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getAbsolutePath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
        return keyStore;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> handle(socket), "feed-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            List<String> head = readHead(s.getInputStream());
            if (head.isEmpty()) return;
            String[] request = head.get(0).split(" ");
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                try (SSLSocket ssl = (SSLSocket) sslFactory.createSocket(s, host, s.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    List<String> inner = readHead(ssl.getInputStream());
                    // The request's method and headers are not read, so a HEAD request gets a body
                    // too, which HTTP servers must not send.
                    if (!inner.isEmpty()) serve(host, inner.get(0).split(" ")[1], ssl.getOutputStream());
                }
            } else {
                URI uri = URI.create(request[1]);
                serve(uri.getHost(), uri.getRawPath(), s.getOutputStream());
            }
        } catch (Exception e) {
            // The client went away or spoke no HTTP: nothing to answer
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                String text = line.toString(StandardCharsets.ISO_8859_1.name()).trim();
                if (text.isEmpty()) break;
                lines.add(text);
                line.reset();
            } else {
                line.write(b);
            }
        }
        return lines;
    }

    private void serve(String host, String path, OutputStream out) throws IOException {
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        File file = new File(new File(root, host), path);
        if (file.isDirectory()) file = new File(file, "index.xml");
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes(StandardCharsets.US_ASCII);
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : found ? "text/xml" : "text/plain";
        String status = found ? "200 OK" : "404 Not Found";
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
