// Stand-in for the game's server, for the start and the tests: one small HTTP server on 127.0.0.1.
// It answers the reward requests (DES token in, DES {"returnCode": n} out, by a rule per opType),
// records GameLog's steps, answers the version check and serves the game package zipped from stubs/game.
package gameserver;

import com.fc.qmnczjb.jrtt.AdConstants;
import com.fc.qmnczjb.jrtt.GameLog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class GameServer {
    /** The DES key that the app shares with its server. */
    private static final String KEY = "KEY_HERE";

    /** The returnCode answered to each opType: 2 gives 1, the others 0. A test may change it. */
    public final Map<String, Integer> returnCodes = new ConcurrentHashMap<>();
    /** Each reward request, decrypted. */
    public final List<JSONObject> rewardRequests = new CopyOnWriteArrayList<>();
    /** Each step that GameLog sent. */
    public final List<Integer> logSteps = new CopyOnWriteArrayList<>();
    /** The version that the version check answers. */
    public volatile int version = 1;
    /** The HTTP status of the game package. */
    public volatile int packageStatus = 200;
    /** Served in place of the zipped stubs/game when set. */
    public volatile byte[] packageBytes;

    private final HttpServer server;

    public GameServer() throws IOException {
        for (String op : new String[]{"1", "3", "4", "5"}) {
            returnCodes.put(op, 0);
        }
        returnCodes.put("2", 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + AdConstants.REQUEST_REWARD, this::reward);
        server.createContext("/" + GameLog.REQUEST_LOG, exchange -> {
            String query = exchange.getRequestURI().getQuery();
            logSteps.add(Integer.parseInt(query.substring(query.indexOf("step=") + 5)));
            respond(exchange, 200, "ok".getBytes());
        });
        server.createContext("/version", exchange -> respond(exchange, 200,
                ("{\"version\":" + version + ",\"url\":\"" + url() + "game.zip\"}").getBytes()));
        server.createContext("/game.zip", exchange ->
                respond(exchange, packageStatus, packageBytes != null ? packageBytes : zip(new File("stubs/game"))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void reward(HttpExchange exchange) throws IOException {
        try {
            String token = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(new String(des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(token)), StandardCharsets.UTF_8));
            rewardRequests.add(request);
            String reply = "{\"returnCode\":" + returnCodes.get(request.getString("opType")) + "}";
            respond(exchange, 200, Base64.getEncoder().encode(des(Cipher.ENCRYPT_MODE, reply.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            respond(exchange, 400, e.toString().getBytes());
        }
    }

    private static byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
