/*
 * Shows a list screen whose items depend on the menu value held in the application's Global
 * object. Menu 0 builds the list from the database's favorite books, menu 6 uses Global's top-100
 * list, and the other handled values copy a fixed index range out of Global's full item list. The
 * chosen list goes to ListViewItems_Adapter, and a tap stores the tapped item in Global before
 * opening List_Story_Tow, which is how the item reaches the next screen. A banner ad loads at
 * start, and an interstitial is loaded once, shown on some taps and reloaded after each close.
 */
package telriro.american_history.audiobooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import telriro.american_history.R;
import telriro.american_history.adapter.ListViewItems_Adapter;
import telriro.american_history.model.Books;
import telriro.american_history.model.DatabaseHandler_Mix;

public class Story_Detail extends BaseActivity implements android.view.View.OnClickListener
{
	Global global;
	public static final String ID_TRUYEN = "com.classicaudiobooks.truyen";
	ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItems2 = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItemsSearch = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItemsMain = new ArrayList<ListViewItems>();
	
	/**
	 * Built at field initialization with this activity as context; onCreate creates and opens the
	 * database, and both branches close it before the list is built.
	 */
	DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);
	private ListViewItems_Adapter adapter;
	private ListView listview;
	private TypedArray navMenuIcons;
	private EditText search_content;
	private Button btn_search;
	
	private InterstitialAd adInterstitial;
	/**
	 * Static, so these flags are shared by every instance of this screen; flag_tai_quangcao turns
	 * 1 once the listener below sees a loaded ad, and display_quangcao checks it.
	 */
	private static int flag_quangcao=0;
	private static int flag_tai_quangcao = 0;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private Context mContext;
	private TextView tieude;
	private Handler check_hien_quangcao = new Handler();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_detail);
		global = (Global) getApplicationContext();
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mAdView = (AdView) findViewById(R.id.admodLayout);
		bannerAds();
		try {
			// getActionBar can return null when the theme has no action bar; the catch keeps that
			// from stopping onCreate.
			getActionBar().hide();
		} catch (Exception e) {			
		}	
		
		try {
			db.createDataBase();
			db.openDataBase();
		} catch (Exception e) {			
		}
		
		listview = (ListView) findViewById(R.id.story_detail_lisview);
		tieude = (TextView)findViewById(R.id.tieu_de);
		
		ArrayList<Books> all_books = new ArrayList<Books>();
		// Replaces the shared book list in Global with a fresh empty list each time this screen is
		// created.
		global.set_arr_book(all_books);
		ArrayList<Books> temp = new ArrayList<Books>();
		
		mInterstitialAd();
		
		String menu = global.getMenu();
		int start_page = 0;
		int end_page =0;
		
		// menu must be a decimal integer string; any other value makes parseInt throw and onCreate
		// fail.
		if(Integer.parseInt(menu) == 0 ){
			temp = db.get_book_list_thich();
			tieude.setText("My Favorite");
			int size_book = temp.size();
			ArrayList<ListViewItems> all_items = new ArrayList<ListViewItems>();
			db.close();			
			// Copies each favorite Books row into a ListViewItems; with no favorites the loop
			// never runs and listViewItems2 stays the empty list it was initialized with.
			for (int i = 0; i < size_book; i++) {
				ListViewItems listViewItems = new ListViewItems();
				
				String row_id = temp.get(i).getRow_id();
				String tieu_de = temp.get(i).getTitle();
				String link_images = temp.get(i).getLink_img_to();
				String thich = temp.get(i).getThich();
				String id_book = temp.get(i).getId_story();
				String desc = temp.get(i).getDesc();
				String link_mp3 = temp.get(i).getLink_mp3();
				String author = temp.get(i).getAuthor();
				
				listViewItems.setRow_id(row_id);		
				listViewItems.setThich(thich);
				listViewItems.setTieu_de(tieu_de);
				listViewItems.setLink_image(link_images);
				listViewItems.setId_book(id_book);
				listViewItems.setDesc(desc);
				listViewItems.setMp3(link_mp3);
				listViewItems.setAuthor(author);
				all_items.add(listViewItems);
				listViewItems2 =all_items;
			}
		}else {
			// each menu entry shows a fixed index range of the global item list, so the database
			// is not read here
			db.close();
			// Values with no case here, such as 6, leave start_page and end_page at 0, so the copy
			// loop below adds nothing.
			switch (Integer.parseInt(menu)) {
				case 1:
					start_page = 0;
					end_page = 234;
					tieude.setText("America History");
					break;
				case 2:
					start_page = 235;
					end_page = 566;
					tieude.setText("American Mosaic");
					break;
				case 3:
					start_page = 567;
					end_page = 612;
					tieude.setText("American Stories");
					break;
				case 4:
					start_page = 613;
					end_page = 894;
					tieude.setText("This is America");
					break;
				case 5:
					start_page = 895;
					end_page = 936;
					tieude.setText("Studying in the USA ");
					break;
				case 7:
					start_page = 937;
					end_page = 1035;
					tieude.setText("Places in the USA");
					break;
				case 8:
					start_page = 1036;
					end_page = 1103;
					tieude.setText("Health");
					break;
				case 9:
					start_page = 1104;
					end_page = 1134;
					tieude.setText("Space");
					break;
				case 10:
					start_page = 1135;
					end_page = 1197;
					tieude.setText("How");
					break;					
				case 11:
					start_page = 1198;
					end_page = 1300;
					tieude.setText("Words");
					break;					
				case 12:
					start_page = 1300;
					end_page = 1673;
					tieude.setText("Words Master");
					break;		
								
			}
			listViewItems = global.getListViewItems();
			Log.d("gia tri cua chung ta la", String.valueOf(listViewItems.size()));
			// end_page is exclusive: menu 1 copies indices 0 through 233, which is 234 items.
			// Global's list must hold at least end_page items or get throws
			// IndexOutOfBoundsException.
			for(int i=start_page;i<end_page;i++){
				listViewItems2.add(listViewItems.get(i));
			}
		}

		
		// Menu 6 ignores listViewItems2 and shows Global's top-100 list instead.
		if(Integer.parseInt(menu) == 6){	
			listViewItemsMain = global.getListViewItems_top_100();
		}else{
			listViewItemsMain = listViewItems2;
		}
		
		adapter = new ListViewItems_Adapter(Story_Detail.this, listViewItemsMain);
		adapter.setRemove_anh(global.getRemove_anh());			
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the same list the adapter shows, so position maps to the item drawn in
				// that row.
				list_view_click(position,listViewItemsMain);
			}
		});
		
	}
	/**
	 * Stores the tapped item in Global before starting List_Story_Tow so it can be read there. On
	 * even positions (0, 2, 4...) it also tries to show the interstitial, which displayAds skips
	 * if none has loaded yet.
	 */
	public void list_view_click(int index,ArrayList<ListViewItems> listViewItems){
		Intent i = new Intent(this,List_Story_Tow.class);
		ListViewItems book_detail = listViewItems.get(index);
		global.setList_view_click(book_detail);
		startActivity(i);
		if(index % 2 == 0 ){
			displayAds();
		}
		
	}
	@Override
	protected void onResume() {
		// Redraws the rows each time the screen returns to the front, so changes made to the
		// shared item objects while another activity was shown appear in the list.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	public void onClick(View v) {
		
	}

	/**
	 * Khi click back trên điện thoại
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initAdFullscreen(){
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(ADMOD_FULLSCREEN);
		AdRequest adRequest = new AdRequest.Builder().build();
		adInterstitial.loadAd(adRequest);
		adInterstitial.setAdListener(new StartAdFullscreenListener());		
	}
	
	class StartAdFullscreenListener extends AdListener{
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			if(adInterstitial!=null && adInterstitial.isLoaded()){		
				flag_tai_quangcao = 1;
			}			
		}
		@Override
		public void onAdOpened() {			
		}
		@Override
		public void onAdLeftApplication() {		
		}
		
	}
	public void display_quangcao(){
		if(flag_tai_quangcao == 1 ){
			try{
				adInterstitial.show();
			}catch(Exception e){
				
			}
		}
	}
	/**
	 * Loads the interstitial once at creation; the close listener requests a new ad, so after one
	 * is shown another can be ready for a later even-position tap.
	 */
	private void mInterstitialAd(){
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(ADMOD_FULLSCREEN);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	    
	    mInterstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		        mInterstitialAd.loadAd(new AdRequest.Builder().build());
		      }
		    });
	}
	 private void displayAds() {
		 if (mInterstitialAd.isLoaded()) {
		      mInterstitialAd.show();
		    } else {
		      Log.d("TAG", "The interstitial wasn't loaded yet.");
		    }
	 }
	 private void bannerAds(){
		 AdRequest adRequest = new AdRequest.Builder().build();		    
		 mAdView.loadAd(adRequest);
	 }
}
