/*
 * Turns pinch scale changes into one-pixel cell size steps on a CrosswordView: a factor above 1.01
 * zooms in, one below 0.99 zooms out, anything between is ignored, and zoomSteps keeps the net
 * count.
 */
package solreria.crucigramas.test;

import android.view.ScaleGestureDetector;

class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final CrosswordView crossword;

	ZoomListener(CrosswordView cView)
	{
		super();
		
		crossword=cView;		
	}

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
    	float scale;
    	
    	scale=detector.getScaleFactor();
    	if (scale>1.01f)
    	{
    		crossword.adjustZoom(1);
            crossword.zoomSteps++;
    	}
    	else
	    	if (scale<0.99f)
	    	{
	    		crossword.adjustZoom(-1);
                crossword.zoomSteps--;
	    	}
        return true;
    }
}
