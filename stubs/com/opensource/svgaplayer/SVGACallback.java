// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served), with the members the
// app's listeners implement: a() when playback has finished, c() when it is paused or stopped, and
// onScoreResult(frame, percentage) for the playback step (the app's listeners override only this one).
package com.opensource.svgaplayer;

public interface SVGACallback {

    void a();

    void c();

    default void onScoreResult(int frame, double percentage) {
    }
}
