/*
 * Serves stubs/country.json from a local HTTP server and points GlobalTran.lang at it, so the
 * translate dialog's language list comes from that file. Each player test opens the book through
 * List_Story_TowTest.openBook(1, 0), taps a word in its desc text by calling that word's
 * ClickableSpan, and reads the dialog's lang1 spinner once it has an adapter. The tests check the
 * list size and its default entry. They check that a pick stores its code in shared preferences
 * and loads the matching Google Translate URL, and that a saved code is preselected. One test
 * checks how CustomSpanWordUtils splits text into tappable words.
 */
package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import telriro.american_history.R;
import translate.coder.translate.GlobalTran;

/**
 * Job 10: a word tapped in the player opens the translate dialog, whose language list is
 * stubs/country.json served from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateDialogTest {
	private HttpServer server;

	@Before
	public void serveLanguageList() throws Exception {
		final byte[] list = Files.readAllBytes(Paths.get("stubs/country.json"));
		// Port 0 lets the system choose a free port, which the setup reads back into the URL. A
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/country.json", exchange -> {
			// The Content-Length is the exact byte count of the file, so the client sees where the
			// body ends; close then finishes the exchange.
			exchange.sendResponseHeaders(200, list.length);
			exchange.getResponseBody().write(list);
			exchange.close();
		});
		server.start();
		GlobalTran.lang = "http://127.0.0.1:" + server.getAddress().getPort() + "/country.json";
		// Every media source reports a 185000 ms duration and a 10 ms preparation delay, so the
		// player can prepare without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 10));
	}

	@After
	public void stopServer() {
		// A delay of 0 stops at once and frees the port before the next test's setup starts
		// another server.
		server.stop(0);
	}

	private static List<String> tappableWords(TextView view) {
		Spanned text = (Spanned) view.getText();
		List<String> words = new ArrayList<String>();
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			words.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
		return words;
	}

	/**
	 * Clicks every span whose text equals the word, so a word that occurs twice is clicked twice.
	 */
	private static void tap(TextView view, String word) {
		Spanned text = (Spanned) view.getText();
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
				span.onClick(view);
			}
		}
	}

	private static Spinner openDialogFor(String word) {
		TextView desc = List_Story_TowTest.openBook(1, 0).findViewById(R.id.desc);
		tap(desc, word);
		final Spinner languages = ShadowDialog.getLatestDialog().findViewById(R.id.lang1);
		// The test waits for the adapter rather than for the dialog, since the dialog exists
		// before its list is filled; idle then runs the work queued on the main looper.
		Looping.until(() -> languages.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		return languages;
	}

	@Test
	public void tappedWordOpensTheDialogAndAPickLoadsItsTranslation() {
		Spinner languages = openDialogFor("Placeholder");
		assertEquals(6, languages.getAdapter().getCount());
		assertEquals("English", languages.getSelectedItem());

		// Position 1 is expected to map to the code "fr". That code is stored under langGoogle in
		// the translate.coder.translate preferences and used as the target language, giving
		// #en/fr/Placeholder.
		languages.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fr", RuntimeEnvironment.getApplication()
				.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE).getString("langGoogle", null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView page = dialog.findViewById(R.id.tran1);
		assertEquals("https://translate.google.com/#en/fr/Placeholder", shadowOf(page).getLastLoadedUrl());
		assertEquals("Placeholder", ((TextView) dialog.findViewById(R.id.texttop1)).getText().toString());
	}

	@Test
	public void savedLanguageIsPreselected() {
		// commit writes the value synchronously, so it is stored before the dialog reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE)
				.edit().putString("langGoogle", "vi").commit();
		assertEquals("Vietnamese", openDialogFor("story").getSelectedItem());
	}

	@Test
	public void lettersMakeWordsAndApostrophesStayInside() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		view.setText("Lincoln's 1863 speech, re-read.");
		CustomSpanWordUtils.init(view, word -> { });
		List<String> words = tappableWords(view);
		// The words are sorted so the check does not depend on the order getSpans returns. "1863"
		// gets no span, "re-read" splits at the hyphen, and the apostrophe keeps "Lincoln's"
		// whole.
		Collections.sort(words);
		assertEquals(Arrays.asList("Lincoln's", "re", "read", "speech"), words);
	}
}
