/*
 * Answers the app's HTTP and HTTPS traffic for the shop hosts from memory instead of reaching any
 * real server. The constructor makes or reuses a self-signed key store and starts a daemon thread
 * that accepts loopback connections. Each connection gets its own thread, which reads requests in
 * a loop, answers them with MallApi and writes the replies. installJvmSettings needs the key store
 * made by the constructor: it reads that certificate, builds a trust store around it and routes
 * this JVM's proxy and TLS defaults through this server.
 */
package mall;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the shop's backend servers (m2/mobile/mapi/jfh/pay/qr/game/... hosts named in
 * NetworkConstants). It listens on a loopback port and acts as an HTTP proxy: absolute-URI requests
 * for the http hosts, and CONNECT tunnels for the https hosts, whose TLS it ends itself with a
 * certificate made at start by the JDK's keytool for the shop host names. The app keeps its URLs as
 * written and reaches it through the standard JVM proxy and trust-store settings
 * ({@link #installJvmSettings()}). Answers come from {@link MallApi} over the in-memory state of
 * {@link MallState}, seeded from stubs/mall/seed.json.
 *
 * Alone: java -cp target/classes:&lt;android-all jar for org.json&gt; mall.MallServer 8089
 */
public class MallServer {

    /** Names the certificate is made for (wildcards cover the other sub-hosts). */
    static final String[] CERT_HOSTS = {"mall.example", "*.mall.example", "mallimg.example", "*.mallimg.example",
            "shop.example", "*.shop.example", "store.example", "*.store.example", "*.beta.mall.example", "*.h.mall.example",
            "mall.stub"};
    static final String STORE_PASS = "mallstub";

    private final ServerSocket serverSocket;
    private final SSLContext serverContext;
    private final File keyStoreFile;
    final MallApi api;
    private volatile boolean running = true;

    public MallServer(int port) throws Exception {
        this(port, MallState.load());
    }

    public MallServer(int port, MallState state) throws Exception {
        this.api = new MallApi(state);
        this.keyStoreFile = makeKeyStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "mall-stub-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public MallState getState() {
        return api.state;
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Points this JVM's HttpURLConnection (and so Volley's HurlStack and HttpUtil) at the stand-in:
     * proxy properties for http and https, and a trust store holding the stand-in's certificate,
     * also set as the default SSLContext and HttpsURLConnection socket factory, since a default
     * context made earlier would not read the trustStore property again.
     */
    public void installJvmSettings() throws Exception {
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        Certificate cert = ks.getCertificate("mall");
        trust.setCertificateEntry("mall", cert);
        File trustFile = new File(keyStoreFile.getParentFile(), "mall-stub-trust-" + getPort() + ".p12");
        try (OutputStream out = Files.newOutputStream(trustFile.toPath())) {
            trust.store(out, STORE_PASS.toCharArray());
        }
        trustFile.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("mall.stub.port", port);
    }

    /** Makes (once per machine, then reuses) a PKCS12 key store with a self-signed certificate. */
    static File makeKeyStore() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        // a new name whenever CERT_HOSTS changes, so an older store left on the machine is not reused
        File file = new File(dir, "mall-stub-v2.p12");
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        File tmp = File.createTempFile("mall-stub", ".p12", dir);
        tmp.delete();
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < CERT_HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("dns:").append(CERT_HOSTS[i]);
        }
        File keytool = new File(System.getProperty("java.home"), "bin/keytool");
        ProcessBuilder pb = new ProcessBuilder(keytool.isFile() ? keytool.getPath() : "keytool",
                "-genkeypair", "-alias", "mall", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=mall.example, O=Mall Stand-in", "-ext", san.toString(),
                "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASS, "-keypass", STORE_PASS);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return file;
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "mall-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(120000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String tunnelHost = null;
            while (true) {
                Request req = readRequest(in, tunnelHost != null ? "https" : "http", tunnelHost);
                if (req == null) {
                    break;
                }
                if ("CONNECT".equals(req.method)) {
                    String hostPort = req.target;
                    int colon = hostPort.lastIndexOf(':');
                    String host = colon > 0 ? hostPort.substring(0, colon) : hostPort;
                    int port = colon > 0 ? Integer.parseInt(hostPort.substring(colon + 1)) : 443;
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // A real proxy would open a connection to host:port after a CONNECT and relay
                    // the bytes. Here the TLS is ended on the same client socket with this
                    // server's own certificate, and the port is used only as the peer name passed
                    // to createSocket, so the host behind any https URL is never contacted.
                    SSLSocket ssl = (SSLSocket) serverContext.getSocketFactory().createSocket(socket, host, port, true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    socket = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    tunnelHost = host.toLowerCase(Locale.ROOT);
                    continue;
                }
                Response resp;
                try {
                    // Unlike a real backend or proxy, every request is answered locally by
                    // MallApi, whatever its host. Nothing is forwarded. A Throwable from the
                    // handler becomes a 500 text reply rather than a dropped connection, so a
                    // kept-alive connection can go on to its next request.
                    resp = api.handle(req);
                } catch (Throwable e) {
                    e.printStackTrace();
                    resp = Response.text(500, "stand-in error: " + e);
                }
                writeResponse(out, req, resp);
                if (req.closeAfter) {
                    break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    static Request readRequest(InputStream in, String scheme, String tunnelHost) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        // The app puts raw JSON (spaces included) into URLs, so the target is everything between
        // the method and the trailing HTTP version.
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first <= 0) {
            return null;
        }
        String version = "HTTP/1.0";
        if (last > first && line.substring(last + 1).startsWith("HTTP/")) {
            version = line.substring(last + 1);
        } else {
            last = line.length();
        }
        Request req = new Request();
        req.method = line.substring(0, first).toUpperCase(Locale.ROOT);
        req.target = line.substring(first + 1, last).trim();
        Map<String, String> headers = new LinkedHashMap<>();
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int i = h.indexOf(':');
            if (i > 0) {
                headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
        }
        req.headers = headers;
        String conn = headers.getOrDefault("connection", headers.getOrDefault("proxy-connection", ""));
        req.closeAfter = "close".equalsIgnoreCase(conn) || ("HTTP/1.0".equals(version) && !"keep-alive".equalsIgnoreCase(conn));
        if ("CONNECT".equals(req.method)) {
            return req;
        }
        // body
        byte[] body = new byte[0];
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                b.write(in.readNBytes(n));
                readLine(in);
            }
            body = b.toByteArray();
        } else if (headers.containsKey("content-length")) {
            body = in.readNBytes(Integer.parseInt(headers.get("content-length").trim()));
        }
        req.body = body;
        // where
        String target = req.target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int schemeEnd = target.indexOf("://");
            req.scheme = target.substring(0, schemeEnd);
            String rest = target.substring(schemeEnd + 3);
            int slash = rest.indexOf('/');
            String hostPort = slash >= 0 ? rest.substring(0, slash) : rest;
            target = slash >= 0 ? rest.substring(slash) : "/";
            int colon = hostPort.indexOf(':');
            req.host = (colon >= 0 ? hostPort.substring(0, colon) : hostPort).toLowerCase(Locale.ROOT);
        } else {
            req.scheme = scheme;
            String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
            int colon = host.indexOf(':');
            req.host = (colon >= 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
        }
        int q = target.indexOf('?');
        req.path = q >= 0 ? target.substring(0, q) : target;
        req.rawQuery = q >= 0 ? target.substring(q + 1) : "";
        req.parse();
        return req;
    }

    private static void writeResponse(OutputStream out, Request req, Response resp) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Every status other than 200 is sent with the fixed word "Status" instead of its standard
        // reason phrase. HttpURLConnection still gets the right code, but getResponseMessage would
        // give "Status".
        sb.append("HTTP/1.1 ").append(resp.status).append(resp.status == 200 ? " OK" : " Status").append("\r\n");
        sb.append("Content-Type: ").append(resp.contentType).append("\r\n");
        sb.append("Content-Length: ").append(resp.body.length).append("\r\n");
        sb.append("Connection: ").append(req.closeAfter ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(req.method)) {
            out.write(resp.body);
        }
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        MallServer server = new MallServer(port);
        System.out.println("mall stand-in listening on 127.0.0.1:" + server.getPort()
                + " (HTTP proxy; CONNECT for https, certificate " + server.keyStoreFile + ")");
        System.out.println("try: curl -k --proxy http://127.0.0.1:" + server.getPort()
                + " 'https://m2.mall.example/index.php?api=get1LAnd2LSCList'");
        Thread.currentThread().join();
    }

    /** A request as the stand-in sees it. */
    public static class Request {
        public String method;
        public String target;
        public String scheme;
        public String host;
        public String path;
        public String rawQuery;
        public Map<String, String> headers;
        public byte[] body = new byte[0];
        boolean closeAfter;
        /** Query then body parameters (body wins). */
        public final Map<String, String> params = new LinkedHashMap<>();
        public String bodyText = "";

        void parse() {
            decodeInto(rawQuery, false);
            bodyText = new String(body, StandardCharsets.UTF_8);
            String trimmed = bodyText.trim();
            // Bodies that begin with "{" or "[" are not parsed into params and are left only in
            // bodyText. For form bodies, a key sent in both query and body takes the body's value,
            // because the body is decoded second and overwrites the key in params.
            if (!trimmed.isEmpty() && !trimmed.startsWith("{") && !trimmed.startsWith("[")) {
                decodeInto(bodyText, true);
            }
        }

        private void decodeInto(String s, boolean form) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq >= 0 ? pair.substring(0, eq) : pair;
                String v = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(decode(k, form), decode(v, form));
            }
        }

        /**
         * The app sends two kinds of values: Volley's form bodies (URL-encoded, '+' for space) and
         * raw JSON pasted into URLs or bodies ("data={...}"), where '+' is a literal (Base64
         * passwords). Raw JSON is kept as sent.
         */
        static String decode(String v, boolean form) {
            if (v.startsWith("{") || v.startsWith("[")) {
                return v;
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c == '%' && i + 2 < v.length() && isHex(v.charAt(i + 1)) && isHex(v.charAt(i + 2))) {
                    b.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
                    i += 2;
                } else if (c == '+' && form) {
                    b.write(' ');
                } else {
                    byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                    b.write(bytes, 0, bytes.length);
                }
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }

        private static boolean isHex(char c) {
            return Character.digit(c, 16) >= 0;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String url() {
            return scheme + "://" + host + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
        }
    }

    /** A response body with its status and type. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(Object json) {
            return new Response(200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response text(int status, String text) {
            return new Response(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response html(String html) {
            return new Response(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
