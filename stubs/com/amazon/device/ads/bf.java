package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Amazon ad SDK's banner view (the SDK cannot be had here): a plain solid block
 * of its size; e() starts a load, reported to its listener on the main looper, and s() destroys it.
 */
public class bf extends View implements ad {

    private final cw size;
    private fx listener;
    private int timeout;
    private boolean destroyed;

    public bf(Activity activity, cw size) {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setListener(fx listener) {
        this.listener = listener;
    }

    public boolean e() {
        if (destroyed)
            return false;
        final boolean fail = cn.failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null)
                    return;
                if (fail)
                    listener.a(bf.this, new ba("no fill"));
                else
                    listener.a(bf.this, new cl());
            }
        });
        return true;
    }

    public void s() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec), (int) (size.height * density));
    }
}
