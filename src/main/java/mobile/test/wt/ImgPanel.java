/*
 * Shows one page of eight image-search thumbnails for a search term passed in the starting intent,
 * and opens the full image for a tapped tile in a separate `web` activity. The work is split
 * between two threads. A worker thread with its own `Looper` downloads and parses the search
 * results into `jarray` and `tbUrl`, then sends a message to `mMainHandler` on the main thread.
 * The main thread then downloads each thumbnail into the eight tiles. `startFetchingImages` starts
 * each round: from `onCreate`, the paging buttons and the Refresh menu item. `start`, `searchKey`,
 * `NoResult`, `jarray`, `tbUrl` and `dialog` are shared by both threads.
 */
package mobile.test.wt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImgPanel extends Activity {
	
	/**
	 * Progress dialog for the current fetch; shown by `startFetchingImages` and dismissed by the
	 * main handler, the worker's error paths, back key and `onPause`.
	 */
	ProgressDialog dialog;
	/**
	 * Written by the worker after parsing: true when a page had fewer than eight results or
	 * parsing failed, so the main handler skips drawing.
	 */
	private boolean NoResult = false;
	/**
	 * Results array of the last parsed page; stays null until a page parses, which
	 * `myClickHandler` checks before opening a tile.
	 */
	JSONArray jarray;
	/**
	 * Thumbnail URL per result index, rebuilt by the worker for every page; the main handler reads
	 * indexes 0 to 7.
	 */
	protected String[] tbUrl;
	String img_url = "";
	ImageView imgView;
	ImageView imgView2;
	ImageView imgView3;
	ImageView imgView4;
	ImageView imgView5;
	ImageView imgView6;
	ImageView imgView7;
	ImageView imgView8;
	protected ListView listView;
	protected ArrayList<africa.worldTravel> portals = new ArrayList<africa.worldTravel>();
	/**
	 * Result offset sent to the search service; moved in steps of 8 by the paging buttons and kept
	 * between 0 and 56, so eight pages cover results 0 to 63.
	 */
	int start = 0;
	/**
	 * Buffer size in bytes for both the input and output streams in `loadImageFromUrl`.
	 */
	private static final int BUFFER_IO_SIZE = 8000;
    /**
     * Set from the intent extra in `onCreate`, before the first fetch is sent, and URL-encoded by
     * the worker into each request.
     */
    String searchKey = "";
    Integer direction = 0;
    Integer backward = 0;
    Integer forward = 1;
    private AdView adView;
    /**
     * Created on the worker thread and read by the main thread; `volatile` lets the spin loop in
     * `startFetchingImages` see the assignment.
     */
    private volatile Handler mChildHandler;
    /**
     * Bound to the main thread's `Looper` because it is created in `onCreate`; the worker posts
     * "page parsed" messages here.
     */
    private Handler mMainHandler;


    /**
     * Returns true only when there is an active network that is both connected and available; a
     * missing `NetworkInfo` counts as offline.
     */
    private boolean checkNet(){
    
	    ConnectivityManager conMgr = (ConnectivityManager)getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo i = conMgr.getActiveNetworkInfo();
	    if (i == null){
	    	return false;
	    }
	    
	    if (!i.isConnected()){	    	
	    	return false;
	    }
	   
	    if (!i.isAvailable()){
	    	return false;
	    }

	    return true;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.imgpanel);
		
		 ImageView asb = (ImageView) findViewById(R.id.asb);
		 // Alpha 150 of 255 leaves the menu button's background partly see-through.
		 asb.getBackground().setAlpha(150);
		 
		 Bundle extras = getIntent().getExtras(); 
		 // The worker only prepares its `Looper` and waits here; it reads `searchKey` only when
		 // the first message arrives, which is after the extra below has been read.
		 new ChildThread().start();
		
		 if(extras !=null)
		 {
		  searchKey = extras.getString("mobile.tb.test.searchKey");
		 }


		 // Create an ad.
		 adView = (AdView)this.findViewById(R.id.ad);

		 // Initiate a generic request to load it with an ad.
		 adView.loadAd(new AdRequest());

		 
		 
		  imgView = (ImageView) findViewById(R.id.ImageView01);  
		  imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView.setBackgroundResource(R.drawable.no_image);

		  imgView2 = (ImageView) findViewById(R.id.ImageView02);  
		  imgView2.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView2.setBackgroundResource(R.drawable.no_image);
		  
		  imgView3 = (ImageView) findViewById(R.id.ImageView03);  
		  imgView3.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView3.setBackgroundResource(R.drawable.no_image);
		
		  imgView4 = (ImageView) findViewById(R.id.ImageView04);  
		  imgView4.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView4.setBackgroundResource(R.drawable.no_image);
		
		  imgView5 = (ImageView) findViewById(R.id.ImageView05);  
		  imgView5.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView5.setBackgroundResource(R.drawable.no_image);
		  
		  imgView6 = (ImageView) findViewById(R.id.ImageView06);  
		  imgView6.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView6.setBackgroundResource(R.drawable.no_image);
		  
		  imgView7 = (ImageView) findViewById(R.id.ImageView07);  
		  imgView7.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView7.setBackgroundResource(R.drawable.no_image);
		  
		  imgView8 = (ImageView) findViewById(R.id.ImageView08);  
		  imgView8.setScaleType(ImageView.ScaleType.FIT_XY);
		  imgView8.setBackgroundResource(R.drawable.no_image);

		    // Each tile is half the screen wide and a fifth of the height left after 80 pixels are
		    // reserved; for a 480x800 display that is 240 by (800-80)/5 = 144 pixels.
		    Display display = getWindowManager().getDefaultDisplay();
	    	int width = display.getWidth();  // deprecated
	    	int height = display.getHeight();  // deprecated
	    	Log.d("debug","================ width = "+width);
	    	imgView.getLayoutParams().width = width/2;
	    	imgView2.getLayoutParams().width = width/2;
	    	imgView3.getLayoutParams().width = width/2;
	    	imgView4.getLayoutParams().width = width/2;
	    	imgView5.getLayoutParams().width = width/2;
	    	imgView6.getLayoutParams().width = width/2;
	    	imgView7.getLayoutParams().width = width/2;
	    	imgView8.getLayoutParams().width = width/2;

	    	
	    	imgView.getLayoutParams().height = (height-80)/5;
	    	imgView2.getLayoutParams().height = (height-80)/5;
	    	imgView3.getLayoutParams().height = (height-80)/5;
	    	imgView4.getLayoutParams().height = (height-80)/5;
	    	imgView5.getLayoutParams().height = (height-80)/5;
	    	imgView6.getLayoutParams().height = (height-80)/5;
	    	imgView7.getLayoutParams().height = (height-80)/5;
	    	imgView8.getLayoutParams().height = (height-80)/5;
	    	 
	    	
		    // Must be assigned before `startFetchingImages` runs at the end of `onCreate`, since
		    // the worker sends its reply to this handler.
		    mMainHandler = new Handler() {

			public void handleMessage(Message msg) {
				// Tiles are filled only after a full page was parsed; the worker sets NoResult
				// when fewer than eight results came back or the search failed.
				if(msg.arg1 == 0&&NoResult==false){
					dialog.dismiss();
					Log.d("debug","======================tbUrl[0] = "+tbUrl[0]);
					Log.d("debug","======================tbUrl[1] = "+tbUrl[1]);
					Log.d("debug","======================tbUrl[2] = "+tbUrl[2]);
					Log.d("debug","======================tbUrl[3] = "+tbUrl[3]);
					Log.d("debug","======================tbUrl[4] = "+tbUrl[4]);
					Log.d("debug","======================tbUrl[5] = "+tbUrl[5]);
					Log.d("debug","======================tbUrl[6] = "+tbUrl[6]);
					Log.d("debug","======================tbUrl[7] = "+tbUrl[7]);
					// Placeholder bitmap decoded from resources for any tile whose URL entry is
					// null.
					Bitmap nobmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
					
					if(tbUrl[0].equals(null)){
						try {
							this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

						// First pass: each tile gets the bitmap from `loadImageFromUrl`, which is
						// null if the download or decode fails, or the placeholder for a null
						// entry.
						if(tbUrl[0] != null){

							Bitmap image = loadImageFromUrl(tbUrl[0]);
							imgView.setImageBitmap(image);
						}else{

							imgView.setImageBitmap(nobmp);
						}

						if(tbUrl[1] != null){
							Bitmap image = loadImageFromUrl(tbUrl[1]);
							imgView2.setImageBitmap(image);
						}else{

							imgView2.setImageBitmap(nobmp);
						}
					
						if(tbUrl[2] != null){
							Bitmap image = loadImageFromUrl(tbUrl[2]);
							imgView3.setImageBitmap(image);
						}else{

							imgView3.setImageBitmap(nobmp);
						}
					
						if(tbUrl[3] != null){

							Bitmap image = loadImageFromUrl(tbUrl[3]);
							imgView4.setImageBitmap(image);
						}else{

							imgView4.setImageBitmap(nobmp);
						}
					
						if(tbUrl[4] != null){
							Bitmap image = loadImageFromUrl(tbUrl[4]);
							imgView5.setImageBitmap(image);	
						}else{

							imgView5.setImageBitmap(nobmp);
						}
					
						if(tbUrl[5] != null){
							Bitmap image = loadImageFromUrl(tbUrl[5]);
							imgView6.setImageBitmap(image);	
							
						}else{

							imgView6.setImageBitmap(nobmp);
						}
					
						if(tbUrl[6] != null){

							Bitmap image = loadImageFromUrl(tbUrl[6]);
							imgView7.setImageBitmap(image);	
						}else{

							imgView7.setImageBitmap(nobmp);
						}
					
						if(tbUrl[7] != null){
							Bitmap image = loadImageFromUrl(tbUrl[7]);
							imgView8.setImageBitmap(image);
						}else{

							imgView8.setImageBitmap(nobmp);
						}
					
					// Second pass: every tile is downloaded again through `URLConnection` and
					// replaces what the first pass set.
					noimgcheck();
				}
				switch (msg.arg1) {
				case 0:
					break;
				case 1:
					
					break;
				case 2:
					break;
				}
			
			}
		};

		 startFetchingImages();

	}
	
	/**
	 * Shows the dialog, then hands the worker a message with `arg1` 0, which makes it fetch the
	 * page at the current `start`. Called on the main thread.
	 */
	private void startFetchingImages() {
		dialog = ProgressDialog.show(ImgPanel.this, "", "Searching for images... \nPowered by Google...", true);
		Message msg1 = new Message();
		msg1.arg1 = 0;
		// mChildHandler is assigned only inside ChildThread.run, after its Looper is prepared;
		// this send waits for that.
		while (mChildHandler == null)
			Thread.yield();
		mChildHandler.sendMessage(msg1);
	}

	/**
	 * Click handler for the tiles, the menu button and the two paging buttons; the tile cases
	 * throw `JSONException` when the index is beyond the parsed array or the result has no
	 * `unescapedUrl`.
	 */
	public void myClickHandler(View v) throws IllegalStateException, JSONException
	{
		// With no network nothing is opened or fetched; only a short toast is shown.
		if (checkNet()){

		// A tile (an ImageView other than asb) opens nothing until a page of results was parsed.
		if (jarray == null && v instanceof ImageView && v.getId() != R.id.asb)
			return;
		switch(v.getId())
		{
			// Each tile N opens the `web` activity with the `unescapedUrl` of result N-1 under the
			// same extra key this activity reads its search term from.
			case R.id.ImageView01:
			{

				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(0).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;		
				
			case R.id.ImageView02:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(1).getString("unescapedUrl"));
				startActivity(intent); 
			}
				break;			

			case R.id.ImageView03:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(2).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;

				
			case R.id.ImageView04:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(3).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;

					
			case R.id.ImageView05:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(4).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;
	
				
			case R.id.ImageView06:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(5).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;
			
				
			case R.id.ImageView07:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(6).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;
					
			
			case R.id.ImageView08:
			{
				Intent intent = new Intent(ImgPanel.this,web.class);
				intent.putExtra("mobile.tb.test.searchKey",jarray.getJSONObject(7).getString("unescapedUrl"));
				startActivity(intent); 
			}	
				break;		

			// The semi-transparent menu button opens the options menu, which holds Refresh.
			case R.id.asb:
			{
				openOptionsMenu();
			}
			break;
				
			// Previous page: at offset 0 nothing happens; otherwise, for example, 16 becomes 8 and
			// the fetch reruns. The worker reads `start` only after the message is sent, so it
			// uses the new value.
			case R.id.ImageBttn01:
			{
				if(start != 0){
					start = start - 8;
					startFetchingImages();
				}
			}
			break;
				
				
				
			// Next page: stops at 56, so the highest request covers results 56 to 63; for example,
			// 48 becomes 56.
			case R.id.ImageBttn02:
			{
				if(start != 56){
					start = start + 8;
					startFetchingImages();
				}
			}
			break;
				
			
		}
		
		}else{
			Context context = getApplicationContext();
			CharSequence text = "Please check Internet connection.";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();

		}

	}
	
	 /**
	  * Back dismisses any open dialog and finishes the activity, consuming the event. The worker
	  * also reaches this path by dispatching a synthetic back key after it opens the fallback
	  * page.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	if(dialog!=null){
	        		dialog.dismiss();
	        	}
	            finish();
	            result = true;
	        } else {
	            result = super.onKeyDown(keyCode, event);
	        }

	        return result;
	    }
	 
	    public void onDestroy() {
	    	// The ad view is released before the base class tears the activity down, and the
	    	// worker's Looper is quit so that its thread ends.
	    	adView.destroy();
	    	mChildHandler.getLooper().quit();
	        super.onDestroy();
	        System.gc();
	        finish();
	    }
	
	 
    /**
     * Adds one item with id 1, which `onOptionsItemSelected` matches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 1, Menu.NONE, "Refresh");
        return result;
    }
    
    /**
     * Refresh (id 1) reruns the fetch at the current `start` offset; other items report unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  

    	boolean result =false;
    	    	
        switch(item.getItemId()) {
        case 1: 
        	
        	startFetchingImages();

        	result = true;
        	break;
        }
        return result;
    }
    

    
    /**
     * Downloads a URL fully into memory and decodes it. It returns null on an empty URL, a null
     * URL (`isEmpty` throws `NullPointerException`), an `IOException` or undecodable bytes. Every
     * error path except the decode also finishes the activity and shows a toast.
     */
    private Bitmap loadImageFromUrl(String url) {
    	try{
    	if(!url.isEmpty()){    		
			final BufferedInputStream bis2 = new BufferedInputStream(new URL(url).openStream(), BUFFER_IO_SIZE);
			final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			// Bytes pass from the connection through `copy` into the buffered stream, which
			// collects them in the byte array stream.
			final BufferedOutputStream bos2 = new BufferedOutputStream(baos2, BUFFER_IO_SIZE);
			copy(bis2, bos2);
			bis2.close();
			// The buffered stream holds up to 8000 bytes that have not yet reached `baos2`;
			// without this flush the end of the image would be cut off before `toByteArray`.
			bos2.flush();
			// `decodeByteArray` yields null when the bytes are not a supported image format.
			return BitmapFactory.decodeByteArray(baos2.toByteArray(), 0, baos2.size());    		
    	}else{
			// An empty URL closes this activity and shows a retry toast instead of drawing
			// anything.
			finish();
			Context context = getApplicationContext();
			CharSequence text = "Please try again.";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();    		
    	}
    	}catch (IOException e) {
    		e.printStackTrace();
			finish();
			Context context = getApplicationContext();
			CharSequence text = "Please try again.";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show(); 
    		
		}catch (NullPointerException e) {
    		e.printStackTrace();
			finish();
			Context context = getApplicationContext();
			CharSequence text = "Please try again.";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show(); 
    		
		}
		// Reached only after one of the failure branches.
		return null;        
    }
    
	/**
	 * Copies 256-byte chunks until `read` returns -1; it does not close either stream, which the
	 * caller does.
	 */
	private void copy(InputStream bis2, OutputStream baos2) throws IOException{
		int l;
		final byte[] buf = new byte[256];
		while((l = bis2.read(buf))>=0) baos2.write(buf, 0, l);      
	}
	
	
	/**
	 * Downloads each of the eight thumbnails again through a `URLConnection` and draws it, using
	 * the placeholder for empty entries.
	 */
	private void noimgcheck(){
		Bitmap nobmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
	       // All eight tiles share one `try`, so the first exception that escapes stops the
	       // remaining tiles and runs one of the outer handlers.
	       try {
	          	
	          // A null entry makes `equals` throw `NullPointerException`, which lands in the
	          // general `Exception` handler below.
	          if(!tbUrl[0].equals("")){
	                URL url = new URL(tbUrl[0]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                // If the stream is not an image, `decodeStream` returns null and the
	                // `isRecycled` call after it throws `NullPointerException`, caught by the
	                // outer general handler.
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView.setImageBitmap(bmp);

	     	    	// A recycled bitmap cannot be drawn, so the tile falls back to the
	     	    	// placeholder.
	     	    	if(bmp.isRecycled()){
	     	    		imgView.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
		    	    	Log.e("debug","URL(0) IOException ======================tbUrl[0] = "+tbUrl[0]);
	                    
	                }catch(Exception e) {
		    	    	Log.e("debug","URL(0) Exception ======================tbUrl[0] = "+tbUrl[0]);
		    	    	
	                }

	          }else{
    	    		// An empty first URL shows the placeholder and also caps the first tile's
    	    		// maximum height at 5.
    	    		Log.d("debug","else ======================tbUrl[0] = "+tbUrl[0]);
	            	imgView.setImageBitmap(nobmp);
	            	imgView.setMaxHeight(5);
	            }

	          if(!tbUrl[1].equals("")){
	                URL url = new URL(tbUrl[1]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView2.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView2.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView2.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView2.setImageBitmap(nobmp);
		    	    	
		    	}
	          
	          if(!tbUrl[2].equals("")){
	                URL url = new URL(tbUrl[2]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView3.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView3.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView3.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView3.setImageBitmap(nobmp);
		    	    	
		    	}
	          
	          if(!tbUrl[3].equals("")){
	                URL url = new URL(tbUrl[3]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView4.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView4.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView4.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView4.setImageBitmap(nobmp);
		    	    	
		    	}
	          if(!tbUrl[4].equals("")){
	                URL url = new URL(tbUrl[4]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView5.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView5.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView5.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView5.setImageBitmap(nobmp);
		    	    	
		    	}
	          if(!tbUrl[5].equals("")){
	                URL url = new URL(tbUrl[5]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView6.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView6.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView6.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView6.setImageBitmap(nobmp);
		    	    	
		    	}
	          if(!tbUrl[6].equals("")){
	                URL url = new URL(tbUrl[6]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView7.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView7.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView7.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView7.setImageBitmap(nobmp);
		    	    	
		    	}
	          if(!tbUrl[7].equals("")){
	                URL url = new URL(tbUrl[7]);
	                URLConnection conn;
	                conn = url.openConnection();
	                conn.connect();
	                InputStream is=null;
	                is = conn.getInputStream();
	                BufferedInputStream bis;
	                bis = new BufferedInputStream(is);
	                Bitmap bmp = BitmapFactory.decodeStream(bis);
	                Log.d ("debug",   ">>>>>>>>>>>>>>>>>>>>>> bmp.isRecycled = " + bmp.isRecycled());
	             	imgView8.setImageBitmap(bmp);

	     	    	if(bmp.isRecycled()){
	     	    		imgView8.setImageBitmap(nobmp);
	     	    	}
	                try {
	                    if(null!=is)
	                    is.close();
	                    bis.close();
	                }catch (IOException e) {
			            imgView8.setImageBitmap(nobmp);  	
	                }
	          }else
	            {
		    	    imgView8.setImageBitmap(nobmp);
		    	    	
		    	}
	        } catch (MalformedURLException e) {
	        	// This handler comes before the `IOException` one because `MalformedURLException`
	        	// is a subclass of it. It logs the first four entries and shows a toast; tiles
	        	// already drawn stay as they are.
	        	Log.e("debug","URL(0) 2MalformedURLException ======================tbUrl[0] = "+tbUrl[0]);
	        	Log.e("debug","URL(1) 2MalformedURLException ======================tbUrl[1] = "+tbUrl[1]);
	        	Log.e("debug","URL(2) 2MalformedURLException ======================tbUrl[2] = "+tbUrl[2]);
	        	Log.e("debug","URL(3) 2MalformedURLException ======================tbUrl[3] = "+tbUrl[3]);
	        	Context context = getApplicationContext();
	       	    CharSequence text = "Some thumbnails are temporarily unavailable.\nPress the image to view or Menu button to refresh.";
	       	    int duration = Toast.LENGTH_LONG;
	       	    Toast toast = Toast.makeText(context, text, duration);
	       	    toast.show();
	       	    
	        } catch (IOException e) {
	        	// On a network failure only tiles with a null URL entry get the placeholder; tiles
	        	// drawn before the failure keep their image, and the rest keep the first pass's
	        	// result.
	        	if(tbUrl[0] == null){

					imgView.setImageBitmap(nobmp);
				}

				if(tbUrl[1] == null){

					imgView2.setImageBitmap(nobmp);
				}
			
				if(tbUrl[2] == null){

					imgView3.setImageBitmap(nobmp);
				}
			
				if(tbUrl[3] == null){

					imgView4.setImageBitmap(nobmp);
				}
			
				if(tbUrl[4] == null){

					imgView5.setImageBitmap(nobmp);
				}
			
				if(tbUrl[5] == null){

					imgView6.setImageBitmap(nobmp);
				}
			
				if(tbUrl[6] == null){

					imgView7.setImageBitmap(nobmp);
				}
			
				if(tbUrl[7] == null){

					imgView8.setImageBitmap(nobmp);
				}
	        } catch(Exception e) {
	    	    	// Any other failure redraws all eight tiles through `loadImageFromUrl`,
	    	    	// placeholders for null entries, and then shows the toast.
	    	    	Log.e("debug","URL(0) 2Exception ======================tbUrl[0] = "+tbUrl[0]);
	    	    	Log.e("debug","URL(1) 2Exception ======================tbUrl[1] = "+tbUrl[1]);
	    	    	Log.e("debug","URL(2) 2Exception ======================tbUrl[2] = "+tbUrl[2]);
	    	    	Log.e("debug","URL(3) 2Exception ======================tbUrl[3] = "+tbUrl[3]);
	    	    	if(tbUrl[0] != null){

						Bitmap image = loadImageFromUrl(tbUrl[0]);
						imgView.setImageBitmap(image);
	    	    	}else{

						imgView.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[1] != null){
						Bitmap image = loadImageFromUrl(tbUrl[1]);
						imgView2.setImageBitmap(image);
	    	    	}else{

						imgView2.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[2] != null){
						Bitmap image = loadImageFromUrl(tbUrl[2]);
						imgView3.setImageBitmap(image);
	    	    	}else{

						imgView3.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[3] != null){

						Bitmap image = loadImageFromUrl(tbUrl[3]);
						imgView4.setImageBitmap(image);
	    	    	}else{

						imgView4.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[4] != null){
						Bitmap image = loadImageFromUrl(tbUrl[4]);
						imgView5.setImageBitmap(image);	
	    	    	}else{

						imgView5.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[5] != null){
						Bitmap image = loadImageFromUrl(tbUrl[5]);
						imgView6.setImageBitmap(image);	
						
	    	    	}else{

						imgView6.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[6] != null){

						Bitmap image = loadImageFromUrl(tbUrl[6]);
						imgView7.setImageBitmap(image);	
	    	    	}else{

						imgView7.setImageBitmap(nobmp);
	    	    	}
	    	    	
	    	    	if(tbUrl[7] != null){
						Bitmap image = loadImageFromUrl(tbUrl[7]);
						imgView8.setImageBitmap(image);
	    	    	}else{

						imgView8.setImageBitmap(nobmp);
	    	    	}

	    	    	
	    	    	Context context = getApplicationContext();
	       	    CharSequence text = "Some thumbnails are temporarily unavailable.\nPress the image to view or Menu button to refresh.";
	       	    int duration = Toast.LENGTH_LONG;
	       	    Toast toast = Toast.makeText(context, text, duration);
	       	    toast.show();
	        }
}
	 /**
	  * Closes a visible progress dialog when the activity leaves the foreground.
	  */
	 public void onPause() {
	        super.onPause();
	        if (dialog != null && dialog.isShowing())
	            dialog.dismiss();
	    }
	 /**
	  * Worker thread that owns its own message loop; every fetch is a message to `mChildHandler`,
	  * so requests run one after another off the main thread.
	  */
	 class ChildThread extends Thread {
			private static final String INNER_TAG = "ChildThread";

			public void run() {
				// The `Looper` must exist on this thread before the `Handler` below is created, so
				// that the handler is bound to this thread.
				Looper.prepare();

				// Published for `startFetchingImages`, which spins until this field is non-null.
				mChildHandler = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.arg1 == 0) {

							// Results requested per page, matching the eight tiles and the step of
							// the paging buttons.
							int rsz = 8;
							String startInt = "";

							StringBuilder builder = new StringBuilder();
							
							try {
								 startInt = "&start="+String.valueOf(start);
								 // For `searchKey` "red fox" and `start` 16 the query ends in
								 // `q=red+fox&rsz=8&start=16`; `URLEncoder` turns the space into
								 // `+`.
								 URL url = new URL("https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q="+URLEncoder.encode(searchKey,"UTF-8")+"&rsz="+String.valueOf(rsz)+startInt);

								URLConnection connection = url.openConnection();

								String str;

								BufferedReader reader = new BufferedReader(
										new InputStreamReader(connection
												.getInputStream()));

								// Lines are joined without separators, which leaves the JSON text
								// parseable.
								while ((str = reader.readLine()) != null) {
									builder.append(str);
								}
								reader.close();
								
								

							} catch (MalformedURLException e) {

								e.printStackTrace();

							} catch (UnsupportedEncodingException e) {

								e.printStackTrace();

							} catch (IOException e) {

								e.printStackTrace();

							} catch (NullPointerException e) {
	
								e.printStackTrace();
							}

							// If the download failed, builder is empty and the JSONObject
							// constructor throws, so the catch below runs: no page was parsed,
							// the tiles keep what they show and the dialog is closed there.
							try {

								JSONObject json = new JSONObject(builder.toString());
								
								json = json.getJSONObject("responseData");
								 
								jarray = json.getJSONArray("results");
								Log.d("debug","...............jarray.length = "+jarray.length());
								// Fewer than eight results opens a fallback image-search web page
								// for the same term instead of showing this page.
								if(jarray.length()<8){
									NoResult = true;
									String base_url = "http://m.search.naver.com/search.naver?where=m_image&sm=mtb_jum&query=";
									// `Uri.encode` turns a space into `%20`, unlike the `+` that
									// `URLEncoder` produces above.
									String final_url = base_url+Uri.encode(searchKey);
									
									if(checkNet()==true){
										Intent intent = new Intent(ImgPanel.this,web.class);
										intent.putExtra("mobile.tb.test.searchKey",final_url);
										startActivity(intent); 
										// A back key press is dispatched as down then up, so
										// `onKeyDown` dismisses the dialog and finishes this
										// activity behind the opened web page.
										KeyEvent eventDown=new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
										KeyEvent eventUp=new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK);
										dispatchKeyEvent(eventDown);
										dispatchKeyEvent(eventUp);
										// Toasts can be created on this thread because it has a
										// prepared `Looper`.
										Context context = getApplicationContext();
										CharSequence text = "No results to be displayed; further results will be shown on the web.";
										int duration = Toast.LENGTH_SHORT;
										Toast toast = Toast.makeText(context, text, duration);
										toast.show();
									}else{
										Context context = getApplicationContext();
										CharSequence text = "Please check the data connection.";
										int duration = Toast.LENGTH_SHORT;
										Toast toast = Toast.makeText(context, text, duration);
										toast.show();
										
									}
								} else {
									// Reset for each page, so a short page earlier does not block
									// drawing of a later full page.
									NoResult = false;
								}
								// Indexed like the results; with a full page it holds at least
								// eight entries.
								tbUrl = new String[jarray.length()];
								for(int i=0;i<jarray.length();i++){
									JSONObject jtmp = jarray.getJSONObject(i);
									tbUrl[i] = jtmp.getString("tbUrl");
								}
								
							} catch (JSONException e) {
								// Parsing failed: the flag stops the main handler from drawing and
								// the dialog is closed here. `tbUrl` keeps the previous page's
								// entries, or is null if it was never set.
								e.printStackTrace();
								NoResult = true;
								dialog.dismiss();
								Log.e("debug","URL(0) 2JSONURLException ======================tbUrl = "+Arrays.toString(tbUrl));

							}catch (NullPointerException e) {
								e.printStackTrace();
								NoResult = true;
								dialog.dismiss();
								Log.e("debug","URL(0) 2JSONNullURLException ======================tbUrl = "+Arrays.toString(tbUrl));

							}
						
							// The main thread is told to draw only while a network is up;
							// otherwise the dialog is closed, a toast is shown and the tiles stay
							// as they are.
							if(checkNet()==true){
								Message msg1 = new Message();
								msg1.arg1 = 0;
								mMainHandler.sendMessage(msg1);
							}else{
								dialog.dismiss();
								Context context = getApplicationContext();
								CharSequence text = "Please check Internet connection.";
								int duration = Toast.LENGTH_SHORT;
								Toast toast = Toast.makeText(context, text, duration);
								toast.show();
								
							}
						}
						switch (msg.arg1) {
						case 0:
							break;
						case 1:
							break;
						}
					}
				};
				// Blocks, handling fetch messages, until `onDestroy` quits this `Looper`, which
				// ends the thread.
				Looper.loop();
			}
		}
	
}
