// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. The view a video track renders into; here a plain SurfaceView.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class QNSurfaceView extends SurfaceView {

    public QNSurfaceView(Context context) {
        super(context);
    }

    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
