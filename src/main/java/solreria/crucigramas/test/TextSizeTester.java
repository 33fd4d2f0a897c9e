package solreria.crucigramas.test;

import android.graphics.RectF;

/**
 * Interface for classes in charge of evaluating if the current size of the text is
 * too large to be displayed in the confined area of the view. Returns -1 if it fits, 1 otherwise
 */
interface TextSizeTester {
    /**
     * Returns -1 when the text fits, 1 when it is too large.
     */
    int compareToBounds(int textSize, RectF bounds);
}
