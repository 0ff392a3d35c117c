/*
 * Runs the screen of a 15×15 word-board game played against the computer. It sizes and wires the
 * views, then keeps the current turn's tentative placement in static fields that listeners,
 * LocalGame and the popup activities read directly. Drops from the hand or board go through
 * parseDrop into placeTileAt and removeTileAt, which keep placedTiles, lineTilePositions and
 * placementState in step. buildMove turns that state into a Move for LocalGame, and
 * computeHintValue feeds the optional score bubble. saveGame mirrors the game to Prefs after each
 * turn and loadGame restores it on start, with board cell images changed under renderer.frameLock.
 */
package game.kelimeci.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import game.kelimeci.R;
import game.kelimeci.dictionary.Prefs;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.board.Board;
import game.kelimeci.board.LocalGame;
import game.kelimeci.model.Move;
import game.kelimeci.model.Position;
import game.kelimeci.model.WordChecker;
import game.kelimeci.model.PlacedTile;
import game.kelimeci.billing.BillingHelper;
import game.kelimeci.text.ResourceIds;
import game.kelimeci.text.LetterValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * Every field is static, so the views and turn state are shared by the whole process and stay
 * valid only for the activity instance that last ran onCreate; onCreate resets the flags for that
 * reason.
 */
public class ScrabbleGUI extends AppCompatActivity {
    static public LocalGame game;
    static public Board board;
    /**
     * Read by onApplyClick right after game.playMove returns true to fill the score popup, so it
     * has to describe the move just played by then.
     */
    static public WordChecker lastResult;

    static private BillingHelper billingHelper;
    static private View messageView;
    static private TextView messageText;
    /**
     * Shown centred by showMessage and closed again by a delayed DismissDialogRunnable;
     * layoutViews creates it at 90% of the screen width and 10% of its height.
     */
    static PopupWindow messagePopup;
    static public LinearLayout undoContainer, hintContainer;
    static public LinearLayout boardContainer, pointsContainer, bottomContainer, buttonsContainer, handBand, jokerCounterRow, letterCounterContainer, pointPopupContainer;
    static public TextView letterCounter, myPointText, computerPointText, hintCounter, popupWordText, popupPointText, popupBombPoints, popupRewardPoints;
    static public View popupMargin1, popupMargin2, popupMargin3, popupMargin4;
    static public ImageView bagIcon, hintIcon, menuIcon, popupRewardIcon, popupBombIcon, phoneTriangle, personTriangle, phoneThinkingPic;
    static public TextView phoneThinkingText;
    static public LinearLayout popupBombContainer, popupRewardContainer;
    static public ProgressBar pointBar;
    static public AutoResizeTextView pointShower, calculatorMessage, letterCountMessage;
    static public Button applyButton, changeLetterButton, countLetterButton, hintButton, undoButton;

    /**
     * The screen size in pixels.
     */
    static public Point screenSize = new Point();

    /**
     * The letter chosen for the joker being placed, or -1 if none has been chosen yet.
     */
    static public int pendingJokerValue = -1;
    /**
     * Board cell that waits for a joker letter; placeTileAt stores it when the selector opens, and
     * JokerChange places the joker there once a letter is picked.
     */
    static public int pendingJokerRow = 0;
    static public int pendingJokerCol = 0;

    /**
     * Whether the joker selector is being displayed.
     */
    static public boolean jokerPending = false;

    /** Z O O M A B L E  P A N E L **/

    static public ZoomableViewGroup zoomableBoard;
    /**
     * One fifteenth of the hand band height, set in layoutViews; for a 144 px band it is 9 px.
     */
    static public int cornerRadius;

    /** I N P U T P A N E L **/

    // Input panel
    static public ScrollGroup jokerScroll;
    /**
     * One view per board cell, indexed row * 15 + col, so cell 112 is the centre (7, 7); each
     * view's tag holds its own index for parseDrop.
     */
    static public final ImageView[] boardTiles= new ImageView[15 * 15];
    /**
     * Each hand view's tag is its slot number 0..6, set in initViews, which is how a drop names
     * its destination slot.
     */
    static public final ImageView[] handTiles = new ImageView[7];
    /**
     * Tags 0..28 are set in layoutViews and become the joker's chosen letter in JokerChange.
     */
    static public final ImageView[] jokerTiles = new ImageView[29];

    // Bitmaps pointing to the resources of letter tiles
    static private final Bitmap[] tileBitmaps = new Bitmap[6]; // Board cell backgrounds
    /**
     * 31 letter images in each of 3 styles, addressed as letter + style * 31; letter 30 is the
     * image used for an empty hand slot.
     */
    static private final Bitmap[] letterBitmaps = new Bitmap[31 * 3]; // Letters

    /**
     * Set while a long action runs; the apply, exchange, undo and hint handlers do nothing while
     * it is true.
     */
    static public boolean busy = false;
    /**
     * Blocks opening a second popup menu and is also set while the joker selector is up.
     */
    static public boolean menuOpen = false;
    static public boolean soundOn = true;
    /**
     * Edge length in pixels of one board cell at base zoom, computed in layoutViews from
     * boardHeight.
     */
    static public int tileSize;

    /** B A C K G R O U N D **/
    static public InterstitialAd interstitialAd;
    static public AdView adView;
    /**
     * Recomputed from handLetters after a move is played, because refillHand changes handLetters
     * without touching these flags.
     */
    static public boolean[] handSlotFilled; // Does a slot on the hand hold a letter?

    // Is a slot on the board free / does it hold a pending tile?
    static public boolean[] boardSlotFree, boardSlotPending;

    /**
     * Letter held by each of the 7 hand slots; 30 marks an empty slot, which findFreeHandSlot and
     * refillHand look for.
     */
    static public int[] handLetters;
    /**
     * placementState is 2 with no or one pending tile, 1 when all pending tiles share a row, 0
     * when they share a column and 3 when they are not on one line; placementLine is that shared
     * row (state 1) or column (state 0).
     */
    static public int placementLine, placementState;
    static public int lastMoveScore;

    static public int unusedFlag = 0;

    static public int boardHeight;
    static public BitmapAnimator renderer;
    static public ProgressDialog progressDialog;
    static public Resources resources;

    /**
     * The activity wrapped by this class.
     */
    static public Activity activity;

    static public boolean gameOver = false;

    static public boolean activityVisible = false;

    /**
     * The handlers for animating the removal of the phone and person from the match.
     */
    static public Animation slideOutPerson, slideOutPhone, hideBandAnim, hideHintBand;

    /**
     * The width of the person triangle when it is visible.
     */
    static public int triangleWidth;

