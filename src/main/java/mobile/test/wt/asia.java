/*
 * Shows a scrolling list of sixteen landmarks, each row an image and a name, and opens a map,
 * image or Wikipedia screen for a row when one of its buttons is tapped. onCreate sets the layout,
 * then initListView fills portals and hands it to TravelAdapter, which draws each row and stores
 * the place name as the tag of the row's ImageView. myClickHandler reads that tag back through the
 * tapped button's parent, checks the network with checkNet, and starts the chosen screen with the
 * name, or with the part before the first comma for Wikipedia.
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

public class asia extends Activity {
    
	/**
	 * Assigned in onCreate once the layout is set; initListView needs it to be non-null.
	 */
	protected ListView listView;
	/**
	 * Backing list for TravelAdapter. The adapter keeps this same list object, so its order is the
	 * row order; initListView fills it once per activity instance.
	 */
	protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asia);
        
        // Must follow setContentView, because findViewById has no view tree to search before it
        // and would return null.
        listView = (ListView)findViewById(R.id.listView);
        
        // Runs last because it calls setAdapter on listView.
        initListView();        
    }
	
	//ButtonClickHandler For IB等
	public void myClickHandler(View v) throws IllegalStateException {

		//Handle view.getParent()
		RelativeLayout parent = (RelativeLayout) v.getParent();
		// Assumes the tapped button sits in a RelativeLayout whose first child is the row's
		// ImageView; any other arrangement throws ClassCastException here. That ImageView's tag
		// holds the place name set in TravelAdapter.getView.
		ImageView child = (ImageView) parent.getChildAt(0);
		
		Log.d("debug", "====================v.getId() = "+ v.getId());
	
		// Each branch calls checkNet first and shows a short toast instead of starting a screen
		// when it returns false; ids other than IB1, IB2 and IB3 do nothing.
		switch(v.getId()) { 
			/***map****/
			case R.id.IB1:
				Intent intentMap = new Intent(this, rmap.class);
				if (checkNet()){
					// Passes the full name, e.g. "Petra, Jordan", not the shortened key.
					intentMap.putExtra("mobile.res.test.name",(String)child.getTag());
					// With this flag an rmap already on top of the stack receives the intent
					// through onNewIntent rather than a new instance being created.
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
					// Same extra key as the Wikipedia branch, but here it carries the full name,
					// e.g. "Hong Kong".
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
					// The article title is the tag cut at the first comma: "Taj Mahal, India"
					// gives "Taj Mahal", appended as is to the Wikipedia article path.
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
	 * Returns the text before the first comma, or the whole string when there is none: "Golden
	 * Temple, Amritsar, India" gives "Golden Temple", while "Singapore" stays "Singapore". A null
	 * tag throws NullPointerException at contains.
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
        // getActiveNetworkInfo returns null when no network is active, which counts as offline;
        // otherwise the network must be both connected and available.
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
		
		// Each drawable is loaded once here and kept by its worldTravel entry, so rows reuse it on
		// every redraw.
		Drawable amImgSrc = this.getResources().getDrawable(R.drawable.am_sample);
		Drawable taImgSrc = this.getResources().getDrawable(R.drawable.ta_sample);
		Drawable petImgSrc = this.getResources().getDrawable(R.drawable.pet_sample);
		Drawable pyrImgSrc = this.getResources().getDrawable(R.drawable.pyr_sample);
		Drawable gwImgSrc = this.getResources().getDrawable(R.drawable.gw_sample);
		Drawable hkImgSrc = this.getResources().getDrawable(R.drawable.hk_sample);
		Drawable kamImgSrc = this.getResources().getDrawable(R.drawable.kam_sample);
		Drawable hymImgSrc = this.getResources().getDrawable(R.drawable.hym_sample);
		Drawable luxImgSrc = this.getResources().getDrawable(R.drawable.luxor_sample);
		Drawable duImgSrc = this.getResources().getDrawable(R.drawable.dubai_sample);
		Drawable sinImgSrc = this.getResources().getDrawable(R.drawable.singapore_sample);
		Drawable sigImgSrc = this.getResources().getDrawable(R.drawable.sig_sample);
		Drawable baImgSrc = this.getResources().getDrawable(R.drawable.bang_sample);
		Drawable jinImgSrc = this.getResources().getDrawable(R.drawable.jin_sample);
		Drawable abuImgSrc = this.getResources().getDrawable(R.drawable.abu_sample);
		Drawable baliImgSrc = this.getResources().getDrawable(R.drawable.bali_sample);
		
		String amstr = "Golden Temple, Amritsar, India";
		worldTravel am = new worldTravel(amImgSrc, amstr);
		String tastr = "Taj Mahal, India";
		worldTravel ta = new worldTravel(taImgSrc, tastr);
		String petstr = "Petra, Jordan";
		worldTravel pet = new worldTravel(petImgSrc, petstr);
		String pyrstr = "Pyramids, Egypt";
		worldTravel pyr= new worldTravel(pyrImgSrc, pyrstr);
		String gwstr = "The Great Wall, China";
		worldTravel gw = new worldTravel(gwImgSrc, gwstr);
		String hkstr = "Hong Kong";
		worldTravel hk = new worldTravel(hkImgSrc, hkstr);
		String kamstr = "Angkor Wat, Cambodia";
		worldTravel kam = new worldTravel(kamImgSrc, kamstr);
		String hymstr = "Himalaya Mountains, Nepal";
		worldTravel hym = new worldTravel(hymImgSrc, hymstr);
		String luxstr = "Luxor Temple, Egypt";
		worldTravel lux = new worldTravel(luxImgSrc, luxstr);
		String dustr = "Dubai, United Arab Emirates";
		worldTravel du = new worldTravel(duImgSrc, dustr);
		String sinstr = "Singapore";
		worldTravel sin = new worldTravel(sinImgSrc, sinstr);
		String sigstr = "Sigiriya Rock, Sri Lanka";
		worldTravel sig= new worldTravel(sigImgSrc, sigstr);
		String bastr = "Bangkok, Thailand";
		worldTravel ba= new worldTravel(baImgSrc, bastr);
		String jinstr = "Terracotta Army, China";
		worldTravel jin = new worldTravel(jinImgSrc, jinstr);
		String abustr = "Abu Simbel Temple, Egypt";
		worldTravel abu = new worldTravel(abuImgSrc, abustr);
		String balistr = "Bali, Indonesia";
		worldTravel bali = new worldTravel(baliImgSrc, balistr);
		
        // Add order is display order: Golden Temple is the first row and Bali the sixteenth.
        portals.add(am);
        portals.add(ta);
        portals.add(pet);
        portals.add(pyr);
        portals.add(gw);
        portals.add(hk);
        portals.add(kam);
        portals.add(hym);
        portals.add(lux);
        portals.add(du);
        portals.add(sin);
        portals.add(sig);
        portals.add(ba);
        portals.add(jin);
        portals.add(abu);
        portals.add(bali);    
        
        // R.layout.row is passed to ArrayAdapter, but getView below inflates and fills its own row
        // without calling super, so the base class's default binding is not used.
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
                // Reuses the recycled row when the list supplies one and inflates R.layout.row
                // only when convertView is null. getSystemService resolves to the enclosing
                // activity, since ArrayAdapter has no such method.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row, null);
                }
                worldTravel w = items.get(position);
                if (w != null) {
                        ImageView iv = (ImageView)v.findViewById(R.id.ImageView01);
                        TextView tv = (TextView)v.findViewById(R.id.TextView01);
                        // Only iv is checked; tv is assumed present whenever iv is. The tag is
                        // rewritten on every call, so a recycled row always carries the name of
                        // its current position, which is what myClickHandler reads.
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
	 * One list entry: a drawable and a display name that also serves as the map extra, the image
	 * search key and, cut at its comma, the Wikipedia title. As an inner class, each instance
	 * keeps a reference to this activity.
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
