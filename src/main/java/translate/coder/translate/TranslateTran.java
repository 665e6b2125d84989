/*
 * Shows a dialog where the user picks a target language and then sees the Google Translate web
 * page for a given text inside an embedded WebView. settupLang builds the dialog and starts an
 * asynchronous Ion request for the JSON list at GlobalTran.lang. When a 200 response arrives, it
 * parses the "data" array into name/key pairs, fills the spinner and preselects the entry whose
 * key matches the stored "langGoogle" preference. Choosing an item saves its key to that
 * preference and loads the translation URL built from fromLang, that key and the text. The color
 * and textFromLang are read while the dialog is built, and fromLang is read when an item is
 * chosen, so each should be set before then.
 */
package translate.coder.translate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.github.ybq.android.spinkit.SpinKitView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateTran {
    private Context mContext;
    private SmartMaterialSpinner langText;
    private Dialog dialog;
    private TextView name,prounoun;
    private ImageView speak;
    private ProgressBar progressBar;
    private LinearLayout exam,mean;
    /**
     * Applied to the spinner and the loading indicator when the dialog is built; it stays 0, which
     * Android treats as fully transparent, unless setColor is called first.
     */
    private int color;
    private TextView texttop;
    private String fromLang;
    private String textFromLang;
    private String url="";
    /**
     * Display name of the language whose key equals the stored langGoogle value, set while parsing
     * and used to preselect the spinner; as a field it keeps an earlier call's value when no key
     * matches.
     */
    private String nameLocal;

    public String getFromLang() {
        return fromLang;
    }

    public void setFromLang(String fromLang) {
        this.fromLang = fromLang;
    }

    public String getTextFromLang() {
        return textFromLang;
    }

    public void setTextFromLang(String textFromLang) {
        this.textFromLang = textFromLang;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Stores under "lang", a key separate from "langGoogle"; commit writes synchronously and its
     * boolean result is ignored.
     */
    private void setLang(String str) {
        SharedPreferences sp = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lang", str);
        editor.commit();
    }

    /**
     * Returns "en" when nothing has been stored under "lang".
     */
    private String getLang() {
        SharedPreferences sp = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        return sp.getString("lang", "en");
    }

    public TranslateTran(Context context) {
        mContext = context;

    }

    /**
     * Returns right after showing the dialog, so the spinner is filled later, when the request
     * completes; text is only encoded into the URL after a language is chosen.
     */
    public void settupLang(final String text) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.translator_google);
        final SmartMaterialSpinner langText = (SmartMaterialSpinner) dialog.findViewById(R.id.lang1);
        TextView texttop = (TextView) dialog.findViewById(R.id.texttop1);
        final WebView tran = (WebView) dialog.findViewById(R.id.tran1);
        final SpinKitView loading = (SpinKitView) dialog.findViewById(R.id.loading);
        langText.setFloatingLabelColor(color);
        langText.setArrowColor(color);
        langText.setBaseColor(color);
        langText.setHighlightColor(color);
        langText.setHintColor(color);
        langText.setItemSize(17);
        langText.setItemColor(color);
        loading.setColor(color);

        texttop.setText(getTextFromLang());
        // The callback updates views directly, so it relies on Ion delivering results on the main
        // thread.
        Ion.with(mContext)
                .load(GlobalTran.lang)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // When there is no result or the status is not 200, nothing is filled in
                        // and the dialog stays open with an empty spinner.
                        if (result != null) {
                            if (result.getHeaders().code() == 200) {
                                try {
                                    String strList = result.getResult();
                                    // Expects a shape like
                                    // {"data":[{"name":"French","key":"fr"}]}; a missing field
                                    // throws JSONException and abandons the whole list.
                                    JSONObject temp = new JSONObject(strList);
                                    JSONArray array = temp.getJSONArray("data");
                                    final ArrayList<WordTran> words = new ArrayList<>();
                                    final List<String> langList = new ArrayList<>();
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            WordTran wordTran = new WordTran();
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            wordTran.setWord(jsonObject.getString("name"));
                                            wordTran.setMean(jsonObject.getString("key"));
                                            words.add(wordTran);
                                            langList.add(jsonObject.getString("name"));
                                            // With no stored value this compares against "en", so
                                            // on first use the entry keyed "en" is preselected.
                                            if (jsonObject.getString("key").equals(getLangGoogle())) {
                                                nameLocal = jsonObject.getString("name");
                                            }

                                        }
                                    }
                                    langText.setItem(langList);
                                    for (int i = 0; i < langList.size(); i++) {
                                        // The match is by display name, so if two entries share a
                                        // name, the first one is selected.
                                        if (langList.get(i).equals(nameLocal)) {
                                            langText.setSelection(i);
                                            break;
                                        }
                                    }

                                    langText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Maps the chosen display name back to its key; with
                                            // duplicate names, the first entry's key is used.
                                            for (WordTran wordTran : words) {
                                                if (wordTran.getWord().equals(langList.get(position))) {
                                                    // Saved before the URL is built, so getLangGoogle
                                                    // below returns the new key and the next dialog
                                                    // preselects this language.
                                                    setLangGoogle(wordTran.getMean());

                                                    // The target key and the text are encoded; e.g. source
                                                    // "en", key "fr" and text "hi" give the fragment
                                                    // #en/fr/hi.
                                                    String url = "https://translate.google.com/#" + getFromLang() + "/" + Uri.encode(getLangGoogle()) + "/" + Uri.encode(text);
                                                    // Kept hidden until onPageFinished has run the
                                                    // script, so the page is never shown before the
                                                    // script hides its header and footer.
                                                    tran.setVisibility(View.GONE);
                                                    // JavaScript is needed both by the page and by the
                                                    // javascript: URL run in onPageFinished.
                                                    tran.getSettings().setJavaScriptEnabled(true);
                                                    tran.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                                                    // A new client is installed on each selection and
                                                    // replaces the previous one.
                                                    tran.setWebViewClient(new WebViewClient() {

                                                        @Override
                                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                            loading.setVisibility(View.VISIBLE);
                                                        }

                                                        @Override
                                                        public void onPageFinished(WebView view, String result) {
                                                            // The indicator shown in onPageStarted is hidden
                                                            // again here, whether or not the script finds the
                                                            // elements.
                                                            loading.setVisibility(View.GONE);
                                                            // Hide the page header and footer
                                                            tran.loadUrl("javascript:(function() { document.getElementById('gb').style.display='none'; document.getElementsByClassName('gp-footer')[0].style.display='none'; })()");
                                                            tran.setVisibility(View.VISIBLE);
                                                        }

                                                    });
                                                    // If setFromLang was never called, getFromLang
                                                    // returns null and the fragment begins with "null".
                                                    tran.loadUrl(url);
                                                    break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                } catch (JSONException err) {
                                    // Parse errors are only printed to standard output; the
                                    // spinner keeps whatever it held before.
                                    System.out.println(err);
                                }
                            }
                        }
                    }
                });
        // Shown immediately, before the language list has loaded.
        dialog.show();
    }

    /**
     * Defaults to "en"; this key drives both the preselection and the target language in the URL.
     */
    private String getLangGoogle() {
        SharedPreferences sp = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        return sp.getString("langGoogle", "en");
    }

    /**
     * Written synchronously with commit, so the value is already stored when the URL is built
     * right after.
     */
    private void setLangGoogle(String str) {
        SharedPreferences sp = mContext.getSharedPreferences("translate.coder.translate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("langGoogle", str);
        editor.commit();
    }
}
