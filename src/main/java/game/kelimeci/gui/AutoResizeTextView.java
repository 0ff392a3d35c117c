package game.kelimeci.gui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import game.kelimeci.R;

/**
 * A TextView that shrinks its text to fit its content area. It always scales the fitted size by a
 * fixed 0.9, and the search is never cached.
 */
public class AutoResizeTextView extends TextView {

    /**
     * Public and reassigned on every resize. It holds the last size passed to super.setTextSize,
     * in pixels.
     */
    public float calculatedTextSize;

    private RectF textBounds;
    private SparseIntArray sizeCache;

    TextPaint textPaint;

    private float requestedTextSize;

    /** The width available for the text. */
    int contentWidth;

    private int maxLines;
    
    /** If true, the text view has been initialized. */
    private boolean initialized;

    RectF availableArea = new RectF();
    
    /**
     * Multiplier used to calculate the positions of the line within the text
     * view's height.
     */
    float spacingMultiplier = 1.0f;
    
    /** Additional spacing between the lines of the text view. */
    float spacingAdd = 0.0f;

    private float minTextSize = 1;

    private final TextViewFitter sizer = new TextViewFitCheck(this);

    String text;

    public AutoResizeTextView(Context context) {
        super(context);
        initialize();
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView);
        // Attribute index 0 holds the text, and recycle() must follow the read.
        text = a.getString(0);
        a.recycle();
        initialize();
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView);
        text = a.getString(0);
        a.recycle();
        initialize();
    }
    
    /**
     * Finds the text size that fits the given bounds.
     */
    private int fitTextSize(int size, int maxSize, TextViewFitter sizer, RectF textBounds){
        // Every call runs the full search. For a range of 1 to 100 that is about 7 checkFit calls.
        return binarySearchSize(size, maxSize, sizer, textBounds);
    }
    
    /**
     * Binary search for a text size that fits the available space, scaled
     * down to 90%.
     */
    private static int binarySearchSize(int start, int end, TextViewFitter sizer, RectF availableSpace) {
        // The search rules match AutoResizeButtonView.binarySearchSize, except the scale is fixed
        // at 0.9 instead of an attribute.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midValForComp = sizer.checkFit(mid, availableSpace);
            if( midValForComp < 0){
                lastBest = lo;
                lo = mid + 1;
            } else if( midValForComp > 0){
                hi = mid - 1;
                lastBest = hi;
            } else{
                // For example, an exact fit at 30 returns 27.
                return (int) ((float) mid * 0.9f);
            }
        }
        return (int) ((float) lastBest * 0.9f);
    }
    
    private void initialize() {
        this.textPaint = new TextPaint(getPaint());
        this.requestedTextSize = getTextSize();
        this.textBounds = new RectF();
        this.sizeCache = new SparseIntArray(); 
               
        // maxLines has no field initializer, so a value set during the superclass constructor is
        // kept. Only 0 becomes "no limit".
        if (this.maxLines == 0) {
            // no value was assigned during construction
            this.maxLines = -1;
        }
        // updateTextSize returns early until this is set, because overridden setters can run from
        // the superclass constructor first.
        this.initialized = true;
    }

    /**
     * Resize the text size with default width and height
     */
    private void resizeText() {
        this.updateTextSize();
    }

    /**
     * Public, so callers can refit after changing layout. It does nothing before initialize() has
     * run.
     */
    public void updateTextSize() {
        if (!this.initialized)
            return;

        // The cast truncates the minimum, so 1.9 becomes 1.
        int minTextSizeInt = (int) this.minTextSize;

        // Before the first measure both dimensions are 0, so the fit is done against an empty
        // area.
        int availableHeight = getMeasuredHeight() -
                getCompoundPaddingBottom() - getCompoundPaddingTop();
        this.contentWidth = getMeasuredWidth() -
                getCompoundPaddingLeft() - getCompoundPaddingRight();
        this.textBounds.right = contentWidth;
        this.textBounds.bottom = availableHeight;

        this.calculatedTextSize = this.fitTextSize(minTextSizeInt, (int) this.requestedTextSize, this.sizer, this.textBounds);

        // super is called to bypass this class's override, which would reset requestedTextSize and
        // resize again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.calculatedTextSize);
    }
    
    // =======================================================================
    // Getters and Setters
    // =======================================================================

    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(float size) {
        this.requestedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // A new requested size invalidates any earlier fit.
        this.sizeCache.clear();
        this.updateTextSize();
    }
    
    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(int unit, float size) {  
        Context context = this.getContext();
        // The system resources serve as a fallback when there is no context.
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        // The size is stored in pixels. For example, 20 dp at density 2.0 becomes 40 px.
        this.requestedTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());                
        this.sizeCache.clear();
        this.updateTextSize();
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
     * @return the maximum number of lines to display in the text view, if the
     *         text should be wrapped.
     * 
     * @see #setMaxLines(int)
     */
    @Override
    public int getMaxLines() {
        return maxLines;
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
        // super.setText already fires onTextChanged, which also resizes, so one setText call runs
        // the search twice.
        updateTextSize();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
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
        this.resizeText();
    }

    /**
     * Sets the text view to be a single line and resize the text if necessary.
     */
    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        this.resizeText();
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
        this.resizeText();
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
        this.resizeText();
    }

    /**
     * Clears the size cache and resizes the text if the view size changed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        // The cache is cleared on every size callback, before the dimensions are compared.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            this.resizeText();
        }
    }
}
