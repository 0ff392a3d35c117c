package game.kelimeci.gui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.Button;

import game.kelimeci.R;

/**
 * Button that auto adjusts text size to fit within the view.
 */
public class AutoResizeButtonView extends Button {

    private RectF textBounds;
    private float requestedTextSize;
    /**
     * Keyed by the length of the styled text attribute, not the displayed text. That key is set
     * only in the constructors, so each view holds at most one cached size.
     */
    private SparseIntArray sizeCache;
    private final ButtonTextFitter sizer = new ButtonTextFitCheck(this);
    /**
     * Nothing in this class changes this flag, so results are always cached.
     */
    private boolean cacheEnabled = true;
    /**
     * A value of -1 means no line limit.
     */
    private int maxLines;
    
    private float calculatedTextSize;
    
    /** The width available for the text. */
    int contentWidth;
    
    String text;
    
    /**
     * This is a multiplier applied to every fitted size, read from attribute index 1 with a
     * default of 0.9.
     */
    private float sizeRatio;

    TextPaint textPaint;
    
    RectF availableArea = new RectF();

    /** If true, the text view has been initialized. */
    private boolean initialized;
    
    /**
     * Multiplier used to calculate the positions of the line within the text
     * view's height.
     */
    float spacingMultiplier = 1.0f;
    
    /** Additional spacing between the lines of the text view. */
    float spacingAdd = 0.0f;

    private float minTextSize = 1.0f;
    
    /**
     * Creates a new AutoResizeButtonView.
     *
     * @param context the context to create the AutoResizeButtonView in
     */
    public AutoResizeButtonView(Context context) {
        super(context);
        initialize();
    }
    
