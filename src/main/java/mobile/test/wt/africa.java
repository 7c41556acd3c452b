/*
 * Shows a list of three African destinations, each row pairing a picture with a "place, country"
 * label, and sends taps on a row's buttons to a map screen, an image panel or a web page about
 * that place. onCreate inflates the layout, starts an ad request and calls initListView, which
 * fills the portals list and hands it to TravelAdapter. The adapter stores each place name as the
 * row image's tag, and myClickHandler reads that tag back through the clicked button's parent row.
 * Each launch first passes checkNet, and a short toast is shown instead when there is no
 * connection.
 */
package mobile.test.wt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class africa extends Activity {
	
    /**
     * Backing list for the adapter; TravelAdapter keeps this same list reference. initListView
     * appends without clearing, so it must run only once per onCreate.
     */
    protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();
    
    protected ListView listView;

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.africa);
		  // Kept in a field because onDestroy calls destroy on it without a null check.
		  adView =(AdView)findViewById(R.id.ad);
		  adView.loadAd(new AdRequest());
		this.listView = (ListView) findViewById(R.id.listView);
      
        initListView();
	}
	
	 

	/**
	 * The clicked button's parent must be a RelativeLayout whose child 0 is the ImageView tagged
	 * in getView, or the casts throw ClassCastException. The tag holds the full label, e.g.
	 * "Victoria Falls, Zimbabwe".
	 */
	public void myClickHandler(View v) throws IllegalStateException {
	       RelativeLayout container = (RelativeLayout) v.getParent();
	       ImageView child = (ImageView) container.getChildAt(0);
	 	Intent i;

            Log.d("debug", "====================v.getId() = " +v.getId());
            switch (v.getId()) {
              case R.id.IB1:
            	  // The intent is built before the network check, but it is started only when
            	  // online; the single-top flag avoids stacking a second rmap if one is already on
            	  // top.
            	  i = new Intent(this, rmap.class);
            	  if(checkNet()){
                i.putExtra("mobile.res.test.name", (String) child.getTag());
					i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);}
                	  else {
          				Context context = this.getApplicationContext();
              			CharSequence text = "Please check Internet connection.";
              			int duration = Toast.LENGTH_SHORT;

              			Toast toast = Toast.makeText(context, text, duration);
              			  
              			toast.show();
                	  }
                break;
              case R.id.IB2:
            	  if(checkNet()){
            	  i = new Intent(this, ImgPanel.class);
                  // The image panel receives the full label, comma and country included.
                  i.putExtra("mobile.tb.test.searchKey", (String) child.getTag());
                  startActivity(i);
            	  }
          	  else {
      				Context context = this.getApplicationContext();
          			CharSequence text = "Please check Internet connection.";
          			int duration = Toast.LENGTH_SHORT;

          			Toast toast = Toast.makeText(context, text, duration);
          			  
          			toast.show();
            	  }
      				
            	  break;
              case R.id.IB3:
            	  if(checkNet()){
            	  i = new Intent(this, web.class);
                  // The web screen uses the same extra key but receives a Wikipedia article URL
                  // built from mapKey, so "Cape Town, South Africa" gives the article path "Cape
                  // Town".
                  i.putExtra("mobile.tb.test.searchKey", "http://en.wikipedia.org/wiki/"+mapKey((String) child.getTag()) );
                  startActivity(i);
            	  }
            	  else {
          				Context context = this.getApplicationContext();
              			CharSequence text = "Please check Internet connection.";
              			int duration = Toast.LENGTH_SHORT;

              			Toast toast = Toast.makeText(context, text, duration);
              			  
              			toast.show();
            	  }
          				
                	  break;
              default:
            	  break;
            }
      }
	
	/**
	 * Keeps only the text before the first comma; a label without a comma is returned unchanged,
	 * and a null tag would throw NullPointerException at contains.
	 */
	private String mapKey(String st){
		if(st.contains(",")){
			int tmp = st.indexOf(",");
			st = st.substring(0,tmp);
		}
		return st;
	}

	private void initListView(){
		
		//africa
	
		Drawable ctImgSrc = getResources().getDrawable(R.drawable.capetown1_sample);
		Drawable vfImgSrc = getResources().getDrawable( R.drawable.vf_sample);
		Drawable kenImgSrc = getResources().getDrawable( R.drawable.ken_sample);

		  String ctstr = "Cape Town, South Africa";
		  worldTravel ct = new worldTravel(ctImgSrc,ctstr);
		  String vfstr = "Victoria Falls, Zimbabwe";
		  worldTravel vf = new worldTravel(vfImgSrc,vfstr);
		  String kenstr = "Maasai Mara, Kenya";
		  worldTravel ken = new worldTravel(kenImgSrc,kenstr);
		  
		 		  
		portals.add(ct);
		portals.add(vf);
		portals.add(ken);
		TravelAdapter t_adapter = new TravelAdapter(africa.this, R.layout.row, portals);
		listView.setAdapter(t_adapter);		
		
	}
	  
	/**
	 * Returns true only when an active network exists and reports both connected and available;
	 * the first failed check returns false.
	 */
	private boolean checkNet(){
	      ConnectivityManager conMgr = (ConnectivityManager)getBaseContext()
	      .getSystemService(Context.CONNECTIVITY_SERVICE);

	      NetworkInfo i = conMgr.getActiveNetworkInfo();
	      if (i == null){
	        return false;
	      }
	      if (!i.isConnected()){
	        return false;
	      }
	       if (!i.isAvailable())
	       {
	          return false;
	       }
		return true;
	       

	}
	private class TravelAdapter extends ArrayAdapter<worldTravel> {

		private ArrayList<worldTravel> items;

		public TravelAdapter(Context context, int textViewResourceId,
				ArrayList<worldTravel> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when the list supplies one and inflates R.layout.row only
			// otherwise.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row, null);
			}
				worldTravel w = items.get(position);
				
				if (w != null) {
					ImageView iv = (ImageView) v.findViewById(R.id.ImageView01);
					TextView tv = (TextView) v.findViewById(R.id.TextView01);
					
					if (iv != null) {
						tv.setText(w.getName());
						iv.setBackgroundDrawable(w.getImgSrc());  
						// This tag is the sole link between a row's buttons and its place;
						// myClickHandler reads it back.
						iv.setTag(w.getName());
					}
				}
			return v;
		}
	}	


	 @Override
	    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	        // Finishes on Back and still hands the event to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            this.finish();
	        }
	        // if keyCode not handled yet
	        return super.onKeyDown(keyCode, event);
	    }

	    @Override
	    public void onDestroy() {
	    	// Releases the ad view before the activity's own teardown.
	    	adView.destroy();
	        super.onDestroy();
	        System.gc();
	        finish();
	    }
	    /**
	     * Pairs one row's picture with its display label; both are set once in the constructor.
	     */
	    public class worldTravel {
	    	final int[] BUTTONS = { R.id.IB1, R.id.IB2};
	        private Drawable ImgSrc;
	        private String Name;

	        public worldTravel(Drawable _ImgSrc, String _Name) {
	        	ImgSrc = _ImgSrc;
	            Name = _Name;
	        }
	        public  Drawable getImgSrc() {
	            return ImgSrc;
	        }
	        public  String getName() {
	            return Name;
	        }
	    }
}
