package com.ocoder.dictionarylibrary;

/**
 * Told of each word tapped in a text made clickable by CustomSpanWordUtils.
 */
public interface TranslateWordListenner {
    void translateWord(String word);
}
