/*
 * Calls VoiceUtils and VoiceXFUtils as the game's scripts do. It covers recording, playback
 * volume, file deletion, HTTP upload and download of voice files and pictures, and dictation with
 * conversion to AMR. Asynchronous results arrive as JSON strings on Cocos2dxLuaJavaBridge.calls,
 * each with a numeric code and a text, and callback polls that list for a given code. setUp resets
 * the server and bridge list and starts the example game for a files directory. Playback, encoding
 * and recognition run through Robolectric shadows and the recognizer's queued texts.
 */
package com.fenrelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.Looper;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.fenrelia.voice.VoiceUtils;
import com.fenrelia.voice.VoiceXFUtils;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/** Voice record/play/delete, voice and picture transfer and dictation, as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	/**
	 * Base URL the test server answers. Uploads post to FILES plus upload and are recorded under
	 * /files/upload.
	 */
	private static final String FILES = "http://ng.sdk.example/files/";
	private StandInServer server;
	private Activity game;
	private File dir;

	@Before
	public void setUp() {
		server = SdkTestSupport.server();
		Cocos2dxLuaJavaBridge.calls.clear();
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		dir = game.getFilesDir();
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	/** Waits for the callback with this code, returns its text. */
	private static String callback(int code) throws Exception {
		// The one-slot array lets the lambda keep its match. The list is copied before iteration
		// because background threads may add to it meanwhile, and the last call with the code
		// wins.
		String[] hit = new String[1];
		SdkTestSupport.await(() -> {
			for (String[] c : new ArrayList<>(Cocos2dxLuaJavaBridge.calls)) {
				hit[0] = c[1].startsWith("{\"code\":" + code + ",") ? c[1] : hit[0];
			}
			return hit[0] != null;
		});
		return new JSONObject(hit[0]).getString("text");
	}

	private File file(String name, String text) throws Exception {
		// Stores the text's bytes in the default charset and returns the written file.
		return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
	}

	@Test
	public void recordAndStop() throws Exception {
		// stopVoice is false while nothing is recording.
		assertFalse(VoiceUtils.stopVoice());
		VoiceUtils.startVoice(dir + "/voice/a.amr");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(VoiceUtils.stopVoice());
		assertTrue(VoiceUtils.stopVoice()); // 连按两次
		// Stopping reports code 174 with empty text.
		assertEquals("", callback(174));
		// Once the callback has come, a further stop returns false.
		assertFalse(VoiceUtils.stopVoice());
		VoiceUtils.startVoice(""); // 空路径: 仍录到上一个文件
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(VoiceUtils.stopVoice());
	}

	@Test
	public void playAndVolume() throws Exception {
		String path = file("p.amr", "amr").getPath();
		// The shadow player only prepares a source that has media info registered.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo());
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects each player's shadow in creation order, so index 0 is the first play and index
		// 1 the failed one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// A volume set before playing applies to the new player.
		VoiceUtils.setVoiceVolume("0.5");
		assertTrue(VoiceUtils.playVoice(path));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowMediaPlayer played = players.get(0);
		assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
		assertEquals(0.5f, played.getLeftVolume(), 0);
		// A change during playback reaches the current player after the looper runs.
		VoiceUtils.setVoiceVolume("0.25");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.25f, played.getRightVolume(), 0);
		String none = dir + "/none.amr";
		ShadowMediaPlayer.addException(DataSource.toDataSource(none), new FileNotFoundException(none));
		assertFalse(VoiceUtils.playVoice(none)); // 文件不存在; 打开失败只记日志
		shadowOf(Looper.getMainLooper()).idle();
		// Both players end in END, the earlier one released by the new play and the new one by its
		// failed open.
		assertEquals(ShadowMediaPlayer.State.END, played.getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		try {
			// A non-numeric volume throws NumberFormatException straight out of setVoiceVolume.
			VoiceUtils.setVoiceVolume("loud");
			throw new AssertionError();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void delFile() throws Exception {
		File f = file("d.amr", "amr");
		// delFile returns true at once, but the file disappears only after the looper runs.
		assertTrue(VoiceUtils.delFile(f.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(f.exists());
	}

	@Test
	public void upload() throws Exception {
		VoiceUtils.upload(FILES + "upload", Map.of("voice", file("u.amr", "AMR-u")), Map.of("uid", "7"));
		// Code 171 text is the HTTP status and response body joined by a comma. The server keeps
		// the uploaded bytes under the file's own name.
		assertEquals("200,{\"code\":\"1\",\"url\":\"" + FILES + "u.amr\"}", callback(171));
		assertArrayEquals("AMR-u".getBytes(), server.file("u.amr"));
		// Extra parameters travel as form fields alongside the file.
		assertEquals("7", server.requests("/files/upload").get(0).get("uid"));
	}

	@Test
	public void download() throws Exception {
		server.putFile("v.amr", "AMR-v".getBytes());
		String path = dir + "/v.amr";
		VoiceUtils.download(FILES + "v.amr", path);
		// Code 172 text is the status and the destination path.
		assertEquals("200," + path, callback(172));
		assertEquals("AMR-v", new String(Files.readAllBytes(new File(path).toPath())));
	}

	@Test
	public void uploadPicture() throws Exception {
		File png = file("p.png", "PNG");
		VoiceUtils.uploadPicture(FILES + "upload", Map.of("file_png", png), null);
		// Code 193 text is the URL, the local file and the response body.
		assertEquals(FILES + "upload," + png + ",{\"code\":\"1\",\"url\":\"" + FILES + "p.png\"}", callback(193));
		assertArrayEquals("PNG".getBytes(), server.file("p.png"));
	}

	@Test
	public void downloadPicture() throws Exception {
		server.putFile("q.png", "PNG".getBytes());
		String path = dir + "/q.png";
		VoiceUtils.downloadPicture(FILES + "q.png", path);
		// Code 194 text is the URL followed by the path twice.
		assertEquals(FILES + "q.png," + path + "," + path, callback(194));
		assertEquals("PNG", new String(Files.readAllBytes(new File(path).toPath())));
	}

	@Test
	public void dictation() throws Exception {
		VoiceXFUtils.initRecognizer(game.getApplicationContext(), "5a1b2c3d");
		VoiceXFUtils.StartXFVoiceWithPath(dir + "/a.amr");
		// Starting dictation writes a WAV beside the requested amr path, beginning with a RIFF
		// header.
		assertTrue(new String(Files.readAllBytes(new File(dir, "a.wav").toPath())).startsWith("RIFF"));
		// The queued texts are returned joined, in queue order.
		SpeechRecognizer.queueText("你好");
		SpeechRecognizer.queueText("世界");
		// 设备的 AMR 编码器: 每 320 字节一帧, 输出帧的首字节
		MediaFormat amr3gpp = new MediaFormat();
		amr3gpp.setString(MediaFormat.KEY_MIME, "audio/3gpp");
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("audio/3gpp").setIsEncoder(true)
				.setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(amr3gpp).setIsEncoder(true).build()).build());
		ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
			out.put(in.get());
			in.position(in.limit());
		}));
		assertTrue(VoiceXFUtils.StopXFVoic());
		// Both queued texts arrive together as a single code 175 result.
		assertEquals("你好世界", callback(175));
		byte[] amr = Files.readAllBytes(new File(dir, "a.amr").toPath());
		assertEquals("#!AMR\n", new String(amr, 0, 6));
		// Worked numbers: 8044 bytes in 320-byte frames is 25 full frames plus a 44-byte rest, 26
		// frames. The encoder emits one byte each, so the file is 6 header bytes plus 26.
		assertEquals("header and one byte per 320-byte frame of the 8044-byte wav", 6 + 26, amr.length);
	}

	@Test
	public void dictationFails() throws Exception {
		VoiceXFUtils.initRecognizer(game, "5a1b2c3d");
		// A missing directory makes dictation fail with an empty 175 text.
		VoiceXFUtils.StartXFVoiceWithPath(dir + "/none/a.amr");
		assertEquals("", callback(175));
		// 没有 AMR 编码器: 转换失败, 不留下只有文件头的 amr
		Cocos2dxLuaJavaBridge.calls.clear();
		VoiceXFUtils.StartXFVoiceWithPath(dir + "/b.amr");
		SpeechRecognizer.queueText("你好");
		assertTrue(VoiceXFUtils.StopXFVoic());
		assertEquals("你好", callback(175));
		assertFalse(new File(dir, "b.amr").exists());
	}

	@Test
	public void transferFails() throws Exception {
		String path = dir + "/w.amr";
		VoiceUtils.download(FILES + "w.amr", path);
		// A missing remote file reports 404 and leaves nothing at the destination.
		assertEquals("404," + path, callback(172));
		assertFalse(new File(path).exists());
		VoiceUtils.upload(FILES + "upload", Map.of("voice", new File(path)), null);
		// Uploading a file that does not exist reports -1 with the exception text, and no request
		// reaches the server.
		assertTrue(callback(171).startsWith("-1,java.io.FileNotFoundException"));
		assertTrue(server.requests("/files/upload").isEmpty());
	}
}
