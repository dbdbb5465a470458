package app.shared.core.module.pk.level;

import com.sylefen.manager_dp.R;

/**
 * 段位图标的本地图片(网络图标加载前和失败时显示): 低(1-3)、中(4-6)、高(7 及以上)三种颜色。
 */
public class LevelColorHelper {

    public static int getLevelIconRes(int level) {
        if (level <= 3) {
            return R.drawable.pk_level_icon_low;
        } else if (level <= 6) {
            return R.drawable.pk_level_icon_middle;
        }
        return R.drawable.pk_level_icon_high;
    }
}
