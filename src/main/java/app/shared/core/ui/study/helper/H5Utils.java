package app.shared.core.ui.study.helper;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads values out of H5 page addresses.
 */
public class H5Utils {

    /**
     * @return the page's "shareCode" query value, or null when the address has none
     */
    public static String parseShareCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("shareCode");
        } catch (UnsupportedOperationException e) {
            // not a hierarchical address, e.g. "mailto:"
            return null;
        }
    }
}
