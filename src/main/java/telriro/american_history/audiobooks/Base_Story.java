/*
 * A LinearLayout that shows one story's title and collapsible text and plays its MP3, downloading
 * the file to external storage first if it is not already there. The constructor cleans the text,
 * wires the buttons, then either marks a saved file as ready, starts DownloadFileFromURL, or shows
 * a no-internet dialog and polls once a second until a network appears. Playback moves through
 * flag_play: 0 until the file is on disk, 1 once it is, and 2 after the first play or listen click
 * has prepared the MediaPlayer from it. Two background threads post work to Handlers on the view's
 * thread: one polls for connectivity, the other watches co_audio so outside code can stop
 * playback.
 */
package telriro.american_history.audiobooks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import telriro.american_history.R;

public class Base_Story extends LinearLayout
{
    /**
     * Keeps the connectivity polling loop alive; it is set true only when the view starts with
     * neither a saved file nor a network, and displayData clears it once a download starts.
     */
    boolean isRunning = false;
    private Handler check_internet = new Handler();
    private Handler check_co_audio = new Handler();
    private String story;
    private String title;
    private String link_audio;
    private TextView text_title;
    private TextView text_story;
    /**
     * Starts at 1; when other code sets it to 0, the check_audio loop stops the player within
     * about a second and then ends.
     */
    public int co_audio;
    private String filename;
    private Button play, pre, next;
    private LinearLayout layout_click_to_listent;
    private int flag_play = 0;
    /**
     * True when the file is already saved or a network was found; while it is false the play
     * button only shows the no-internet dialog.
     */
    private boolean flag_connect = false;
    public String base_filename;
    /**
     * Set on the first listen click, so only that click can start playback; later clicks just
     * toggle the panel.
     */
    private int flag_click_to_listen = 0;
    Context mContext;
    public Base_Story(final Context context, AttributeSet attrs, String title, String audio, String story, String mp3, String co_hinh)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // khởi tạo layout và lấy
        inflater.inflate(R.layout.base_story, this, true);
        mContext = context;
        // The extra value follows three spaces in the title line, e.g. title "Colonies" and
        // co_hinh "12" give "Colonies   12".
        this.title = title + "   " + co_hinh;
        this.link_audio = audio.trim();
        this.story = story;

        //loại bỏ các ký tự đặc biệt trong chuỗi văn bản
        this.story = this.story.replace("</blockquote>","");
        // The numbered markers must be removed before the bare asterisk is replaced, otherwise
        // "*1*" would become two paragraph breaks around a stray "1".
        this.story = this.story.replace("*1*","");
        this.story = this.story.replace("*2*","");
        this.story = this.story.replace("*3*","");
        this.story = this.story.replace("*4*","");
        this.story = this.story.replace("*5*","");
        // Each asterisk still left becomes a blank line between paragraphs, so "A*B" shows as A,
        // an empty line, then B.
        this.story = this.story.replace("*","\r\n\r\n");
        this.story = this.story.trim();
        //


        // khởi tạo các đối tượng
        text_title = (TextView) findViewById(R.id.title);
        text_title.setText(this.title);
        text_story = (TextView) findViewById(R.id.text_show_conver);
        text_story.setText(this.story);
        this.co_audio = 1;


        //lấy đường dẫn để lưu file
        base_filename = Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/listen/";
        // For mp3 "ch1.mp3" the path is the external storage root, then the app_name string, then
        // /listen/ch1.mp3; base_filename is the folder the download creates with mkdirs.
        this.filename = Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/listen/" + mp3;
        //

