/*
 * Opens List_Story_Tow and PlayAudio the way a user does, from the main menu through Story_Detail.
 * It then checks playback, seeking, the next/prev limits, downloads, offline files, network loss,
 * cleanup on back and destroy, the native ads, and the time helpers. The static helpers build each
 * screen from the intent the previous activity started, read the player by reflection, and read
 * drawable resource ids from backgrounds. Tests share the Global application and files under
 * external storage, and they wait for prepared players with Looping.until.
 */
package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import telriro.american_history.R;

/**
 * Jobs 5 to 9, the player, with its ads (11) and the second player screen (14): ShadowMediaPlayer stands in for the audio device, with every track
 * 3 min 5 s long unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class List_Story_TowTest {
	@Before
	public void audioDevice() {
		// Every track reports 185000 ms, which is the 03 : 05 checked in the labels; the second
		// argument is MediaInfo's preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 10));
	}

	/**
	 * Taps the menu row, then the book at that position in the opened list, and builds the player
	 * from the intent Story_Detail started. The position counts within that list, not within the
	 * whole catalogue.
	 */
	static List_Story_Tow openBook(int menuRow, int position) {
		Story_Detail list = Story_DetailTest.openFromMenu(menuRow);
		Story_DetailTest.list(list).performItemClick(null, position, position);
		return start(shadowOf(list).getNextStartedActivity());
	}

	/**
	 * setup() runs the activity through create, start and resume, so every check sees a resumed
	 * screen.
	 */
	static List_Story_Tow start(Intent intent) {
		return Robolectric.buildActivity(List_Story_Tow.class, intent).setup().get();
	}

	static MediaPlayer player(List_Story_Tow screen) {
		return ReflectionHelpers.getField(screen, "mp");
	}

	static String text(List_Story_Tow screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id that the background was created from, so tests compare against
	 * R.drawable ids instead of images.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Clicks next or prev and builds the activity it started; the old screen is left as it is.
	 */
	private static List_Story_Tow tap(List_Story_Tow screen, int button) {
		screen.findViewById(button).performClick();
		return start(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Reads the title of the most recently shown AlertDialog.
	 */
	private static String dialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void openedBookPlaysWhenPreparedPausesAndSeeks() {
		final List_Story_Tow screen = openBook(1, 0);
		assertEquals("Story 1", text(screen, R.id.title_book));
		assertEquals("Placeholder description of story 1, read aloud.", text(screen, R.id.desc).trim());
		Looping.until(() -> player(screen).isPlaying());
		// 185000 ms is 3 min 5 s, shown zero-padded with spaces around the colon.
		assertEquals("03 : 05", text(screen, R.id.txt_time));
		Button play = screen.findViewById(R.id.btn_play);
		assertEquals(R.drawable.btn_pause, background(play));

		play.performClick();
		assertFalse(player(screen).isPlaying());
		assertEquals(R.drawable.btn_play, background(play));
		play.performClick();
		assertTrue(player(screen).isPlaying());

		SeekBar seekBar = screen.findViewById(R.id.seekBar1);
		// 50% of 185000 ms lands on 92 s, shown as 01:32; mapped back, 92 of 185 s is 49.7%, which
		// the bar shows as 49.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		// Runs 300 ms of queued main-thread work before the label is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("01:32", text(screen, R.id.txt_current));
		assertEquals(49, seekBar.getProgress());
	}

	@Test
	public void nextAndPrevStayInsideTheBookGroup() {
		// Menu row 12 lists Story 1301 to 1673, so position 372 is its last book, 1673.
		List_Story_Tow last = openBook(12, 372);
		assertEquals("Story 1673", text(last, R.id.title_book));
		// Next from the last book of the group stays on it, because minmax(1673) ends at 1673;
		// prev then goes back one book.
		List_Story_Tow next = tap(last, R.id.btn_next);
		assertEquals("Story 1673", text(next, R.id.title_book));
		assertEquals("Story 1672", text(tap(next, R.id.btn_prev), R.id.title_book));
	}

	@Test
	public void downloadEnqueuesTheMp3WhereOfflinePlaybackFindsIt() throws Exception {
		List_Story_Tow screen = openBook(1, 0);
		screen.findViewById(R.id.btn_download).performClick();
		DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals("http://audio.example/american_history/story1.mp3", shadowOf(request).getUri().toString());
		// The request saves the book's link into American History/mp3, under the file name taken
		// from the end of the link.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/American History/mp3/story1.mp3"));

		File stored = new File(Environment.getExternalStorageDirectory(), "American History/mp3/story1.mp3");
		// An existing file at that path, even an empty one, marks the book as downloaded: the
		// button is disabled, shows the complete image, and playback uses the file.
		assertTrue(stored.createNewFile());
		final List_Story_Tow offline = openBook(1, 0);
		Button download = offline.findViewById(R.id.btn_download);
		assertFalse(download.isEnabled());
		assertEquals(R.drawable.complete, background(download));
		Looping.until(() -> player(offline).isPlaying());
		assertEquals(DataSource.toDataSource(stored.getPath()), shadowOf(player(offline)).getDataSource());
	}

	@Test
	public void backResetsNextPrevStateAndReleasesThePlayer() {
		final List_Story_Tow next = tap(openBook(1, 0), R.id.btn_next);
		Looping.until(() -> player(next).isPlaying());
		Global global = (Global) RuntimeEnvironment.getApplication();
		// Next sets Global's next/prev flag; back must clear it, reset the position to "0", mark
		// the screen cancelled and stop playback.
		assertTrue(global.is_nextOrPrev());
		next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next.isFinishing());
		assertFalse(global.is_nextOrPrev());
		assertEquals("0", global.get_position());
		assertTrue(next.getIs_cancel());
		assertFalse(player(next).isPlaying());
	}

	@Test
	public void withoutNetworkThePlayerSaysSoAndWaitsForOne() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the screen treats as having no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		final List_Story_Tow screen = openBook(1, 0);
		assertEquals("Not Connect To Internet !", dialogTitle());
		screen.findViewById(R.id.btn_play).performClick();
		// Play while offline only shows the same dialog again.
		assertEquals("Not Connect To Internet !", dialogTitle());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		// isRunning turns false once the screen sees the network again; one more second of looper
		// time then lets the player start.
		Looping.until(() -> !screen.isRunning);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(player(screen).isPlaying());
	}

	@Test
	public void storedMp3KeepsPlayPauseWorkingWithoutNetwork() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the file stored, playback needs no network, so pause must still work after the
		// once-a-second check has found no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		File stored = new File(Environment.getExternalStorageDirectory(), "American History/mp3/story1.mp3");
		stored.getParentFile().mkdirs();
		assertTrue(stored.createNewFile());
		final List_Story_Tow screen = openBook(1, 0);
		Looping.until(() -> player(screen).isPlaying());
		// The network check runs once a second.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_play).performClick();
		assertFalse(player(screen).isPlaying());
	}

	@Test
	public void endingTheScreenAnyWayFreesThePlayer() {
		Story_Detail list = Story_DetailTest.openFromMenu(1);
		Story_DetailTest.list(list).performItemClick(null, 0, 0);
		ActivityController<List_Story_Tow> controller = Robolectric
				.buildActivity(List_Story_Tow.class, shadowOf(list).getNextStartedActivity()).setup();
		final List_Story_Tow screen = controller.get();
		Looping.until(() -> player(screen).isPlaying());
		controller.destroy();
		// Destroying the activity must release the player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(screen)).getState());
	}

	@Test
	public void faceOtherThanZeroTakesTheNativeAdsWhichStayEmpty() {
		((Global) RuntimeEnvironment.getApplication()).setFace("1");
		// With face set to "1", the screen still shows the book, and both ad containers stay
		// empty.
		List_Story_Tow screen = openBook(1, 0);
		assertEquals("Story 1", text(screen, R.id.title_book));
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.admodLayout)).getChildCount());
	}

	@Test
	public void secondPlayerScreenStreamsTheClickedBook() {
		Global global = (Global) RuntimeEnvironment.getApplication();
		// Only row_id is set, and PlayAudio must still title the screen Story 5 and stream that
		// book's link.
		ListViewItems clicked = new ListViewItems();
		clicked.setRow_id("5");
		global.setList_view_click(clicked);
		final PlayAudio screen = Robolectric.buildActivity(PlayAudio.class).setup().get();
		assertEquals("Story 5", ((TextView) screen.findViewById(R.id.title_book)).getText().toString());
		MediaPlayer player = ReflectionHelpers.getField(screen, "mp");
		Looping.until(player::isPlaying);
		assertEquals(DataSource.toDataSource("http://audio.example/american_history/story5.mp3"),
				shadowOf(player).getDataSource());
		assertEquals("03:05", ((TextView) screen.findViewById(R.id.txt_time)).getText().toString());
	}

	@Test
	public void secondPlayerScreenAfterBackPlaysTheStoredFileSeeksByTouchAndFreesItsPlayer() throws Exception {
		Global global = (Global) RuntimeEnvironment.getApplication();
		// Sets the flags as back leaves them, so PlayAudio plays the file in American
		// History/listen1 that is named by row_id.
		global.set_nextOrPrev(false);
		global.set_position("0");
		ListViewItems clicked = new ListViewItems();
		clicked.setRow_id("5");
		global.setList_view_click(clicked);
		File stored = new File(Environment.getExternalStorageDirectory(), "American History/listen1/5");
		stored.getParentFile().mkdirs();
		assertTrue(stored.createNewFile());
		final PlayAudio screen = Robolectric.buildActivity(PlayAudio.class).setup().get();
		final MediaPlayer player = ReflectionHelpers.getField(screen, "mp");
		Looping.until(player::isPlaying);
		assertEquals(DataSource.toDataSource(stored.getPath()), shadowOf(player).getDataSource());

		SeekBar seekBar = screen.findViewById(R.id.seekBar1);
		seekBar.setProgress(50);
		// An ACTION_UP on the bar starts the seek: 50% of 185000 ms is 92500 ms.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(player.getCurrentPosition() >= 92500);

		screen.findViewById(R.id.btn_next).performClick();
		// Next on this screen must release its player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void groupEdgesAndTimeFigures() {
		List_Story_Tow player = Robolectric.buildActivity(List_Story_Tow.class).get();
		// minmax gives the first and last book number of a number's group. 234 lies in 0..235, 936
		// ends 896..936, 1300 ends 1199..1300, and both 1301 and 1673 fall in 1301..1673. 1674 is
		// past every group, so it gives an empty list, and PlayAudio's minmax agrees on 1673.
		assertEquals(Arrays.asList(0, 235), player.minmax(234));
		assertEquals(Arrays.asList(896, 936), player.minmax(936));
		assertEquals(Arrays.asList(1199, 1300), player.minmax(1300));
		assertEquals(Arrays.asList(1301, 1673), player.minmax(1301));
		assertEquals(Arrays.asList(1301, 1673), player.minmax(1673));
		assertEquals(Collections.emptyList(), player.minmax(1674));
		assertEquals(Arrays.asList(1301, 1673),
				Robolectric.buildActivity(PlayAudio.class).get().minmax(1673));

		Utilities utilities = new Utilities();
		// 3725000 ms is 1 h 2 min 5 s: hours and minutes are unpadded and seconds are padded to
		// two digits, while 185000 ms has no hour part.
		assertEquals("1:2:05", utilities.milliSecondsToTimer(3725000));
		assertEquals("3:05", utilities.milliSecondsToTimer(185000));
		// The results match whole-second arithmetic: 90 of 181 s is 49%, and 50% of 181 s gives 90
		// s, returned as 90000 ms.
		assertEquals(49, utilities.getProgressPercentage(90500, 181999));
		assertEquals(90000, utilities.progressToTimer(50, 181999));

		// An hour-long track: the hours are left out of both time labels.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3725000, 10));
		final List_Story_Tow screen = openBook(1, 0);
		Looping.until(() -> player(screen).isPlaying());
		assertEquals("02 : 05", text(screen, R.id.txt_time));
		// The "duration" form uses no spaces around the colon and still leaves out the hours.
		screen.setProgressText("duration");
		assertEquals("02:05", text(screen, R.id.txt_time));
	}
}
