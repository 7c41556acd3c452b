/*
 * Lists fourteen destinations in the Americas as rows of picture and "place, country" label, and
 * turns taps on a row's three buttons into launches of a map screen, an image panel or a web page
 * for that place. onCreate sets the layout, finds the ListView and calls initListView, which loads
 * each drawable, wraps it with its label in a worldTravel, appends it to portals and attaches a
 * TravelAdapter over that list. getView writes the label into the row image's tag, and
 * myClickHandler finds that image through the clicked button's parent to learn which place was
 * chosen. Every launch is guarded by checkNet; when it fails a short toast asks the user to check
 * the connection.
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

import java.util.ArrayList;

public class america extends Activity {
    /**
     * Shared with TravelAdapter as its item list; row order on screen is the order of the add
     * calls in initListView.
     */
    protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();

    
    protected ListView listView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.america);
		// The list view must be found before initListView, which sets its adapter.
		this.listView = (ListView) findViewById(R.id.listView);
      
        initListView();
	}
	
	/**
	 * Relies on the row layout: the button's parent is cast to RelativeLayout and its first child
	 * to ImageView, so reordering the row's children breaks every button with a
	 * ClassCastException. The image tag carries the label, e.g. "Rio de Janeiro, Brazil".
	 */
	public void myClickHandler(View v) throws IllegalStateException {
	       RelativeLayout container = (RelativeLayout) v.getParent();
	       ImageView child = (ImageView) container.getChildAt(0);
	 	Intent i;

            Log.d("debug", "====================v.getId() = " +v.getId());
            switch (v.getId()) {
              case R.id.IB1:
            	  // The map screen gets the label under its own extra key, and single-top stops a
            	  // second rmap from stacking when one is already in front.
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
            	  // Passes the full label, country part included, as the image search key.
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
                  // Uses the same key as the image panel but with a Wikipedia article URL, so
                  // "Yosemite National Park, USA" becomes the article path "Yosemite National
                  // Park".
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
	 * Cuts the label at its first comma, e.g. "Alaska, USA" gives "Alaska". A label with no comma
	 * comes back unchanged; a null tag throws NullPointerException.
	 */
	private String mapKey(String st){
		if(st.contains(",")){
			int tmp = st.indexOf(",");
			st = st.substring(0,tmp);
		}
		return st;
	}
	
	/**
	 * A null active network, a disconnected one or an unavailable one each give false; only when
	 * all three checks pass is the network treated as usable.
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
	
	
	/**
	 * Each drawable is paired with its label by hand below, so adding a place means adding its
	 * image, its worldTravel and its add call together.
	 */
	private void initListView(){
		Drawable gcImgSrc = getResources().getDrawable( R.drawable.gc_sample);
		Drawable dwImgSrc = getResources().getDrawable( R.drawable.dworld_sample);
		Drawable lasImgSrc = getResources().getDrawable( R.drawable.las_sample);
		Drawable nyImgSrc = getResources().getDrawable( R.drawable.ny_sample);
		Drawable rmImgSrc = getResources().getDrawable( R.drawable.rocky_sample);
		Drawable chiImgSrc = getResources().getDrawable( R.drawable.chi_sample);
		Drawable mpImgSrc = getResources().getDrawable( R.drawable.mp_sample);
		Drawable nfImgSrc = getResources().getDrawable( R.drawable.nf_sample);
		Drawable ymImgSrc = getResources().getDrawable( R.drawable.ym_sample);
		Drawable ifaImgSrc = getResources().getDrawable( R.drawable.ifa_sample);
		Drawable alImgSrc = getResources().getDrawable( R.drawable.al_sample);
		Drawable rioImgSrc = getResources().getDrawable( R.drawable.rio_sample);
		Drawable sanImgSrc = getResources().getDrawable( R.drawable.san_sample);
		Drawable beneImgSrc = getResources().getDrawable( R.drawable.bene_sample);
		
		  String gcstr = "Grand Canyon, USA";
		  worldTravel gc = new worldTravel(gcImgSrc,gcstr);
		  String dwstr = "Disney World, USA";
		  worldTravel dw = new worldTravel(dwImgSrc,dwstr);
		  String lasstr = "Las Vegas, USA";
		  worldTravel las = new worldTravel(lasImgSrc,lasstr);
		  String nystr = "New York, USA";
		  worldTravel ny = new worldTravel(nyImgSrc,nystr);
		  String rmstr = "Rocky Mountains, Canada";
		  worldTravel rm = new worldTravel(rmImgSrc,rmstr);
		  String chistr = "Chichen Itza, Mexico";
		  worldTravel chi = new worldTravel(chiImgSrc,chistr);
		  String mpstr = "Machu Picchu, Peru";
		  worldTravel mp = new worldTravel(mpImgSrc,mpstr);
		  String nfstr = "Niagara Falls, Canada";
		  worldTravel nf = new worldTravel(nfImgSrc,nfstr);
		  String ymstr = "Yosemite National Park, USA";
		  worldTravel ym = new worldTravel(ymImgSrc,ymstr);
		  String ifastr = "Iguazu Falls, Argentina";
		  worldTravel ifa = new worldTravel(ifaImgSrc,ifastr);
		  String alstr = "Alaska, USA";
		  worldTravel al = new worldTravel(alImgSrc,alstr);
		  String riostr = "Rio de Janeiro, Brazil";
		  worldTravel rio = new worldTravel(rioImgSrc,riostr);
		  String sanstr = "San Francisco, USA";
		  worldTravel san = new worldTravel(sanImgSrc,sanstr);
		  String benestr = "Angel Falls, Venezuela";
		  worldTravel bene = new worldTravel(beneImgSrc,benestr);
		  
		// Insertion order sets the row order, starting with Grand Canyon and ending with Angel
		// Falls.
		portals.add(gc);
		portals.add(dw);
		portals.add(las);
		portals.add(ny);
		portals.add(rm);
		portals.add(chi);
		portals.add(mp);
		portals.add(nf);
		portals.add(ym);
		portals.add(ifa);
		portals.add(al);
		portals.add(rio);
		portals.add(san);
		portals.add(bene);
		// The adapter wraps the same portals list object, so the list is not copied.
		TravelAdapter t_adapter = new TravelAdapter(america.this, R.layout.row, portals);
		listView.setAdapter(t_adapter);		
		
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
			// convertView is a recycled row when one is available; a new row is inflated only when
			// it is null.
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
						// Without this tag myClickHandler would have no place name to pass on.
						iv.setTag(w.getName());
					}
				}
			return v;
		}
	}	
	

	 @Override
	    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	        // Back finishes this screen, then the event still goes to the default handler.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            this.finish();
	        }
	        // if keyCode not handled yet
	        return super.onKeyDown(keyCode, event);
	    }

	    @Override
	    public void onDestroy() {
	        // Unlike the Africa screen there is no ad view here to release before teardown.
	        super.onDestroy();
	        System.gc();
	        finish();
	    }
	    /**
	     * One list entry: a picture and a label fixed at construction and read back by the
	     * adapter.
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
