/*
 * Justifies the text of a TextView by replacing each space with a transparent ImageSpan whose
 * width pads the line out to the view's inner width. justify posts the work to the view's queue so
 * it runs after layout, when line breaks are known. spacePositionInEnds marks the leading and
 * trailing spaces of a line, and those get zero width.
 */
package telriro.american_history.audiobooks;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextJustification {
	@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
	public static void justify(final TextView textView) {
	    final AtomicBoolean isJustify = new AtomicBoolean(false);
	    final String textString = textView.getText().toString();
	    final TextPaint textPaint = textView.getPaint();
	    final CharSequence t = textView.getText();
	    final Spannable builder;
	    // If the text is already Spannable, the spans go onto that object directly; otherwise they
	    // go onto a copy that is set back on the view at the end.
	    if (t instanceof Spannable) {
	        builder = (Spannable) t;
	    } else {
	        builder = new SpannableString(textString);
	    }

	    textView.post(new Runnable() {
	        public void run() {
	            if (!isJustify.get()) {
	                final int lineCount = textView.getLineCount();
	                // Only the width inside the padding holds text.
	                final int textViewWidth = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
	                for (int i = 0; i < lineCount; i++) {
	                    int lineStart = textView.getLayout().getLineStart(i);
	                    int lineEnd = textView.getLayout().getLineEnd(i);
	                    String lineString = textString.substring(lineStart, lineEnd);
	                    // last line mustn't be justified
	                    if (i == lineCount-1) {
	                        break;
	                    }
	                    // nor a line that ends its paragraph
	                    if (lineString.endsWith("\n")) {
	                        continue;
	                    }
	                    String trimmedLineString = lineString.trim();
	                    String withoutBlanks = lineString.replaceAll(" ", "");
	                    // Example: with an inner width of 300 and the line's non-space characters
	                    // measuring 240, the gap is 60. Trimmed "ab cd ef" has 8 characters and 6
	                    // non-spaces, so each of its 2 spaces becomes 30 wide.
	                    float gapLength = textViewWidth - textPaint.measureText(withoutBlanks);
	                    float spaceWidth = gapLength / (trimmedLineString.length() - withoutBlanks.length());
	                    Set<Integer> spacePositionInEnds = spacePositionInEnds(lineString);
	                    for (int lineCharPosition=0; lineCharPosition<lineString.length(); lineCharPosition++) {
	                        char a = lineString.charAt(lineCharPosition);
	                        // The drawable is fully transparent, so the span takes room but draws
	                        // nothing; ImageSpan's width comes from the bounds set next.
	                        Drawable drawable = new ColorDrawable(0x00FFFFFF);
	                        if (a == ' ' ) {
	                            if (spacePositionInEnds.contains(lineCharPosition)) {
	                                drawable.setBounds(0, 0, 0 , 0);
	                            } else {
	                                drawable.setBounds(0, 0, (int)spaceWidth , 0);
	                            }
	                            ImageSpan span = new ImageSpan(drawable);
	                            // lineStart plus the in-line offset maps back into the full text,
	                            // which relies on textString matching the view's text character
	                            // for character.
	                            builder.setSpan(span, lineStart+lineCharPosition, lineStart+lineCharPosition+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                        }
	                    }
	                }
	                // now replace the text in the textview with the given source
	                textView.setText(builder);

	                isJustify.set(true);
	            }
	        };

	    });
	}
	private static Set<Integer> spacePositionInEnds(String str) {
	    Set<Integer> pos = new HashSet<Integer>();
	    int i = 0;
	    // Example: "  ab " gives {0, 1} from the front and {4} from the back.
	    while (i<str.length() && str.charAt(i) == ' ') {
	        pos.add(i++);
	    }
	    // only blank spaces
	    if (pos.size() == str.length()) {
	        return pos;
	    }
	    i = str.length()-1;
	    // The loop stops at i > 0, so it never adds index 0; only the forward scan can add it.
	    while (i>0 && str.charAt(i) == ' ') {
	        pos.add(i--);
	    }
	    return pos;
	}


}