    /**
     * Creates a new AutoResizeButtonView.
     *
     * @param context the context to create the AutoResizeButtonView in
     * @param attrs the attribute set for the AutoResizeButtonView
     */
    public AutoResizeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeButtonView);
        // Attribute index 0 is the text and index 1 is the ratio. recycle() hands the array back,
        // so it must come after both reads.
        text = a.getString(0);
        sizeRatio = a.getFloat(1, 0.9f);
        a.recycle();
        initialize();
    }
    
    /**
     * Creates a new AutoResizeButtonView.
     *
     * @param context the context to create the AutoResizeButtonView in
     * @param attrs the attribute set for the AutoResizeButtonView
     * @param defStyle the definition of the style for the AutoResizeButtonView
     */
    public AutoResizeButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeButtonView);
        text = a.getString(0);
        sizeRatio = a.getFloat(1, 0.9f);
        a.recycle();
        initialize();
    }
    
    /**
     * Finds the text size that fits the given bounds. When caching is enabled,
     * results are cached by the length of the styled text attribute.
     */
    private int fitTextSize(int size, int maxSize, ButtonTextFitter sizer, RectF textBounds){
        int retValue;
        // SparseIntArray.get returns 0 for a missing key, so a computed size of 0 is never treated
        // as cached and is recomputed on every call.
        if(cacheEnabled){
            String key = text == null ? "" : text;
            
            retValue = sizeCache.get(key.length());
            if( retValue == 0){
                retValue = binarySearchSize(size, maxSize, sizer, textBounds);
                sizeCache.put(key.length(), retValue);
            }
        }
        else{
            retValue = binarySearchSize(size, maxSize, sizer, textBounds);
        }
        return retValue;
    }
    
    private void initialize() {
        this.textPaint = new TextPaint(getPaint());
        this.requestedTextSize = getTextSize();
        this.textBounds = new RectF();
        this.sizeCache = new SparseIntArray(); 
               
        // maxLines has no field initializer, so a value set by an overridden setter during the
        // superclass constructor survives. Only an untouched 0 becomes "no limit".
        if (this.maxLines == 0) {
            // no value was assigned during construction
            this.maxLines = -1;
        }
        // resizeText returns early until this is set. The overridden setters can run from the
        // superclass constructor before the cache and bounds exist.
        this.initialized = true;
    }
        
    /**
     * Resizes the text to fit the view's current content area and applies the
     * same size to the related labels of the game screen and menu.
     */
    private void resizeText(String text) {
        if (!this.initialized) {
            return;
        }
        
        // The cast truncates the minimum, so 1.9 becomes 1.
        int minTextSizeInt = (int) this.minTextSize;
                
        // Compound padding covers both padding and compound drawables. Before the first measure
        // both dimensions are 0.
        int availableHeight = getMeasuredHeight() - 
                getCompoundPaddingBottom() - getCompoundPaddingTop();        
        this.contentWidth = getMeasuredWidth()
                - getCompoundPaddingLeft() - getCompoundPaddingRight();
        this.textBounds.right = contentWidth; 
        this.textBounds.bottom = availableHeight;
        
        this.calculatedTextSize = this.fitTextSize(minTextSizeInt, (int) this.requestedTextSize, this.sizer, this.textBounds);
        
        // super is called to skip this class's setTextSize override, which would reset
        // requestedTextSize, clear the cache and resize again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calculatedTextSize);
        // The match is on the exact displayed label. If that string changes, the size stops being
        // shared with changeLetterLabel and undoButton.
        if(null!=ScrabbleGUI.countLetterButton && getText().equals("HARF DE\u011e\u0130\u015eT\u0130R")){
            ScrabbleGUI.countLetterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calculatedTextSize);
            ScrabbleGUI.undoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calculatedTextSize);
        }
        if(null!=PopupMenu.returnButton && getText().equals("Oyuna D\u00f6n")){
            PopupMenu.returnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calculatedTextSize);
        }
        // Any text containing "/100" passes its size on to hintCounter.
        if(ScrabbleGUI.hintCounter!=null && getText().toString().contains("/100")){
            ScrabbleGUI.hintCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);
        }
    }
    
    /**
     * Binary search for a text size that fits the available space, scaled
     * by the size ratio.
     */
    private int binarySearchSize(int start, int end, ButtonTextFitter sizer, RectF availableSpace) {
        // checkFit returns a negative value when mid fits with room to grow, a positive value when
        // it is too large, and 0 for an exact fit. Sizes from start to end - 1 are tried. If start
        // >= end the loop is skipped and start is returned, scaled.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midValForComp = sizer.checkFit(mid, availableSpace);
            if( midValForComp < 0){
                lastBest = lo;
                lo = mid + 1;
            }
            else if( midValForComp > 0){
                hi = mid - 1;
                lastBest = hi;
            }
            else{
                // For example, an exact fit at 40 with a ratio of 0.9 returns 36.
                return (int) ((float) mid * sizeRatio);
            }
        }
        return (int) ((float) lastBest * sizeRatio);
    }

    private void resizeToCurrentText() {
        this.resizeText(this.getText().toString());
    }

    // =======================================================================
    // Getters and Setters
    // =======================================================================

    /**
     * Returns the text size computed by the last resize.
     * @return calculated text size.
     */
    public float getCalculatedTextSize() {
        return calculatedTextSize;
    }
    
    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(float size) {
        this.requestedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // A new requested size makes any cached result stale.
        this.sizeCache.clear();
        this.resizeText(getText().toString());
    }
    
    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(int unit, float size) {  
        Context context = this.getContext();
        // The system resources serve as a fallback when there is no context, for example with
        // system display metrics.
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        // The size is stored in pixels. For example, 20 dp at density 2.0 becomes 40 px.
        this.requestedTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());                
        this.sizeCache.clear();
        this.resizeText(getText().toString());
    }

    /**
     * Override the set line spacing to update our internal reference values
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
    }

    /**
     * Set the lower text size limit and invalidate the view
     * @param minTextSize
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        this.resizeToCurrentText();
    }
        
    /**
     * Sets the maximum number of lines to display in the text view and
     * resizes the text.
     * 
     * @param maxLines
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;       
        this.resizeToCurrentText();
    }
    
    /**
     * @return the maximum number of lines to display in the text view, if the
     *         text should be wrapped.
     * 
     * @see #setMaxLines(int)
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Sets the text view to be a single line and resize the text if necessary.
     */
    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        this.resizeToCurrentText();
    }

    /**
     * Sets the text view to single line or multiple lines and resizes the text
     * if necessary.
     */
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = -1; // no line limit
        }
        this.resizeToCurrentText();
    }

    /**
     * Sets the number of lines to display in the text view. Also resize the
     * text to fit within this text view's new height.
     * 
     * @param lines the number to set the lines to
     */
    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        this.resizeToCurrentText();
    }
    
    // =======================================================================
    // Lifecycle Methods
    // =======================================================================

    /**
     * Override the set text to resize the text if necessary.
     * @param text
     * @param type
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        this.resizeText(text.toString());
    }
    
    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {  
        super.onTextChanged(text, start, before, after);
        this.resizeToCurrentText();
    } 

    /**
     * Clears the size cache and resizes the text if the view size changed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        // The cache is cleared on every size callback, even when the comparison below finds no
        // change.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            this.resizeToCurrentText();
        }
    }
}
