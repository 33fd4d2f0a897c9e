package solreria.crucigramas.test;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text to the largest size, up to the one given to setTextSize, that
 * AutofitTextSizer says fits inside the view.
 */
public class AutofitTextView extends TextView {

    /**
     * Read by AutofitTextSizer: the paint it measures with, the width lines wrap at, and the line
     * spacing of the view.
     */
    TextPaint paint;
    int width;
    float spacingMultiplier = 1.0f;
    float spacingAdd = 0.0f;

    private float maxTextSize;
    private TextSizeTester sizeTester;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A copy of the view's paint, so measuring at trial sizes leaves the shown text's paint
        // alone.
        paint = new TextPaint(getPaint());
        // getTextSize() is in pixels, so the size from the layout becomes the first ceiling for
        // fitting.
        maxTextSize = getTextSize();
        sizeTester = new AutofitTextSizer(this);
    }

    @Override
    public void setTextSize(float size) {
        // A size given as a plain number is read as sp, the same unit TextView's own
        // setTextSize(float) uses.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The ceiling is stored in pixels. For example, 20sp at a scaled density of 2 gives 40px.
        // The size actually shown comes from fitText.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        fitText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingAdd = add;
        spacingMultiplier = mult;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    /**
     * Binary search over whole pixel sizes; before the view has a size, the largest size is kept
     * until onSizeChanged fits it.
     */
    private void fitText() {
        // TextView's constructor sets the text before this class has its tester
        if (sizeTester == null)
            return;
        width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            // Calling super skips this class's override, which would otherwise overwrite
            // maxTextSize with the fitted size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }
        paint.set(getPaint());
        RectF bounds = new RectF(0, 0, width, height);
        // Size 1 is kept even when nothing fits. A ceiling under 1px leaves high at 0, so the loop
        // never runs.
        int low = 1, high = (int) maxTextSize, best = 1;
        while (low <= high) {
            // The unsigned shift halves the sum without turning negative, even if the addition
            // overflows.
            int mid = (low + high) >>> 1;
            // A negative result counts as fitting. The search needs the fit to hold for every size
            // below one that fits.
            if (sizeTester.compareToBounds(mid, bounds) < 0) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }
}
