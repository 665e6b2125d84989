/*
 * Plays one audiobook entry chosen through the shared Global application object. onCreate reads
 * the current position from Global, loads that entry from the database, fills in the title and
 * description, and hands the entry's audio link to ini(). ini() prepares the MediaPlayer
 * asynchronously, from a local file under the app's listen1 folder if one exists, else from the
 * link. onPrepared starts playback, re-enables Next and Prev and starts a once-a-second updater
 * that moves the seek bar and elapsed-time text while playing. Next and Prev move the Global
 * position within the bounds from minmax(), stop the player and restart this activity, so each
 * entry gets a fresh screen and player.
 */
package telriro.american_history.audiobooks;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import telriro.american_history.R;
import telriro.american_history.adapter.ListViewItems_Chapter;
import telriro.american_history.model.Books;
import telriro.american_history.model.DatabaseHandler_Mix;
import telriro.american_history.thuongdung.Thuong_Dung;

/**
 * Acts as its own listener for seek-bar touches and the player's prepared, buffering and
 * completion callbacks; the buttons get anonymous listeners in onCreate instead of this class's
 * onClick.
 */
public class PlayAudio extends BaseActivity implements View.OnClickListener,
    NativeAdsManager.Listener,
	View.OnTouchListener, MediaPlayer.OnCompletionListener,
	MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener{
	/**
	 * Application-wide object shared between screens; it carries the current position string and
	 * whether this screen was opened by Next or Prev, which onCreate reads to pick the entry.
	 */
	Global global;

	ArrayList<Base_Story> arr_base_story = new ArrayList<Base_Story>();
	private ListViewItems_Chapter adapter;
	DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
	private String title;
	private String story;
	private String time_total;
	private ImageView image;
	Button btn_download;
	ProgressBar progress_download;
	private AdView adView;
	private LinearLayout layout_ad;
	boolean isRunning = false;

	private static LinearLayout layout_chappter;
	private Handler check_internet = new Handler();
	private Handler check_co_audio = new Handler();
	private Handler mHandler = new Handler();
	private int flag_play = 0;
	private boolean flag_connect = false;
	private int flag_click_to_listen = 0;
	/**
	 * One player per screen; once released by stopAudio(), Back or onDestroy it cannot play again,
	 * which is why Next and Prev restart the activity rather than reuse it.
	 */
	private MediaPlayer mp = new MediaPlayer();
	/**
	 * Gate read by onPrepared: true when the screen starts, set false by stopAudio() so a prepare
	 * that finishes after the user has moved on does not start playback.
	 */
	private Boolean isruning = true;
	ArrayList<Chapter> arrayListChapter = new ArrayList<Chapter>();
	private boolean select_chapter = false;
	Boolean is_cancel = false;
	private int max;
	private int min;
	/**
	 * Local copy path for the current entry, built from external storage, the app name, listen1
	 * and the position; if it exists, ini() plays it instead of streaming.
	 */
	private String filename;
	private String base_filename;
	private int co_file = 0;
	private TextView text_title;
	private TextView text_story;
	public String link_audio;
	File file;
	public File file_that;
	public File file_tam;
	TextView txt_time;
	ProgressBar sign_prog;
	private SeekBar seekBar1;
	private SeekBar songProgressBar;
	TextView txt_current;
	private int curPosition;
	private ListView listview;
	int total;

	private Button play;
	private Button next;
	private Button pre;
	Thuong_Dung thuong_dung = new Thuong_Dung();
	ArrayList<Books> tam = new ArrayList<Books>();
	public String filename_tmp;
	public String name_audio;
	public int co_audio;
	public File folder_tmp;
	String path;
	Context mContext;
	private Utilities utils;
	private NativeAdsManager manager;
	private NativeAdScrollView scrollView;
	public Boolean getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(Boolean is_cancel) {
		this.is_cancel = is_cancel;
	}	
	/**
	 * Builds the screen for the entry at Global's position; the position must be settled before
	 * filename, the book lookup and minmax are computed, since all three read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_story_tow);
		ArrayList<Chapter> list_chapter = new ArrayList<Chapter>();	
		ArrayList<Chapter> arr_chapter = new ArrayList<Chapter>();	
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(PlayAudio.this);
		global = (Global) this.getApplicationContext();
		mContext = this.getBaseContext();
		layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
		TextView txt_title = (TextView) findViewById(R.id.title_book);
		TextView txtStoryText = (TextView) findViewById(R.id.desc);

		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_current = (TextView) findViewById(R.id.txt_current);
		sign_prog = (ProgressBar) findViewById(R.id.sign_prog);
		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		next = (Button) findViewById(R.id.btn_next);
		pre = (Button) findViewById(R.id.btn_prev);
		play = (Button) findViewById(R.id.btn_play);
		seekBar1.setOnTouchListener(this);

		base_filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/listen1";
		// Global's face flag picks the ad type: "0" loads a banner, any other value loads the
		// native ad scroll view.
		if (global.getFace().equals("0")){
			this.intAdd();
		}
		else{
		showNativeScroll();
		}

		// Database creation must succeed before it is opened; a failure to create aborts the
		// screen with an Error.
		try {
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// A fresh open (not via Next/Prev), or a position cleared to "0", takes the position from
		// the list row the user tapped; after Next/Prev the value set by the button is kept.
		// Example: Back stores "0", so reopening from the list uses the tapped row's id.
		if (!global.is_nextOrPrev()||"0".equals(global.get_position())) {
			global.set_position(global.getList_view_click().getRow_id());
		}
		filename = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/listen1/"
				+ global.get_position();
		// The code below reads tam.get(0) with no size check, so the position must match a stored
		// book.
		tam = db.get_book_list_id(global.get_position());

		// Bounds of the range containing the position, used by Next and Prev to keep the position
		// inside one range; parseInt throws if the position is not numeric.
		minmax = minmax(Integer.parseInt(global.get_position()));

		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.set_nextOrPrev(true);
				// Steps only while below the upper bound; at the bound the position stays and the
				// same entry reloads. Example: at 566 with bounds [236, 566], Next reloads 566.
				if (Integer.parseInt(global.get_position()) < minmax.get(1)) {
					global.set_position(String.valueOf(Integer
							.parseInt(global.get_position()) + 1));
				}
				// The restarted activity re-runs onCreate, which keeps this new position because
				// nextOrPrev is now true.
				stopAudio();
				reloadPage();
			}

		});

		pre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.set_nextOrPrev(true);
				// Mirror of Next: decrements only while above the lower bound, so at 236 with
				// bounds [236, 566] the position stays 236.
				if (Integer.parseInt(global.get_position()) > minmax.get(0)) {
					global.set_position(String.valueOf(Integer
							.parseInt(global.get_position()) - 1));
				}
				stopAudio();
				reloadPage();
			}

		});
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles by the player's own state and swaps the button art to show the action
				// the next tap will take.
				if (mp.isPlaying()) {
					mp.pause();
					play.setBackgroundResource(R.drawable.btn_play);
				} else {

					mp.start();
					play.setBackgroundResource(R.drawable.btn_pause);

				}

			}

		});
		txt_title.setText((Html.fromHtml(tam.get(0).getTitle())));
		String story = tam.get(0).getDesc();
		// Getting ImageView in activity
		image = (ImageView) findViewById(R.id.image);

		// Download Image from URL
		UrlImageViewHelper.setUrlDrawable(image, tam.get(0).getLink_img(),
				R.drawable.adventure);

		image.setVisibility(View.GONE);
		btn_download = (Button) findViewById(R.id.btn_download);
		// Replaces the Unicode replacement character with an apostrophe before the text is parsed
		// as HTML.
		story = story.replace("\ufffd", "'");

		txtStoryText.setText(Html.fromHtml(story));
		Log.d("desc = ", story);
		ArrayList<Chapter> ds = db.getChappter((tam.get(0).getId_story()));
		String link_audio = "";

		Toast.makeText(getApplicationContext(), "Preparing...",
				Toast.LENGTH_LONG).show();
		link_audio = tam.get(0).getLink_mp3();

		this.link_audio = link_audio;
		btn_download.setBackgroundResource(R.drawable.download);
		btn_download.setEnabled(true);

		// getActionBar() returns null when the theme has no action bar; the empty catch lets the
		// screen continue without hiding anything.
		try {
			this.getActionBar().hide();
		} catch (Exception e) {
		}
		try {
			// ini() handles most of these itself; these catches only see what escapes it, such as
			// SecurityException.
			this.ini(link_audio);
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Resetting Global here (no Next/Prev, position "0") makes the next open take its
			// position from the tapped list row.
			try {
				global.set_nextOrPrev(false);
				global.set_position("0");
				is_cancel = true;
				// The progress updates read the player, so they end before it is released.
				handler.removeCallbacksAndMessages(null);
				mp.pause();
				mp.release();
				mp.reset();
			} catch (Exception e) {
			}

			finish();
			super.onBackPressed();
			break;
		}
		// Non-Back keys reach only this default handling; after Back the event is still passed on
		// as well.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Grows v from zero to its measured height; the duration is that height in dp taken as
	 * milliseconds, so 300 px at density 2 lasts 150 ms. On the last frame the height becomes
	 * WRAP_CONTENT so later content changes still resize it.
	 */
	public static void expand_view(final View v) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targtetHeight = v.getMeasuredHeight();

		// Starting at height 0 before making it visible keeps the first frame from showing the
		// view at full size.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targtetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration((int) (targtetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Shrinks v from its current measured height toward zero and sets it GONE on the last frame;
	 * the duration follows the same px-to-dp rule, so 300 px at density 2 takes 150 ms.
	 */
	public static void collapse_view(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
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


		a.setDuration((int) (initialHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	
	/**
	 * Builds a smart banner and adds it to the ad layout only once it loads; a failed load
	 * detaches it and requests another at once, with no retry limit in this code.
	 */
	private void intAdd(){
		layout_ad = (LinearLayout) findViewById(R.id.admodLayout);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				// Android refuses to add a view that already has a parent, so the banner's current
				// parent is emptied before addView.
				ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
				if (parentViewGroup != null) {
					parentViewGroup.removeAllViews();
				}
				layout_ad.addView(adView);
			}

			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
				ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
				if (parentViewGroup != null) {
					parentViewGroup.removeAllViews();
				}
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}

		});
	}
	
	private ArrayList<Integer> minmax;
	/**
	 * Maps a position to the [lower, upper] bounds of its range. Ranges overlap at their edges and
	 * the first matching test wins, so 936 yields [896, 936]. Values outside 0..1673 yield an
	 * empty list.
	 */
	public ArrayList<Integer> minmax(int i) {
		ArrayList<Integer> minmax = new ArrayList<Integer>();
		if (i >= 0 && i <= 234) {
			minmax.add(0);
			minmax.add(235);
		} else {
			if (i >= 235 && i <= 566) {
				minmax.add(236);
				minmax.add(566);
			} else {
				if (i >= 567 && i <= 612) {
					minmax.add(568);
					minmax.add(612);
				} else {
					if (i >= 613 && i <= 894) {
						minmax.add(614);
						minmax.add(894);
					} else {
						if (i >= 895 && i <= 936) {
							minmax.add(896);
							minmax.add(936);
						} else {
							
							// Lower bounds sit one above each range's starting test, so Prev stops
							// there: from 237 it reaches 236 and then stays.
							if (i >= 936 && i <= 1035) {
								minmax.add(937);
								minmax.add(1035);
							} else {
								if (i >= 1035 && i <= 1104) {
									minmax.add(1036);
									minmax.add(1104);
								} else {
									if (i >= 1104 && i <= 1135) {
										minmax.add(1105);
										minmax.add(1135);
									} else {				
										if (i >= 1136 && i <= 1198) {
											minmax.add(1137);
											minmax.add(1198);
										} else {
											if (i >= 1198 && i <= 1300) {
												minmax.add(1199);
												minmax.add(1300);
											} else if (i >= 1301 && i <= 1673) {
												minmax.add(1301);
												minmax.add(1673);
											}
										}
									}
								}
							}
						}
					}
				}
			}	
		}
		return minmax;
	}
	
	
	/**
	 * Restarts this activity with its own intent and no transition: finish() closes this screen
	 * and startActivity opens a new one whose onCreate reads the updated Global position;
	 * CLEAR_TOP removes any copy above it in the task.
	 */
	protected void reloadPage() {

		Intent intent = this.getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_ANIMATION
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
	}



	/**
	 * Buttons get their own listeners in onCreate, so this interface method has nothing to handle.
	 */
	@Override
	public void onClick(View arg0) {

	}
	
	/**
	 * Requests 5 native ads; they are shown by onAdsLoaded, while errors go to the empty onAdError
	 * and leave the container empty.
	 */
	private void showNativeScroll() {
		manager = new NativeAdsManager(this,
				"YOUR_PLACEMENT_ID", 5);
		manager.setListener(this);
		manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
		

	}
	@Override
	public void onAdsLoaded() {
		// When ads load again, the earlier scroll view is removed first so the container holds
		// only one.
		if(scrollView != null) {
			LinearLayout nativeAdContainer = (LinearLayout) findViewById(
					R.id.native_ad_container);
			nativeAdContainer.removeView(scrollView);
		}
		// Add the Ad view into the ad container.
		scrollView = new NativeAdScrollView(
				this, manager, NativeAdView.Type.HEIGHT_300);
		LinearLayout nativeAdContainer = (LinearLayout) findViewById(
				R.id.native_ad_container);
		nativeAdContainer.addView(scrollView);
	}

	@Override
	public void onAdError(AdError adError) {

	}



	public void ini(String link_audio) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {

		try {
			// Next and Prev stay disabled until onPrepared, so the entry cannot be switched while
			// this prepare is in flight.
			next.setEnabled(false);
			pre.setEnabled(false);

			// reset() returns the player to the idle state that setDataSource requires.
			mp.reset();
			
			// Local copy first; without it the entry's MP3 link is streamed over the network.
			if (checkFile(filename)) {
				mp.setDataSource(filename);
			} else {

				mp.setDataSource(link_audio);
			}
			mp.setOnPreparedListener(this);
			mp.setOnBufferingUpdateListener(this);
			// prepareAsync returns at once; playback begins in onPrepared and download progress
			// arrives in onBufferingUpdate.
			mp.prepareAsync();
			
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Runs the once-a-second progress updates; each removeCallbacksAndMessages(null) on it ends
	 * that loop.
	 */
	private final Handler handler = new Handler();
	/**
	 * Track length in ms, set in onPrepared and read by the seek-bar math.
	 */
	private int mediaFileLengthInMilliseconds;

	/**
	 * Sets the seek bar to percent played: 90,000 ms of a 360,000 ms track gives 25. It
	 * reschedules itself 1 s later only while playing, so a pause or the end of the track stops
	 * the loop.
	 */
	private void primarySeekBarProgressUpdater() {
		seekBar1.setProgress((int) (((float) mp.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This
																												// math
																												// construction
																												// give
																												// a
																												// percentage
																												// of
																												// "was
																												// playing"/"song
																												// length"
		setProgressText("current");
		if (mp.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Maps the bar's percent back to ms: with 360,000 ms each step is 3,600, so progress 25
		// seeks to 90,000; integer division drops the remainder, e.g. 1,234,567 ms gives 12,345
		// per step. Returning false lets the SeekBar still handle the touch itself.
		if (v.getId() == R.id.seekBar1) {
			/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position */
			if (mp.isPlaying()) {
				SeekBar sb = (SeekBar) v;
				int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
				mp.seekTo(playPositionInMillisecconds);
			}
		}
		return false;
	}

	/**
	 * percent runs 0..100, the same percent scale as the primary progress, so it is used as the
	 * secondary progress directly.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
		/** Method which updates the SeekBar secondary progress by current song loading from URL position*/
		seekBar1.setSecondaryProgress(percent);
		
	}

	@Override
    public void onPrepared(MediaPlayer player) {
		// When stopAudio() has already run, nothing happens: the player stays silent and Next and
		// Prev stay disabled.
		if (isruning) {
		player.start();
        next.setEnabled(true);
		pre.setEnabled(true);
		setProgressText("duration");
		play.setBackgroundResource(R.drawable.btn_pause);
	/** Method which updates the SeekBar primary progress by current song playing position*/
		mediaFileLengthInMilliseconds = player.getDuration(); // gets the
																// song length
																// in
																// milliseconds
																// from URL
		primarySeekBarProgressUpdater();	
		// The loading spinner hides only once playback has started.
		sign_prog.setVisibility(View.GONE);
		}  
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		play.setBackgroundResource(R.drawable.play);
	}


	public void stopAudio() {
		// Clearing this first stops a pending prepare from starting playback; when nothing is
		// playing the activity is also closed. The player is then released, as reloadPage() opens
		// a new screen with its own.
		isruning = false;
		handler.removeCallbacksAndMessages(null);
		try {
			if (mp.isPlaying()) {

				mp.pause();
			} else {
				mp.pause();
				finish();
			}
		} catch (Exception e) {
			mp.pause();
		}
		mp.release();
	}

	@Override
	protected void onDestroy() {
		// The screen may also end without Back, Next or Prev, e.g. on rotation.
		handler.removeCallbacksAndMessages(null);
		mp.release();
		super.onDestroy();
	}

	/**
	 * Counts any active network as connected; the network's connection state is not checked.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Formats ms as mm:ss; hours are computed but not shown, so 3,725,000 ms (1 h 2 min 5 s) shows
	 * "02:05". "duration" writes the total to txt_time, "current" the elapsed time to txt_current,
	 * and any other value writes nothing.
	 */
	protected void setProgressText(String duration) {
		int ctime = mp.getCurrentPosition();
		int dtime = mp.getDuration();
		
		int ctimeHour = (ctime / (1000 * 60 * 60));
		int ctimeMin = (ctime % (1000 * 60 * 60) / (1000 * 60));
		int ctimeS = ((ctime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		int dtimeHour = (dtime / (1000 * 60 * 60));
		int dtimeMin = (dtime % (1000 * 60 * 60) / (1000 * 60));
		int dtimeS = ((dtime % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		String ctimeSS = String.valueOf(ctimeS);
		String ctimeMinMin = String.valueOf(ctimeMin);
		String dtimeSS = String.valueOf(dtimeS);
		String dtimeMinMin = String.valueOf(dtimeMin);
		// Single digits get a leading zero, so 7 s becomes "07".
		if (ctimeS < 10) {
			ctimeSS = "0" + ctimeSS;
		}
		if (ctimeMin < 10) {
			ctimeMinMin = "0" + ctimeMinMin;
		}
		if (dtimeS < 10) {
			dtimeSS = "0" + dtimeSS;
		}
		if (dtimeMin < 10) {
			dtimeMinMin = "0" + dtimeMinMin;
		}
		switch (duration) {
		case "duration":
			txt_time.setText(dtimeMinMin + ":" + dtimeSS);
			break;
		case "current":
			txt_current.setText(ctimeMinMin + ":" + ctimeSS);
			break;
		}
	}
	
	/**
	 * True when anything exists at the path, file or folder; ini() uses it to choose the local
	 * copy over streaming.
	 */
	public Boolean checkFile(String url) {
		File f = new File(url);
		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}


}
