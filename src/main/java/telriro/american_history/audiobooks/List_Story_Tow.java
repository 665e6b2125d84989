/*
 * Shows one audiobook entry on a single screen. It looks up the entry for a position held in the
 * shared Global application object, renders the title and description as HTML, and plays the MP3
 * from a stored copy on external storage or by streaming the link. onCreate runs the parts in a
 * fixed order: iniaudio sets up the buttons, seek bar and connection state, offline looks for a
 * stored copy, and prepaire starts the MediaPlayer, whose prepared callback fills in the duration
 * and starts playback. Next and Prev change the shared position within the bounds from minmax and
 * restart the activity, which then reads the position again. The player, the download code, the
 * progress loop and the connection polling thread share the flags co_file, flag_connect, flag_play
 * and is_cancel.
 */
package telriro.american_history.audiobooks;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ocoder.dictionarylibrary.TranslateWordListenner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import telriro.american_history.R;
import telriro.american_history.adapter.ListViewItems_Chapter;
import telriro.american_history.model.Books;
import telriro.american_history.model.DatabaseHandler_Mix;
import telriro.american_history.thuongdung.Thuong_Dung;

/**
 * Implements NativeAdsManager.Listener so showNativeScroll gets onAdsLoaded and onAdError, and
 * TranslateWordListenner so translateWord passes words to the dictionary dialog. Its own
 * View.OnClickListener method does nothing, because each button gets its own listener.
 */
public class List_Story_Tow extends BaseActivity implements View.OnClickListener,NativeAdsManager.Listener,TranslateWordListenner {
    private String title;
    private String story;
    private String time_total;
    private ImageView image;
    private TextView text_title;
    private TextView text_story;
    Global global;
    public int co_audio;
    Context mContext;
    public File base_filename;
    Button btn_download;
    public File folder_tmp;
    public File file_that;
    public File file_tam;
    private String filename;
    public String filename_tmp;
    public String name_audio;
    String path;
    ArrayList<Base_Story> arr_base_story = new ArrayList<Base_Story>();
    DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
    ProgressBar progress_download;

    private Handler mHandler = new Handler();
    private SeekBar songProgressBar;
    TextView txt_time;
    TextView txt_current;
    // music player
    private MediaPlayer mp = new MediaPlayer();
    private Utilities utils;


    /**
     * Set to 1 by an onPrepared callback, by offline() when a stored copy exists, or by the
     * download task. The play button plays only when this is 1; otherwise it shows the Preparing
     * dialog.
     */
    private int flag_play = 0;
    /**
     * True once a network was seen or a stored copy exists. The play button ignores presses while
     * this is false, and prepaire streams only when it is true.
     */
    private boolean flag_connect = false;
    ArrayList<Chapter> arrayListChapter = new ArrayList<Chapter>();
    private ListViewItems_Chapter adapter;
    /**
     * Set true in onCreate. While it is false, play and download show the "Audio not selected"
     * dialog instead.
     */
    private boolean select_chapter = false;
    ProgressBar sign_prog;
    /**
     * Set by stopAudio, onDestroy and the Back key. It ends the 100 ms progress loop, breaks the
     * download loop and makes onPostExecute skip its work.
     */
    Boolean is_cancel = false;
    private LinearLayout layout_ad;
    private AdView adView;
    /**
     * A value of 1 means a stored copy exists at filename. prepaire then plays that file instead
     * of the link, and download() does nothing.
     */
    private int co_file = 0;

    /**
     * Written on the main thread and read by the polling thread in kiemtra_internet. It is
     * volatile so the loop sees the change.
     */
    volatile boolean isRunning = false;
    private Handler check_internet = new Handler();
    private Handler check_co_audio = new Handler();
    Thuong_Dung thuong_dung = new Thuong_Dung();
    public String link_audio;
    ArrayList<Books> tam = new ArrayList<Books>();
    File file;
    private Button next;
    private Button pre;
    /**
     * Holds [lowest, highest] from minmax for the current position; Next and Prev compare against
     * these bounds.
     */
    private ArrayList<Integer> minmax;
    private Button play;
    private int curPosition;
    private NativeAdScrollView scrollView;
    private int min;
    private int max;
    private ListView listview;

