/*
 * Shows a scrolling list of five Oceania places, each row an image and a name, and opens a map,
 * image or Wikipedia screen for a row when one of its buttons is tapped. onCreate sets the layout,
 * then initListView fills portals and passes it to TravelAdapter, which draws each row and tags
 * the row's ImageView with the place name. myClickHandler finds that ImageView through the tapped
 * button's parent, checks the network with checkNet, and sends the name, or its part before the
 * first comma, to the chosen screen.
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

public class oceania extends Activity {
    
	/**
	 * Set in onCreate after setContentView and before initListView, which calls setAdapter on it.
	 */
	protected ListView listView;
	/**
	 * Shared by reference with TravelAdapter, so its order is the row order.
	 */
	protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oceania);
        
        // Needs setContentView to have run, or findViewById returns null.
        listView = (ListView)findViewById(R.id.listView);
        
        initListView();        
    }
	
	//ButtonClickHandler For IB等
	public void myClickHandler(View v) throws IllegalStateException {

		//Handle view.getParent()
		RelativeLayout parent = (RelativeLayout) v.getParent();
		// Requires the button's parent to be a RelativeLayout whose first child is the row's
		// ImageView, else ClassCastException; the tag read from it is set in getView.
		ImageView child = (ImageView) parent.getChildAt(0);
		
		Log.d("debug", "====================v.getId() = "+ v.getId());
	
		// Without a connection each handled branch only shows a short toast; other ids are
		// ignored.
		switch(v.getId()) { 
			/***map****/
			case R.id.IB1:
				Intent intentMap = new Intent(this, rmap.class);
				if (checkNet()){
					intentMap.putExtra("mobile.res.test.name",(String)child.getTag());
					// An rmap already on top of the stack receives this intent in onNewIntent
					// instead of a new instance being made.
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
					// mapKey cuts only at the comma: "Ayers Rock-Uluru, Australia" gives "Ayers
					// Rock-Uluru", hyphen kept, appended to the Wikipedia article path.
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
	 * Returns the text before the first comma, or st itself when there is none: "Sydney,
	 * Australia" gives "Sydney".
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
        // Null here means no active network; a non-null network must also be connected and
        // available.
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
		
		// Each drawable is loaded once and held by its entry, so redraws reuse it.
		Drawable gbrImgSrc = this.getResources().getDrawable(R.drawable.gbr_sample);
		Drawable siImgSrc = this.getResources().getDrawable(R.drawable.southisland_sample);
		Drawable sdImgSrc = this.getResources().getDrawable(R.drawable.sydney_sample);
		Drawable airImgSrc = this.getResources().getDrawable(R.drawable.air_sample);
		Drawable nnImgSrc = this.getResources().getDrawable(R.drawable.nn1_sample);
		
		String gbrstr = "Great Barrier Reef, Australia";
		worldTravel gbr = new worldTravel(gbrImgSrc, gbrstr);
		String sistr = "South Island, New Zealand";
		worldTravel si = new worldTravel(siImgSrc, sistr);
		String sdstr = "Sydney, Australia";
		worldTravel sd = new worldTravel(sdImgSrc, sdstr);
		String airstr = "Ayers Rock-Uluru, Australia";
		worldTravel air= new worldTravel(airImgSrc, airstr);
		String nnstr = "North Island, New Zealand";
		worldTravel nn = new worldTravel(nnImgSrc, nnstr);

	    // Add order is display order: Great Barrier Reef first, North Island fifth.
	    portals.add(gbr);
	    portals.add(si);
	    portals.add(sd);
        portals.add(air);
        portals.add(nn);
        
        // getView below does not call super, so ArrayAdapter's default binding for R.layout.row
        // goes unused.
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
                // Reuses a recycled row when given; getSystemService resolves to the enclosing
                // activity.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                worldTravel w = items.get(position);
                if (w != null) {
                        ImageView iv = (ImageView)v.findViewById(R.id.ImageView01);
                        TextView tv = (TextView)v.findViewById(R.id.TextView01);
                        // tv is assumed present whenever iv is; the tag is rewritten on every
                        // call, so a recycled row's tag always names its current entry.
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
	 * Inner class entry pairing an image with a name used for display and as the key each screen
	 * receives; each instance references this activity.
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
