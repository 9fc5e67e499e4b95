// Stand-in for the app's own backend (and the QingTing open API), which this machine lacks: a plain
// HTTP server on 127.0.0.1 that answers every request path, GET or POST, with the file of the same
// path under a data folder: /v1/dictionary -> DATA/v1/dictionary.json, /net/AppConfig/GetRechargeList
// -> DATA/net/AppConfig/GetRechargeList.json, /media/v7/categories -> DATA/media/v7/categories.json.
// A path with no file gets 404 and a JSON body that says which file is missing. Files with their own
// extension (.html, .png, ...) are served as they are. The query string and the request body are not
// looked at: the data folder is the answer.
//
// Start:  java stubs/server/StubServer.java PORT [DATA_FOLDER]   (DATA_FOLDER defaults to stubs/server/data)
// then point the app at it: -Dyzfm.host=http://127.0.0.1:PORT (com.framework.http.Http).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {
    private final HttpServer server;
    private final File dataFolder;

    private StubServer(int port, File dataFolder) throws IOException {
        this.dataFolder = dataFolder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /**
     * Starts a server; port 0 takes a free one (see getPort).
     */
    public static StubServer start(int port, File dataFolder) throws IOException {
        return new StubServer(port, dataFolder);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's yzfm.host setting. */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        File file = find(path);
        int status;
        byte[] answer;
        String type;
        if (file != null) {
            status = 200;
            answer = Files.readAllBytes(file.toPath());
            type = file.getName().endsWith(".json") ? "application/json; charset=utf-8" : guessType(file);
            System.out.println("stub server: " + exchange.getRequestMethod() + " /" + path + " -> " + file);
        } else {
            status = 404;
            String message = "no data file for /" + path + " (looked for " + new File(dataFolder, path + ".json") + ")";
            answer = ("{\"code\":404,\"msg\":\"" + message.replace("\\", "/").replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            System.out.println("stub server: " + exchange.getRequestMethod() + " " + message);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The file for a path, never outside the data folder; null when there is none. */
    private File find(String path) throws IOException {
        if (path.isEmpty()) {
            return null;
        }
        for (File candidate : new File[]{new File(dataFolder, path + ".json"), new File(dataFolder, path)}) {
            File file = candidate.getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(dataFolder.getPath() + File.separator)) {
                return file;
            }
        }
        return null;
    }

    private static String guessType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            return "application/octet-stream";
        }
        return type.startsWith("text/") ? type + "; charset=utf-8" : type;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/StubServer.java PORT [DATA_FOLDER]");
            System.exit(2);
        }
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        if (!data.isDirectory()) {
            System.err.println("no data folder " + data);
            System.exit(2);
        }
        StubServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("stub server on " + server.getHost() + " answering from " + data.getCanonicalPath());
    }
}
