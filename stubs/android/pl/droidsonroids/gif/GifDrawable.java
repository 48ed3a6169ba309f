// Stand-in for android-gif-drawable 1.2.25 (pl.droidsonroids.gif): its decoder is an Android-only
// native library that cannot load on the host JVM. Shows the GIF's first frame, decoded by
// Android's own BitmapFactory; start/stop/reset keep the running state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running = true;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Back to the first frame (the only one shown) and running. */
    public void reset() {
        running = true;
        invalidateSelf();
    }
}
