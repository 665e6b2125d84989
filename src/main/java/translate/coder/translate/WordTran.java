package translate.coder.translate;

/**
 * One language of the list: word is the name shown, mean its language key.
 */
public class WordTran {
    private String word;
    private String mean;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }
}
