package app.practice.listener;

/**
 * Soft keyboard height known from an earlier opening; 0 while it has never been measured.
 */
public class DUtils {
    public static int height;

    public static int getKeyboardHeight() {
        return height;
    }
}
