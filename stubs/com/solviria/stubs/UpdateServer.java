/*
 * Stand-in for the app maker's update server, which can't be had here. JDK classes only.
 * Run: java stubs/com/solviria/stubs/UpdateServer.java <port> <versionCode> <apk file>
 * POST /note keeps and prints a note; GET /update answers "<versionCode>,<apk url>";
 * GET /app.apk serves the apk file's bytes.
 */
package com.solviria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateServer {

	public final List<String> notes = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public UpdateServer(int port, final int versionCode, final File apk) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/note", exchange -> {
			String note = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			notes.add(note);
			System.out.println("note: " + note);
			reply(exchange, new byte[0]);
		});
		server.createContext("/update", exchange -> reply(exchange,
				(versionCode + "," + url() + "/app.apk").getBytes(StandardCharsets.UTF_8)));
		server.createContext("/app.apk", exchange -> reply(exchange, Files.readAllBytes(apk.toPath())));
		server.start();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		UpdateServer server = new UpdateServer(Integer.parseInt(args[0]),
				Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("update server at " + server.url());
	}
}
