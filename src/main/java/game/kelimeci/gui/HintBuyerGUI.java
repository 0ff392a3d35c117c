/*
 * Shows a popup for buying hint packs, with the same layout sizing and billing handoff as the
 * extras popup but a shorter content area and no per-offer state. onCreate creates a
 * BillingHelper, registers this activity with it, sizes the close button, container, title and
 * content from the display, and sets a localized title. A hint button tap reaches onHintBuyClick,
 * which picks one of three products from the button's numeric tag. The purchase result flows back
 * through onActivityResult to the helper. Closing or destroying the popup clears
 * ScrabbleGUI.menuOpen and detaches this activity from the helper.
 */
package game.kelimeci.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import game.kelimeci.R;
import game.kelimeci.billing.BillingHelper;

public class HintBuyerGUI extends Activity implements ViewClickListener
{
	/**
	 * Static and recomputed on every onCreate from the current display width.
	 */
	private static int popupWidth;
	private static int closerSize;
	private TextView titleText;
	private LinearLayout titleBar;
	private LinearLayout contentBox;
	private LinearLayout containerBox;
	private ImageView closeButton;
	private FrameLayout generalContainer;
	
	public BillingHelper purchaser;
	
	
	@Override
	public void onViewClick(View v)
	{
		ScrabbleGUI.menuOpen = false;
		purchaser.setGui(null);
		finish();						
	}

	
	
	// Listener for the hint purchase buttons
	public void onHintBuyClick(View v) 
	{
		// Taps are ignored while billing is not set up or this helper is busy purchasing,
		// consuming or querying.
		if (BillingHelper.setupDone && !purchaser.purchasing && !purchaser.consuming && !purchaser.queryInProgress) 
		{					
			// Tags must be numeric strings: 2000, 1000 and 500 choose products C, B and A, other
			// numbers do nothing, and a non-numeric tag throws NumberFormatException.
			int gainedHintNum = Integer.parseInt((String)v.getTag());
			
			if (gainedHintNum == 2000)
				purchaser.buyProductC(this);
			else if (gainedHintNum == 1000)
				purchaser.buyProductB(this);
			else if (gainedHintNum == 500)
				purchaser.buyProductA(this);
		}
	}
	
	
	
	
	/**
	 * Only results the helper does not handle fall through to the framework.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Pass on the activity result to the helper for handling
		if (!purchaser.helper.handleActivityResult(requestCode, resultCode, data)) 
		{	
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		// Created and attached before super.onCreate, so onActivityResult and onDestroy find it
		// set.
		purchaser = new BillingHelper(this, true);
		purchaser.setGui(this);
        super.onCreate(savedInstanceState);
 
        // Setup the popup for proper operation
        setContentView(R.layout.buyhintscreen);
        
        titleText = (TextView)findViewById(R.id.popupTitleText);
        closeButton = (ImageView)findViewById(R.id.popupCloser);
        containerBox = (LinearLayout)findViewById(R.id.popupContainer);
        titleBar = (LinearLayout)findViewById(R.id.popupTitle);
        contentBox = (LinearLayout)findViewById(R.id.popupContent);
        generalContainer = (FrameLayout)findViewById(R.id.generalContainer);
        
        // The casts assume layer-list backgrounds with GradientDrawable layers shape_id2 and
        // shape_id.
        LayerDrawable contentLayers = (LayerDrawable) contentBox.getBackground();
        GradientDrawable contentShape = (GradientDrawable) contentLayers.findDrawableByLayerId(R.id.shape_id2);
        contentShape.setCornerRadius(ScrabbleGUI.cornerRadius);
        
        LayerDrawable titleLayers = (LayerDrawable) titleBar.getBackground();
        GradientDrawable titleShape = (GradientDrawable) titleLayers.findDrawableByLayerId(R.id.shape_id);
        titleShape.setCornerRadius(ScrabbleGUI.cornerRadius);
        
        
		// Size the popup window according to the ratio
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		popupWidth = (int)(metrics.widthPixels * 0.7);
		closerSize = (metrics.widthPixels / 15);
		
		// Set the correct ImageView size here
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
		closeParams.width = closerSize;
		closeParams.height = closerSize;
		// With a 720-pixel-wide display: popupWidth 504 and closerSize 48, so the button starts
		// 456 pixels in.
		closeParams.leftMargin = (popupWidth - closerSize);
		closeButton.setLayoutParams(closeParams);
		closeButton.requestLayout();
		
		// Set the parameters for all of the subwidgets (LayoutParams for specific layouts)
		FrameLayout.LayoutParams generalParams = (FrameLayout.LayoutParams)generalContainer.getLayoutParams();
		FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams)containerBox.getLayoutParams();
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)contentBox.getLayoutParams();	
		
		// Half the button hangs outside the container: width 504 - 24 = 480, and the top margin
		// rises by 24 over the XML value.
		containerParams.width = (popupWidth - (closerSize / 2));
		containerParams.topMargin += (closerSize / 2);
		containerBox.setLayoutParams(containerParams);
		containerBox.requestLayout();
				
		titleParams.height = ScrabbleGUI.screenSize.y / 10;
		titleBar.setLayoutParams(titleParams);
		titleBar.requestLayout();
		
		// Content height is 30% of ScrabbleGUI.screenSize.y, e.g. 384 for a height of 1280, while
		// the title takes a tenth, 128.
		contentParams.height = (int)(ScrabbleGUI.screenSize.y * 0.3f);
		contentBox.setLayoutParams(contentParams);
		contentBox.requestLayout();
		
		// The title string is read through ScrabbleGUI.activity's resources, so that field must be
		// set when this popup opens.
		titleText.setText(ScrabbleGUI.activity.getResources().getString(R.string.Hint));
		// The window height is the general container's layout height from XML, not a computed
		// value.
		getWindow().setLayout(popupWidth, generalParams.height);
	}
	
	
	@Override
	public void onDestroy() 
	{    	
    	// Clears the shared flag and detaches this activity, then disposes purchaser.helper.
    	ScrabbleGUI.menuOpen = false;
    	purchaser.setGui(null);
    	
    	if (purchaser != null)
    	{  
    		purchaser.helper.dispose();
    	}
    	
 	    super.onDestroy();
	}
	

	
	
}