    /**
     * PlacedTile entries for the tiles dropped this turn; for a joker, letter is 29 and value
     * holds the chosen letter.
     */
    static public ArrayList placedTiles;
    /**
     * Sorted positions along placementLine of the pending tiles: columns in state 1, rows in state
     * 0.
     */
    static public ArrayList lineTilePositions;
    /**
     * Integer cell indices queued by placeTile; resetPending redraws these cells from the board
     * letters and then empties the list.
     */
    static public ArrayList pendingTiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static activity and resources are assigned before initViews and layoutViews, which
        // decode bitmaps and read strings through them.
        activity=this;
        // WordDatabase must be ready before layoutViews, which reads getProp(0) into the hint
        // counter.
        WordDatabase.init(this);
        billingHelper = new BillingHelper(this, false);
        // Prefs is bound to the "SavedGame" preferences before anything reads key "l" to decide
        // whether a saved game exists.
        Prefs.init(getSharedPreferences("SavedGame", Context.MODE_PRIVATE));
        progressDialog =new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.Thinking));
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Removing FLAG_DIM_BEHIND keeps the board visible at full brightness behind the spinner
        // dialog.
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WordTrie.forLength(4);

        this.setContentView(R.layout.scrabble);

        /** INITIALIZE VARIABLES **/

        pendingJokerValue = -1;
        // These statics survive the previous activity instance, so they are reset on every create
        // to start from a clean turn.
        pendingJokerRow = 0;
        pendingJokerCol = 0;
        jokerPending = false;
        busy = false;
        menuOpen = false;
        soundOn = true;
        unusedFlag = 0;
        gameOver = false;
        // Needed by initViews, which decodes every tile bitmap through it.
        resources = getResources();

        /** CACHE & COMPUTE LOGIC **/

        getWindowManager().getDefaultDisplay().getSize(screenSize);

        // initViews finds the views, layoutViews sizes them and needs those fields, and initState
        // creates the renderer whose frameLock the board drawing methods synchronize on.
        initViews();
        layoutViews();
        initState();

        // Load the ads.
        AdRequest adReq = new AdRequest.Builder().build();
        // The banner is loaded once here, while the interstitial is built with an AdClosedListener
        // and reloaded through requestNewInterstitial.
        adView.loadAd(adReq);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.FullBannerRelease));
        interstitialAd.setAdListener(new AdClosedListener(this));
        requestNewInterstitial();
        calculatorMessage.setOnTouchListener(new CalculatorMessageTouchListener(this));
        letterCountMessage.setOnTouchListener(new LetterCountMessageTouchListener(this));
        // setOnTouchListener keeps a single listener per view, so for the joker tiles the
        // GameTouchListener set in the next loop is the one that stays attached.
        for(int i=0;i<29;i++){
            jokerTiles[i].setOnTouchListener(new GestureTouchListener(this));
        }

        bottomContainer.setOnTouchListener(new ConsumeTouchListener(this));
        for(int i=0;i<29;i++){
            jokerTiles[i].setOnTouchListener(new GameTouchListener(this));
        }
        // Each board cell accepts drops through TileDropListener and can start a drag of its own
        // tile through LetterTileDragListener.
        for (int i = 0; i< ScrabbleGUI.boardTiles.length; i++) {
            final ImageView tile =ScrabbleGUI.boardTiles[i];
            tile.setOnDragListener(new TileDropListener(this, tile));
            tile.setOnTouchListener(new LetterTileDragListener(this, tile));
        }
        for (int i = 0; i< handTiles.length; i++) {
            final ImageView tile = handTiles[i];
            handTiles[i].setOnDragListener(new TileDropToBoardListener(this, tile));
            handTiles[i].setOnTouchListener(new HandTileDragListener(this, tile));
        }
        // Center the board
        zoomableBoard.scrollBy((float) (int) (screenSize.x / 2 - tileSize * 7.5F), (float) (int) (boardHeight / 2 - tileSize * 7.5F));
        // The level comes from the intent extra "l"; the board reference is copied to the static
        // field so the drawing helpers reach it without going through game.
        game =new LocalGame(this,(Integer)getIntent().getSerializableExtra("l"));
        board = game.board;
        game.runComputerTurn();
        letterCounter.setText(game.bag.getStatus());
        // Restore a saved game if one exists
        if(Prefs.getInt("l",-1)!=-1){
            loadGame();
        }else{
            // A new game is written at once so key "l" holds the level and the next start takes
            // the loadGame path instead.
            saveGame();
        }
        // Started after loadGame has rebuilt the frame list, so the animator begins with the
        // restored premium cells.
        renderer.start();
        new StartupWaitThread(this).start();
    }
    /**
     * Builds a new request each time; onCreate and onResume call it when no interstitial is
     * loaded.
     */
    static void requestNewInterstitial(){
        AdRequest adReq = new AdRequest.Builder().build();
        interstitialAd.loadAd(adReq);
    }
    /**
     * Shows the interstitial only once it has finished loading; any exception from the ad library
     * is swallowed so a failed ad never stops the game.
     */
    static public void showInterstitial(){
        try{
            if(ScrabbleGUI.interstitialAd.isLoaded())
                ScrabbleGUI.interstitialAd.show();
        }catch (Exception exc){

        }
    }

    /**
     * Sets game.playerTurn. For either value, one triangle collapses at once while the other animates
     * over 1000 ms, and the hint band animates over 500 ms.
     */
    static public void setPhoneVisible(boolean visible) {
        // Writing playerTurn here ties the turn flag to the triangle animation, so callers change
        // turns through this method rather than setting the field.
        game.playerTurn = visible;
        FrameLayout.LayoutParams phoneTriangleParams = (FrameLayout.LayoutParams) phoneTriangle.getLayoutParams();
        FrameLayout.LayoutParams personTriangleParams = (FrameLayout.LayoutParams) personTriangle.getLayoutParams();
        if (visible) {
            phoneTriangleParams.width = 0;
            phoneTriangle.setLayoutParams(phoneTriangleParams);
            phoneTriangle.requestLayout();
            slideOutPerson.setDuration(1000);
            personTriangle.startAnimation(slideOutPerson);
            hideBandAnim.setDuration(500);
            hintContainer.startAnimation(hideBandAnim);
        } else {
            personTriangleParams.width = 0;
            personTriangle.setLayoutParams(personTriangleParams);
            personTriangle.requestLayout();
            slideOutPhone.setDuration(1000);
            phoneTriangle.startAnimation(slideOutPhone);

            hideHintBand.setDuration(500);
            hintContainer.startAnimation(hideHintBand);
        }
    }


    /**
     * Returns 30 for an empty slot.
     */
    static public int getHandLetter(int pos) {
        return handLetters[pos];
    }


    /**
     * Keeps handLetters and the slot image together; it does not change handSlotFilled.
     */
    static public void setHandLetter(int l, int p) {
        ScrabbleGUI.handLetters[p] = l;
        ScrabbleGUI.handTiles[p].setImageBitmap(ScrabbleGUI.letterBitmaps[l]);
    }


    /**
     * Writes the empty marker 30 and its image; callers that track fullness also reset
     * handSlotFilled.
     */
    static public void clearHandSlot(int p) {
        ScrabbleGUI.handLetters[p] = 30;
        ScrabbleGUI.handTiles[p].setImageBitmap(ScrabbleGUI.letterBitmaps[30]);
    }

    /**
     * Splits a cell index into row and column, for example 112 gives (7, 7), and places the tile
     * through the full placement logic.
     */
    static public void setBoardCell(int l, int p) {
        placeTileAt(l, p / 15, p % 15);
    }

    /**
     * Selects image letter + style * 31; letter 4 in style 2 is index 66. Style 0 is used for
     * committed tiles, 1 for tiles placed this turn, 2 by placeTile.
     */
    static public void setBoardTileImage(int p, int l, int m){
        ScrabbleGUI.boardTiles[p].setImageBitmap(letterBitmaps[l+m*31]);
    }

    /**
     * Takes a pending tile off the cell through removeTileAt, which also redraws the premium
     * background.
     */
    static public void refreshCell(int p) {
        removeTileAt(p / 15, p % 15);
    }

    /**
     * Premium -1 uses background 5, premiums 5 and 6 use the current animation frame, others index
     * tileBitmaps directly; the lock keeps renderer.frameIndex from moving while the frame is
     * chosen.
     */
    static public void setCellImage(int cell, int premium) {
        synchronized (renderer.frameLock) {
            Bitmap bitmap;

            if (premium == -1) {
                bitmap = ScrabbleGUI.tileBitmaps[5];
            } else if (premium == 5) {
                bitmap = BitmapAnimator.rewardFrameBitmaps[renderer.frameIndex];
            } else if (premium == 6) {
                bitmap = BitmapAnimator.bombFrameBitmaps[renderer.frameIndex];
            } else
                bitmap = ScrabbleGUI.tileBitmaps[premium];
            boardTiles[cell].setImageBitmap(bitmap);
            boardTiles[cell].setAlpha(1f);
        }
    }

    /**
     * Positions the score bubble for tiles queued by placeTile; updateHintBubble does the same job
     * for placedTiles. Zero points hides the bubble.
     */
    static public void showHintBubble(int points) {
        if (points == 0) {
            pointShower.setVisibility(View.GONE);
            return;
        }
        // Find the last placed tile
        int maxPos = 0;
        // The largest cell index is the lowest and then rightmost tile, which is the end of a
        // vertical or horizontal word.
        for (Integer i : (ArrayList<Integer>) pendingTiles) {
            if (i > maxPos) {
                maxPos = i;
            }
        }

        // We expect maxPos to point to the rightmost placed tile.
        int row = maxPos / 15;
        // Column equality of the first two cells decides direction, for example cells 97 and 112
        // share column 7 and count as vertical; a single tile is treated as vertical.
        int col = maxPos % 15;

        if (pendingTiles.size() == 1 ||
                (Integer) pendingTiles.get(0) % 15 == (Integer) pendingTiles.get(1) % 15) {
            // Vertical

            while (row < 14 &&//BURASI AŞAĞI İNERKEN BAK
                    game.board.rows[row + 1].letters[col] != -1) {
                row++; // Slide to the end.
            }
        } else {
            // Horizontal

            while (col < 14 &&//BURASI SAĞA GİDERKEN BAK
                    game.board.rows[row].letters[col + 1] != -1
                    ) {
                col++; // Slide to the end.
            }
        }

        // The bubble sits in the bottom-right corner of the word's last cell: with a 71 px cell, a
        // 28 px bubble and row 7, topMargin becomes base + 497 + 71 - 28 = base + 540.
        int width = zoomableBoard.cellSize;
        pointShower.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) pointShower.getLayoutParams();
        RelativeLayout.LayoutParams relMargin = (RelativeLayout.LayoutParams) boardContainer.getLayoutParams();
        l.topMargin = relMargin.topMargin;
        l.leftMargin = relMargin.leftMargin;
        // The focus cell is handed to the zoomable board along with the bubble position.
        zoomableBoard.focusColumn = col;
        zoomableBoard.focusRow =row;
        l.topMargin+=row * width ;
        l.leftMargin+=col * width ;
        l.topMargin+=width - l.height;
        l.leftMargin+=width - l.width;
        pointShower.setLayoutParams(l);
        pointShower.setText("" + points);
        letterCounter.setText(game.bag.getStatus());
    }

    /**
     * Applies the sound setting to every clickable control of the screen at once.
     */
    static public void setSoundEnabled(boolean enabled) {
        applyButton.setSoundEffectsEnabled(enabled);
        changeLetterButton.setSoundEffectsEnabled(enabled);
        countLetterButton.setSoundEffectsEnabled(enabled);
        hintButton.setSoundEffectsEnabled(enabled);
        undoButton.setSoundEffectsEnabled(enabled);
        menuIcon.setSoundEffectsEnabled(enabled);
        letterCounter.setSoundEffectsEnabled(enabled);
        bagIcon.setSoundEffectsEnabled(enabled);
        hintIcon.setSoundEffectsEnabled(enabled);
        hintCounter.setSoundEffectsEnabled(enabled);
    }

    /**
     * Reads the current credit from property 0, adds the given amount, which may be negative, and
     * writes the sum back and to the counter text.
     */
    static public void addHints(int credits) {
        int credit = Integer.parseInt(WordDatabase.getInstance().getProp(0));
        credit += credits;

        WordDatabase.getInstance().updateProp("a", Integer.toString(credit));
        ScrabbleGUI.hintCounter.setText(Integer.toString(credit));
    }

    /**
     * The tapped selector tile's tag, 0..28, becomes the joker letter; with pendingJokerValue set,
     * placeTileAt records the joker instead of reopening the selector.
     */
    static public boolean JokerChange(View v){
        pendingJokerValue=(Integer)v.getTag();
        ScrabbleGUI.jokerScroll.setVisibility(View.GONE);
        placeTileAt(29,pendingJokerRow,pendingJokerCol);
        jokerPending=false;
        menuOpen=false;
        return false;
    }

    /**
     * Places a tile without adding it to placedTiles. It stores joker letters in board.fixedLetters,
     * marks the cell occupied and queues the cell in pendingTiles. Jokers are drawn at half alpha.
     */
    static public void placeTile(int label, int row, int col, boolean joker) {
        // Unlike placeTileAt it does not change placementState or lineTilePositions; the cell is
        // marked taken right away and drawn in style 2.
        synchronized (renderer.frameLock) {
            renderer.removeFrame(row*15+col);
            if(joker){
                board.fixedLetters.put(row*15+col,label);
            }
            boardSlotPending[row*15+col] = false;
            boardSlotFree[row*15+col] = false;
            pendingTiles.add(row*15+col);
            if(joker){
                setBoardTileImage(row*15+col,label,2);
                ScrabbleGUI.boardTiles[row*15+col].setAlpha(0.5f);
            }else{
                setBoardTileImage(row*15+col,label,2);
                ScrabbleGUI.boardTiles[row*15+col].setAlpha(1f);
            }
        }
    }

    /**
     * Undoes one pending tile: restores the animated background for premium 5 or 6, drops the tile
     * from placedTiles and its position from lineTilePositions, and rebuilds the state when the
     * tiles were misaligned.
     */
    static public void removeTileAt(int row, int col) {

        synchronized (renderer.frameLock) {
            // placeTileAt removed this cell's animation frame when a tile covered it, so
            // uncovering it adds the frame back.
            if (game.board.rows[row].premiums[col] >= 5) {
                if(game.board.rows[row].premiums[col] == 5){
                    renderer.addFrame(row * 15 + col, BitmapAnimator.rewardFrameBitmaps);
                }else{
                    renderer.addFrame(row * 15 + col, BitmapAnimator.bombFrameBitmaps);
                }
            }
            int i;
            // Finds the PlacedTile at the cell; with no match the index falls back to 0 and the
            // first pending tile is the one removed.
            for ( i = 0; i < placedTiles.size(); i++) {
                if (((PlacedTile) placedTiles.get(i)).row == row && ((PlacedTile) placedTiles.get(i)).col == col) {
                    break;
                }
            }
            if (i >= placedTiles.size()) {
                i = 0;
            }
            placedTiles.remove(i);
            setCellImage(row * 15 + col,game.board.rows[row].premiums[col]);
            // In states 0 and 1 the removed tile's row or column leaves the sorted position list;
            // with no match, position 0 is removed.
            if (placementState == 0) {
                int m = 0;
                for (int j = 0; j < lineTilePositions.size(); j++) {
                    if ((Integer) lineTilePositions.get(j) == row) {
                        m = j;
                        break;
                    }
                }
                lineTilePositions.remove(m);
            } else if (placementState == 1) {
                int m = 0;
                for (int j = 0; j < lineTilePositions.size(); j++) {
                    if ((Integer) lineTilePositions.get(j) == col) {
                        m = j;
                        break;
                    }
                }
                lineTilePositions.remove(m);
            }else if(placementState==3){
                // A misaligned set can become aligned after a removal, so the remaining tiles are
                // replayed through placeTileAt from state 2. For (7,7), (7,9), (8,9) removing
                // (8,9) replays (7,7) then (7,9) and ends in state 1 with positions [7, 9].
                placementState = 2;
                ArrayList oldTiles= new ArrayList();
                for(int j=0;j<placedTiles.size();j++){
                    oldTiles.add(placedTiles.get(j));
                }
                placedTiles= new ArrayList();
                lineTilePositions = new ArrayList();
                // Copying the joker's chosen value into pendingJokerValue lets placeTileAt place
                // it again without opening the selector.
                for(int j=0;j<oldTiles.size();j++){
                    if(((PlacedTile) oldTiles.get(j)).letter==29){
                        pendingJokerValue = ((PlacedTile) oldTiles.get(j)).value;
                    }
                    placeTileAt(((PlacedTile) oldTiles.get(j)).letter,((PlacedTile) oldTiles.get(j)).row,((PlacedTile) oldTiles.get(j)).col);
                }
            }
            // One or no tiles left means no line is fixed any more.
            if (placedTiles.size() <= 1) {
                placementState = 2;
            }
        }

        // With no pending tiles the button shows the pass text built around passCount, otherwise
        // the play text; the same rule is repeated after each placement change.
        String applyText;
        if (getPendingCount() == 0)
            applyText = activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + activity.getResources().getString(R.string.PlaySuffix);
        else
            applyText = activity.getResources().getString(R.string.PlayText);
        updateHintBubble();
        applyButton.setText(applyText);
    }

    /**
     * Adds a pending tile and advances the placement state. A joker with no chosen letter only
     * opens the selector and returns; JokerChange calls back once a letter is picked. All changes
     * happen under frameLock.
     */
    static public void placeTileAt(int label, int row, int col) {
        synchronized (renderer.frameLock) {
            // A tile covering a premium 5 or 6 cell stops that cell's animation so the tile image
            // is not overdrawn.
            if (game.board.rows[row].premiums[col] >= 5) {
                renderer.removeFrame(row * 15 + col);
            }
            // Label 29 is the joker; it is drawn with its chosen letter at half alpha so it can be
            // told apart.
            if (label == 29) {
                if(pendingJokerValue==-1){
                    pendingJokerCol=col;
                    pendingJokerRow=row;
                    jokerPending = true;
                    menuOpen = true;
                    jokerScroll.setVisibility(View.VISIBLE);
                    return;
                }else{
                    placedTiles.add(new PlacedTile(label, row, col, pendingJokerValue));
                    setBoardTileImage(row * 15 + col, pendingJokerValue,1);
                    ScrabbleGUI.boardTiles[row * 15 + col].setAlpha(0.5f);
                    pendingJokerValue = -1;

                }
            } else {
                placedTiles.add(new PlacedTile(label, row, col));
                setBoardTileImage(row * 15 + col, label,1);
                ScrabbleGUI.boardTiles[row * 15 + col].setAlpha(1f);
            }


            // Example: (7,7) keeps state 2 with placementLine 7; then (7,9) shares the row, giving
            // state 1 and positions [7, 9]; a third tile at (8,9) leaves row 7 and gives state 3.
            // State 3 has no case, so it stays until removeTileAt rebuilds it.
            switch (placementState) {
                case 2: {
                    // The direction is fixed by the first two tiles: same row gives state 1, same
                    // column gives state 0, otherwise state 3.
                    if (placedTiles.size() == 2) {
                        if (((PlacedTile) placedTiles.get(0)).row == ((PlacedTile) placedTiles.get(1)).row) {
                            placementState = 1;
                            placementLine = ((PlacedTile) placedTiles.get(0)).row;
                            lineTilePositions = new ArrayList();
                            lineTilePositions.add(((PlacedTile) placedTiles.get(0)).col);
                            lineTilePositions.add(((PlacedTile) placedTiles.get(1)).col);
                            Collections.sort(lineTilePositions);
                        } else if (((PlacedTile) placedTiles.get(0)).col == ((PlacedTile) placedTiles.get(1)).col) {
                            placementState = 0;
                            placementLine = ((PlacedTile) placedTiles.get(0)).col;
                            lineTilePositions = new ArrayList();
                            lineTilePositions.add(((PlacedTile) placedTiles.get(0)).row);
                            lineTilePositions.add(((PlacedTile) placedTiles.get(1)).row);
                            Collections.sort(lineTilePositions);
                        } else {
                            placementState = 3;
                        }

                    } else {
                        // With a single tile the line is provisionally its row.
                        placementLine = ((PlacedTile) placedTiles.get(0)).row;
                    }
                    break;
                }
                // Vertical line: a tile outside the column breaks alignment, otherwise its row
                // joins the sorted list.
                case 0: {
                    if (col != placementLine) {
                        placementState = 3;
                    } else {
                        lineTilePositions.add(row);
                        Collections.sort(lineTilePositions);
                    }
                    break;
                }
                // Horizontal line: a tile outside the row breaks alignment, otherwise its column
                // joins the sorted list.
                case 1: {
                    if (row != placementLine) {
                        placementState = 3;
                    } else {
                        lineTilePositions.add(col);
                        Collections.sort(lineTilePositions);
                    }
                    break;
                }
            }

            // Change the apply button's text
            String applyText;
            if (getPendingCount() == 0)
                applyText = activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + activity.getResources().getString(R.string.PlaySuffix);
            else
                applyText = activity.getResources().getString(R.string.PlayText);

            updateHintBubble();
            applyButton.setText(applyText);
        }
    }


    /**
     * The source hand slot and the destination cell are decoded from the clip and view tag and
     * handled by onHandTileDropped.
     */
    static public void onDropFromHand(ClipData data, View destination) {
        if (soundOn)
            destination.playSoundEffect(SoundEffectConstants.CLICK);
        Position t = parseDrop(data, destination);
        onHandTileDropped(t);
    }

    /**
     * Here parseDrop's row is the board cell and its column is the hand slot.
     */
    static public void onDropToHand(ClipData data, View destination) {
        // Return a tile from the board to the hand.
        if (soundOn)
            destination.playSoundEffect(SoundEffectConstants.CLICK);
        Position tileIDs = parseDrop(data, destination);
        int handLetter = ScrabbleGUI.getHandLetter(tileIDs.column);
        // An occupied slot swaps: the board letter is read before refreshCell removes the tile,
        // and a joker comes back as 29 so placing it again reopens the selector.
        if (handLetter != 30) {
            // CASE: The hand slot is occupied, swap the letters.
            int boardLetter = ScrabbleGUI.getPlacedValueAtCell(tileIDs.row);
            ScrabbleGUI.refreshCell(tileIDs.row);
            ScrabbleGUI.clearHandSlot(tileIDs.column);
            ScrabbleGUI.setBoardCell(handLetter, tileIDs.row);
            ScrabbleGUI.setHandLetter(boardLetter, tileIDs.column);
        } else {
            // An empty slot simply receives the tile and is marked filled.
            boardSlotPending[tileIDs.row] = false;
            handSlotFilled[tileIDs.column] = true;
            ScrabbleGUI.setHandLetter(ScrabbleGUI.getPlacedValueAtCell(tileIDs.row), tileIDs.column);
            ScrabbleGUI.refreshCell(tileIDs.row);
            // The centre cell is repainted with background 5 after refreshCell has drawn its
            // premium image.
            if (tileIDs.row == 7 * 15 + 7) {
                ScrabbleGUI.setCellImage(112, -1);
            }
        }
        String applyText;
        if (getPendingCount() == 0)
            applyText = activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + activity.getResources().getString(R.string.PlaySuffix);
        else
            applyText = activity.getResources().getString(R.string.PlayText);
        updateHintBubble();
        applyButton.setText(applyText);
    }

    /**
     * Here row is the source cell and column the destination cell; a drop onto itself does
     * nothing.
     */
    static public void onBoardSwap(ClipData data, View destination) {
        // Swap a tile on the board with another tile on the board.
        Position tileIDs = null;
        if (soundOn)
            destination.playSoundEffect(SoundEffectConstants.CLICK);
        tileIDs = parseDrop(data, destination);
        // When the destination already holds a pending tile the two letters trade cells; both
        // cells are cleared before either is placed again.
        if (tileIDs.row != tileIDs.column) {
            // Determine whether the destination holds a pending tile.
            for (int i = 0; i < placedTiles.size(); i++) {
                PlacedTile current = (PlacedTile) placedTiles.get(i);
                int pos = 15 * current.row + current.col;
                if (tileIDs.column == pos) {
                    // CASE: The tile is pending.
                    int l1 = current.letter;
                    int l2 = ScrabbleGUI.getPlacedValueAtCell(tileIDs.row);
                    ScrabbleGUI.refreshCell(tileIDs.column);
                    ScrabbleGUI.refreshCell(tileIDs.row);
                    ScrabbleGUI.setBoardCell(l1, tileIDs.row);
                    ScrabbleGUI.setBoardCell(l2, tileIDs.column);
                    return;
                }
            }

            // CASE: The destination holds no pending tile.
            boardSlotPending[tileIDs.row] = false;
            // Otherwise the tile moves: its letter is read before refreshCell removes it, then
            // placed at the destination.
            boardSlotPending[tileIDs.column] = true;
            int l2 = ScrabbleGUI.getPlacedValueAtCell(tileIDs.row);
            ScrabbleGUI.refreshCell(tileIDs.row);
            ScrabbleGUI.setBoardCell(l2, tileIDs.column);
            if (tileIDs.row == 7 * 15 + 7) {
                ScrabbleGUI.setCellImage(112, -1);
            }
        }

    }

    /**
     * Here column is a board cell holding a committed joker and row a hand slot. The cell is
     * redrawn as a plain tile of the joker's letter, that letter leaves the rack and a joker (29)
     * takes its place in the rack and the slot, and the game is saved.
     */
    static public void onReturnToHand(ClipData data, View destination) {
        Position tileIDs = null;
        tileIDs = parseDrop(data, destination);
        int i = (Integer) board.fixedLetters.get(tileIDs.column);
        ScrabbleGUI.setBoardTileImage(tileIDs.column,i,0);
        ScrabbleGUI.boardTiles[tileIDs.column].setAlpha(1f);
        board.fixedLetters.remove(Integer.valueOf(tileIDs.column));
        ScrabbleGUI.clearHandSlot(tileIDs.row);
        ScrabbleGUI.setHandLetter(29, tileIDs.row);
        // The rack must hold letter i for this swap, since the slot's letter goes onto the board
        // in place of the joker.
        game.player.rack.remove(i);
        game.player.rack.add(29);
        ScrabbleGUI.saveGame();
    }
    /**
     * Both indices are hand slots; dropping a slot on itself changes nothing.
     */
    static public void onHandSwap(ClipData data, View destination) {
        // Swap a tile on the hand with another tile from the hand.
        Position handIDs = null;
        if (soundOn)
            destination.playSoundEffect(SoundEffectConstants.CLICK);
        handIDs = parseDrop(data, destination);
        if (handIDs.row != handIDs.column) {
            int d1 = ScrabbleGUI.getHandLetter(handIDs.row);
            int d2 = ScrabbleGUI.getHandLetter(handIDs.column);
            // An occupied target swaps the two letters; an empty target receives the letter and
            // the source slot is marked empty.
            if (d2 != 30) {
                ScrabbleGUI.clearHandSlot(handIDs.row);
                ScrabbleGUI.clearHandSlot(handIDs.column);
                ScrabbleGUI.setHandLetter(d2, handIDs.row);
                ScrabbleGUI.setHandLetter(d1, handIDs.column);
            } else {
                ScrabbleGUI.clearHandSlot(handIDs.row);
                ScrabbleGUI.setHandLetter(d1, handIDs.column);
                handSlotFilled[handIDs.row] = false;
                handSlotFilled[handIDs.column] = true;
            }
        }
    }

    /**
     * Parses a tile drop from the given clip data onto the given view into a source/destination index pair.
     */
    static public  Position parseDrop(ClipData from, View to) {
        // The clip text carries a one-character prefix before the source index, so substring(1)
        // yields the number; the destination index is the target view's tag.
        Position rt = new Position();
        rt.row = Integer.parseInt(from.getItemAt(0).getText().toString().substring(1));
        rt.column = Integer.parseInt(to.getTag().toString());
        return rt;
    }

    // Whether the dragged clip describes a tile taken from the hand
    boolean isHandDrag(ClipData data) {
        // Hand drags carry "H" in their clip text, which tells them apart from board drags.
        return data.getItemAt(0).getText().toString().contains("H");
    }

    /**
     * Searches slots after + 1 through 6 for the empty marker 30 and returns -1 if none; any value
     * below -1 is treated as -1. For example after = -1 starts at slot 0, after = 6 returns -1 at
     * once.
     */
    static public int findFreeHandSlot(int after) {
        int i = after;
        if (i < -1) {
            i = -1;
        }
        int rt = -1;
        for (i = i + 1; i < 7; i++) {
            if (ScrabbleGUI.handLetters[i] == 30) {
                rt = i;
                break;
            }
        }
        return rt;
    }

    /**
     * Board cell index comes from the view tag set in layoutViews.
     */
    public boolean isSlotFree(View t) {
        int slotid = Integer.parseInt(t.getTag().toString());
        return ScrabbleGUI.boardSlotFree[slotid];
    }

    public boolean isSlotPending(View t) {
        int slotid = Integer.parseInt(t.getTag().toString());
        return ScrabbleGUI.boardSlotPending[slotid];
    }

    public boolean isHandSlotFilled(View t) {
        int slotid = Integer.parseInt(t.getTag().toString());
        return ScrabbleGUI.handSlotFilled[slotid];
    }

    /**
     * Splits the cell index and looks up the pending tile there.
     */
    static public int getPlacedValueAtCell(int cell) {
        return getPlacedValue(cell / 15, cell % 15);
    }

    /**
     * Returns the stored label, so a joker gives 29, not its chosen letter.
     */
    static public int getPlacedValue(int row, int col) {
        int i;
        for (i = 0; i < placedTiles.size(); i++) {
            if (((PlacedTile) placedTiles.get(i)).row == row && ((PlacedTile) placedTiles.get(i)).col == col) {
                break;
            }
        }
        // With no tile at that cell the first pending tile's label is returned; an empty
        // placedTiles makes get(0) throw.
        if (i >= placedTiles.size()) {
            i = 0;
        }
        return ((PlacedTile) placedTiles.get(i)).letter;
    }

    /**
     * Makes this turn's tiles permanent in the slot flags and records jokers in board.fixedLetters. It
     * then redraws the pendingTiles cells in style 0 from the board letters and empties both
     * lists. Tiles meant to go back to the hand must be returned before this call.
     */
    static public void resetPending() {
        placementState = 2;
        lineTilePositions = new ArrayList();
        for (int i = 0; i < placedTiles.size(); i++) {
            if(((PlacedTile) placedTiles.get(i)).letter==29){
                board.fixedLetters.put(((PlacedTile) placedTiles.get(i)).row*15+((PlacedTile) placedTiles.get(i)).col,((PlacedTile) placedTiles.get(i)).value);
            }
            boardSlotPending[((PlacedTile) placedTiles.get(i)).row*15+((PlacedTile) placedTiles.get(i)).col]=false;
            boardSlotFree[((PlacedTile) placedTiles.get(i)).row*15+((PlacedTile) placedTiles.get(i)).col]=false;
        }
        // Redraws the cells queued by placeTile from the committed board letters in style 0.
        for(Integer i: (ArrayList<Integer>)pendingTiles){
            int label=board.rows[i/15].letters[i%15];
            ScrabbleGUI.setBoardTileImage(i,label,0);
        }
        pendingTiles=new ArrayList();
        placedTiles = new ArrayList();
    }


    /**
     * A null view skips the turn checks, which lets onChangeLetterClick undo after it has already
     * set busy.
     */
    public void onUndoClick(View v) {
        if (v==null || (game.playerTurn && !ScrabbleGUI.busy&&!ScrabbleGUI.gameOver&&!ScrabbleGUI.jokerPending)) {
            returnPendingToHand();
            resetPending();
        }
    }

    /**
     * Moves pending tiles back into empty hand slots from left to right until none are pending or
     * the hand is full; tiles that do not fit stay on the board.
     */
    static public void returnPendingToHand() {
        int i = findFreeHandSlot(-1);
        // Index 0 is taken each time because refreshCell removes that tile from placedTiles.
        while (placedTiles.size() > 0 && i != -1) {
            PlacedTile tile = (PlacedTile)placedTiles.get(0);
            int pos = 15 * tile.row + tile.col;
            boardSlotPending[pos] = false;
            handSlotFilled[i] = true;
            ScrabbleGUI.setHandLetter(ScrabbleGUI.getPlacedValueAtCell(pos), i);
            ScrabbleGUI.refreshCell(pos);
            if (pos == 15 * 7 + 7) {
                ScrabbleGUI.setCellImage(112, -1);
            }
            i = findFreeHandSlot(i);
        }

    }

    /**
     * Drops the joker record at cell i; the image and message change only when the given board is
     * the one on screen.
     */
    static public void onCompJokerRemoved(Board changedBoard, int i) {
        int val=(Integer)board.fixedLetters.get(i);
        board.fixedLetters.remove(Integer.valueOf(i));
        if(changedBoard ==board){
            setBoardTileImage(i,val,0);
            ScrabbleGUI.boardTiles[i].setAlpha(1f);
            showMessage(activity.getResources().getString(R.string.CompJoker));
        }
    }

    /**
     * Here row is the hand slot and column the board cell.
     */
    static public void onHandTileDropped(Position t) {
        // Return the tile on the given slot of the board to the hand, and place the tile requested onto the board.
        for (int i = 0; i < placedTiles.size(); i++) {
            PlacedTile current = (PlacedTile) placedTiles.get(i);
            int pos = 15 * current.row + current.col;
            if (t.column == pos) {
                // CASE: The tile is pending.
                int l1 = current.letter;
                int l2 = getHandLetter(t.row);
                // Dropping onto a pending tile trades letters: the board letter goes into the slot
                // and the slot's letter onto the cell.
                ScrabbleGUI.handLetters[t.row]=l1;
                ScrabbleGUI.handTiles[t.row].setImageBitmap(letterBitmaps[l1]);
                ScrabbleGUI.refreshCell(t.column);
                ScrabbleGUI.setBoardCell(l2, t.column);
                return;
            }
        }
        // Otherwise the slot is emptied and the cell marked pending before the letter is placed.
        handSlotFilled[t.row] = false;
        boardSlotPending[t.column] = true;
        setBoardCell(getHandLetter(t.row), t.column);
        clearHandSlot(t.row);
    }

    /**
     * Skipped while the activity is not visible. DismissDialogRunnable dismisses the popup after 1000
     * ms. new Handler() binds to the calling thread's Looper, so this must run on a thread that
     * has one, such as the UI thread.
     */
    static public void showMessage(String s) {
        if(!activityVisible){
            return;
        }
        // Any exception from showing the popup is ignored, and the delayed dismissal is still
        // scheduled.
        try {
            messageText.setText(s);
            messagePopup.showAtLocation(messageView, Gravity.CENTER, 0, 0);
        }catch(Exception e){
        }
        new Handler().postDelayed(new DismissDialogRunnable(), 1000);
    }


    /**
     * Each new letter takes the first slot holding 30; a letter that finds no empty slot is not
     * placed.
     */
    static public void refillHand(ArrayList letters) {
        for (int i = 0; i < letters.size(); i++) {
            int j;
            for (j = 0; j < 7; j++) {
                if (ScrabbleGUI.handLetters[j] == 30) {
                    ScrabbleGUI.handLetters[j] = (Integer) letters.get(i);
                    ScrabbleGUI.handTiles[j].setImageBitmap(ScrabbleGUI.letterBitmaps[ScrabbleGUI
                            .handLetters[j]]);
                    break;
                }
            }
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // A missing interstitial is requested again each time the screen returns to the
        // foreground.
        if(!interstitialAd.isLoaded()){
            requestNewInterstitial();
        }
        AppEventsLogger.activateApp(this);
        // showMessage works only while this flag is set, so messages are dropped between onPause
        // and onResume.
        ScrabbleGUI.activityVisible = true;
    }

    @Override
    public void onPause() {
        ScrabbleGUI.activityVisible = false;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        renderer.running = false; // Force the BitmapAnimator to stop looping.
        while (!renderer.finished) { // Wait till the BitmapAnimator finishes execution.

        }
        super.onDestroy();
    }

    /**
     * Reads back every key saveGame writes, rebuilds the hand, board images, animation frames and
     * scores from them, and hands the turn to the computer when the saved turn was its own.
     */
    static public void loadGame(){
        game.playerTurn =Prefs.getBoolean("pt",true);
        game.firstMove =Prefs.getBoolean("ft",true);
        game.passCount =Prefs.getInt("pat",0);
        game.bag.drawnCounts =Prefs.getIntArray("gc");
        game.bag.pool =Prefs.getIntList("bg");


        letterCounter.setText(game.bag.getStatus());
        // Initialize the hand group.
        game.player.points =Prefs.getInt("hp", -1);
        game.player.rack.counts =Prefs.getIntArray("hh");
        // All slots are cleared first so slots beyond the restored rack show as empty.
        for (int i = 0; i < 7; i++) {
            ScrabbleGUI.handLetters[i] = 30;
            ScrabbleGUI.handTiles[i].setImageBitmap(ScrabbleGUI.letterBitmaps[30]);
            ScrabbleGUI.handSlotFilled[i] = false;
        }
        int count;
        // At most 7 rack letters are shown, in the order toList returns them.
        ArrayList letters=game.player.rack.toList();
        if(letters.size()<7){
            count=letters.size();
        }else{
            count=7;
        }
        for (int i = 0; i < count; i++) {
            ScrabbleGUI.handLetters[i] = (Integer)letters.get(i);
            ScrabbleGUI.handSlotFilled[i] = true;
            ScrabbleGUI.handTiles[i].setImageBitmap(ScrabbleGUI.letterBitmaps[((Integer)letters.get(i))]);
        }
        game.computer.points =Prefs.getInt("cp", -1);
        game.computer.rack.counts =Prefs.getIntArray("ch");

        // Set the point views.
        ScrabbleGUI.myPointText.setText(String.valueOf(game.player.points));
        computerPointText.setText(String.valueOf(game.computer.points));
        // Bar fill is player / (player + opponent) × 98 + 1, so it runs from 1 to 99: 60 against
        // 40 gives 59. With both at 0 the quotient is NaN, which casts to 0 and gives 1.
        int totalPoints=game.player.points+game.opponent.points;
        int consPoint=(int)( ((float)game.player.points/(float)totalPoints)*98)+1;
        pointBar.setProgress(consPoint);

        // Initialize the tile history and their associated tile arrays.
        for (int i = 0; i < 30; i++) {
            String s = Integer.toString(i);
            game.computer.allLines[i].anchors =Prefs.getBoolArray("a" + s);
            game.computer.allLines[i].blocked =Prefs.getBoolMatrix("f" + s);
        }
        for (int i = 0; i < 30; i++) {
            String s = Integer.toString(i);
            game.hintSearcher.slots[i].anchors =Prefs.getBoolArray("ah" + s);
            game.hintSearcher.slots[i].forbidden =Prefs.getBoolMatrix("fh" + s);
        }
        // Old frames are cleared so only premium cells of the restored board animate.
        while (ScrabbleGUI.renderer.frames.size() > 0) {
            ScrabbleGUI.renderer.frames.remove(0);
        }
        for (int i = 0; i < 15; i++) {
            String s = Integer.toString(i);
            game.board.rows[i].letters =Prefs.getIntArray("cr" + s);
            game.board.rows[i].premiums =Prefs.getIntArray("pr" + s);
            // Occupied cells are drawn in committed style 0 and marked not free; premium 5 and 6
            // cells get reward or bomb frames.
            for (int j = 0; j < 15; j++) {
                if (game.board.rows[i].letters[j] != -1) {
                    setBoardTileImage(j+15*i,game.board.rows[i].letters[j],0);
                    ScrabbleGUI.boardSlotFree[j + 15 * i] = false;
                }
                if (game.board.rows[i].premiums[j] >= 5) {
                    if(game.board.rows[i].premiums[j] == 5) {
                        ScrabbleGUI.renderer.addFrame(i * 15 + j, BitmapAnimator.rewardFrameBitmaps);
                    }else{
                        ScrabbleGUI.renderer.addFrame(i * 15 + j, BitmapAnimator.bombFrameBitmaps);
                    }
                }
            }
        }
        for (int i = 0; i < 15; i++) {
            String s = Integer.toString(i);
            game.board.columns[i].letters =Prefs.getIntArray("cc" + s);
            game.board.columns[i].premiums =Prefs.getIntArray("pc" + s);
        }
        // Keys of this map are cells holding jokers, which are shown at half alpha.
        game.board.fixedLetters = Prefs.getIntMap("jl");
        for(Integer j : (Set<Integer>) game.board.fixedLetters.keySet()){
            boardTiles[j].setAlpha(0.5f);
        }
        String applyText = activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + activity.getResources().getString(R.string.PlaySuffix);
        applyButton.setText(applyText);
        // With game.playerTurn false the computer moves next. The phone triangle is restored, the
        // buttons are dimmed to alpha 155 of 255, and the computer's turn runs.
        if (!game.playerTurn) {
            FrameLayout.LayoutParams phoneTriangleParams = (FrameLayout.LayoutParams) phoneTriangle.getLayoutParams();
            phoneTriangleParams.width = triangleWidth;
            phoneTriangle.setLayoutParams(phoneTriangleParams);
            phoneTriangle.requestLayout();
            int alpha=155;
            hintContainer.getBackground().setAlpha(alpha);
            hintButton.getBackground().setAlpha(alpha);
            hintCounter.getBackground().setAlpha(alpha);
            applyButton.getBackground().setAlpha(alpha);
            countLetterButton.getBackground().setAlpha(alpha);
            changeLetterButton.getBackground().setAlpha(alpha);
            game.runComputerTurn();
        }
    }

    /**
     * Writes the whole game under short keys; key "l" holds the computer level and is what
     * onCreate checks for a saved game.
     */
    static public void saveGame(){
        Prefs.putInt("l",game.computer.level);
        Prefs.putBoolean("pt", game.playerTurn);
        Prefs.putBoolean("ft", game.firstMove);
        Prefs.putInt("pat", game.passCount);
        Prefs.putIntArray("gc", game.bag.drawnCounts);
        Prefs.putIntList("bg",game.bag.pool);

        Prefs.putInt("hp", game.player.points);
        Prefs.putIntArray("hh", game.player.rack.counts);

        Prefs.putInt("cp", game.computer.points);
        Prefs.putIntArray("ch", game.computer.rack.counts);

        // Indices 0..29 of the computer's lines and the hint searcher's slots are saved with the
        // index appended to the key.
        for (int i = 0; i < 30; i++) {
            String s = Integer.toString(i);
            Prefs.putBoolArray("a" + s, game.computer.allLines[i].anchors);
            Prefs.putBoolMatrix("f" + s, game.computer.allLines[i].blocked);
        }
        for (int i = 0; i < 30; i++) {
            String s = Integer.toString(i);
            Prefs.putBoolArray("ah" + s, game.hintSearcher.slots[i].anchors);
            Prefs.putBoolMatrix("fh" + s, game.hintSearcher.slots[i].forbidden);
        }

        for (int i = 0; i < 15; i++) {
            String s = Integer.toString(i);
            Prefs.putIntArray("cr" + s, game.board.rows[i].letters);
            Prefs.putIntArray("pr" + s, game.board.rows[i].premiums);
        }
        for (int i = 0; i < 15; i++) {
            String s = Integer.toString(i);
            Prefs.putIntArray("cc" + s, game.board.columns[i].letters);
            Prefs.putIntArray("pc" + s, game.board.columns[i].premiums);
        }
        Prefs.putIntMap("jl", game.board.fixedLetters);

        // Nothing is persisted until this commit.
        Prefs.commit();
    }

    /**
     * Creates the renderer and fresh turn state; placementState starts at 2 with no pending tiles.
     */
    static private void initState() {
        renderer = new BitmapAnimator();

        int i;
        // Initialize the slot flags and the hand letters.
        handSlotFilled = new boolean[7];
        boardSlotFree = new boolean[15 * 15];
        boardSlotPending = new boolean[15*15];
        handLetters=new int[7];
        placedTiles = new ArrayList();
        lineTilePositions = new ArrayList();
        pendingTiles=new ArrayList();
        placementState=2;
        lastMoveScore=0;
        // Every slot starts with the empty marker 30 but flagged as filled; loadGame and move
        // handling set the flags from real letters.
        for (i = 0; i < 7; i++) {
            handSlotFilled[i] = true;
            handLetters[i]=30;
        }
        for (i = 0; i < 15 * 15; i++) {
            boardSlotFree[i] = true;
            boardSlotPending[i] = false;
        }
    }


    /**
     * Looks up the views and loads the tile bitmaps.
     */
    private void initViews() {
        int i;

        handBand = (LinearLayout)findViewById(R.id.handLettersBand);
        boardContainer = (LinearLayout)findViewById(R.id.scrabbleTableGUI);
        bottomContainer = (LinearLayout)findViewById(R.id.bottomContainer);
        jokerCounterRow = (LinearLayout)findViewById(R.id.subJokerCounter);
        letterCounterContainer = (LinearLayout)findViewById(R.id.letterCounterContainer);
        pointsContainer = (LinearLayout)findViewById(R.id.pointsContainer);
        buttonsContainer = (LinearLayout)findViewById(R.id.buttonsContainer);
        pointPopupContainer = (LinearLayout)findViewById(R.id.pointPopup);
        zoomableBoard = (ZoomableViewGroup)findViewById(R.id.zoomableArea);
        jokerScroll = (ScrollGroup)findViewById(R.id.jokerSelector);

        letterCounter = (TextView)findViewById(R.id.letterCounter);
        myPointText = (TextView)findViewById(R.id.myPoint);
        computerPointText = (TextView)findViewById(R.id.computerPoint);
        pointShower = (AutoResizeTextView)findViewById(R.id.pointShower);
        hintCounter = (TextView)findViewById(R.id.hintCounter);
        pointBar = (ProgressBar)findViewById(R.id.pointBar);

        applyButton = (Button)findViewById(R.id.apply);
        changeLetterButton = (Button)findViewById(R.id.changeletter);
        countLetterButton = (Button)findViewById(R.id.countletter);
        hintButton = (Button)findViewById(R.id.hintButton);
        undoButton = (Button)findViewById(R.id.undoButton);

        phoneTriangle = (ImageView)findViewById(R.id.phonetriangle);
        personTriangle = (ImageView)findViewById(R.id.persontriangle);

        bagIcon = (ImageView)findViewById(R.id.bagIcon);
        hintIcon = (ImageView)findViewById(R.id.hintIcon);
        menuIcon = (ImageView)findViewById(R.id.menuIcon);

        undoContainer = (LinearLayout)findViewById(R.id.undoContainer);
        hintContainer = (LinearLayout)findViewById(R.id.hintContainer);

        adView = (AdView)findViewById(R.id.reklam);

        calculatorMessage = (AutoResizeTextView)findViewById(R.id.pointCalculatorMessage);
        letterCountMessage = (AutoResizeTextView)findViewById(R.id.letterCounterMessage);

        popupPointText = (TextView)findViewById(R.id.pointPopupPoint);
        popupWordText = (TextView)findViewById(R.id.pointPopupText);
        popupBombPoints = (TextView)findViewById(R.id.pointPopupBombPoint);
        popupRewardPoints = (TextView)findViewById(R.id.pointPopupRewardPoint);

        popupMargin1 = findViewById(R.id.pointPopupMargin1);
        popupMargin2 = findViewById(R.id.pointPopupMargin2);
        popupMargin3 = findViewById(R.id.pointPopupMargin3);
        popupMargin4 = findViewById(R.id.pointPopupMargin4);

        popupBombIcon = (ImageView)findViewById(R.id.pointPopupBombIcon);
        popupRewardIcon = (ImageView)findViewById(R.id.pointPopupRewardIcon);

        phoneThinkingPic = (ImageView)findViewById(R.id.phoneThinkingPic);
        phoneThinkingText = (TextView)findViewById(R.id.phoneThinkingText);

        popupBombContainer = (LinearLayout)findViewById(R.id.pointPopupBombContainer);
        popupRewardContainer = (LinearLayout)findViewById(R.id.pointPopupRewardContainer);

        pointShower.setTypeface(MainMenuGUI.blackFont);

        myPointText.setTypeface(MainMenuGUI.regularFont);
        computerPointText.setTypeface(MainMenuGUI.regularFont);
        letterCounter.setTypeface(MainMenuGUI.regularFont);
        hintCounter.setTypeface(MainMenuGUI.regularFont);
        applyButton.setTypeface(MainMenuGUI.regularFont);
        changeLetterButton.setTypeface(MainMenuGUI.regularFont);
        countLetterButton.setTypeface(MainMenuGUI.regularFont);
        hintButton.setTypeface(MainMenuGUI.regularFont);
        undoButton.setTypeface(MainMenuGUI.regularFont);

        popupWordText.setTypeface(MainMenuGUI.regularFont);
        popupPointText.setTypeface(MainMenuGUI.regularFont);
        popupBombPoints.setTypeface(MainMenuGUI.regularFont);
        popupRewardPoints.setTypeface(MainMenuGUI.regularFont);

        // Joker views come from a fixed id table; their tags are assigned later in layoutViews.
        for (i = 0; i < 29; i++) {
            jokerTiles[i] = (ImageView) findViewById(ResourceIds.jokerViewIds[i]);
        }
        for (i = 0; i < 6; i++) {
            tileBitmaps[i] = BitmapFactory.decodeResource(resources, ResourceIds.cellDrawables[i]);
        }
        // All 93 letter images are decoded up front so tile moves only swap bitmaps.
        for (i = 0; i < 31 * 3; i++) {
            letterBitmaps[i] = BitmapFactory.decodeResource(resources, ResourceIds.letterDrawables[i]);
        }
        for (i = 0; i < 7; i++) {
            handTiles[i] = (ImageView) findViewById(ResourceIds.handViewIds[i]);
            // The tag is the slot number that parseDrop reads.
            handTiles[i].setTag(i);
        }
    }


    /**
     * Lays out the views to fit the screen.
     */
    private void layoutViews() {
        // Everything is sized from screenSize: the board takes about 63% of the height, the bottom
        // panel about 37%, and tiles are derived from the board height.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float dpHeight = metrics.heightPixels / metrics.density;

      LinearLayout.LayoutParams adParams=(LinearLayout.LayoutParams)adView.getLayoutParams();


      // Banner height steps with the screen height in dp: up to 400 dp gets 32 dp, up to 720 dp
      // gets 50 dp, taller gets 90 dp, each converted to pixels and rounded up.
      if(dpHeight <= 400){
          int px = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
          adParams.height=px;
      }
      else if(dpHeight <= 720){
          int px=(int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
          adParams.height=px;
      }
      else{
          int px=(int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
          adParams.height=px;
      }
        adView.setLayoutParams(adParams);
        adView.requestLayout();

        FrameLayout.LayoutParams calculatorMessageParams = (FrameLayout.LayoutParams) calculatorMessage.getLayoutParams();
        // Both message views are one tenth of the screen height.
        calculatorMessageParams.height = screenSize.y / 10;
        calculatorMessage.setLayoutParams(calculatorMessageParams);
        calculatorMessage.requestLayout();

        FrameLayout.LayoutParams letterCountMessageParams = (FrameLayout.LayoutParams) letterCountMessage.getLayoutParams();
        letterCountMessageParams.height = screenSize.y / 10;
        letterCountMessage.setLayoutParams(letterCountMessageParams);
        letterCountMessage.requestLayout();

        /**
         * Scale the board container to fill up an optimum portion of the vertical
         * space on the device.
         */
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) zoomableBoard.getLayoutParams();
        // On a 1000 px tall screen the board gets 633 px and the bottom panel, placed right below
        // it, 366 px.
        boardHeight = (int) ((double) screenSize.y * 0.6333333333333333);
        zoomableBoard.viewHeight = boardHeight;
        zoomableBoard.viewWidth = screenSize.x;

        fl.height = boardHeight;
        zoomableBoard.setLayoutParams(fl);
        zoomableBoard.requestLayout();


        FrameLayout.LayoutParams bottomContainerPar = (FrameLayout.LayoutParams)bottomContainer.getLayoutParams();
        bottomContainerPar.topMargin = boardHeight;
        bottomContainerPar.height = (int) ((double) screenSize.y * 0.36666666666666664);
        bottomContainer.setLayoutParams(bottomContainerPar);
        bottomContainer.requestLayout();
        // Redimension the tile size
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) handBand.getLayoutParams();
        // Hand band height is 15/112 of the screen width: 1080 px gives 144 px.
        ll.height = (int) ((double) screenSize.x * 0.13392857142857142);
        handBand.setLayoutParams(ll);
        handBand.requestLayout();
        cornerRadius = ll.height / 15;
        ((GradientDrawable)
                ((LayerDrawable) changeLetterButton.getBackground())
                        .findDrawableByLayerId(R.id.shape_id))
                .setCornerRadius(cornerRadius);


        // A 633 px board gives ceil(633 / 9) = 71 px cells, so the 15 columns span 1065 px and the
        // board is larger than its view.
        tileSize = (int) Math.ceil((double)boardHeight / 9);
        zoomableBoard.baseCellSize = tileSize;
        zoomableBoard.cellSize = tileSize;

        for (int i = 0; i < 15 * 15; i++) {
            boardTiles[i] = (ImageView) findViewById(ResourceIds.boardViewIds[i]);
            // The tag is the cell index used by parseDrop and the slot checks.
            boardTiles[i].setTag(i);
            boardTiles[i].getLayoutParams().width = tileSize;
            boardTiles[i].getLayoutParams().height = tileSize;
            boardTiles[i].requestLayout();
        }

        // layout the joker selector.
        jokerScroll.tileCount=getResources().getInteger(R.integer.jokerLetterAmount);
        // Selector tile width is the screen width divided by the visible tile count times an
        // integer width factor, both from resources; the bar is then centred horizontally and
        // vertically over the board.
        jokerScroll.tileWidth=(int)(((float)screenSize.x)/(jokerScroll.tileCount* getResources().getInteger(R.integer.jokerBannerWidth)));
        int heightMargin =(int)(((float)jokerScroll.tileWidth)/getResources().getInteger(R.integer.jokerBannerHeightMargin));
        int barWidth=jokerScroll.tileCount*jokerScroll.tileWidth;

        for(int i=0;i<29;i++){
            LinearLayout.LayoutParams llaz = (LinearLayout.LayoutParams) jokerTiles[i].getLayoutParams();
            llaz.width=jokerScroll.tileWidth;
            llaz.height=jokerScroll.tileWidth;
            llaz.topMargin=heightMargin;
            jokerTiles[i].setLayoutParams(llaz);
            jokerTiles[i].setTag(i);
        }

        jokerCounterRow.getLayoutParams().height=jokerScroll.tileWidth+heightMargin*2;
        jokerCounterRow.getLayoutParams().width=jokerScroll.tileWidth*29;


        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)jokerScroll.getLayoutParams();
        rl.width = barWidth;
        rl.height=jokerScroll.tileWidth+heightMargin*2;
        rl.leftMargin =(screenSize.x-barWidth)/2;
        rl.topMargin =(boardHeight -jokerScroll.tileWidth)/2;
        jokerScroll.setLayoutParams(rl);
        jokerScroll.requestLayout();

        // The score bubble is 40% of a cell: 28 px for a 71 px cell.
        int pointSize=(int)(0.4f*tileSize);
        pointShower.getLayoutParams().width = pointSize;
        pointShower.getLayoutParams().height = pointSize;

        hintCounter.setText(WordDatabase.getInstance().getProp(0));

        // The width from the layout is kept before any animation collapses a triangle, so loadGame
        // can restore it.
        triangleWidth = personTriangle.getLayoutParams().width;
        FrameLayout.LayoutParams phoneTriangleParams = (FrameLayout.LayoutParams) phoneTriangle.getLayoutParams();
        FrameLayout.LayoutParams personTriangleParams = (FrameLayout.LayoutParams) personTriangle.getLayoutParams();
        slideOutPhone = new LeftPanelWidthAnimation(this, phoneTriangleParams, triangleWidth);
        slideOutPerson = new RightPanelWidthAnimation(this, personTriangleParams, triangleWidth);
        hideHintBand = new FadeOutAnimation(this);
        hideBandAnim = new FadeInAnimation(this);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        messageView = layoutInflater.inflate(R.layout.message, (ViewGroup) findViewById(R.id.messageLayout));
        // Created once with a fixed size and not focusable, so it does not take input from the
        // board.
        messagePopup = new PopupWindow(messageView, screenSize.x * 9 / 10, screenSize.y / 10, false);
        messageText = (TextView) messageView.findViewById(R.id.messageText);


        // Popup spacers and texts are sized as fractions of the board height.
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams)popupMargin1.getLayoutParams();
        l1.height = (int)((float) boardHeight * 0.1f);
        popupMargin1.setLayoutParams(l1);
        popupMargin1.requestLayout();

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams)popupMargin2.getLayoutParams();
        l2.height = (int)((float) boardHeight * 0.0f);
        popupMargin2.setLayoutParams(l2);
        popupMargin2.requestLayout();

        LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams)popupMargin3.getLayoutParams();
        l3.height = (int)((float) boardHeight * 0.0f);
        popupMargin3.setLayoutParams(l3);
        popupMargin3.requestLayout();

        LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams)popupMargin4.getLayoutParams();
        l4.height = (int)((float) boardHeight * 0.0f);
        popupMargin4.setLayoutParams(l4);
        popupMargin4.requestLayout();

        LinearLayout.LayoutParams l5 = (LinearLayout.LayoutParams)phoneThinkingPic.getLayoutParams();
        l5.height = (int)((float) boardHeight * 0.3f);
        phoneThinkingPic.setLayoutParams(l5);
        phoneThinkingPic.requestLayout();

        LinearLayout.LayoutParams l6 = (LinearLayout.LayoutParams)popupWordText.getLayoutParams();
        l6.height = (int)((float) boardHeight * 0.1f);
        popupWordText.setLayoutParams(l6);
        popupWordText.requestLayout();

        LinearLayout.LayoutParams l7 = (LinearLayout.LayoutParams)popupPointText.getLayoutParams();
        l7.height = (int)((float) boardHeight * 0.3f);
        popupPointText.setLayoutParams(l7);
        popupPointText.requestLayout();

        LinearLayout.LayoutParams l8 = (LinearLayout.LayoutParams)phoneThinkingText.getLayoutParams();
        l8.height = (int)((float) boardHeight * 0.1f);
        phoneThinkingText.setLayoutParams(l8);
        phoneThinkingText.requestLayout();

        popupBombPoints.setTextSize((float)boardHeight*0.05f);
        popupRewardPoints.setTextSize((float)boardHeight*0.05f);
    }
    /**
     * With two or more tiles, each gap between consecutive sorted positions must be filled by
     * board letters; a single tile is valid.
     */
    public static boolean isPlacementValid() {
        // Checks if all of the pending tiles on the board are adjacent to each other.
        boolean validity = true;
        if (placedTiles.size() > 1) {
            if (placementState == 3) {
                // Tiles are both not on a single line and not on a single row.
                validity = false;
            } else {
                int i = (Integer) lineTilePositions.get(0);
                if (placementState == 0) {
                    for (int j = 1; j < lineTilePositions.size(); j++) {
                        int k = (Integer) lineTilePositions.get(j);
                        // Example: state 1 on row 7 with positions [3, 6] checks row 7 columns 4
                        // and 5; either being -1 fails the check. Neighbouring positions such as 3
                        // and 4 check nothing.
                        for (int l = i + 1; l < k; l++) {
                            if (game.board.columns[placementLine].letters[l] == -1) {
                                validity = false;
                                break;
                            }
                        }
                        if (!validity) {
                            break;
                        }
                        i = k;
                    }
                }
                if (placementState == 1) {
                    for (int j = 1; j < lineTilePositions.size(); j++) {
                        int k = (Integer) lineTilePositions.get(j);
                        for (int l = i + 1; l < k; l++) {
                            if (game.board.rows[placementLine].letters[l] == -1) {
                                validity = false;
                                break;
                            }
                        }
                        if (!validity) {
                            break;
                        }
                        i = k;
                    }
                }
            }
        }
        return validity;
    }

    /**
     * Checks if a set of pending tiles is adjacent to a stable tile from a different line.
     * @return True if it is. False otherwise.
     */
    public static boolean isAttachedToBoard() {
        // True if any pending tile has a board letter directly left, right, above or below it;
        // board edges are skipped.
        boolean attached = false;
        for (int i = 0; i < placedTiles.size(); i++) {
            int row = ((PlacedTile) placedTiles.get(i)).row;
            int col = ((PlacedTile) placedTiles.get(i)).col;
            // columns[col - 1].letters[row] is the cell left of the tile in the column-major copy
            // of the board.
            if (col > 0) { // Left tile
                if (board.columns[col - 1].letters[row] != -1) {
                    attached = true;
                    break;
                }
            }
            if (col < 14) { // Right tile
                if (board.columns[col + 1].letters[row] != -1) {
                    attached = true;
                    break;
                }
            }
            if (row > 0) {
                if (board.rows[row - 1].letters[col] != -1) {
                    attached = true;
                    break;
                }
            }
            if (row < 14) {
                if (board.rows[row + 1].letters[col] != -1) {
                    attached = true;
                    break;
                }
            }
        }
        return attached;
    }

    /**
     * Checks whether the pending tiles cover the center cell (7, 7).
     */
    public static boolean coversCenter() {
        boolean covers = false;
        for (int i = 0; i < placedTiles.size(); i++) {
            if (((PlacedTile) placedTiles.get(i)).row == 7 && ((PlacedTile) placedTiles.get(i)).col == 7) {
                covers = true;
                break;
            }
        }
        return covers;
    }

    public static int getPlacementState() {
        return placementState;
    }

    public static int getPendingCount() {
        return placedTiles.size();
    }

    /**
     * In state 2 there is at most one pending tile, since placeTileAt leaves state 2 on the second
     * tile and removeTileAt returns to it only at one or none. Callers check getPendingCount first
     * because get(0) throws on an empty list.
     */
    public static int getLineStart() {
        if (placementState == 2) {
            return ((PlacedTile) placedTiles.get(0)).col;
        } else {
            return (Integer)lineTilePositions.get(0);
        }
    }

    public static int getLineEnd() {
        if (placementState == 2) {
            return ((PlacedTile) placedTiles.get(0)).col;
        } else {
            return (Integer)lineTilePositions.get(lineTilePositions.size() - 1);
        }
    }

    /**
     * In state 0 this returns the shared column, which buildMove then uses as the index into
     * board.columns.
     */
    public static int getLineRow() {

        if (placementState == 2) {
            return ((PlacedTile) placedTiles.get(0)).row;
        } else {
            return placementLine;
        }
    }

    /**
     * Animates the bar over 1000 ms from its current fill to player.points / (opponent.points +
     * score) × 98 + 1.
     */
    static public void updateMyScore(int score){
        ScrabbleGUI.myPointText.setText(String.valueOf(score));
        int consPoint=pointBar.getProgress();

        int totalPoints=game.opponent.points+score;
        int newPointCons=(int)( ((float)game.player.points/(float)totalPoints)*98)+1;

        ProgressBarAnimation anim = new ProgressBarAnimation(
                pointBar, consPoint, newPointCons);
        anim.setDuration(1000);
        pointBar.startAnimation(anim);
    }

    /**
     * Uses the same bar formula as loadGame, from the current player and opponent points.
     */
    static public void updateComputerScore(int score){
        ScrabbleGUI.computerPointText.setText(String.valueOf(score));
        int consPoint=pointBar.getProgress();

        int totalPoints=game.player.points+game.opponent.points;
        int newPointCons=(int)( ((float)game.player.points/(float)totalPoints)*98)+1;

        ProgressBarAnimation anim = new ProgressBarAnimation(
                pointBar, consPoint, newPointCons);
        anim.setDuration(1000);
        pointBar.startAnimation(anim);
    }


    /**
     * Applies the same checks as onApplyClick in the same order and returns 0 on any failure, so
     * the bubble only appears for a move that could be played; otherwise the points come from the
     * player's evaluation when its message is "OK".
     */
    static public int computeHintValue() {
        int pointWorth = 0;
        if (getPendingCount() == 0 || getPlacementState() == 3) {
            return 0;
        }
        if (!isPlacementValid()) {
            return 0;
        }
        if (!game.firstMove && !isAttachedToBoard()) {
            return 0;
        }
        // While game.firstMove is set, the move must cover the center. Once it is cleared, the
        // move must touch a board letter instead.
        if (game.firstMove && !coversCenter()) {
            return 0;
        }
        // buildMove is safe to call here because the checks above ruled out an empty or misaligned
        // placement.
        Move move = buildMove();
        WordChecker check = game.player.evaluateMove(move);
        check.validate();
        if (check.message.equals("OK")) {
            pointWorth = check.points;
        }
        return pointWorth;
    }

    static public void updateHintBubble() {
        // The bubble is shown only while property 1 equals "a"; otherwise it stays hidden.
        if (!WordDatabase.getInstance().getProp(1).equals("a")) {
            ScrabbleGUI.pointShower.setVisibility(View.GONE);
            return;
        }
        int points = computeHintValue();
        if (points == 0) {
            ScrabbleGUI.pointShower.setVisibility(View.GONE);
            return;
        }
        // Find the last placed tile
        int maxPos = 0;
        // The largest cell index among pending tiles marks the end of the word before sliding over
        // board letters.
        for (PlacedTile i : (ArrayList<PlacedTile>)placedTiles) {
            int pos = 15 * i.row + i.col;
            if (pos > maxPos) {
                maxPos = pos;
            }
        }

        // We expect maxPos to point to the rightmost placed tile.
        int row = maxPos / 15;
        int col = maxPos % 15;

        // A single tile or first two tiles in the same column count as vertical, so the slide
        // follows the column downwards; otherwise it follows the row to the right.
        if (placedTiles.size() == 1 ||
                ((PlacedTile) placedTiles.get(0)).col == ((PlacedTile) placedTiles.get(1)).col) {
            // Vertical

            while (row < 14 &&//BURASI AŞAĞI İNERKEN BAK
                    game.board.rows[row + 1].letters[col] != -1) {
                row++; // Slide to the end.
            }
        } else {
            // Horizontal

            while (col < 14 &&//BURASI SAĞA GİDERKEN BAK
                    game.board.rows[row].letters[col + 1] != -1
                    ) {
                col++; // Slide to the end.
            }
        }

        // Same corner placement as showHintBubble, using the zoomable board's current cell size.
        int width = zoomableBoard.cellSize;
        ScrabbleGUI.pointShower.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ScrabbleGUI.pointShower.getLayoutParams();
        RelativeLayout.LayoutParams relMargin = (RelativeLayout.LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();
        l.topMargin = relMargin.topMargin;
        l.leftMargin = relMargin.leftMargin;
        zoomableBoard.focusColumn = col;
        zoomableBoard.focusRow =row;
        l.topMargin+=row * width ;
        l.leftMargin+=col * width ;
        l.topMargin+=width - l.height;
        l.leftMargin+=width - l.width;
        ScrabbleGUI.pointShower.setLayoutParams(l);

        ScrabbleGUI.pointShower.setText("" + points);
    }

    /**
     * Collects the word along the placement line: pending tiles' letters, board letters in the
     * gaps, then board letters touching either end. The Move gets the line index, the start
     * position, the direction and the joker indices.
     */
    public static Move buildMove() {
        /* Build the placement */
        ArrayList letters = new ArrayList();
        ArrayList joker= new ArrayList();

        int max = ScrabbleGUI.getLineEnd();
        int min = ScrabbleGUI.getLineStart();
        int row = ScrabbleGUI.getLineRow();
        int placeState = ScrabbleGUI.getPlacementState();

        boolean horz = true;
        // A single tile is horizontal when a board letter touches it on the left or right;
        // otherwise the word runs down its column, with row set to the column index and min and
        // max to the tile's row.
        if (placeState == 2) {
            for (int i = 0; i < getPendingCount(); i++) {
                letters.add(((PlacedTile)placedTiles.get(i)).value);
                if(((PlacedTile)placedTiles.get(i)).letter==29){
                    joker.add(i);
                }
            }
            // min - 1 and max + 1 are checked only inside the board, so tiles on columns 0 or 14
            // skip that side.
            if (min == 0 || game.board.rows[row].letters[min - 1] == -1) {
                if (max == 14 || game.board.rows[row].letters[max + 1] == -1) {
                    row = ((PlacedTile)placedTiles.get(0)).col;
                    max = ((PlacedTile)placedTiles.get(0)).row;
                    min = max;
                    horz = false;
                } else {
                    horz = true;
                }
            } else {
                horz = true;
            }
        }

        // Example: row 7 with pending tiles at columns 5 and 7 and a board letter at 6 gives [p5,
        // b6, p7]; a board letter at 4 is prepended below, making min 4.
        if (placeState == 1) {
            for (int i = min; i <= max; i++) {
                boolean found = false;
                for (int j = 0; j < getPendingCount(); j++) {
                    if (((PlacedTile)placedTiles.get(j)).col == i) {
                        letters.add(((PlacedTile)placedTiles.get(j)).value);
                        if(((PlacedTile)placedTiles.get(j)).letter==29){
                            // For a joker the stored index is the position of its column among the
                            // sorted pending positions.
                            joker.add(lineTilePositions.indexOf(i));
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    letters.add(game.board.rows[row].letters[i]);
                }
            }
        }

        // Same walk down a column: row holds the column index from getLineRow, and gaps come from
        // board.columns.
        if (placeState == 0) {
            for (int i = min; i <= max; i++) {
                boolean found = false;
                for (int j = 0; j < getPendingCount(); j++) {
                    if (((PlacedTile)placedTiles.get(j)).row == i) {
                        letters.add(((PlacedTile)placedTiles.get(j)).value);
                        if(((PlacedTile)placedTiles.get(j)).letter==29){
                            joker.add(lineTilePositions.indexOf(i));
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    letters.add(game.board.columns[row].letters[i]);
                }
            }
            horz = false;
        }

        // Both ends extend over consecutive board letters, prepending on the left so letters stay
        // in reading order.
        if (horz) {
            while (min > 0 &&
                    game.board.rows[row].letters[min - 1] != -1) {
                letters.add(0, game.board.rows[row].letters[--min]);
            }

            while (max < 14 &&
                    game.board.rows[row].letters[max + 1] != -1) {
                letters.add(game.board.rows[row].letters[++max]);
            }

        } else {

            while (min > 0 && game.board.columns[row].letters[min - 1] != -1) {
                letters.add(0, game.board.columns[row].letters[--min]);
            }

            while (max < 14 &&
                    game.board.columns[row].letters[max + 1] != -1) {
                letters.add(game.board.columns[row].letters[++max]);
            }


        }
        // min is the start after extension, so it may lie before the first pending tile.
        return new Move(letters, row, min, horz, joker);
    }

    /**
     * Ends the game on screen: hides the score popup, clears key "l" so the next start does not
     * restore it, resets the board view and opens the finish menu.
     */
    public static void finishGame(){

        ScrabbleGUI.pointPopupContainer.setVisibility(View.GONE);
        Prefs.putInt("l",-1);
        Prefs.commit();
        hideHintBand.setDuration(500);
        hintContainer.startAnimation(hideHintBand);
        gameOver=true;
        zoomableBoard.scaleListener.resetZoom();
        zoomableBoard.resetPosition();
        // Any menu already open is closed first so the finish menu stands alone.
        if(PopupMenu.instance!=null)
            PopupMenu.instance.finish();
        // Extra "c" set to "f" selects the finish content; its height is 40% of the screen.
        Intent menuIntent= new Intent(board.context,PopupMenu.class);
        menuIntent.putExtra("h",(int)(screenSize.y*0.4));
        menuIntent.putExtra("c","f");
        menuIntent.putExtra("t",activity.getResources().getString(R.string.FinishTitle));
        board.context.startActivity(menuIntent);
    }

    /**
     * Zoom and position are reset before the root view is drawn so the board is captured at its
     * default view; any failure gives null.
     */
    public static Bitmap captureScreen() {
        Bitmap b=null;
        try {

            ScrabbleGUI.zoomableBoard.scaleListener.resetZoom();
            ScrabbleGUI.zoomableBoard.resetPosition();
            View view = activity.getWindow().getDecorView().getRootView();
            view.setDrawingCacheEnabled(true);
            // The cache is copied into a new bitmap before the cache is turned off, since turning
            // it off releases the cached image.
            b = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }catch(Throwable e){
            e.printStackTrace();
        }
        return b;
    }
    /**
     * Plays the turn: with no pending tiles it passes, otherwise it validates and submits the
     * placement. It acts only on the player's turn while nothing is busy, the game is running and
     * no joker is waiting for a letter.
     */
    public static void onApplyClick(View v){
        if (game.playerTurn && !ScrabbleGUI.busy&&!gameOver&&!jokerPending) {
            // A pass resets the turn, counts toward passCount and hands over to the computer; the
            // fourth consecutive pass ends the game.
            if (getPendingCount() == 0) {
                resetPending();
                game.passCount += 1;

                ScrabbleGUI.setPhoneVisible(false);
                String applyText = ScrabbleGUI.activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + ScrabbleGUI.activity.getResources().getString(R.string.PlaySuffix);
                applyButton.setText(applyText);
                ScrabbleGUI.saveGame();
                if (game.passCount >= 4) {
                    // Terminate
                    ScrabbleGUI.finishGame();
                }else{
                    game.runComputerTurn();
                }
            } else {
                // Validate and apply the placement
                if (getPlacementState() == 3) {
                    // Checks run from alignment to gaps to contact with the board to the
                    // first-move centre rule, and the first failure shows its message.
                    ScrabbleGUI.showMessage(activity.getResources().getString(R.string.AlignError));
                } else if (!isPlacementValid()) {
                    ScrabbleGUI.showMessage(activity.getResources().getString(R.string.AdjacentError));
                } else if (!game.firstMove && !isAttachedToBoard()) {
                    ScrabbleGUI.showMessage(activity.getResources().getString(R.string.TouchError));
                } else if (game.firstMove && !coversCenter()) {
                    ScrabbleGUI.showMessage(activity.getResources().getString(R.string.FirstError));
                } else {
                    // game.playMove decides whether the move is accepted; on false nothing here
                    // changes and the tiles stay pending.
                    Move move = buildMove();
                    if (game.playMove(move)) {
                        int i;
                        // The move was placed.
                        for (i = 0; i < 7; i++) {
                            // refillHand has changed handLetters, so the flags are rebuilt from
                            // them.
                            handSlotFilled[i] = handLetters[i] != 30;
                        }
                        // Played tiles are redrawn in committed style 0 before resetPending
                        // empties placedTiles; jokers show their chosen letter at half alpha.
                        for (i = 0; i < placedTiles.size(); i++) {
                            PlacedTile tile = (PlacedTile)placedTiles.get(i);
                            if(tile.letter==29){
                                ScrabbleGUI.setBoardTileImage(tile.row*15+tile.col,tile.value,0);
                                ScrabbleGUI.boardTiles[tile.row*15+tile.col].setAlpha(0.5f);
                            }else{
                                ScrabbleGUI.setBoardTileImage(tile.row*15+tile.col,tile.value,0);
                                ScrabbleGUI.boardTiles[tile.row*15+tile.col].setAlpha(1f);
                            }
                        }


                        letterCounter.setText(game.bag.getStatus());
                        // resetPending marks the cells taken and records jokers in
                        // board.fixedLetters, then firstMove and passCount reset because a word
                        // was played.
                        resetPending();
                        game.firstMove =false;
                        game.passCount =0;
                        ScrabbleGUI.setPhoneVisible(false);
                        String applyText = ScrabbleGUI.activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + ScrabbleGUI.activity.getResources().getString(R.string.PlaySuffix);
                        ScrabbleGUI.applyButton.setText(applyText);
                        ScrabbleGUI.saveGame();
                        // Words are joined with commas and the trailing comma is cut, so words A
                        // and B become "A,B".
                        String word="";
                        for(Object j : lastResult.words){
                            word+= LetterValues.toWord((ArrayList) j)+",";
                        }
                        word=word.substring(0,word.length()-1);
                        ScrabbleGUI.popupWordText.setText(word);
                        ScrabbleGUI.popupPointText.setText(Integer.toString(lastResult.points)+" puan");

                        ScrabbleGUI.popupBombContainer.setVisibility(lastResult.bombPoints==0?View.GONE:View.VISIBLE);
                        ScrabbleGUI.popupRewardContainer.setVisibility(lastResult.rewardPoints==0?View.GONE:View.VISIBLE);

                        // Bomb points are shown negated.
                        popupBombPoints.setText(Integer.toString(lastResult.bombPoints*-1));
                        popupRewardPoints.setText(Integer.toString(lastResult.rewardPoints));


                        ScrabbleGUI.pointPopupContainer.setVisibility(View.VISIBLE);
                                // An empty rack after refilling ends the game; otherwise the
                                // computer moves.
                                if (game.player.rack.toList().size() == 0) {
                                    // terminate
                                    ScrabbleGUI.finishGame();
                                } else {
                                    game.runComputerTurn();
                                }
                    }
                }
            }
        }
    }

    /**
     * Returns any pending tiles, lets the game move to the next turn, and counts it as a pass with
     * the same four-pass end rule.
     */
    public static void onExchangeClick(View v) {
        if (game.playerTurn && !ScrabbleGUI.busy && !gameOver && !jokerPending) {
            returnPendingToHand();
            resetPending();
            game.nextTurn();
            for (int i = 0; i < 7; i++) {
                handSlotFilled[i] = false;
            }
            // The first rack.total() slots are flagged filled, matching a hand packed from slot 0.
            int count = game.player.rack.total();
            for (int i = 0; i < count; i++) {
                handSlotFilled[i] = true;
            }
            game.passCount += 1;
            ScrabbleGUI.setPhoneVisible(false);
            String applyText = ScrabbleGUI.activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(game.passCount) + ScrabbleGUI.activity.getResources().getString(R.string.PlaySuffix);
            applyButton.setText(applyText);
            ScrabbleGUI.saveGame();
            if (game.passCount >= 4) {
                ScrabbleGUI.finishGame();
            } else {
                game.runComputerTurn();
            }
        }
    }

    /**
     * Opens the letter-count menu when property 2 equals "a"; otherwise the count message shows
     * for 6 seconds and HideViewTask hides it. Nothing happens before billing inventory has been
     * checked.
     */
    public void onCountLetterClick(View v){
        if (menuOpen||gameOver|| !BillingHelper.inventoryChecked)
            return;
        if(!WordDatabase.getInstance().getProp(2).equals("a")){
            letterCountMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideViewTask(this),6*1000);
            return;
        }
        menuOpen = true;
        Intent menuIntent= new Intent(this,PopupMenu.class);
        menuIntent.putExtra("h",(int)(screenSize.y*0.7));
        menuIntent.putExtra("c","l");
        menuIntent.putExtra("t",activity.getResources().getString(R.string.CountTitle));
        startActivity(menuIntent);
    }


    /**
     * Needs a positive credit in property 0; with none it shows a message and clears busy again.
     */
    public void onChangeLetterClick(View v) {
        if (game.playerTurn && !ScrabbleGUI.busy && !gameOver && !jokerPending){
            ScrabbleGUI.busy=true;
            if (Integer.parseInt(WordDatabase.getInstance().getProp(0)) <= 0) {
                showMessage(activity.getResources().getString(R.string.NoCredit));
                ScrabbleGUI.busy=false;
            } else {
                // Passing null lets onUndoClick run even though busy was just set, and the tiles
                // go back to the hand before the hint search starts with busy still set.
                onUndoClick(null);
                game.hintSearcher.startSearch();
            }
        }
    }

    /**
     * menuOpen stops a second tap from opening another menu; extra "c" set to "h" selects the
     * in-game menu at 40% of the screen height.
     */
    public void onMenuClick(View v){
        if(menuOpen)
            return;
        menuOpen=true;
        Intent menuIntent= new Intent(this,PopupMenu.class);
        menuIntent.putExtra("h",(int)(screenSize.y*0.4));
        menuIntent.putExtra("c","h");
        menuIntent.putExtra("t",activity.getResources().getString(R.string.PopupMenu));
        startActivity(menuIntent);
    }
}
