package com.obvora.dr1010;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs GameActivity in Robolectric, the Android host, for the seconds
 * given, and prints the screen mode reached. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		System.setProperty("start.seconds", args.length > 0 ? args[0] : "5");
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		GLHost host = new GLHost();
		float seconds = Float.parseFloat(System.getProperty("start.seconds", "5"));
		host.frames(seconds);
		System.out.println("after " + seconds + " s the screen is in mode " + host.screen().g_iGameMode);
	}
}
