/*
 * Base activity holding two AdMob ad unit ID strings, a click counter starting at zero and a key
 * string for activities extending it.
 */
package telriro.american_history.audiobooks;

import android.app.Activity;

public class BaseActivity extends Activity
{
    public static final String ADMOD_FULLSCREEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String ADMOD_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public int co_click_quang_cao = 0;
    public String key ="123456";
}
