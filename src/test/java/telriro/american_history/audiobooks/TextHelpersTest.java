package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Layout;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 15, the text helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class TextHelpersTest {
	/**
	 * Robolectric's default graphics break lines only at newlines, so the view is given a layout
	 * that also wraps a line after its trailing space, and each glyph is 1 px wide. The spaces
	 * of the wrapped line are drawn by transparent spans: zero wide at its edges, and inside it
	 * the width inside the padding less the glyphs, shared out. Paragraph ends and the last line
	 * keep their spaces.
	 */
	@Test
	public void justifyWidensInnerSpacesOfWrappedLinesInsideThePadding() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(activity);
		view.setPadding(10, 0, 10, 0);
		view.setText("the quick brown fox\nover the lazy dog and cat");
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 300, view.getMeasuredHeight());
		final int[] lineStarts = { 0, 20, 38, view.getText().length() };
		ReflectionHelpers.setField(view, "mLayout", new Layout(view.getText(), view.getPaint(), 280,
				Layout.Alignment.ALIGN_NORMAL, 1, 0) {
			public int getLineCount() { return lineStarts.length - 1; }
			public int getLineStart(int line) { return lineStarts[line]; }
			public int getLineTop(int line) { return line * 10; }
			public int getLineDescent(int line) { return 0; }
			public int getParagraphDirection(int line) { return DIR_LEFT_TO_RIGHT; }
			public boolean getLineContainsTab(int line) { return false; }
			public Directions getLineDirections(int line) { return null; }
			public int getTopPadding() { return 0; }
			public int getBottomPadding() { return 0; }
			public int getEllipsisStart(int line) { return 0; }
			public int getEllipsisCount(int line) { return 0; }
		});

		TextJustification.justify(view);
		shadowOf(Looper.getMainLooper()).idle();

		Spanned text = (Spanned) view.getText();
		Map<Integer, Integer> widths = new TreeMap<Integer, Integer>();
		for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			widths.put(text.getSpanStart(span), span.getDrawable().getBounds().width());
		}
		// "over the lazy dog ": 14 glyphs in 280 px, 3 inner spaces and one at the edge.
		assertEquals(Arrays.asList(24, 28, 33, 37), new ArrayList<Integer>(widths.keySet()));
		assertEquals(Arrays.asList(88, 88, 88, 0), new ArrayList<Integer>(widths.values()));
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
