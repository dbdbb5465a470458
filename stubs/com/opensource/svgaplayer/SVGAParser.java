// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served). decodeFromAssets reads
// the named asset: when it exists, onComplete receives an entity for it (one second at 20 fps, the
// stand-in does not decode the frames); when it is missing, onError is called. Answers on the main
// thread, as the library does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        boolean found;
        try {
            InputStream in = context.getAssets().open(name);
            in.close();
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final boolean exists = found;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (exists) {
                    callback.onComplete(new SVGAVideoEntity(name, 20, 20));
                } else {
                    callback.onError();
                }
            }
        });
    }
}
