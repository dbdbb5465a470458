package app.common.core.module.pk.helper;

import android.content.Context;
import android.content.res.Resources;

import app.core.main.module.pk.season.SeasonHelper;

import java.util.Collections;
import java.util.List;

/**
 * 炫技赛的小工具: 段位图标的显示尺寸(段位越高图标越大)、打开赛季、打乱题目顺序。
 */
public class PkHelper {

    /** Icon size in px of a level's badge on the arena pages: 48dp, 4dp more for every 3 levels up to 64dp. */
    public static int getIconSize(int level) {
        int dp = Math.min(48 + Math.max(level - 1, 0) / 3 * 4, 64);
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Icon size in px of a level's badge in lists: 32dp, 2dp more for every 3 levels up to 40dp. */
    public static int getLevelIconSize(int level) {
        int dp = Math.min(32 + Math.max(level - 1, 0) / 3 * 2, 40);
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void openSeasonDetail(Context context, long seasonId) {
        SeasonHelper.openSeason(context, seasonId, null);
    }

    public static void shuffle(List<?> list) {
        if (list != null) {
            Collections.shuffle(list);
        }
    }
}
