package solreria.crucigramas.test;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.TransformationMethod;

/**
 * Checks whether the text of the view at a given size fits in the given bounds
 */
class AutofitTextSizer implements TextSizeTester {

    final AutofitTextView view;
    final RectF bounds;

    AutofitTextSizer(AutofitTextView view) {
        super();
        this.view = view;
        this.bounds = new RectF();
    }

    /**
     * Returns -1 when the text at this size fits in the given bounds, 1 otherwise.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int compareToBounds(int textSize, RectF bounds) {

        // Update the text paint object
        view.paint.setTextSize(textSize);

        StaticLayout layout;
        String text;

        // Check for a transformation method
        TransformationMethod method = view.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(view.getText(), view).toString();
        } else {
            text = view.getText().toString();
        }

        // A single line needs no layout: its height is the font spacing and its width the measured
        // text.
        if (view.getMaxLines() == 1) {
            // Calculate the font dimensions
            this.bounds.bottom = view.paint.getFontSpacing();
            this.bounds.right = view.paint.measureText(text);
        } else {
            // Measure multiline text using a static layout
            layout = new StaticLayout(text, view.paint, view.width, Layout.Alignment.ALIGN_NORMAL, view.spacingMultiplier, view.spacingAdd, true);

            // If there are too many lines, size is too big
            if (view.getMaxLines() != -1 && layout.getLineCount() > view.getMaxLines()) {
                return 1;
            }

            // Get the bounds of the text
            this.bounds.bottom = layout.getHeight();
            int maxWidth = -1;
            // The widest line sets the width; starting at -1 keeps the result at -1 only if there
            // are no lines.
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i))
                    maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
            }
            this.bounds.right = maxWidth;
        }

        // Placed at the origin so that only the size is compared with the given bounds.
        this.bounds.offsetTo(0, 0);
        if (bounds.contains(this.bounds))
            return -1;
        else
            return 1;
    }
}
