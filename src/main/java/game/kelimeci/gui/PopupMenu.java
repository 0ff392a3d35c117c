/*
 * Hosts a shared popup frame whose body is filled with one of three screens chosen by the
 * launching Intent. onCreate stores this activity and its views in static fields and sizes the
 * frame from the display and the extras. It then looks up extra c in a table mapping the codes l,
 * h and f to letter-count, hamburger-menu and finish-screen tasks, and runs the match. Each show
 * method inflates its own layout into the single ViewStub and wires its views. The back key is
 * ignored, so the popup closes through onCloseClick or the listeners set on its buttons.
 */
package game.kelimeci.gui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import game.kelimeci.R;
import game.kelimeci.board.LetterBag;
import game.kelimeci.text.ResourceIds;

import java.util.Hashtable;

public class PopupMenu extends AppCompatActivity
{
	/**
	 * Static and overwritten by each onCreate, so they describe the most recently created popup.
	 */
	public static int popupWidth;
	public static int closerSize;
	public static TextView titleText;
	public static FrameLayout generalContainer;
	public static LinearLayout titleBar;
	public static LinearLayout containerBox;
	public static ViewStub contentStub;
	public static ImageView closeButton;
	public static Button returnButton;
	/**
	 * Public static, set in onCreate to the popup being created.
	 */
	public static Activity instance;
	/**
	 * Rebuilt on every onCreate; values are cast to Runnable when run.
	 */
	public static Hashtable actions = null;
	
	
	
	
	
	/**
	 * Resets ScrabbleGUI.menuOpen before finishing.
	 */
	public void onCloseClick(View v)
	{
    	ScrabbleGUI.menuOpen = false;
    	finish();
    }
	
	
	final void showHamburgerMenu()
	{		
		// A ViewStub can be inflated only once, so at most one show method can run per popup, and
		// only after onCreate has looked up contentStub.
		contentStub.setLayoutResource(R.layout.hamburgermenu);
		contentStub.inflate();
					
		AutoResizeButtonView soundButton = (AutoResizeButtonView)findViewById(R.id.soundChanger);
		AutoResizeButtonView quitButton = (AutoResizeButtonView)findViewById(R.id.quitbutton);
		AutoResizeButtonView saveButton = (AutoResizeButtonView)findViewById(R.id.savebutton);
		AutoResizeButtonView hintButton = (AutoResizeButtonView)findViewById(R.id.buyhintbutton);
		
		LinearLayout container = (LinearLayout)findViewById(R.id.hamburgerContainer);
		LayerDrawable contentLayers = (LayerDrawable) container.getBackground();
        GradientDrawable contentShape = (GradientDrawable) contentLayers.findDrawableByLayerId(R.id.shape_id2);
        contentShape.setCornerRadius(ScrabbleGUI.cornerRadius);
		
		soundButton.setTypeface(MainMenuGUI.lightFont);
		quitButton.setTypeface(MainMenuGUI.lightFont);
		saveButton.setTypeface(MainMenuGUI.lightFont);
		hintButton.setTypeface(MainMenuGUI.lightFont);
		
		// The label offers the opposite of the current state: CloseSound when ScrabbleGUI.soundOn
		// is true, OpenSound otherwise.
		soundButton.setText(ScrabbleGUI.soundOn ? ScrabbleGUI.activity.getResources().getString(R.string.CloseSound) : ScrabbleGUI.activity.getResources().getString(R.string.OpenSound));
		
		// Set the listeners for each button.
		soundButton.setOnClickListener(new SoundToggleListener(this, soundButton, quitButton, saveButton, hintButton));
		quitButton.setOnClickListener(new WaitingExitClickListener(this));
		saveButton.setOnClickListener(new ExtraBuyerOpenListener(this));
		hintButton.setOnClickListener(new HintBuyerOpenListener(this));		
	}
	

	final void showLetterCount()
	{
		contentStub.setLayoutResource(R.layout.lettercountingscreen);
		contentStub.inflate();
		
		// Thirty views and counts, one per index; LetterBag.tileCounts, the bag's drawnCounts and
		// the computer's rack counts also need at least 30 entries.
		TextView[] letterCounts = new TextView[30];
		
		LinearLayout container = (LinearLayout)findViewById(R.id.letterCounterContainer);
		LayerDrawable contentLayers = (LayerDrawable) container.getBackground();
        GradientDrawable contentShape = (GradientDrawable) contentLayers.findDrawableByLayerId(R.id.shape_id2);
        contentShape.setCornerRadius(ScrabbleGUI.cornerRadius);
		    	
		for (int i = 0; i < 30; i++)
		{
			// ResourceIds.letterCountIds must have at least 30 entries.
			letterCounts[i] = (TextView)findViewById(ResourceIds.letterCountIds[i]);
		}
		 
		int[] availables = new int[30];
		for (int i = 0; i < availables.length; i++)
		{
			// Shown count = tiles of that index in the full set, minus those drawn, plus those on
			// the computer's rack; e.g. 8 total, 5 drawn and 1 on the computer's rack gives 4.
			availables[i] = LetterBag.tileCounts[i] - ScrabbleGUI.game.bag.drawnCounts[i] + ScrabbleGUI.game.computer.rack.counts[i];
		}

		
		for (int i = 0; i < 30; i++)
		{
			letterCounts[i].setText(String.valueOf(availables[i]));
			letterCounts[i].setTypeface(MainMenuGUI.lightFont);
		}
	}
	
	
	