    public Boolean getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(Boolean is_cancel) {
        this.is_cancel = is_cancel;
    }
    private static LinearLayout layout_chappter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_story_tow);
        ArrayList<Base_Story> arr_base_story = new ArrayList<Base_Story>();
        ArrayList<String> info_story = new ArrayList<String>();
        DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
        // Global is the application object. Its position and next/prev flag outlive the restart
        // done by reloadPage, and that is how this screen learns which entry to show.
        global = (Global) getApplicationContext();
        mContext = getBaseContext();
        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);

        TextView title_book = (TextView) findViewById(R.id.title_book);
        TextView desc = (TextView) findViewById(R.id.desc);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_current = (TextView) findViewById(R.id.txt_current);
        sign_prog = (ProgressBar) findViewById(R.id.sign_prog);
        next = (Button) findViewById(R.id.btn_next);
        pre = (Button) findViewById(R.id.btn_prev);
        List<TextView> listTxt = new ArrayList<TextView>();
        _initDictionaryDialog();
        // A face value of "0" selects the banner from intAdd; any other value selects the native
        // ad scroll.
        if(global.getFace().equals("0"))
        {
            intAdd();
        }else
        {
            showNativeScroll();
        }
        // The database must be created before it is opened. An IOException here becomes an Error
        // that ends the app, rather than a page with no data.
        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");

        }
        try {
            db.openDataBase();
        }catch(SQLException sqle){

            throw sqle;

        }
        // A fresh entry takes the row id of the clicked list item. That covers both arrival
        // without Next/Prev and arrival after Back has reset the position to "0". After Next/Prev,
        // the position set there is kept.
        if (!global.is_nextOrPrev() || "0".equals(global.get_position()) )
        {
            global.set_position(global.getList_view_click().getRow_id());
        }

        // Everything below reads tam.get(0), so the query must return at least one row for this
        // position.
        tam = db.get_book_list_id(global.get_position());

        // minmax() returns an empty list for positions outside 0..1673, and the next/prev
        // listeners call get() on it, so the position must lie in that range.
        minmax = minmax(Integer.parseInt(global.get_position()));
        // Next adds 1 only while the position is below the upper bound, but it always stops the
        // audio and reloads. For example, at 566 minmax gives [236, 566], so the position stays
        // 566 and the same entry is shown again.
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                global.set_nextOrPrev(true);
                if (Integer.parseInt(global.get_position()) < minmax.get(1)){
                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) + 1));
                }
                // stopAudio sets is_cancel, which ends the loop that calls mp.getCurrentPosition
                // every 100 ms. It does this before the player is released and the page restarts.
                stopAudio();
                reloadPage();
            }
        });
        // Prev mirrors Next. At 0, minmax gives [0, 235] and the test 0 > 0 fails, so the position
        // stays 0 while the page still reloads.
        pre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                global.set_nextOrPrev(true);
                if (Integer.parseInt(global.get_position()) > minmax.get(0)){
                    global.set_position(String.valueOf(Integer.parseInt(global.get_position()) - 1));
                }
                stopAudio();
                reloadPage();
            }
        });



        // Declared final so the download listener below can use it as the notification title.
        final String title2 = tam.get(0).getTitle();
        title_book.setText(Html.fromHtml(title2));
        String description = tam.get(0).getDesc();
        // iniaudio must run before offline and prepaire. It assigns play, the seek bar, utils and
        // flag_connect, which those methods and the play icon reset below all read.
        iniaudio();
        // Each U+FFFD replacement character in the stored text is shown as an apostrophe.
        String desc2 = description.replace("\ufffd", "'");
        desc.setText(Html.fromHtml(desc2));

        Log.d("desc = ", desc2);

        db.getChappter(tam.get(0).getId_story());
        Toast.makeText(getApplicationContext(), "Preparing...", Toast.LENGTH_LONG).show();
        String link_mp3 = tam.get(0).getLink_mp3();
        // Kept in a field because offline, displayData and the download code read the link later.
        link_audio = link_mp3;
        btn_download = (Button) findViewById(R.id.btn_download);
        btn_download.setBackgroundResource(R.drawable.download);
        btn_download.setEnabled(true);
        // Must run before prepaire because it sets filename and co_file. When the MP3 is already
        // stored, the next call ignores its link and prepares the local file again, since offline
        // has already prepared it once.
        offline();
        // Without a stored copy, this streams when a network was found. Otherwise it shows the
        // no-connection dialog, and the polling started by iniaudio calls prepaire again once a
        // connection appears.
        prepaire(link_mp3);
        // iniaudio hid the spinner; it shows again here until an onPrepared callback hides it.
        sign_prog.setVisibility(View.VISIBLE);
        // Overwrites the 1 that offline may have set. The play button then shows the Preparing
        // dialog until a prepared callback or a finished download sets it back to 1.
        flag_play = 0;
        select_chapter = true;

        play.setBackgroundResource(R.drawable.btn_play);
        try {
            // Any exception here, such as when there is no action bar, is ignored.
            getActionBar().hide();
        }catch (Exception e){

        }

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This path uses the system DownloadManager through download();
                // DownloadFileFromURL is started only from download_dialog.
                if (select_chapter) {
                     download(link_audio, title2);
                } else show_select_chapter();
            }
        });
        // Both views are passed to CustomSpanWordUtils with this activity as the
        // TranslateWordListenner, whose translateWord hands a word to dicDialog.
        listTxt.add(desc);
        listTxt.add(title_book);
        initSpanClickDictionary(listTxt);
    }

    public void offline() {
        // Both folders live under external storage in a folder named after app_name; mkdirs also
        // creates any missing parent folders.
        String app_path = getResources().getString(R.string.app_name);
        path = Environment.getExternalStorageDirectory() + "/" + app_path;
        base_filename = new File(path + "/mp3/");
        if (!base_filename.exists()) {
            base_filename.mkdirs();
        }
        // link_audio must already be set, because the stored file name comes from
        // thuong_dung.get_name applied to it.
        name_audio = thuong_dung.get_name(link_audio);
        filename = path + "/mp3/" + name_audio;

        folder_tmp = new File(path + "/tmp/");
        if (!folder_tmp.exists()) {
            folder_tmp.mkdirs();
        }
        // DownloadFileFromURL writes into this tmp path first. It copies to filename only after
        // the loop ends without a cancel.
        filename_tmp = path + "/tmp/" + name_audio;
        file = new File(filename);
        // A stored copy disables the download button, marks the file as present and prepares it.
        // It also sets flag_connect, so play works without a network.
        if (file.exists()) {
            btn_download.setBackgroundResource(R.drawable.complete);
            btn_download.setEnabled(false);
            co_file = 1;
            prepaire(filename);
            flag_play = 1;
            flag_connect = true;}
    }
    public void iniaudio() {
        sign_prog.setVisibility(View.GONE);
        // haveInternet only checks that an active network exists. If there is none, the polling
        // thread starts to watch for one.
        if (haveInternet(mContext) == true) {
            flag_connect = true;
        } else {
            // Must be set before the thread starts, or the thread's while loop would end at once.
            isRunning = true;
            kiemtra_internet();
        }
        play = (Button) findViewById(R.id.btn_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While there is no connection and no stored copy, pressing play does nothing at all.
                if (flag_connect) {
                    if (select_chapter) {
                        if (flag_play == 1) {
                            PlayAudio();
                            updateProgressBar();
                        } else show_downloading();
                    } else {
                        show_select_chapter();
                    }
                }
            }
        });
        // Listeners
        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeking applies only while playing. The bar runs from 0 to 100, so the new
                // position is a share of total. With total 200000 ms and the thumb at 25,
                // currentPosition is 200000 × 25 / 100 = 50000 ms.
                if (mp.isPlaying()) {
                    int progress = songProgressBar.getProgress();
                    int currentPosition = total * progress / 100;
                    mp.seekTo(currentPosition);
                }
            }

        });


        // mUpdateTimeTask uses utils, so it must exist before updateProgressBar is first called.
        utils = new Utilities();
    }
    public void show_downloading() {
        // The dialog only informs; its OK button does nothing.
        new AlertDialog.Builder(List_Story_Tow.this)
                .setTitle("Preparing")
                .setMessage("Please wait...")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /****************************************** player clase *************/
    public void PlayAudio() {
        // Starts another update chain through updateProgressBar, then toggles playback. It pauses
        // if the player is playing and starts it otherwise, swapping the icon to match.
        updateProgressBar();
        if (mp.isPlaying()) {
            mp.pause();
            play.setBackgroundResource(R.drawable.btn_play);

        } else {
            mp.start();
            play.setBackgroundResource(R.drawable.btn_pause);
        }
    }

    /**
     * Duration in milliseconds from the latest onPrepared callback. Seek and progress code read
     * it, and it stays 0 until then.
     */
    int total;

    public void prepaire(String link) {
        // The local branch reads the filename field and ignores link. It uses the blocking
        // prepare() rather than the asynchronous form.
        if (co_file == 1) {
            try {
                mp.reset();
                mp.setDataSource(filename);
                mp.prepare();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        flag_play = 1;
                        total = mp.getDuration();
                        curPosition = mp.getCurrentPosition();
                        setProgressText("current");
                        sign_prog.setVisibility(View.GONE);
                        // A duration of 1 ms or less, such as the -1 that MediaPlayer reports when
                        // it has none, leaves the text untouched.
                        if (total > 1) {
                            // Example: total 3725000 ms gives hours 1. minutes becomes 3725 - 3600
                            // = 125, then 125 / 60 = 2, and second is 3725 - 3600 - 120 = 5. The
                            // text reads "02 : 05"; hours are computed but not shown.
                            int hours = total / 1000 / 3600;
                            int minutes = (total / 1000) - hours * 3600;
                            minutes = minutes / 60;
                            int second = total / 1000 - (hours * 3600) - (minutes * 60);
                            String minute = (minutes < 10) ? "0" + minutes : String.valueOf(minutes);
                            String seconds = (second < 10) ? "0" + second : String.valueOf(second);
                            txt_time.setText(minute + " : " + seconds);
                            time_total = minute + " : " + seconds;
                        }
                        // The player is not playing at this point, so the toggle starts it and
                        // sets the pause icon.
                        PlayAudio();


                    }
                });

            } catch (Exception e) {
            }
        } else if (flag_connect) {
            // The streaming branch uses prepareAsync, so the call returns at once and the callback
            // does the rest. Any exception is swallowed, leaving flag_play at 0 and the spinner
            // showing.
            try {
                mp.reset();

                mp.setDataSource(link.trim());
                mp.prepareAsync();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        sign_prog.setVisibility(View.GONE);
                        flag_play = 1;
                        total = mp.getDuration();
                        curPosition = mp.getCurrentPosition();
                        setProgressText("current");
                        if (total > 1) {
                            int hours = total / 1000 / 3600;
                            int minutes = (total / 1000) - hours * 3600;
                            minutes = minutes / 60;
                            int second = total / 1000 - (hours * 3600) - (minutes * 60);
                            String minute = (minutes < 10) ? "0" + minutes : String.valueOf(minutes);
                            String seconds = (second < 10) ? "0" + second : String.valueOf(second);
                            txt_time.setText(minute + " : " + seconds);
                            time_total = minute + " : " + seconds;
                        }
                        PlayAudio();


                    }
                });
            } catch (Exception e) {
            }
        } else show_internet_connect();
    }

    public void updateProgressBar() {
        // Schedules the first run 100 ms from now; after that the task reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
    /**
     * Refreshes the current-time text and the seek bar every 100 ms until is_cancel is set.
     * Pausing does not stop it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (!is_cancel){
                long totalDuration = total;
                long currentDuration = mp.getCurrentPosition();
                setProgressText("current");
                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration,
                        totalDuration);
                // The seek bar's max is 100, so the computed value is used as a percentage.
                songProgressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            }
            else return;
        }
    };
    /*****************************************************************/
    public void show_select_chapter() {
        new AlertDialog.Builder(List_Story_Tow.this)
                .setTitle("Audio not selected")
                .setMessage("Please select audio to play!")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    public void show_internet_connect() {
        // Shown by prepaire when there is no stored copy and no connection. Its OK button does
        // nothing.
        new AlertDialog.Builder(List_Story_Tow.this)
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Treats any active network as online, without the isConnected check that displayData makes.
     */
    public static boolean haveInternet(Context ctx) {
        ConnectivityManager connMgr =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null;
    }

    private void kiemtra_internet() {
        // Each pass sleeps one second, then posts displayData through check_internet. That handler
        // was created with the activity on the main thread, so displayData runs there and can
        // touch the views and the player.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isRunning is cleared by displayData() once a connection is found, or by
                // onDestroy(), which ends this loop.
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        check_internet.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData();
                            }

                        });
                    } catch (Exception e) {
                    }
                }
            }

        }).start();
    }

    /**
     * Runs on the main thread once per second while isRunning is true.
     */
    private void displayData() {
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // Here both an active network and isConnected are required.
        boolean isConnected = activeInfo != null && activeInfo.isConnected();
        if (isConnected) {
            flag_connect = true;
            isRunning = false;
            // A stream that could not be prepared while offline is prepared now.
            if (co_file == 0) prepaire(link_audio);
        } else flag_connect = co_file == 1;
    }

    @Override
    protected void onDestroy() {
        // The screen may also end without Back, Next or Prev, e.g. on rotation.
        is_cancel = true;
        // Clearing isRunning ends the polling thread. is_cancel has already stopped the progress
        // loop before the player is released.
        isRunning = false;
        mp.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets the shared next/prev flag and sets the position to "0". The next entry from
        // the list then uses the clicked item's row id.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                global.set_nextOrPrev(false);
                global.set_position("0");
                is_cancel = true;
                // Exceptions from these player calls are ignored, so finish is always reached.
                mp.pause();
                mp.release();
                mp.reset();

            } catch (Exception e) {

            }
            finish();
            super.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }
  public void image_click(View v)
    {
    }
    public void download_dialog() {
        // Asks the user first and, on yes, starts the in-app download of link_audio.
        new AlertDialog.Builder(List_Story_Tow.this)
                .setTitle("Download Audio ")
                .setMessage("Do you want to download this audio ?")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new DownloadFileFromURL().execute(link_audio);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /************************************************************************/

    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String result = "";
            String link =f_url[0];
            // If the final file already exists, nothing is fetched; the task reports 100 % and
            // marks the file as present.
            file_that = new File(filename);
            if (file_that.exists()) {
                publishProgress("100");
                flag_play = 1;
                co_file = 1;

            } else if (link != null && link != "") {
                // Copies the link into the tmp file in 1024-byte chunks. Any exception is logged,
                // and the task ends with whatever part of the tmp file was written.
                try {
                    URL url = new URL(link);
                    System.out.println(url.toString());

                    // One connection is opened to read the content length, and url.openStream
                    // below opens a second one for the data.
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = conexion.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    file_tam = new File(filename_tmp);
                    OutputStream output = new FileOutputStream(file_tam);
                    System.out.println(file_tam);
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // Cancel is checked once per chunk. A cancel clears co_file and leaves the
                        // loop, after which the streams are still flushed and closed.
                        if (is_cancel)
                        {co_file = 0;
                            Log.e("Tomas : ","canceled ");
                        break;
                        }
                        total += count;
                            // publishing the progress....
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            output.write(data, 0, count);

                    }
                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());

                }


            }
            return result;
        }

        /**
         * Shows the download percentage
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // The percentage replaces the duration text while downloading; onPostExecute puts
            // time_total back.
            txt_time.setText(Integer.parseInt(progress[0])+"%");

        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String result) {
            // A cancelled task leaves the button and text as they are and does not copy the tmp
            // file.
            if (!is_cancel){
                btn_download.setBackgroundResource(R.drawable.complete);
                btn_download.setEnabled(false);
                txt_time.setText(time_total);
                flag_play = 1;
                try {
                    // co_file becomes 1 only if the copy from the tmp path to the final path does
                    // not throw.
                    thuong_dung.copy(file_tam, file_that);
                    co_file = 1;
                } catch (Exception e) {
                }
            }
        }

    }
    /**
     * Grows v from height 0 to its measured height, then runs the animation.
     */
    public static void expand_view(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT instead of the measured
                // pixels, so later content changes still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its last measured height to 0 and then sets it GONE. v is not measured again
     * here, so the last measurement must still be current.
     */
    public static void collapse_view(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
    private void intAdd() {

        layout_ad = (LinearLayout)findViewById(R.id.admodLayout);

        // Builds the banner and requests its first load; the listener adds it to layout_ad once it
        // has loaded.
        adView = new AdView(List_Story_Tow.this);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Detaches the view from any earlier parent first, because Android refuses to add
                // a view that already has one. removeAllViews clears every child of that parent.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                layout_ad.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // After a failure, a new request is sent right away.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }
    /**
     * Returns [lowest, highest] position reachable with prev/next for the group that contains
     * index. An index outside 0..1673 returns an empty list. Where two ranges share an endpoint
     * (936, 1035, 1104, 1198), the earlier branch wins.
     */
    public ArrayList<Integer> minmax(int index){
        ArrayList<Integer> arr = new ArrayList<Integer>();
        // Example: index 600 falls in 567..612 and returns [568, 612].
        if (index >= 0 && index <= 234){
            arr.add(0);
            arr.add(235);
        } else if (index >= 235 && index <= 566){
            arr.add(236);
            arr.add(566);
        } else if (index >= 567 && index <= 612){
            arr.add(568);
            arr.add(612);
        } else if (index >= 613 && index <= 894){
            arr.add(614);
            arr.add(894);
        } else if (index >= 895 && index <= 936){
            arr.add(896);
            arr.add(936);
        } else if (index >= 936 && index <= 1035){
            arr.add(937);
            arr.add(1035);
        } else if (index >= 1035 && index <= 1104){
            arr.add(1036);
            arr.add(1104);
        } else if (index >= 1104 && index <= 1135){
            arr.add(1105);
            arr.add(1135);
        } else if (index >= 1136 && index <= 1198){
            arr.add(1137);
            arr.add(1198);
        } else if (index >= 1198 && index <= 1300){
            arr.add(1199);
            arr.add(1300);
        } else if (index >= 1301 && index <= 1673){
            arr.add(1301);
            arr.add(1673);
        }
        return arr;
    }
    @Override
    public void onClick(View v) {

    }

    public void stopAudio(){
        // Once released, mp cannot be used again, so this call is followed only by reloadPage,
        // which builds a new activity and player.
        is_cancel = true;
        mp.pause();
        mp.release();
    }
    protected void reloadPage() {
        // Reuses the same intent. Finishing and restarting runs onCreate again, which reads the
        // position that Next or Prev stored in Global. overridePendingTransition(0, 0) and
        // NO_ANIMATION make the swap instant.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }
    private final Handler handler = new Handler();
    /**
     * Refreshes the current-time text and reschedules itself every second while the player is
     * playing; it stops once playback has stopped.
     */
    private void primarySeekBarProgressUpdater() {
        setProgressText("current");
        if (mp.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };

            handler.postDelayed(notification,1000);
        }
    }
    protected void setProgressText(String type) {
        String currentText;
        int duration, hours, minutes, seconds;
        String phours, pminutes, pseconds;

        int chours, cminutes, cseconds;
        String pchours, pcminutes, pcseconds;

        // Example: current 125000 ms gives cminutes 125000 / 60000 = 2 and cseconds (125000 %
        // 60000) / 1000 = 5, so the text is "02:05". Hours are computed but left out of the text,
        // and each shown caller passes "current".
        int current = mp.getCurrentPosition();
        duration = mp.getDuration();

        chours = current / 3600000;
        cminutes = (current % 3600000) / 60000;
        cseconds = (current % 60000) / 1000;

        hours = duration / 3600000;
        minutes = (duration % 3600000) / 60000;
        seconds = (duration % 60000) / 1000;

        pcseconds = String.valueOf(cseconds);
        pcminutes = String.valueOf(cminutes);
        pseconds = String.valueOf(seconds);
        pminutes = String.valueOf(minutes);

        if (cseconds < 10)
            pcseconds = "0" + pcseconds;
        if (cminutes < 10)
            pcminutes = "0" + pcminutes;
        if (seconds < 10)
            pseconds = "0" + pseconds;
        if (minutes < 10)
            pminutes = "0" + pminutes;

        switch (type) {
            case "current":
                currentText = pcminutes + ":" + pcseconds;
                txt_current.setText(currentText);
                break;
            case "duration":
                currentText = pminutes + ":" + pseconds;
                txt_time.setText(currentText);
                break;
            default:
                break;
        }


    }
   private void showNativeScroll() {
         // Requests up to 5 native ads, with this activity as the listener that receives
         // onAdsLoaded.
         manager = new NativeAdsManager(this, "YOUR_PLACEMENT_ID", 5);
         manager.setListener(this);
       manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
   }
   private NativeAdsManager manager;

    @Override
    public void onAdsLoaded() {
        // A reload replaces the previous scroll view instead of stacking a second one in
        // native_ad_container.
        if (scrollView != null) {
            LinearLayout adView = (LinearLayout) findViewById(R.id.native_ad_container);
            adView.removeView(scrollView);
        }
        scrollView = new NativeAdScrollView(this, manager, NativeAdView.Type.HEIGHT_300);
        LinearLayout adView = (LinearLayout) findViewById(R.id.native_ad_container);
        adView.addView(scrollView);
    }

    @Override
    public void onAdError(AdError adError) {

    }
    DictionaryDialogGlobe dicDialog;
    private void _initDictionaryDialog(){
        // Must run before translateWord can be called; onCreate calls it before any text view is
        // made tappable.
        dicDialog = new DictionaryDialogGlobe(this);
    }
    private void initSpanClickDictionary(List<TextView> lstTextView){
        for (TextView textView : lstTextView){
            CustomSpanWordUtils.init(textView, this);

        }
    }
    @Override
    public void translateWord(String word) {
        dicDialog.translate(word);
    }
    public void download(String link, String title) {
        // Acts only when no stored copy is known. The file is saved in the mp3 folder under the
        // last segment of the link's path, so the link must have at least one path segment.
        if (co_file == 0) {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downlo = Uri.parse(link);
            DownloadManager.Request request = new DownloadManager.Request(downlo);
            List<String> paths = downlo.getPathSegments();
            String name = paths.get(paths.size() - 1);
            // The <tt> tags are removed so the notification shows plain text.
            request.setTitle(title.replace("<tt>", "").replace("</tt>", ""));
            request.setDescription("Downloading");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(new File(base_filename, name)));
            dm.enqueue(request);
            // Only the button is disabled; co_file stays 0. onCreate re-enables the button on the
            // next load, and offline disables it again if the file it looks for exists.
            btn_download.setEnabled(false);
        }
    }
}
