/*
 * Runs the splash screen: it initializes the ads SDK with the app id from resources, then starts
 * two background tasks. DownloadFileFromURL has Global load its full list and its top-100 list,
 * then closes this screen and opens MainActivity. GetInfoFromServer posts to a server and stores
 * the first JSON row's face value in Global. With the default serial AsyncTask executor, the face
 * request starts only after the data load's background work ends, so MainActivity can open before
 * face is set.
 */
package telriro.american_history.audiobooks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NodeList;

import telriro.american_history.R;

public class Tai_Anh extends Activity {
	
	private static final long DELAY = 7000;
    private Timer splashTimer;
    private boolean scheduled = false;
	Global global;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);			
		setContentView(R.layout.splash);	
		global = (Global) getApplicationContext();		
			MobileAds.initialize(this, getResources().getString(R.string.appId));				
		new DownloadFileFromURL().execute();
		new GetInfoFromServer("http://ads.example/ads_json/app.php", Tai_Anh.this)
		.execute();
		
	}


	class DownloadFileFromURL extends AsyncTask<String, String, String> {
	    @Override
	    protected void onPreExecute() {			    	
	        super.onPreExecute();			        
	    }
	    @Override
	    protected String doInBackground(String... f_url) {			        
	        String filepath = "";			
	        // Runs off the main thread so the splash stays responsive; onPostExecute does not use
	        // the returned empty string.
	        global.get_all();			
	        global.get_top_100();
	        return filepath;			        
	    }
	    protected void onProgressUpdate(String... progress) {			    	
	    }
	    @Override
	    protected void onPostExecute(String file_url) {
	    	// finish removes the splash from the back stack, so Back in MainActivity does not
	    	// return here.
	    	Tai_Anh.this.finish();
	    	Intent intent = new Intent(Tai_Anh.this, MainActivity.class);
	    	startActivity(intent);
	    	
	    }
	}

    
    /**
  	 * Reads the "face" setting from the server into Global
  	 */
   	
  	public class GetInfoFromServer extends AsyncTask<Void, Void, Void> {
  		
  		private String url;			
  		private String title_app;
  		NodeList nodelist;
  		private Bitmap bit;
  		private ImageView imageView;			
  		private Global global;
  		private Context hiep;

  		
  		public GetInfoFromServer(String url, Context hiep){			
  			this.url = url;
  			this.hiep = hiep;
  		}
  		@Override
  		protected Void doInBackground(Void... params) {
  			// Global is read here from the stored context's application context, not from the
  			// activity's field.
  			global = (Global) hiep.getApplicationContext();
  			try {
  				String content = "";
  	            HttpClient client = new DefaultHttpClient();
  	    
  	            HttpPost post = new HttpPost(url);
  	            try {
  	                HttpResponse httpRequest = client.execute(post);
  	                // If the request fails, the exception is printed and content stays empty, so
  	                // the JSONArray parse below throws JSONException and face keeps its earlier
  	                // value.
  	                content = EntityUtils.toString(httpRequest.getEntity() , HTTP.UTF_8);
  	            } catch(ClientProtocolException e) {
  	                e.printStackTrace();
  	            } catch(IOException e) {
  	                e.printStackTrace();
  	            }
  	            // The connection manager is shut down once the body is read or the request fails,
  	            // before parsing.
  	            client.getConnectionManager().shutdown();
  	            
  	            try {
  	            	JSONArray json_array = new JSONArray(content);
  	            	JSONObject row = json_array.getJSONObject(0);			            	
  	            	
  	            	String face = row.getString("face");
  	            	
  	            	global.setFace(face);
  	            	
  	            	
  	                
  	            } catch(JSONException e) {
  	                e.printStackTrace();
  	            }
  			} catch (Exception e) {
  				e.printStackTrace();
  				// Only exceptions other than the caught network and JSON ones reach here and reset
  				// face to "0".
  				global.setFace("0");
  			}
  			return null;
  		}
  	}


}