	final void showFinishScreen()
    {
		contentStub.setLayoutResource(R.layout.finishscreen);
		contentStub.inflate();
	
		
		// The SDK is initialized before the ShareDialog below is constructed, as that library
		// requires.
		FacebookSdk.sdkInitialize(getApplicationContext());
		// returnButton is a static field, so it stays reachable after this method returns.
		returnButton = (Button)findViewById(R.id.returntomainmenu);
		ImageView faceBtn = (ImageView) findViewById(R.id.facebutton);
		AutoResizeTextView finalText = (AutoResizeTextView)findViewById(R.id.mainInfo);
		AutoResizeTextView humanPt = (AutoResizeTextView)findViewById(R.id.finalhumanpoint);
		AutoResizeTextView compPt = (AutoResizeTextView)findViewById(R.id.finalcomppoint);
		
		LinearLayout container = (LinearLayout)findViewById(R.id.finishContainer);
		LayerDrawable contentLayers = (LayerDrawable) container.getBackground();
        GradientDrawable contentShape = (GradientDrawable) contentLayers.findDrawableByLayerId(R.id.shape_id2);
        contentShape.setCornerRadius(ScrabbleGUI.cornerRadius);
        
        returnButton.setTypeface(MainMenuGUI.lightFont);
        finalText.setTypeface(MainMenuGUI.lightFont);
        humanPt.setTypeface(MainMenuGUI.lightFont);
        compPt.setTypeface(MainMenuGUI.lightFont);
        
        final ShareDialog shareDialog = new ShareDialog(this);
        
        // Scores come from ScrabbleGUI.game: a higher human score shows Win, a tie Draw, anything
        // else Lose.
        int humanPoint = ScrabbleGUI.game.player.points;
        int compPoint = ScrabbleGUI.game.computer.points;
        
		if (humanPoint > compPoint)
        	finalText.setText(ScrabbleGUI.activity.getResources().getString(R.string.Win));
        else if (humanPoint == compPoint)
        	finalText.setText(ScrabbleGUI.activity.getResources().getString(R.string.Draw));
        else
        	finalText.setText(ScrabbleGUI.activity.getResources().getString(R.string.Lose));
				
		humanPt.setText(Integer.toString(humanPoint));
		compPt.setText(Integer.toString(compPoint));
		
        returnButton.setOnClickListener(new ExitToMainMenuListener(this));
        faceBtn.setOnClickListener(new SharePhotoClickListener(this, shareDialog));
	}
	
	

	/**
	 * Not calling super keeps the activity open on a back press.
	 */
	@Override
	public void onBackPressed()
	{
		// Do nothing just to prevent the user from accidentally leaving the popup.
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup);
     
        // Map each content code to the task that fills the popup
        actions = new Hashtable();
        actions.put("l", new ShowLetterCountTask(this));
        actions.put("h", new ShowHamburgerMenuTask(this));
        actions.put("f", new ShowFinishScreenTask(this));
        
        // Create the popup window according to the screen dimensions
        instance = this;
        
        titleText = (TextView)findViewById(R.id.popupTitleText);
        closeButton = (ImageView)findViewById(R.id.popupCloser);
        containerBox = (LinearLayout)findViewById(R.id.popupContainer);
        titleBar = (LinearLayout)findViewById(R.id.popupTitle);
        contentStub = (ViewStub)findViewById(R.id.popupContent);
        generalContainer = (FrameLayout)findViewById(R.id.generalContainer);
        
        // The title background must be a layer-list with a GradientDrawable layer shape_id.
        LayerDrawable titleLayers = (LayerDrawable) titleBar.getBackground();
        GradientDrawable titleShape = (GradientDrawable) titleLayers.findDrawableByLayerId(R.id.shape_id);
        titleShape.setCornerRadius(ScrabbleGUI.cornerRadius); 

        titleText.setTypeface(MainMenuGUI.lightFont);       
		
		// Size the popup window according to the ratio
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		// Example for a 1080-pixel-wide display: popupWidth 756 and closerSize 72, giving a close
		// button at 684 and a container 720 wide, 36 below its XML top margin.
		popupWidth = (int)(metrics.widthPixels * 0.7);
		closerSize = (metrics.widthPixels / 15);
		
		// Set the correct ImageView size here
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
		closeParams.width = closerSize;
		closeParams.height = closerSize;
		closeParams.leftMargin = (popupWidth - closerSize);
		closeButton.setLayoutParams(closeParams);
		closeButton.requestLayout();
		
		// Set the parameters for all of the subwidgets (LayoutParams for specific layouts)
		FrameLayout.LayoutParams generalParams = (FrameLayout.LayoutParams)generalContainer.getLayoutParams();
		FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams)containerBox.getLayoutParams();
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)contentStub.getLayoutParams();	
		
		containerParams.width = popupWidth - (closerSize / 2);
		containerParams.topMargin += (closerSize / 2);
		containerBox.setLayoutParams(containerParams);
		containerBox.requestLayout();
				
		titleParams.height = ScrabbleGUI.screenSize.y / 10;
		titleBar.setLayoutParams(titleParams);
		titleBar.requestLayout();
		
		// Unlike the fixed buyer popups, the content height comes from extra h, which must be a
		// serialized Integer; a missing extra fails on unboxing.
		contentParams.height = (Integer)this.getIntent().getSerializableExtra("h");
		contentStub.setLayoutParams(contentParams);
		contentStub.requestLayout();
		
		// Extra c selects the body and extra t the title; both are cast to String.
		String childName = (String)this.getIntent().getSerializableExtra("c");
		
		titleText.setText((String)this.getIntent().getSerializableExtra("t"));
		getWindow().setLayout(popupWidth, generalParams.height);
		
		// The task runs only after the stub's size is set. An unknown code leaves the body
		// uninflated, and because Hashtable rejects null keys a missing c extra throws here.
		Runnable mRun = (Runnable)actions.get(childName);
		if (mRun != null) mRun.run();
	}
	
	
	
}
