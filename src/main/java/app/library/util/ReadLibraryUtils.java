/*
 * Provides two static helpers for library items: one formats a count for display and one reports
 * that an item was read. The read report logs behaviour records before the request and on each
 * outcome. When the request fails, it keeps an unsent copy in the local database.
 */
package app.library.util;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.net.callback.ResponseCallback;
import app.util2.DbManager;
import app.util2.OrmDbManager;
import app.util2.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ReadLibraryUtils {
    // Counts from 10000 up are shown in units of ten thousand, capped at 999999
    public static String formatCount(Context context, long count) {
        // Counts under 10000, negative ones included, are returned as plain digits.
        if (count < 10000) {
            return "" + count;
        }
        if (count > 999999) {
            count = 999999;
        }
        String string = context.getString(R.string.utils_001);
        double d = count;
        Double.isNaN(d);
        // Divides by 10000 and truncates to one decimal, so 123456 gives 12.3 and the 999999 cap
        // gives 99.9, followed by the unit string.
        return ViewUtils.formatDecimal(new BigDecimal(d / 10000.0d).setScale(1, RoundingMode.DOWN).doubleValue()) + string;
    }

    public static void markLibraryRead(final long readTime, final long libraryId) {
        final OffLineLibrary offLineLibrary = new OffLineLibrary();
        offLineLibrary.setLibraryId(libraryId);
        offLineLibrary.setReadTime(readTime);
        // Send state is set to 0 before the request; a successful call leaves nothing stored.
        offLineLibrary.setSendState(0);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                OrmDbManager.saveBehavior(new Behavior("资料已读接口", "失败_" + code));
                // On failure, store the record locally
                try {
                    DbManager.getDb().saveOrUpdate(offLineLibrary);
                } catch (DbException e) {
                    // A database error is only printed and swallowed, so in that case the read
                    // mark is neither sent nor stored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                OrmDbManager.saveBehavior(new Behavior("资料已读接口", "成功"));
            }
        };
        OrmDbManager.saveBehavior(new Behavior("资料已读接口", libraryId + ""));
        ApiRequests.markLibraryRead(libraryId, responseCallback);
    }
}
