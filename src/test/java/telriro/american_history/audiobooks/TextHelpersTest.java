package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15, the text helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class TextHelpersTest {
	/**
	 * Robolectric's default graphics break lines only at newlines, so the lines are given. Each
	 * space of a line but the last is drawn by a transparent span: zero wide at the line's edges,
	 * wider than nothing inside it.
	 */
	@Test
	public void justifyWidensInnerSpacesOfEveryLineButTheLast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(activity);
		view.setText("the quick brown fox\n jumps over\nthe lazy dog");
		activity.setContentView(view);
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 300, view.getMeasuredHeight());
		assertEquals(3, view.getLayout().getLineCount());

		TextJustification.justify(view);
		shadowOf(Looper.getMainLooper()).idle();

		Spanned text = (Spanned) view.getText();
		Map<Integer, Integer> widths = new TreeMap<Integer, Integer>();
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			widths.put(text.getSpanStart(span), span.getDrawable().getBounds().width());
		}
		// The spaces of the first two lines; none of the last line's (at 31 and 35).
		assertEquals(Arrays.asList(3, 9, 15, 20, 26), new ArrayList<Integer>(widths.keySet()));
		assertEquals(0, (int) widths.get(20));
		assertTrue(widths.get(3) > 0 && widths.get(26) > 0);
		assertEquals(widths.get(3), widths.get(9));
		assertEquals(widths.get(3), widths.get(15));
	}

	@Test
	public void linkSwapReplacesTheOldAudioHostAndGivesEmptyForNothing() {
		Doi_Link_Google links = new Doi_Link_Google();
		assertEquals("https://googledrive.com/host/FOLDER_ID/lesson/one.mp3",
				links.chuyen_link("http://www.talkenglish.com/Audio/lesson/one.mp3"));
		assertEquals("http://other.example/one.mp3", links.chuyen_link("http://other.example/one.mp3"));
		assertEquals("", links.chuyen_link(null));
		assertEquals("", links.chuyen_link(""));
	}
}
