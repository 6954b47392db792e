// The one local server for the host the app's ServerConfig and GloableParams name,
// portal.service.example:8081 (stubs/hosts points that host at 127.0.0.1): each stand-in service of that
// host (the public bike service, ...) adds its own path to it, so they can all run at once.
package com.zalneno.stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

public final class PortalServer {

    public static final int PORT = 8081;

    private static HttpServer sServer;
    private static final Set<String> sPaths = new HashSet<>();

    /** Answers requests under path with handler; the server starts once per JVM, a path is added once. */
    public static synchronized void start(String path, HttpHandler handler) throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            sServer.start();
        }
        if (sPaths.add(path)) {
            sServer.createContext(path, handler);
        }
    }
}
