/*
 * Home screen: on each creation it picks one of seven backgrounds at random, loads an ad, and
 * sizes six translucent image buttons to two-thirds of the screen width. Each button opens its own
 * region activity through myClickHandler. Back does not close the screen directly but shows a
 * yes/no dialog, whose OK button restarts the package and exits the process. onDestroy empties the
 * app's cache directory before releasing the ad.
 */
package mobile.test.wt;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.util.Random;

public class wt extends Activity{
	/**
	 * Static, so it holds the typeface loaded by the latest onCreate beyond the lifetime of a
	 * single instance.
	 */
	static Typeface tf =null;
	private AdView adView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.main);
    	// Load the button font
    	tf = Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
    	// Random background
    	Random myRandom = new Random();
    	// nextInt(7) yields 0 to 6, and each value has a branch below, so exactly one background
    	// is always set.
    	int randnum=myRandom.nextInt(7);  
  	    RelativeLayout rlayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
  		Resources res = getResources();
  		// All seven drawables are loaded, but only the one chosen by randnum is used.
  		Drawable dra = res.getDrawable(R.drawable.aa);
  		Drawable drb = res.getDrawable(R.drawable.bb);
  		Drawable drc = res.getDrawable(R.drawable.cc);
  		Drawable drd = res.getDrawable(R.drawable.dd);
  		Drawable dre = res.getDrawable(R.drawable.ee);
  		Drawable drf = res.getDrawable(R.drawable.ff);
  		Drawable drg = res.getDrawable(R.drawable.gg);
  		if(randnum==0){
  			rlayout.setBackgroundDrawable(dra);
  		}else if(randnum==1){
  			rlayout.setBackgroundDrawable(drb);
  		}else if(randnum==2){
  			rlayout.setBackgroundDrawable(drc);
  		}else if(randnum==3){
  			rlayout.setBackgroundDrawable(drd);
  		}else if(randnum==4){
  			rlayout.setBackgroundDrawable(dre);
  		}else if(randnum==5){
  			rlayout.setBackgroundDrawable(drf);
  		}else if(randnum==6){
  			rlayout.setBackgroundDrawable(drg);
  		}
    	adView = (AdView) findViewById(R.id.ad);
  	    adView.loadAd(new AdRequest());
  		
    	// Resize the buttons
    	Display display = getWindowManager().getDefaultDisplay();
    	int width = display.getWidth();
    	ImageButton button1 = (ImageButton) findViewById(R.id.ImageButton01);
    	// Multiplying before dividing keeps integer precision: 800 px gives 1600 / 3 = 533.
    	// Setting the width in onCreate takes effect before the first layout pass.
    	button1.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha1 = button1.getBackground();
    	// 150 of 255 makes each button background about 59% opaque.
    	alpha1.setAlpha(150);
    	
    	ImageButton button2 = (ImageButton) findViewById(R.id.ImageButton02);
    	button2.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha2 = button2.getBackground();
    	alpha2.setAlpha(150);
    	
    	ImageButton button3 = (ImageButton) findViewById(R.id.ImageButton03);
    	button3.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha3 = button3.getBackground();
    	alpha3.setAlpha(150);
    	
    	ImageButton button4 = (ImageButton) findViewById(R.id.ImageButton04);
    	button4.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha4 = button4.getBackground();
    	alpha4.setAlpha(150);
    	
    	ImageButton button5 = (ImageButton) findViewById(R.id.ImageButton05);
    	button5.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha5 = button5.getBackground();
    	alpha5.setAlpha(150);
    	
    	ImageButton button6 = (ImageButton) findViewById(R.id.ImageButton06);
    	button6.getLayoutParams().width = width * 2 / 3;
    	Drawable alpha6 = button6.getBackground();
    	alpha6.setAlpha(150);
    	
    }
    public void myClickHandler(View v) throws IllegalStateException{
    	// Each button id maps to one activity; a click on any other view does nothing.
    	switch (v.getId()){
		case R.id.ImageButton01:{
			Intent intent = new Intent(wt.this, asia.class);
			startActivity(intent);
			break;
		}
		case R.id.ImageButton02:{
			Intent intent = new Intent(wt.this, america.class);
			startActivity(intent);
			break;
		}
		case R.id.ImageButton03:{
			Intent intent = new Intent(wt.this, europe.class);
			startActivity(intent);
			break;
		}
		case R.id.ImageButton04:{
			Intent intent = new Intent(wt.this, africa.class);
			startActivity(intent);
			
			break;
		}
		case R.id.ImageButton05:{
			Intent intent = new Intent(wt.this, oceania.class);
			startActivity(intent);
			break;
		}
		case R.id.ImageButton06:{
			Intent intent = new Intent(wt.this, others.class);
			startActivity(intent);
			
			break;
		}
    	}
    }
  //Exit listener
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//Check if back is pressed
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Consuming Back here keeps the activity open until the user confirms in the dialog.
    		showDialog(DIALOG_YES_NO_MESSAGE);
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    	
    }
    // Exit Message
    protected static final int DIALOG_YES_NO_MESSAGE = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
    	switch(id) {
	    	case DIALOG_YES_NO_MESSAGE:
		    	// Managed dialog: showDialog builds it through this method the first time and
		    	// reuses it after that.
		    	return new AlertDialog.Builder(wt.this)
		    		.setIcon(R.drawable.alert)
		    		.setTitle("Exit program. OK?")
		    		.setPositiveButton(R.string.alert_dialog_ok,
				        new DialogInterface.OnClickListener(){
			    public void onClick(DialogInterface dialog, int whichButton){
				    	try{
				    		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				    		// Restarts the package and then ends the process; any Throwable is
				    		// only printed, leaving the app running.
				    		am.restartPackage(getPackageName());
				    		System.exit(0);
				    	}
				    	catch(Throwable e){
				    		e.printStackTrace();
				    	}
				    }
			    	}
		    		)
					    		
				    .setNegativeButton(R.string.alert_dialog_cancel,
					    new DialogInterface.OnClickListener(){
				    	// Does nothing but let the dialog dismiss itself.
				    	public void onClick(DialogInterface dialog, int whichButton){
				    		
					    }
				    	}
				    )
				    	
			    	.create();
    	}
    	// Reached only for ids other than DIALOG_YES_NO_MESSAGE.
    	return super.onCreateDialog(id);
    }
    @Override
	public void onDestroy() {
    	// Clear the cache
    	clearApplicationCache(null);
        adView.destroy();
        super.onDestroy();
        System.gc();
        finish();
    }
    
    /**
     * Starts at the cache directory when given null, recurses into subdirectories and deletes
     * every file, but leaves the directories themselves in place. Any exception, including one
     * from a null listing, ends the pass silently.
     */
    private void clearApplicationCache(java.io.File dir){
        if(dir==null)
             dir = this.getCacheDir();
        if(dir==null) 
        	return;   
        java.io.File[] children = dir.listFiles();
        try{
             for(int i=0;i<children.length;i++)
                  if(children[i].isDirectory())
                       clearApplicationCache(children[i]);
                  else children[i].delete();
             }
        catch(Exception e){}
   }
}
