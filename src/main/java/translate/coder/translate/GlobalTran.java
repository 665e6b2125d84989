/*
 * Holds two shared static values: the address of the language list and a language.
 */
package translate.coder.translate;

public class GlobalTran {
    public static String lang="http://apphost.example/hi/englishVideo/country.json";
    public static String language;
}
