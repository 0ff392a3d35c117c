/*
 * Shows a fixed-size popup offering two one-time extras and starts their purchase through a
 * BillingHelper. onCreate creates the helper and registers this activity with it before inflating
 * the layout. It then sizes the close button, container, title and content from the display width
 * and ScrabbleGUI.screenSize, and styles each offer from the value WordDatabase holds for property
 * 1 or 2. Clicks go to buyClick, which forwards to the helper only when billing is set up and
 * idle, and the purchase result comes back through onActivityResult to the helper. Closing or
 * destroying the popup clears ScrabbleGUI.menuOpen and detaches this activity from the helper.
 */
package game.kelimeci.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import game.kelimeci.dictionary.WordDatabase;

public class ExtraBuyerGUI extends Activity implements ViewClickListener
{
	/**
	 * Static, so shared by every instance and recomputed in each onCreate; the close button's size
	 * and offset both derive from these.
	 */
	private static int popupWidth;
	private static int closerSize;
	private TextView titleText;
	private LinearLayout titleBar;
	private LinearLayout contentBox;
	private LinearLayout containerBox;
	private LinearLayout pointCalcBox;
	private LinearLayout letterCountBox;
	private ImageView pointCalcPic;
	private ImageView letterCountPic;
	private AutoResizeButtonView pointCalcText;
	private AutoResizeButtonView letterCountText;
	private ImageView closeButton;
	private FrameLayout generalContainer;
	/**
	 * Created per activity in onCreate; its helper field receives activity results and is disposed
	 * in onDestroy.
	 */
	public BillingHelper purchaser;

