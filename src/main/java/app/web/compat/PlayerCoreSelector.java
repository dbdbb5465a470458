/*
 * Keeps one lazily created instance that ensures a player core type is stored in shared
 * preferences. If "player_core_type" is missing, it stores 1 on Android 9 (P) or later and 0
 * otherwise, then logs the choice.
 */
package app.web.compat;

import android.content.SharedPreferences;
import android.os.Build;

import app.util.ViewUtils;
import app.util.log.Logger;

public class PlayerCoreSelector {
    public final String tag = PlayerCoreSelector.class.getSimpleName();

    public static volatile PlayerCoreSelector instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even if several
     * threads call this at the same time.
     */
    public static PlayerCoreSelector getInstance() {
        if (instance == null) {
            synchronized (PlayerCoreSelector.class) {
                if (instance == null) {
                    instance = new PlayerCoreSelector();
                }
            }
        }

        return instance;
    }

    // 播放器内核
    public void initPlayerCoreType() {
        SharedPreferences prefs = ViewUtils.getPrefs();
        int playerCoreType = prefs.getInt("player_core_type", -1);
        // A value that is already stored is kept and never recomputed.
        if(playerCoreType == -1){
            playerCoreType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 1 : 0;
            Logger.info(tag,"player_core_type:"+playerCoreType);
            SharedPreferences.Editor editor = ViewUtils.getPrefs().edit();
            editor.putInt("player_core_type", playerCoreType);
            editor.apply();
        }
    }
}
