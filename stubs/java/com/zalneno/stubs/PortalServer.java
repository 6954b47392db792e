// The local servers for the hosts the app's ServerConfig, AppConfig and GloableParams name in plain text
// (stubs/hosts points those hosts at 127.0.0.1), one per port: portal.service.example:8081 (PORT, the
// bike and anonymous services), portal.service.example:8820 (the version service) and
// api.platform.example:80 (the Alipay sign-in service codes). Each stand-in service adds its own path to
// the server of its port, so they can all run at once.
package com.zalneno.stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PortalServer {

    public static final int PORT = 8081;

    private static final Map<Integer, HttpServer> sServers = new HashMap<>();
    private static final Set<String> sPaths = new HashSet<>();

    /** Answers requests under path on PORT with handler. */
    public static void start(String path, HttpHandler handler) throws IOException {
        start(PORT, path, handler);
    }

    /** Answers requests under path on port with handler; a port's server starts once per JVM, a path is added once. */
    public static synchronized void start(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = sServers.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.start();
            sServers.put(port, server);
        }
        if (sPaths.add(port + path)) {
            server.createContext(path, handler);
        }
    }
}
