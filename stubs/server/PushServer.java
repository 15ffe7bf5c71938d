// Stand-in for the app's own push server (the peer of com.obtenia.pushserver.pushagent.PushAgent),
// which can't be had here: takes connections on a free port of this machine and keeps each JSON
// line a device sends (its registration, log lines and tracked events) in the order received.
// StubServer starts it with itself and gives its address out as the Java host's global info.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PushServer {
    private final ServerSocket socket;
    private final List<JsonObject> packets = new ArrayList<>();

    PushServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "push-server");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The packets received so far: each has "type" (register, log, event), "time" and "body". */
    public List<JsonObject> packets() {
        synchronized (packets) {
            return new ArrayList<>(packets);
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket device = socket.accept();
                Thread t = new Thread(() -> read(device), "push-device");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket device) {
        try (Socket s = device;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject packet = new JsonParser().parse(line).getAsJsonObject();
                synchronized (packets) {
                    packets.add(packet);
                }
                StubServer.log("push " + packet.get("type").getAsString() + ": " + packet.get("body"));
            }
        } catch (Exception e) {
            StubServer.log("push connection ended: " + e);
        }
    }
}
