package lib.base.device.screen.rotation;

/**
 * Switches of the ZN screens, set by the host app: enabled restores the system auto-rotation when a
 * fragment host closes, supportZoom lets web pages zoom, mode is the practice display mode.
 */
public class AppConfig {
    public static boolean enabled = false;
    public static boolean supportZoom = false;
    public static int mode = 0;
}
