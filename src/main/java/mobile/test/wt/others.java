/*
 * Shows a list of six travel destinations, each a picture with a place name, and opens the map,
 * image search or Wikipedia screen for the row whose button is tapped. onCreate loads the layout
 * and calls initListView, which fills the portals list with worldTravel entries and binds it to
 * the ListView through TravelAdapter. getView stores each row's place name as the ImageView's tag,
 * and myClickHandler reads that tag back from the clicked button's sibling to build the Intent.
 * Each button first calls checkNet and shows a short Toast instead when no network is connected.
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

public class others extends Activity {

	/**
	 * Backs the adapter: TravelAdapter keeps this same list, so rows appear in the order they are
	 * added in initListView.
	 */
	protected ArrayList<worldTravel> portals = new ArrayList<worldTravel>();
	protected ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others);
		// Must be found before initListView runs, since that method sets the adapter on it.
		listView = (ListView) findViewById(R.id.listView);
		initListView();
	}
	
	/// 버튼이 연결되어 있는 UI뷰를 파라미터로 넣고 버튼들을 핸들링한다.
    public void myClickHandler(View v) throws IllegalStateException {
        // The clicked button's parent is cast to RelativeLayout and its first child to ImageView;
        // a row laid out differently makes these casts throw ClassCastException.
        RelativeLayout bttns = (RelativeLayout) v.getParent();
        ImageView child = (ImageView) bttns.getChildAt(0);

        Log.d("debug", "====================v.getId() = " + v.getId());

        switch (v.getId()) {	
        case R.id.IB1:	// Google Map 버튼
			Intent intent = new Intent(this, rmap.class);
			if (checkNet()) {
				// This extra key is the one rmap reads its place name from.
				intent.putExtra("mobile.res.test.name", (String)child.getTag());
				// SINGLE_TOP reuses an rmap already at the top of the task instead of stacking
				// another one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            startActivity(intent);
			} else {
				Context context = getApplicationContext();
				CharSequence text = "Please check Internet connection.";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}
			break;
        case R.id.IB2:	// Image Search 버튼
        	if (checkNet()) { //check if network is available
        		intent = new Intent(this, ImgPanel.class);
            	intent.putExtra("mobile.tb.test.searchKey", (String)child.getTag());
            	startActivity(intent);
            } else {
            	Context context = getApplicationContext();
				CharSequence text = "Please check Internet connection.";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
            }
            break;
        case R.id.IB3: // Wikipedia 버튼
        	if (checkNet()) { //check if network is available
        		intent = new Intent(this, web.class);
            	// Only the text before the first comma goes into the article address, so "Hawaii,
            	// USA" gives "Hawaii".
            	intent.putExtra("mobile.tb.test.searchKey", "http://en.wikipedia.org/wiki/" + mapKey((String)child.getTag()));
            	startActivity(intent);
            } else {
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
	 * Returns the text before the first comma, or the whole string when there is none: "Galapagos
	 * Islands, Ecuador" becomes "Galapagos Islands".
	 */
	private String mapKey(String st) {
		String str = st;
		if (str.contains(",")) 
		{
			int tmp = str.indexOf(",");
			str = str.substring(0, tmp);
		}
		return str;
	}
	
	/**
	 * Reports true only when an active network exists and is both connected and available; with no
	 * active network, getActiveNetworkInfo gives null and the result is false.
	 */
	private boolean checkNet(){
		ConnectivityManager conMgr =  (ConnectivityManager)getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}
	
	private void initListView(){
	
		// Each drawable is paired with a display name, and rmap compares that name text to choose
		// its geocoder query, so changing a name here changes the lookup.
		Drawable malImgSrc = getResources().getDrawable(R.drawable.mal_sample);
		Drawable hImgSrc = getResources().getDrawable(R.drawable.h_sample);
		Drawable galImgSrc = getResources().getDrawable(R.drawable.gal_sample);
		Drawable seyImgSrc = getResources().getDrawable(R.drawable.sey_sample);
		Drawable babImgSrc = getResources().getDrawable(R.drawable.bab_sample);
		Drawable boraImgSrc = getResources().getDrawable(R.drawable.bora_sample);
		
		String malstr = "Maldive Islands, Indian Ocean";
		worldTravel mal = new worldTravel(malImgSrc,malstr);
		
		String hstr = "Hawaii, USA";
		worldTravel h = new worldTravel(hImgSrc,hstr);
		
		String galstr = "Galapagos Islands, Ecuador";
		worldTravel gal = new worldTravel(galImgSrc,galstr);
		
		String seystr = "La Digue Islands of Seychelles, Indian Ocean";
		worldTravel sey = new worldTravel(seyImgSrc,seystr);
		
		String babstr = "Barbados, West Indies, Atlantic Ocean"; 
		worldTravel bab = new worldTravel(babImgSrc,babstr);
		
		String borastr = "Bora Bora Island, Polynesia, Pacific Ocean";
		worldTravel bora = new worldTravel(boraImgSrc,borastr);
		
		portals.add(mal);
		portals.add(h);
		portals.add(gal);
		portals.add(sey);
		portals.add(bab);
		portals.add(bora);

		// getView is overridden, so the row layout is inflated there rather than through
		// ArrayAdapter's default view.
		TravelAdapter t_adapter = 
			new TravelAdapter(others.this, R.layout.row, portals );
		
		listView.setAdapter(t_adapter);
	}
	/**
	 * Binds each worldTravel to a row, with the image as the background of ImageView01 and the
	 * name in TextView01.
	 */
	private class TravelAdapter extends ArrayAdapter<worldTravel> {
		
		private ArrayList<worldTravel> items;

		public TravelAdapter(Context context, int textViewResourceId, ArrayList<worldTravel> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
	
		@Override
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused when one is offered; only otherwise is a new row inflated,
			// here with no parent.
			if (v == null) {
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			v = vi.inflate(R.layout.row, null);
			}
			
			worldTravel w = items.get(position);
				
				if (w != null) {
					ImageView iv = (ImageView) v.findViewById(R.id.ImageView01);
					TextView tv = (TextView) v.findViewById(R.id.TextView01);
					
						// When the row has no ImageView01, neither the text nor the tag is set, so
						// a recycled row keeps its earlier content.
						if (iv != null) {
							tv.setText(w.getName());
							iv.setBackgroundDrawable(w.getImgSrc());
							// Store the name as a tag; myClickHandler reads it back.
							iv.setTag(w.getName());
						}
					}
					return v;
				}
	}
	/**
	 * Holds one destination's picture and display name.
	 */
	public class worldTravel 
	{
		// Button ID들을 정의한다.
		final int[] BUTTONS = { R.id.IB1, R.id.IB2 };

		private Drawable ImgSrc;
		private String Name;
		
		public worldTravel(Drawable _ImgSrc, String _Name)
		{			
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
