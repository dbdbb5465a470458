// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): the parsed animation of one .svga
// file. The stand-in keeps only where it came from and how long it is; it draws no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public final String source;
    public final int frames;
    public final int fps;

    public SVGAVideoEntity(String source, int frames, int fps) {
        this.source = source;
        this.frames = frames;
        this.fps = fps;
    }
}
