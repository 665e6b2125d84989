/*
 * Drives Base_Story through a real HTTP download from a server on a local socket. The first test
 * checks the completed download, the stored file, the title, the play, pause and skip controls,
 * and the text toggle. The second test checks that a download cut short leaves no file and no
 * ready flag. Both tests wait on background work, either by running the main looper until a field
 * changes or by queueing behind AsyncTask's serial executor.
 */
package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import telriro.american_history.R;

/**
 * Job 12, the story view: its mp3 is served by the test itself from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class Base_StoryTest {
	@Test
	public void storyDownloadsItsMp3ThenPlaysPausesSkipsAndTogglesItsText() throws Exception {
		// Only the byte count matters: the stored file must end up exactly 50000 bytes long.
		final byte[] audio = new byte[50000];
		// Port 0 lets the system pick a free port, which is read back to build the link.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/talk.mp3", exchange -> {
			exchange.sendResponseHeaders(200, audio.length);
			exchange.getResponseBody().write(audio);
			exchange.close();
		});
		server.start();
		// Every data source reports a 60000 ms duration, so the player can prepare without real
		// audio data.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Base_Story story;
		try {
			// The link has leading and trailing spaces; the test passes only if Base_Story still
			// fetches it.
			String link = " http://127.0.0.1:" + server.getAddress().getPort() + "/talk.mp3 ";
			// The text "one*two*1*" must come out as the "one\r\n\r\ntwo" checked below, and
			// "talk.mp3" becomes the stored file name under the listen folder.
			story = new Base_Story(activity, null, "Talk", link, "one*two*1*", "talk.mp3", "(1)");
			activity.setContentView(story);
			// flag_play turning 1 marks the download as finished and the player as ready, so the
			// server may stop after this.
			Looping.until(() -> (int) ReflectionHelpers.getField(story, "flag_play") == 1);
		} finally {
			// Stopped in finally so that a timeout still frees the port.
			server.stop(0);
		}
		assertEquals(100, ((ProgressBar) story.findViewById(R.id.progress_load_audio)).getProgress());
		File stored = new File(Environment.getExternalStorageDirectory(), "American History/listen/talk.mp3");
		assertEquals(audio.length, stored.length());
		// The title and the episode label are joined with three spaces.
		assertEquals("Talk   (1)", ((TextView) story.findViewById(R.id.title)).getText().toString());

		MediaPlayer player = ReflectionHelpers.getField(story, "mp");
		story.findViewById(R.id.btn_click_to_listen).performClick();
		assertTrue(player.isPlaying());
		story.findViewById(R.id.btn_play).performClick();
		assertFalse(player.isPlaying());
		story.findViewById(R.id.btn_play).performClick();
		assertTrue(player.isPlaying());
		story.findViewById(R.id.btn_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Next moves playback forward to at least 3000 ms.
		assertTrue(player.getCurrentPosition() >= 3000);

		TextView text = story.findViewById(R.id.text_show_conver);
		assertEquals("one\r\n\r\ntwo", text.getText().toString());
		assertEquals(View.GONE, text.getVisibility());
		story.findViewById(R.id.btn_show_conver).performClick();
		// Each visibility check waits until the looper has run a second of queued work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, text.getVisibility());
		story.findViewById(R.id.btn_show_conver).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, text.getVisibility());

		// Setting co_audio to 0 stops the player and ends the view's audio check.
		story.co_audio = 0;
		Looping.until(() -> !player.isPlaying());
	}

	@Test
	public void downloadCutShortLeavesNoFileAndIsNotMarkedReady() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cut.mp3", exchange -> {
			// The headers promise 50000 bytes, but only 1000 are sent before the server stops, so
			// the client reads a short body.
			exchange.sendResponseHeaders(200, 50000);
			exchange.getResponseBody().write(new byte[1000]);
			exchange.getResponseBody().flush();
			exchange.getHttpContext().getServer().stop(0);
		});
		server.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/cut.mp3";
		Base_Story story = new Base_Story(activity, null, "Cut", link, "text", "cut.mp3", "(2)");
		// Tasks run one at a time, so this one ends after the download's.
		final CountDownLatch downloadDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(downloadDone::countDown);
		assertTrue(downloadDone.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		// After a cut download, no partial file may remain at the listen path, flag_play must stay
		// 0 and the progress bar must not reach 100.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "American History/listen/cut.mp3").exists());
		assertEquals(0, (int) ReflectionHelpers.getField(story, "flag_play"));
		assertNotEquals(100, ((ProgressBar) story.findViewById(R.id.progress_load_audio)).getProgress());
	}
}
