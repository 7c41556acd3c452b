/*
 * Hosts a WebView that loads the URL passed in the launching Intent's "mobile.tb.test.searchKey"
 * extra, showing page-load progress in the title bar and an ad banner. Links with http or https
 * schemes stay in the view; other schemes go to outside apps through HelloWebViewClient. A long
 * press registers the view for a context menu whose SAVE and WALLPAPER items act on the WebView's
 * latest hit-test result. validCheckRegion must pass first, then savePic writes a .jpg to the SD
 * card, or setWall downloads it again and sets it as the wallpaper. The options menu holds one
 * item that goes back to wt.
 */
package mobile.test.wt;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class web extends Activity implements View.OnClickListener {
	/**
	 * Banner loaded in onCreate and destroyed in onDestroy.
	 */
	private AdView adView;
    /**
     * A resource id that is reused here as the id of the single options-menu item.
     */
    private static final int MAIN_MENU = R.menu.menu;
    WebView webview;  
    private Vibrator tvib;
// Web Viewer
    @Override
    public void onCreate(Bundle savedInstanceState) {
		final Activity web1 = this;
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the progress bar feature cannot be added to
        // the window.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        tvib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
   		setContentView(R.layout.web);
   		
   		ImageView asb = (ImageView) findViewById(R.id.asb);
   		Drawable arrow = asb.getBackground();
   		// Makes the options button's background about 59% opaque (150 of 255).
   		arrow.setAlpha(150);
   				
		// Stays empty when the Intent has no extras, and that empty string is what gets loaded.
		String final_url = "";
		
		adView = (AdView) findViewById(R.id.ad);
	    adView.loadAd(new AdRequest());
		// Get the url to be loaded from Bundle object
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			           final_url = extras.getString("mobile.tb.test.searchKey");
			    }
		
	    
        webview = (WebView)findViewById(R.id.webview);        
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginsEnabled(true);
        // Set zoom view
		webview.setInitialScale(1);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setBuiltInZoomControls(true);
		
		String usrAgent = webview.getSettings().getUserAgentString();
		// Pages see version 2.1 instead of 2.2; a user-agent string without "Android 2.2" is left
		// unchanged.
		usrAgent = usrAgent.replace("Android 2.2","Android 2.1");
		webview.getSettings().setUserAgentString(usrAgent);
//      Progress bar
        webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
                    // WebChromeClient reports 0 to 100, but Activity.setProgress expects 0 to
                    // 10000, so 45% becomes 4500.
                    web1.setProgress(progress * 100);
				}
		});		webview.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(web1, "Oh no! " + description, Toast.LENGTH_SHORT).show();
		}
	});        // Load the URL
        webview.loadUrl(final_url);
        
        /* This call inhibits the behaviour of launching an external
           application to process the URL request and instead lets
           the URL request to be handled by our web view itself  */

        webview.setWebViewClient(new HelloWebViewClient());
        // Registering on each long press and returning false lets the default long-press handling
        // go on and open the context menu built in onCreateContextMenu.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
    		public boolean onLongClick(View v) {
    			Log.d("Debug", "On Long Press Web View");
    			web.this.registerForContextMenu(v);
    			return false;
    		}
    	});
    }  
    @Override
    public void onDestroy() {
    	// Releases the banner before the activity is torn down.
    	adView.destroy();
        super.onDestroy();
    }
    /* To handle the back key press event and send it
       to the web view to process instead of finishing
       the current activity silently by the default
       implementation
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        
        // Back moves through the page history first; once there is no history, the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // Handle all other keys using the default implementation
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// The menu holds only one item, so any selection opens the wt screen.
    	Intent intent = new Intent(web.this, wt.class);
    	startActivity(intent);
    	
        return super.onOptionsItemSelected(item);
        
    }

    private void populateMenu(Menu menu){
    	menu.add(Menu.NONE, MAIN_MENU, Menu.NONE, "MAIN");
    }
    /**
     * Reads the image URL from the last hit test, and saves it only if the URL contains ".jpg".
     * For example, "/img/photo.jpg" is written to /sdcard/data/World/photo.jpg. An existing file
     * is never overwritten. Network and write errors after the file is created go to the caller as
     * IOException.
     */
    void savePic() throws IOException {
    	// For an image hit, getExtra holds the image URL; the same URL was already fetched once in
    	// validCheckRegion.
    	WebView.HitTestResult result = webview.getHitTestResult();
    	HttpClient httpclient = new DefaultHttpClient();
    	HttpGet httpget = new HttpGet(result.getExtra());
    	// Get the HTTP response
    	HttpResponse response = httpclient.execute(httpget);
    	// Get the entity returned from the web page
    	HttpEntity entity = response.getEntity();
    	if (entity != null) {
            // Build a URL from the hit-test result
    		URL url = new URL(result.getExtra());
    		// Check if the file format is jpg
    		if(url.toString().contains(".jpg")){
    			Log.d("Debug", "HitResult URL" + url.toString());
    			
// 				Get the filename
	    		String s1 = url.getFile(); 
	    		// substring keeps the leading slash, so "/img/photo.jpg" gives "/photo.jpg", which
	    		// File(path, child) still resolves inside path. A query string stays in the name,
	    		// as in "/x.jpg?s=1".
	    		int lastIndex = s1.lastIndexOf("/");
	    		if( lastIndex >= 0)
	    			s1 = s1.substring(lastIndex);
	    		
// 				Create the file in Sdcard
    			File path = new File("/sdcard/data/World/");
    			File tempFile = new File(path, s1);
    			if(!path.exists()){
    				// Creates any missing parent folders so that createNewFile below can succeed.
    				path.mkdirs();
    			}
    	    	if(!tempFile.exists()){
    	    		try {
    					tempFile.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    					Toast.makeText(getApplicationContext(), "  Sorry. Saving failed!  ", Toast.LENGTH_LONG).show();
    					return;
    				}
    	    		
// 					Read the response content
    	    		InputStream instream = entity.getContent();
    	    		BufferedInputStream bufferedInputStream = 
    	                    new BufferedInputStream(instream);
    		    	
// 					Write the data into the file
	    		    ByteArrayBuffer baf = new ByteArrayBuffer(50);
	    		    int current = 0;
	    		    while((current = bufferedInputStream.read()) != -1){
	    		       baf.append((byte) current);
	    		    } 
	    		    bufferedInputStream.close();
	    		    // Output the Byte array to a file
	    		    FileOutputStream fos = new FileOutputStream(tempFile);
	    		    fos.write(baf.toByteArray());
	    		    // Close the stream
	    		    fos.close();
    	    	    Toast.makeText(getApplicationContext(), "File saved! /sdcard/data/World/", Toast.LENGTH_SHORT).show();
    	    	}else{
    	    		Toast.makeText(getApplicationContext(), "  File alread exists!  ", Toast.LENGTH_SHORT).show();
    	    	} // End file exists if
		    	// Runs both after a save and when the file already exists, so the media scanner
		    	// indexes the file in either case.
		    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
    		}else{
    			Context context = getApplicationContext();
    			CharSequence text = "Please go to View full size! \r\nOnly JPG can be saved. ";
    			int duration =  Toast.LENGTH_SHORT;

    			Toast toast = Toast.makeText(context, text, duration);
    			toast.show();    			
    		} // End Image Check if
    	} // End Entity If
    } // End Void
    /**
     * Same hit-test and ".jpg" checks as savePic. The response from this first GET is used only
     * for its null check, and the image is then fetched a second time through HttpURLConnection
     * and decoded to a Bitmap for the wallpaper.
     */
    void setWall() throws IOException {
    	WebView.HitTestResult result = webview.getHitTestResult();
    	HttpClient httpclient = new DefaultHttpClient();
    	HttpGet httpget = new HttpGet(result.getExtra());
    	// Get the HTTP response
    	HttpResponse response = httpclient.execute(httpget);
    	// Get the entity returned from the web page
    	HttpEntity entity = response.getEntity();
    	if (entity != null) {
            // Build a URL from the hit-test result
    		URL url = new URL(result.getExtra());
    		// Check if the file format is jpg
    		Log.d("Debug", "HitResult URL" + url.toString());
    		if(url.toString().contains(".jpg")){
//    			Set the background image
    			try {
    				//			Get the url
    				HttpURLConnection conn= (HttpURLConnection)url.openConnection();
    				conn.setDoInput(true);
    				conn.connect();
    				InputStream is = conn.getInputStream();
    				// Decode url-stream to a bitmap
    				Bitmap bmImg = BitmapFactory.decodeStream(is);
    				// A NullPointerException during decoding or setting shows the failure toast;
    				// IOExceptions from the connection are only logged.
    				try {
    					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
    					wallpaperManager.setBitmap(bmImg);
    					is.close();
    					Toast toast = Toast.makeText(getApplicationContext(), "  Wallpaper set!  ", Toast.LENGTH_LONG);
    					toast.show();
    				}catch(NullPointerException e){
    					e.printStackTrace();
    					Toast toast = Toast.makeText(getApplicationContext(), "  Sorry. Setting as wallpaper failed!  ", Toast.LENGTH_LONG);
    					toast.show();
    				}
    			} catch (IOException e) {
					Log.d("Debug", "setWall() exception");
    				e.printStackTrace();
    			}
    			
    		}else{
    			Context context = getApplicationContext();
    			CharSequence text = "Please go to View full size! \r\nOnly JPG can be set as wallpaper. ";
    			int duration =  Toast.LENGTH_LONG;

    			Toast toast = Toast.makeText(context, text, duration);
    			toast.show();                	
    		} // End GET URL If
    	} // End Entity Check
    } // End Void
    private class HelloWebViewClient extends WebViewClient {
        /**
         * Returning true tells the WebView the URL has been handled here. http and https links are
         * reloaded in this same view, and other schemes are offered to an outside app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Debug", "HellowWebViewClient: " + url);
            boolean ret = false;
            if(url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse(url));
                
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                
                // Tags the intent with this app's package name.
                intent.putExtra("com.android.browser.application_id", 
                        getPackageName());
                
                try {
                    startActivity(intent);
                    return true;
                    
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
            // Reached only when no activity can handle a non-http URL; false lets the WebView try
            // to load it itself.
            return ret;
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("MENU LIST");
		// Both items get the view's id, so onContextItemSelected tells them apart by their titles.
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "SAVE");
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "WALLPAPER");

		
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getTitle() == "SAVE"){
			try {
				if(validCheckRegion())
					savePic();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(item.getTitle() == "WALLPAPER"){
			try {
				if(validCheckRegion())
					setWall();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Returning false leaves the selection to any other handlers as well.
		return false;
	}
	/**
	 * Issues a GET for the hit-test URL and returns true when it completes. Any exception while
	 * building or running the request shows "No data to be saved." and returns false, which keeps
	 * savePic and setWall from running.
	 */
	public boolean validCheckRegion(){
		try {
	    	WebView.HitTestResult result = webview.getHitTestResult();
	    	HttpClient httpclient = new DefaultHttpClient();
	    	HttpGet httpget = new HttpGet(result.getExtra());
	    	HttpResponse response = httpclient.execute(httpget);
	    	response.getEntity();
	    	return true;
    	}catch(Exception e){
    		Context context = getApplicationContext();
    		CharSequence text = "No data to be saved.";
    		int duration =  Toast.LENGTH_LONG;

    		Toast toast = Toast.makeText(context, text, duration);
    		toast.show();
    		return false;
    	}
	}
	public void onClick(View v) {
		
	}
	public void myClickHandler(View v) throws IllegalStateException {
		// Buzzes for 50 ms on every click handled here, before checking which view was clicked.
		tvib.vibrate(50);
		
//    	Options menu button
		if(v == findViewById(R.id.asb)){
		openOptionsMenu();
		
		}
	}
	    
}
