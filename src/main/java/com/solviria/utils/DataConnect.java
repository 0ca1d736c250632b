/*
 * Lazily created singleton that talks HTTP to the base address held in the system property. open
 * appends a path to that address, sets 3-second connect and read timeouts, and throws IOException
 * when the property is unset. AddNote posts a UTF-8 body to /note and swallows every failure.
 * Update returns the first line of /update and lets IOException reach the caller.
 */
package com.solviria.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与更新服务器通信。服务器地址取自系统属性 solviria.update.server（如 http://127.0.0.1:8080），未设置即视为无服务器。
 */
public class DataConnect {

	public static final String SERVER_PROPERTY = "solviria.update.server";

	private static DataConnect instance;

	/**
	 * Synchronized so that concurrent first calls still share one instance.
	 */
	public static synchronized DataConnect getinstance() {
		if (instance == null) {
			instance = new DataConnect();
		}
		return instance;
	}

	/**
	 * 把留言交给更新服务器；连不上时什么也不做
	 */
	public void AddNote(String note) {
		try {
			HttpURLConnection conn = open("/note");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(note.getBytes("UTF-8"));
			out.close();
			// Reading the response code forces the request to be sent and waits for the reply
			// before disconnecting.
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
		}
	}

	/**
	 * 返回服务器的 "versionCode,apk地址"
	 */
	public String Update() throws IOException {
		HttpURLConnection conn = open("/update");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			// readLine gives null when the body is empty.
			return in.readLine();
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String path) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null) {
			throw new IOException("no update server set");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server + path)
				.openConnection();
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		return conn;
	}
}
