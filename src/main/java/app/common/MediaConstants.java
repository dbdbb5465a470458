package app.common;

/**
 * Names shared by the picture and media helpers.
 */
public class MediaConstants {

    /** log tag of the media helpers */
    public static final String TAG = "MediaConstants";
}
