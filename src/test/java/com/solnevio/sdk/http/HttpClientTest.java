package com.solnevio.sdk.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.listener.PJWebViewDownLoadListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import standin.StandInServer;

/** HTTP requests with the signed common params, their failure branches, and a web page's download. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
	StandInServer server;
	Activity game;

	@Before
	public void setUp() {
		server = SdkTestSupport.server();
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	/** Runs a request to its end; returns the callbacks in order. */
	static List<String> request(String url, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		// Arguments alternate key and value; an odd count would throw when reading the last key's
		// value.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		List<String> events = new ArrayList<String>();
		HttpClient.request(url, params, new HttpCallback() {
			public void onStart() {
				events.add("start");
			}

			public void onSuccess(JSONObject result, String msg) {
				events.add("success " + msg);
			}

			public void onFailure(String code, String msg) {
				events.add("failure " + code + " " + msg);
			}

			public void onExcetion(String msg) {
				events.add("exception " + msg);
			}

			public void onFinish() {
				events.add("finish");
			}
		});
		// Every branch tested here ends with finish, so waiting for it collects all callbacks
		// before they are compared.
		SdkTestSupport.await(() -> events.contains("finish"));
		return events;
	}

	@Test
	public void requestPostsSignedParams() throws Exception {
		// The password contains a space, & and =, so it only comes back intact if the values are
		// encoded.
		server.addUser("玩家", "p w&=1");
		assertEquals(List.of("start", "success 登录成功", "finish"), request(ApiUrls.loginUrl, "userName", "玩家", "password", "p w&=1"));
		Map<String, String> got = server.requests("/api/user/login4.do").get(0);
		assertEquals("android", got.get("platformType"));
		assertEquals(String.valueOf(PJSDK.getAppId()), got.get("gameId"));
		StringBuilder text = new StringBuilder();
		// The sign is rebuilt from the params the server received: every key but sign, sorted by
		// the TreeMap and joined as k=v& with a trailing &. The app key is appended directly, the
		// text is hashed with MD5, and the hash is written as 32 lowercase hex digits, where %032x
		// keeps leading zeros.
		new TreeMap<String, String>(got).forEach((k, v) -> text.append(k.equals("sign") ? "" : k + "=" + v + "&"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest((text + PJSDK.getAppKey()).getBytes(UTF_8));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), got.get("sign"));
	}

	@Test
	public void failureBranches() {
		// An empty url fails before onStart, so only exception and finish appear. A refused login
		// gives failure with the server's code and message. deviceActive.do ends in success
		// carrying the generic network message. An unknown path and a closed port both give
		// exception with that same message.
		assertEquals(List.of("exception url不能为空", "finish"), request(""));
		assertEquals(List.of("start", "failure 2 用户不存在", "finish"), request(ApiUrls.loginUrl, "userName", "nobody"));
		assertEquals(List.of("start", "success 网络异常，请稍后再试", "finish"), request("http://ng.sdk.example/api/deviceActive.do"));
		assertEquals(List.of("start", "exception 网络异常，请稍后再试", "finish"), request("http://ng.sdk.example/none.do"));
		assertEquals(List.of("start", "exception 网络异常，请稍后再试", "finish"), request("http://localhost:1/"));
	}

	@Test
	public void webDownloadEndsInTargetFile() throws Exception {
		byte[] data = new byte[20000];
		new Random(7).nextBytes(data);
		server.putFile("notes.txt", data);
		String url = "http://ng.sdk.example/files/notes.txt";
		PJWebViewDownLoadListener listener = new PJWebViewDownLoadListener(game);
		// With storage removed the first call makes no request, as the single request counted
		// later shows; once storage is mounted, the second call downloads the file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		listener.onDownloadStart(url, "ua", null, "text/plain", data.length);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		listener.onDownloadStart(url, "ua", null, "text/plain", data.length);
		File file = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
		SdkTestSupport.await(() -> file.length() == data.length);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
		// No .tmp file may be left beside the finished download.
		assertFalse(new File(file.getPath() + ".tmp").exists());
		assertEquals(1, server.requests("/files/notes.txt").size());

		// 文件在服务器上变空: 进度线程不除以零, 随下载结束
		List<Throwable> died = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions from any thread are collected in died, so a crash on a background
		// thread fails the final assertion; the previous handler is restored before that check.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
		server.putFile("notes.txt", new byte[0]);
		listener.onDownloadStart(url, "ua", null, "text/plain", 0);
		SdkTestSupport.await(() -> file.length() == 0);
		// Each ProgressMonitor thread gets up to 5 s to end, and it must end once the empty
		// download is done.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ProgressMonitor) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals(List.of(), died);
	}
}
