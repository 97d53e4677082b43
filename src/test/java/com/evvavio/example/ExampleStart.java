package com.evvavio.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvavio.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The README's start: runs the example game under Robolectric (the Android host here) with the
 * stand-in server up, through the manifest's YHApplication, and prints the callbacks it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

	@Test
	public void start() throws Exception {
		// The server comes up before the activity, so the SDK's first requests reach it.
		SdkTestSupport.server();
		System.out.println("[host] application started");
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		// 40 rounds of 100 ms give 4 s of looper time. The 50 ms real sleep lets background
		// threads answer.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		game.pause().stop().destroy();
		System.out.println("[host] game closed");
	}
}