        // thanh tiến trình tải audio và hộp thoại chờ tải (không được hiển thị)
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        progress_download.setVisibility(View.VISIBLE);
        progress_download.setProgress(0);
        // A 0 to 100 range lets the whole-number percentages published by the download be set
        // directly.
        progress_download.setMax(100);
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.create();
        String alert_title = "Loading Audio...";
        String message = "Please Wait";
        alert.setMessage(message).setTitle(alert_title);
        alert.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        return;
                    }
                });
        //


        // các đối tượng dùng để điều khiển audio
        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                    }
                });
        //

        // xử lý khi audio chạy đến cuối
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mHandler.removeCallbacks(mUpdateTimeTask);
            }
        });
        //
        utils = new Utilities();

        Button show_conver = (Button) findViewById(R.id.btn_show_conver);
        Button click_to_listen = (Button) findViewById(R.id.btn_click_to_listen);
        play = (Button) findViewById(R.id.btn_play);
        pre = (Button) findViewById(R.id.btn_pre);
        next = (Button) findViewById(R.id.btn_next);
        next.setBackgroundResource(R.drawable.btn_next);
        pre.setBackgroundResource(R.drawable.btn_pre);
        play.setBackgroundResource(R.drawable.btn_play);

        layout_click_to_listent = (LinearLayout) findViewById(R.id.layout_click_to_listen);

        //Ẩn chọc câu và phần vừa kích nút nghe
        text_story.setVisibility(GONE);
        // Both start hidden; the show and listen buttons reveal them with expand_view and hide
        // them with collapse_view.
        layout_click_to_listent.setVisibility(GONE);
        //

        // xử lý xự kiện khi click button xem truyện
        show_conver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text_story.getVisibility() == VISIBLE) {
                    collapse_view(text_story);
                } else {
                    expand_view(text_story);
                }
            }
        });
        //

        //xử lý sử kiện khi ấn next, pre
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both seek offsets are 3000 ms: at 10 s into a 60 s track this moves to 13 s,
                // while in the last 3 s it jumps back to the start.
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekBackwardTime);
                } else {
                    // wrap to starting position
                    mp.seekTo(0);
                }
            }
        });

        // Moves back 3 s, so 10 s becomes 7 s; within the first 3 s it jumps to the end of the
        // track instead.
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    mp.seekTo(currentPosition - seekForwardTime);
                } else {
                    // wrap to end position
                    mp.seekTo(mp.getDuration());
                }
            }
        });
        //xử lý sử kiện khi ấn next, pre

        songProgressBar.setProgress(0);
        // Same 0 to 100 scale that mUpdateTimeTask writes to.
        songProgressBar.setMax(100);
        //xử lý sử kiện khi ấn vào play
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // thực hiện khi kết nối được mạng
                if (flag_connect)
                {
                    // First play after the file is ready prepares the player from the saved path;
                    // if prepare throws, flag_play stays 1 and the downloading dialog is shown
                    // instead.
                    if (flag_play == 1)
                    {
                        try {
                            mp.reset();
                            mp.setDataSource(filename);
                            mp.prepare();
                            flag_play = 2;
                        } catch (IOException e) {

                        }
                    }
                    // Once prepared, every click toggles play and pause and schedules another
                    // progress update.
                    if (flag_play == 2)
                    {
                        // gọi tới sự kiện play trong mediaplayer and seek
                        // bar
                        PlayAudio();
                        updateProgressBar();
                    }
                    else
                        show_downloading();
                } else
                    show_internet_connect();
            }
        });
        //xử lý sử kiện khi ấn vào play

        //xử lý sử kiện khi ấn vào click_to_listen
        click_to_listen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts playback only on the first listen click and only while flag_play is 1
                // (saved but not yet prepared), preparing the player the same way the play button
                // does.
                if(flag_play == 1 && flag_click_to_listen == 0)
                {
                    if (flag_play == 1)
                    {
                        try
                        {
                            mp.reset();
                            mp.setDataSource(filename);
                            mp.prepare();
                            flag_play = 2;
                        }
                        catch (IOException e) {}
                    }
                    if (flag_play == 2)
                    {
                        // gọi tới sự kiện play trong mediaplayer and seek
                        // bar
                        PlayAudio();
                        updateProgressBar();
                    }
                    else if(flag_play == 0)
                    {
                        show_downloading();
                    }
                }
                // Set even when the file was not ready, so a later listen click never starts
                // playback; the play button still can.
                flag_click_to_listen = 1;
                if (layout_click_to_listent.getVisibility() == GONE)
                    expand_view(layout_click_to_listent);
                else
                    collapse_view(layout_click_to_listent);
            }
        });
        //xử lý sử kiện khi ấn vào click_to_listen

        // xử lý tải dữ liệu về
        File file = new File(filename);
        // A saved file needs no network, so flag_connect is set directly and the bar shows full.
        if (file.exists()) {
            flag_play = 1;
            flag_connect = true;
            progress_download.setProgress(100);
        } else {
            // haveInternet only checks that an active network exists, not that it is connected.
            if (haveInternet(context)) {
                flag_connect = true;
                new DownloadFileFromURL().execute(link_audio);
            } else {
                // Without a network the dialog is shown and polling begins; displayData starts the
                // download once a connected network appears.
                isRunning = true;
                show_internet_connect();
                kiemtra_internet();
            }
        }
        // xử lý tải dữ liệu về

        check_audio();
    }

    /**
     * Informational dialog shown while the file is not yet on disk; its button only dismisses it.
     */
    public void show_downloading()
    {
        new AlertDialog.Builder(mContext)
                .setTitle("Downloading")
                .setMessage("Please wait...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    //hàm thực hiện chơi audio
    public void PlayAudio() {
        // Toggles pause and start on the same prepared player and swaps the button image, so the
        // button shows play while paused and pause while playing.
        if (mp.isPlaying()) {
            mp.pause();
            // Changing button image to play button
            play.setBackgroundResource(R.drawable.btn_play);
        } else {
            mp.start();
            // Changing button image to pause button
            play.setBackgroundResource(R.drawable.btn_pause);
        }
    }
    //hàm thực hiện chơi audio

    // tải file về
    ProgressBar progress_download;
    /**
     * Seek step for the next and previous buttons; both buttons use these two 3000 ms values.
     */
    private int seekForwardTime = 3000; // 3000 milliseconds
    private int seekBackwardTime = 3000; // 3000 milliseconds

    /**
     * Downloads link_audio to filename and publishes whole-number percentages to
     * progress_download. onPostExecute runs once doInBackground returns, including after a caught
     * exception, and sets flag_play to 1 only if the file is on disk; a failed download deletes its
     * partial file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... f_url) {

            // The result string is always empty; onPostExecute checks the file on disk instead of
            // using it.
            String kq = "";
            int count;
            String link = f_url[0];
            //check file existed in device storage
            File file = new File(filename);
            // If the file appeared after the task was created, nothing is downloaded and the bar
            // is set to 100.
            if (file.exists()) {
                publishProgress("100");
                flag_play = 1;
            } else if (link != null && link != "") {
                try {
                    URL url = new URL(link);
                    System.out.println(url.toString());


                    // The length comes from this connection, while the bytes are read from a
                    // second stream opened by url.openStream().
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(
                            url.openStream(), 8192);
                    // Creates the listen folder before the output file is opened inside it.
                    File f = new File(base_filename);
                    f.mkdirs();
                    System.out.println(f.toString());
                    // Output stream to write file in SDCard
                    OutputStream output = new FileOutputStream(filename);
                    System.out.println(filename);
                    byte data[] = new byte[1024];

                    long total = 0;

                    // total is a long so total * 100 cannot overflow; for a 2,048,000-byte file,
                    // 1024 bytes read gives 0 and 1,024,000 bytes gives 50.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                    // Removing the partial file makes onPostExecute leave flag_play at 0, so the
                    // next start of the view tries the download again.
                    new File(filename).delete();
                }
            }


            return kq;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task mark the audio as ready to play
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            if (new File(filename).exists()) {
                progress_download.setProgress(100);

                flag_play = 1;
            }
        }
    }


    // end tải file về

    private Handler mHandler = new Handler();

    // cập nhật thanh tiến trình khi đang phát
    public void updateProgressBar() {
        // Schedules mUpdateTimeTask 100 ms from now; the task then reposts itself until the
        // completion listener removes it.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private MediaPlayer mp = new MediaPlayer();

    private Utilities utils;
    private SeekBar songProgressBar;
    /**
     * Runs on mHandler's thread every 100 ms, reading the player's duration and position and
     * passing them to Utilities.getProgressPercentage, whose result goes straight onto the 0 to
     * 100 seek bar.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);

            songProgressBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Called once a second by the polling thread; unlike haveInternet it also requires the network
     * to be connected, and on success starts the download and ends the polling loop.
     */
    private void displayData()
    {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
        {
            flag_connect = true;
            new DownloadFileFromURL().execute(link_audio);
            isRunning=false;
        } else
            flag_connect= false;
    }

    /**
     * Keeps the check_audio loop running until dung_mp3 stops the player.
     */
    private boolean flag_audio = true;

    /**
     * Runs once a second on the view's thread; with co_audio at 0 it stops the player and clears
     * flag_audio so the watching thread exits.
     */
    private void dung_mp3() {
        if (co_audio == 0) {
            flag_audio = false;
            mp.stop();
        }
    }
    // kiem tra  ket noi internet
    public static boolean haveInternet(final Context context) {
        // Returns true for any active network whether or not it is connected, and false when there
        // is none.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    public void show_internet_connect() {
        new AlertDialog.Builder(getContext())
                .setTitle("Not Connect To Internet !")
                .setMessage("Please connect to Internet to listen...")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The thread sleeps 1 s between checks and posts displayData to check_internet, a Handler
     * created with the view, so the connectivity check and AsyncTask start run on that thread
     * rather than this one.
     */
    private void kiemtra_internet() {
        new Thread(new Runnable()
        {
            public void run() {
                while (isRunning)
                    try {
                        Thread.sleep(1000);
                        check_internet.post(new Runnable() {
                            public void run() {
                                displayData();
                            }
                        });
                    } catch (Exception e) {

                    }
            }
        }).start();
    }

    /**
     * Same one-second loop as kiemtra_internet, posting dung_mp3 through check_co_audio until
     * flag_audio turns false.
     */
    private void check_audio() {
        new Thread(new Runnable() {
            public void run() {
                while (flag_audio)
                    try {
                        Thread.sleep(1000);
                        check_co_audio.post(new Runnable() {
                            public void run() {
                                dung_mp3();
                            }
                        });
                    } catch (Exception e) {

                    }
            }
        }).start();
    }


    // xử lý các thao tác cuộn view mù xem truyện
    public static void expand_view(final View v) {
        // Measures the view to find its full height, then animates its layout height from 0 up to
        // that value.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        // Height is set to 0 before the view becomes visible so it grows from nothing instead of
        // appearing at full size for a frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets WRAP_CONTENT rather than the measured pixels, so the view
                // can still resize when its content changes.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        // Duration is the height in pixels divided by density, i.e. 1 dp per ms: 600 px at density
        // 2.0 animates for 300 ms.
        v.startAnimation(a);
    }

    public static void collapse_view(final View v) {
        // Starts from the current measured height, so the view should already have been laid out;
        // it shrinks linearly and is set GONE on the final frame.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        // Same 1 dp per ms rule: collapsing 450 px at density 1.5 takes 300 ms.
        v.startAnimation(a);
    }
    // xử lý các thao tác cuộn view mà xem truyện

}
