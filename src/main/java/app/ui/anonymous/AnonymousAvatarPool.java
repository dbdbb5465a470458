/*
 * Gives each id string a stable anonymous identity made of an avatar drawable and a two-part
 * display name. The first request for an id draws random indexes into three resource tables,
 * builds the profile and stores it in a static cache. Later requests for that id return the cached
 * object, so a comment keeps the same disguise while the process lives. Different ids can draw the
 * same avatar and name.
 */
package app.ui.anonymous;

import android.content.Context;

import com.sylefen.manager_dp.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 匿名头像池
 */
public class AnonymousAvatarPool {

    /**
     * Keyed by the caller's id string and shared by every caller of getProfile in the process.
     */
    public static Map<String, AnonymousProfile> profileCache = new HashMap<String, AnonymousProfile>();

    /**
     * 13 avatar drawables.
     */
    public static int[] avatarResIds = new int[] { R.drawable.tx5, R.drawable.tx6, R.drawable.tx7, R.drawable.tx8, R.drawable.tx9, R.drawable.tx10, R.drawable.tx11, R.drawable.tx12, R.drawable.tx13,
            R.drawable.tx14, R.drawable.tx15, R.drawable.tx16, R.drawable.tx17 };

    /**
     * 24 first parts here and 36 second parts below, giving 864 possible names and 11,232
     * avatar-name pairs.
     */
    public static int[] nameFirstParts = new int[] { R.string.anonymous_utils_001, R.string.anonymous_utils_002, 
    		R.string.anonymous_utils_003, R.string.anonymous_utils_004, R.string.anonymous_utils_005, 
    		R.string.anonymous_utils_006, R.string.anonymous_utils_007, R.string.anonymous_utils_008, 
    		R.string.anonymous_utils_009, R.string.anonymous_utils_010, R.string.anonymous_utils_011, 
    		R.string.anonymous_utils_012, R.string.anonymous_utils_013, R.string.anonymous_utils_014, 
    		R.string.anonymous_utils_015, R.string.anonymous_utils_016, R.string.anonymous_utils_017, 
    		R.string.anonymous_utils_018, R.string.anonymous_utils_019, R.string.anonymous_utils_020, 
    		R.string.anonymous_utils_021, R.string.anonymous_utils_022, R.string.anonymous_utils_023, 
    		R.string.anonymous_utils_024 };

    public static int[] nameSecondParts = new int[] { R.string.anonymous_utils_025, R.string.anonymous_utils_026, 
    		R.string.anonymous_utils_027, R.string.anonymous_utils_028, R.string.anonymous_utils_029, 
    		R.string.anonymous_utils_030, R.string.anonymous_utils_031, R.string.anonymous_utils_032, 
    		R.string.anonymous_utils_033, R.string.anonymous_utils_034, R.string.anonymous_utils_035, 
    		R.string.anonymous_utils_036, R.string.anonymous_utils_037, R.string.anonymous_utils_038, 
    		R.string.anonymous_utils_039, R.string.anonymous_utils_040, R.string.anonymous_utils_041, 
    		R.string.anonymous_utils_042, R.string.anonymous_utils_043, R.string.anonymous_utils_044, 
    		R.string.anonymous_utils_045, R.string.anonymous_utils_046, R.string.anonymous_utils_047, 
    		R.string.anonymous_utils_048, R.string.anonymous_utils_049, R.string.anonymous_utils_050, 
    		R.string.anonymous_utils_051, R.string.anonymous_utils_052, R.string.anonymous_utils_053, 
    		R.string.anonymous_utils_054, R.string.anonymous_utils_055, R.string.anonymous_utils_056, 
    		R.string.anonymous_utils_057, R.string.anonymous_utils_058, R.string.anonymous_utils_059, 
    		R.string.anonymous_utils_060 };

    public static class AnonymousProfile {
        public int avatarResId;
        public String displayName;

        public int getAvatarResId() {
            return this.avatarResId;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public AnonymousProfile(int avatarResId, String displayName) {
            this.avatarResId = avatarResId;
            this.displayName = displayName;
        }
    }

    /**
     * 根据id获取匿名头像和名称，同一id返回缓存的结果
     */
    public static AnonymousProfile getProfile(Context ctx, String id) {
        if (profileCache.containsKey(id)) {
            return profileCache.get(id);
        }

        // Each index comes from its own new Random and is bounded by its table's length, so it is
        // always in range, for example 0 to 12 for avatars.
        int avatarIdx = new Random().nextInt(avatarResIds.length);
        int firstIdx = new Random().nextInt(nameFirstParts.length);
        int secondIdx = new Random().nextInt(nameSecondParts.length);

        // The two localized parts are joined with no separator, using the context's language at
        // the time of creation; a cached name keeps that text afterwards.
        String name = ctx.getString(nameFirstParts[firstIdx]) 
        		+ ctx.getString(nameSecondParts[secondIdx]);
        AnonymousProfile profile = new AnonymousProfile(avatarResIds[avatarIdx], name);

        profileCache.put(id, profile);
        return profile;
    }
}
