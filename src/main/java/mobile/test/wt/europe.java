/*
 * Shows a scrolling list of six European places, each row an image and a name, and opens a map,
 * image or Wikipedia screen for a row when one of its buttons is tapped. onCreate sets the layout,
 * then initListView fills portals and gives it to TravelAdapter, which draws each row and stores
 * the place name as the tag of the row's ImageView. myClickHandler reads that tag back through the
 * tapped button's parent and, if checkNet reports a connection, starts the chosen screen with the
 * name or its part before the first comma.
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

public class europe extends Activity {
    
	/**
	 * Assigned in onCreate after setContentView; initListView calls setAdapter on it, so it must
	 * be set first.
	 */
	protected ListView listView;
	/**
	 * The adapter keeps this same list object, so its order is the row order.
	 */
	protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.europe);
        
        // findViewById only finds the list once setContentView has built the view tree.
        listView = (ListView)findViewById(R.id.listView);
        
        initListView();        
    }
	
	//ButtonClickHandler For IB等
	public void myClickHandler(View v) throws IllegalStateException {

		//Handle view.getParent()
		RelativeLayout parent = (RelativeLayout) v.getParent();
		// The button's parent must be a RelativeLayout whose first child is the row's ImageView,
		// or a ClassCastException is thrown; that ImageView's tag is the name set in getView.
		ImageView child = (ImageView) parent.getChildAt(0);
		
		Log.d("debug", "====================v.getId() = "+ v.getId());
	
		// Every handled branch shows a short toast instead of navigating when checkNet returns
		// false; unknown ids fall through to default and do nothing.
		switch(v.getId()) { 
			/***map****/
			case R.id.IB1:
				Intent intentMap = new Intent(this, rmap.class);
				if (checkNet()){
					intentMap.putExtra("mobile.res.test.name",(String)child.getTag());
					// An rmap already on top of the stack gets this intent through onNewIntent
					// instead of a new instance.
					intentMap.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//if exsit,it's singleTop
					startActivity(intentMap);
				}else{
		        	Context context = getApplicationContext();
		        	CharSequence text = "Please check Internet connection.";
		        	int duration = Toast.LENGTH_SHORT;
		        	Toast toast = Toast.makeText(context, text, duration);
		        	toast.show();
		        }
		        break;
			case R.id.IB2:
				/****Images***/
				if (checkNet()){
					Intent intentImages = new Intent(this, ImgPanel.class);
					intentImages.putExtra("mobile.tb.test.searchKey",(String)child.getTag());
					startActivity(intentImages);
				}else{
		        	Context context = getApplicationContext();
		        	CharSequence text = "Please check Internet connection.";
		        	int duration = Toast.LENGTH_SHORT;
		        	Toast toast = Toast.makeText(context, text, duration);
		        	toast.show();
		        }
				break;
			case R.id.IB3:
				/***webwiki**************/
				if (checkNet()){
					Intent webActivity = new Intent(this, web.class);
					Bundle bundleWiki= new Bundle();
					// "Venice, Italy" is cut by mapKey to "Venice" before being appended to the
					// Wikipedia article path.
					bundleWiki.putString("mobile.tb.test.searchKey", "http://en.wikipedia.org/wiki/"+mapKey((String)child.getTag()));
					webActivity.putExtras(bundleWiki);
					startActivity(webActivity);
				}else{
		        	Context context = getApplicationContext();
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
	 * Returns everything before the first comma, or st unchanged when it has none: "Barcelona,
	 * Spain" gives "Barcelona", "Iceland" stays "Iceland".
	 */
	private String mapKey(String st){
		String temp;
		if (st.contains(",")){
			int tmp = st.indexOf(",");
			temp = st.substring(0,tmp);
			return temp;
		}else{
			return st;
		}
	}
	
	/**
     * Returns true if the Internet connection is available.
     */
    private boolean checkNet(){
    	ConnectivityManager conMgr = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network; otherwise both isConnected and isAvailable must
        // hold for true.
        NetworkInfo i = conMgr.getActiveNetworkInfo();
        if (i == null)
          return false;
        if (!i.isConnected())
          return false;
        if (!i.isAvailable())
          return false;
        return true;
    }
	
	private void initListView() {
		
		// Drawables are loaded once and held by their entries for every later redraw.
		Drawable venImgSrc = this.getResources().getDrawable(R.drawable.ven_sample);
		Drawable pImgSrc = this.getResources().getDrawable(R.drawable.p_sample);
		Drawable romeImgSrc = this.getResources().getDrawable(R.drawable.rome_sample);
		Drawable barImgSrc = this.getResources().getDrawable(R.drawable.bar_sample);
		Drawable iceImgSrc = this.getResources().getDrawable(R.drawable.ice_sample);
		Drawable zetImgSrc = this.getResources().getDrawable(R.drawable.zet_sample);
		
		String venstr = "Venice, Italy";
		worldTravel ven = new worldTravel(venImgSrc, venstr);
		String pstr = "Paris, France";
		worldTravel p = new worldTravel(pImgSrc, pstr);
		String romestr = "Rome, Italy";
		worldTravel rome = new worldTravel(romeImgSrc, romestr);
		String barstr = "Barcelona, Spain";
		worldTravel bar= new worldTravel(barImgSrc, barstr);
		String icestr = "Iceland";
		worldTravel ice = new worldTravel(iceImgSrc, icestr);
		String zetstr = "Matterhorn, Switzerland";
		worldTravel zet= new worldTravel(zetImgSrc, zetstr);
		
	    // Add order is display order: Venice first, Matterhorn sixth.
	    portals.add(ven);
	    portals.add(p);
	    portals.add(rome);
        portals.add(bar);
        portals.add(ice);
        portals.add(zet);
        
        // getView is overridden without super, so ArrayAdapter's own binding for R.layout.row is
        // never used.
        TravelAdapter t_adapter = new TravelAdapter(this, R.layout.row, portals);

        listView.setAdapter(t_adapter);
        
	}
	
	private class TravelAdapter extends ArrayAdapter<worldTravel> {

        private ArrayList<worldTravel> items;

        public TravelAdapter(Context context, int textViewResourceId, ArrayList<worldTravel> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row if given; getSystemService here is the enclosing
                // activity's method.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                worldTravel w = items.get(position);
                if (w != null) {
                        ImageView iv = (ImageView)v.findViewById(R.id.ImageView01);
                        TextView tv = (TextView)v.findViewById(R.id.TextView01);
                        // tv is assumed present whenever iv is. Overwriting the tag on each call
                        // keeps a recycled row's tag matching its current entry.
                        if (iv != null) {
                        	tv.setText(w.getName());                           
                        	iv.setBackgroundDrawable(w.getImgSrc());
                        	iv.setTag(w.getName());
                        }
                }
                return v;
        }
	}
	
	/**
	 * An inner class entry holding an image and a name used for display and as every screen's
	 * search key; each instance references this activity.
	 */
	public class worldTravel{
		private String Name;
		private Drawable ImgSrc;
		final int[] BUTTONS = {R.id.IB1,R.id.IB2};
		
		public worldTravel(Drawable _ImgSrc, String _Name){
			ImgSrc = _ImgSrc;
			Name = _Name;
		}

		public Drawable getImgSrc() {
			return ImgSrc;
		}

		public String getName() {
			return Name;
		}	
	}
}