	/**
	 * Close handler: resets the shared menuOpen flag and detaches this activity from the helper
	 * with setGui(null) before finishing.
	 */
	@Override
	public void onViewClick(View v)
	{
		ScrabbleGUI.menuOpen = false;
		purchaser.setGui(null);
		finish();						
	}

	
	// Listener for the extra purchase buttons
	public void buyClick(View view) 
	{
		// A tap is ignored unless the static setup flag is set and this helper is not purchasing,
		// consuming or querying, so a second tap cannot start an overlapping flow.
		if (BillingHelper.setupDone && !purchaser.purchasing && !purchaser.consuming && !purchaser.queryInProgress) 
		{					
			// The tag picks the product: "p" checks property 1 and calls buyProductE, "h" checks
			// property 2 and calls buyProductD, any other tag does nothing. A null tag throws on
			// equals.
			String gainedextraPos = (String)view.getTag();
			
			if (gainedextraPos.equals("p"))
			{
				// No purchase starts when the property already equals "a", the same test onCreate
				// uses to style that offer.
				if (!WordDatabase.getInstance().getProp(1).equals("a"))
					purchaser.buyProductE(this);
			}
			
			if (gainedextraPos.equals("h"))
			{
				if (!WordDatabase.getInstance().getProp(2).equals("a"))
					purchaser.buyProductD(this);
			}
		}
	}
	
	
	
	
	/**
	 * The helper sees the result first; only results it reports as unhandled reach the framework.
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
		// The helper is built and given this activity before super.onCreate, so every later
		// callback, onDestroy included, finds it set.
		purchaser = new BillingHelper(this, false);
		purchaser.setGui(this);
        super.onCreate(savedInstanceState);
 
        // Setup the popup for proper operation
        setContentView(R.layout.buyextrascreen);
        
        titleText = (TextView)findViewById(R.id.popupTitleText);
        closeButton = (ImageView)findViewById(R.id.popupCloser);
        containerBox = (LinearLayout)findViewById(R.id.popupContainer);
        titleBar = (LinearLayout)findViewById(R.id.popupTitle);
        contentBox = (LinearLayout)findViewById(R.id.popupContent);
        generalContainer = (FrameLayout)findViewById(R.id.generalContainer);
        
        pointCalcBox = (LinearLayout)findViewById(R.id.pointCalcBox);
        letterCountBox = (LinearLayout)findViewById(R.id.letterCountBox);
        
        pointCalcPic = (ImageView)findViewById(R.id.pointCalcPic);
        letterCountPic = (ImageView)findViewById(R.id.letterCountPic);
        pointCalcText = (AutoResizeButtonView)findViewById(R.id.pointCalcText);
        letterCountText = (AutoResizeButtonView)findViewById(R.id.letterCountText);
        
        // Both backgrounds must be layer-lists holding GradientDrawable layers with these ids, or
        // the casts fail; corners take the shared ScrabbleGUI.cornerRadius.
        LayerDrawable contentLayers = (LayerDrawable) contentBox.getBackground();
        GradientDrawable contentShape = (GradientDrawable) contentLayers.findDrawableByLayerId(R.id.shape_id2);
        contentShape.setCornerRadius(ScrabbleGUI.cornerRadius);
        
        LayerDrawable titleLayers = (LayerDrawable) titleBar.getBackground();
        GradientDrawable titleShape = (GradientDrawable) titleLayers.findDrawableByLayerId(R.id.shape_id);
        titleShape.setCornerRadius(ScrabbleGUI.cornerRadius);
        
        
		// Size the popup window according to the ratio
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		// Example for a 1080-pixel-wide display: popupWidth = 756 and closerSize = 72.
		popupWidth = (int)(metrics.widthPixels * 0.7);
		closerSize = (metrics.widthPixels / 15);
		
		// Set the correct ImageView size here
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
		closeParams.width = closerSize;
		closeParams.height = closerSize;
		// The button sits flush with the right edge of the popup: 756 - 72 = 684 pixels from the
		// left.
		closeParams.leftMargin = (popupWidth - closerSize);
		closeButton.setLayoutParams(closeParams);
		closeButton.requestLayout();
		
		// Set the parameters for all of the subwidgets (LayoutParams for specific layouts)
		FrameLayout.LayoutParams generalParams = (FrameLayout.LayoutParams)generalContainer.getLayoutParams();
		FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams)containerBox.getLayoutParams();
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)contentBox.getLayoutParams();
		
		// The container is narrowed by half the button and pushed down by half, so the button
		// overlaps its top-right corner: width 756 - 36 = 720, and the top margin from the layout
		// XML grows by 36.
		containerParams.width = (popupWidth - (closerSize / 2));
		containerParams.topMargin += (closerSize / 2);
		containerBox.setLayoutParams(containerParams);
		containerBox.requestLayout();
		
		// The title takes a tenth of the stored screen height and the content 40%, e.g. 192 and
		// 768 for a height of 1920.
		titleParams.height = ScrabbleGUI.screenSize.y / 10;
		titleBar.setLayoutParams(titleParams);
		titleBar.requestLayout();
		
		contentParams.height = (int)(ScrabbleGUI.screenSize.y * 0.4f);
		contentBox.setLayoutParams(contentParams);
		contentBox.requestLayout();
		
		// Set the text
		titleText.setText("Ekstra");
		
		// Size the entire window
		getWindow().setLayout(popupWidth, generalParams.height);
		
		// Set the purchase details according to whether the user has already purchased or not
		boolean point = WordDatabase.getInstance().getProp(1).equals("a");
		boolean letter = WordDatabase.getInstance().getProp(2).equals("a");
		
		// Each offer whose property equals "a" gets the #209030 background and replaced text;
		// otherwise it gets #DDDDDD, keeps the layout's own text and its picture is faded to 25%
		// opacity.
		if (point)
		{
			pointCalcBox.setBackgroundColor(Color.parseColor("#209030"));
			pointCalcText.setText("Puan Hesaplayıcı Var");
		}
		else
		{
			pointCalcBox.setBackgroundColor(Color.parseColor("#DDDDDD"));
			pointCalcPic.setAlpha(0.25f);
		}
		
		if (letter)
		{
			letterCountBox.setBackgroundColor(Color.parseColor("#209030"));
			letterCountText.setText("Harf Sayıcı Var");	
		}
		else
		{
			letterCountBox.setBackgroundColor(Color.parseColor("#DDDDDD"));
			letterCountPic.setAlpha(0.25f);
		}
		
		
	}
	
	
	
	@Override
	public void onDestroy() 
	{    	
    	// Same cleanup as the close handler, then purchaser.helper is disposed before the
    	// framework teardown.
    	ScrabbleGUI.menuOpen = false;
    	purchaser.setGui(null);
    	
    	if (purchaser != null)
    	{  
    		purchaser.helper.dispose();
    	}
    	
 	    super.onDestroy();
	}

	
	
	
}
