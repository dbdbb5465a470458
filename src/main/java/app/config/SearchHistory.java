/*
 * Keeps up to five recent search terms, newest first, in a static list that is loaded lazily from
 * the user store under V4U045 and written back as a comma-joined string after each addition.
 */
package app.config;

import android.text.TextUtils;

import java.util.LinkedList;

import app.session.UserSession;

/**
 * 描述：历史记录帮助类，最多保留5条
 */
public class SearchHistory {
    public static LinkedList<String> recentItems;

    public static void loadHistory() {
        recentItems = new LinkedList<String>();
        String raw = UserSession.loadString("V4U045", "");
        if (!TextUtils.isEmpty(raw)) {
            String[] tmp = raw.split(",");
            // Walking backwards while pushing onto the front keeps the stored order, so "b,a,"
            // loads as [b, a]; empty pieces are skipped.
            for (int i = tmp.length - 1; i >= 0; i--)
                if (!TextUtils.isEmpty(tmp[i])) {
                    recentItems.push(tmp[i]);
                }
        }

        while (SearchHistory.recentItems.size() > 5)
            SearchHistory.recentItems.removeLast();
    }

    /**
     * 获取历史记录
     */
    public static LinkedList<String> getHistory() {
        if (recentItems == null) {
            loadHistory();
        }
        return recentItems;
    }

    /**
     * 添加历史记录
     */
    public static void addHistory(String newItem) {
        if (recentItems == null) {
            loadHistory();
        }
        // Removing first moves a repeated term to the front instead of duplicating it; a sixth
        // item then falls off the end.
        recentItems.remove(newItem);
        recentItems.push(newItem);
        if (recentItems.size() > 5)
            recentItems.removeLast();

        StringBuilder tmp = new StringBuilder();
        for (String s : recentItems) {
            tmp.append(s);
            tmp.append(",");
        }
        // Saved as e.g. "c,b,a,"; the trailing comma adds no entry on load because split drops
        // trailing empty strings.
        if (tmp.length() > 0) {
            UserSession.saveString("V4U045", tmp.toString());
        }
    }

    public static void clearHistory() {
        LinkedList<String> items = SearchHistory.recentItems;
        if (items != null) {
            items.clear();
            UserSession.saveString("V4U045", "");
        }
    }
}
