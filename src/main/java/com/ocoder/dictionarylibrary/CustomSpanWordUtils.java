package com.ocoder.dictionarylibrary;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes each word of a TextView's text tappable. A word is a run of letters, with inner
 * apostrophes kept ("Lincoln's"); digits and punctuation stay plain text.
 */
public class CustomSpanWordUtils {
    private static final Pattern WORD = Pattern.compile("\\p{L}+('\\p{L}+)*");

    public static void init(TextView textView, final TranslateWordListenner listener) {
        // Copies the text with its spans, so HTML styling stays under the clickable words.
        SpannableString text = new SpannableString(textView.getText());
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            final String word = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.translateWord(word);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Words keep the text's own look rather than the link colour and underline.
                }
            }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
