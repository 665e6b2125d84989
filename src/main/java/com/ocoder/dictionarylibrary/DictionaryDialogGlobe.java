/*
 * Builds a new TranslateTran for every word and passes it the Context kept at construction, a
 * fixed blue, "en" as source and the word as text. It then calls settupLang with the same word.
 */
package com.ocoder.dictionarylibrary;

import android.content.Context;
import android.graphics.Color;

import translate.coder.translate.TranslateTran;

/**
 * Opens the translate dialog for a tapped word, translating from English.
 */
public class DictionaryDialogGlobe {
    private Context mContext;

    public DictionaryDialogGlobe(Context context) {
        mContext = context;
    }

    public void translate(String word) {
        TranslateTran translateTran = new TranslateTran(mContext);
        translateTran.setColor(Color.rgb(21, 101, 192));
        translateTran.setFromLang("en");
        translateTran.setTextFromLang(word);
        translateTran.settupLang(word);
    }
}
