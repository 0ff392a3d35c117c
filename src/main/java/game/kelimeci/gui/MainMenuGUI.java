/*
 * Entry menu that either resumes a saved game or shows four level buttons. onCreate finishes at
 * once when the activity was only brought to the front. Otherwise it builds a loading dialog,
 * initializes Prefs from the SavedGame preferences and loads three shared Lato typefaces that
 * other screens read. A stored level under key l starts ScrabbleGUI directly; without one the menu
 * is shown with each button tagged by its level. newGame passes the tapped level to ScrabbleGUI
 * and closes the menu.
 */
package game.kelimeci.gui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import game.kelimeci.R;
import game.kelimeci.dictionary.Prefs;
import game.kelimeci.text.ResourceIds;

public class MainMenuGUI extends AppCompatActivity 
{
    /**
     * Static and loaded in onCreate; PopupMenu and the menu buttons read lightFont.
     */
    public static Typeface lightFont;
    public static Typeface blackFont;
    public static Typeface regularFont;
    ProgressDialog loadingDialog;
    /**
     * Static, filled in order from ResourceIds.menuItemIds, which needs at least four entries.
     */
    public static final Button[] menuButtons = new Button[4];
        
    
    
    public void newGame(View v)
    {
        // The tag is the Integer 1 to 4 set in onCreate; a missing tag throws on unboxing.
        int level = (Integer)v.getTag();
        loadingDialog.show();
        Intent t = new Intent(MainMenuGUI.this, ScrabbleGUI.class);
        // The level travels as extra l, the same key onCreate reads from Prefs to resume.
        t.putExtra("l", level);
        startActivity(t);
        MainMenuGUI.this.finish();
    }
    
    
    /**
     * loadingDialog is still null when onCreate returned early for a brought-to-front launch,
     * which the null check covers.
     */
    @Override
    protected void onDestroy()
    {
        // The loading dialog shown by newGame goes with the menu's window.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }
    
    
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
        //update the config
        super.onConfigurationChanged(newConfig);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // An exception while reading the flags is swallowed and setup continues.
        try
        {
        	// Close again if this activity was only brought to the front
        	int flags = getIntent().getFlags();
        	boolean broughtToFront = (flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        	if (broughtToFront) 
        	{
        	    finish();
        	    return;
        	}
        }
        catch (Exception e)
        {
        	
        }
        
        
        // Loading dialog apparatus
        loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(R.string.Loading));
		
		// Setting proper progress bar properties
		loadingDialog.setProgress(0);
		loadingDialog.setMax(100);	
		loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// Init the preference manager
        Prefs.init(MainMenuGUI.this.getSharedPreferences("SavedGame", Context.MODE_PRIVATE));
		
		// Initialize the font family
		lightFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
		blackFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
		
		
		// A saved level other than -1 skips the menu: ScrabbleGUI starts with that level and this
		// activity finishes without inflating its layout.
		if (Prefs.getInt("l", -1) != -1)
		{
			Intent t = new Intent(MainMenuGUI.this, ScrabbleGUI.class);
		    t.putExtra("l", Prefs.getInt("l", -1));
		    startActivity(t);
		    finish();
		}
		else
		{
			// Otherwise -1 is written back and committed so the key holds its empty value.
			Prefs.putInt("l", -1);
			Prefs.commit();
			
	        setContentView(R.layout.main);
	        
	        for (int i = 0; i < 4; i++)
	        {
	        	menuButtons[i] = (Button)findViewById(ResourceIds.menuItemIds[i]);
	        	// Tags are 1 to 4 and are read back by newGame as the level.
	        	menuButtons[i].setTag((i + 1));
	        	menuButtons[i].setTypeface(lightFont);
	        }
		}
    }


    
    
    
}
