/*
 * Supplies a fixed list of four speech dialects and remembers the user's choice. The list is built
 * once from two string resources and kept in a static field. The chosen entry is cached per
 * instance, and its type key is persisted in shared preferences. InstanceHolder provides one
 * shared instance.
 */
package app.speech.recognizer;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;

import java.util.ArrayList;

public class DialectManager {
    public static ArrayList<DialectInfo> dialects;
    public DialectInfo selected;

    public ArrayList<DialectInfo> getDialects() {
        // Both resource arrays must hold at least four entries each, because they are read by
        // index 0 to 3.
        if (dialects == null) {
            Context ctx = PinganBaseApplication.context;
            String[] dialectName = ctx.getResources().getStringArray(R.array.practice_dialect_array);
            String[] dialectType = ctx.getResources().getStringArray(R.array.practice_dialect_simple_array);
            dialects = new ArrayList<>();
            dialects.add(new DialectInfo(dialectName[0], dialectType[0], "mandarin"));
            dialects.add(new DialectInfo(dialectName[1], dialectType[1], "henanese"));
            dialects.add(new DialectInfo(dialectName[2], dialectType[2], "cantonese"));
            dialects.add(new DialectInfo(dialectName[3], dialectType[3], "hebeinese"));
        }


        return dialects;
    }


    public void saveDialect(DialectInfo dialectInfo) {
        this.selected = dialectInfo;
        String type = dialectInfo.type;
        SharedPreferences prefs = ViewUtils.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sp_key_dialect_info_type", type);
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        editor.apply();
    }

    public DialectInfo getSavedDialect() {
        if (selected != null) {
            return selected;
        }
        SharedPreferences prefs = ViewUtils.getPrefs();
        // An unset preference defaults to mandarin, which matches the first list entry.
        String savedDialect = prefs.getString("sp_key_dialect_info_type", "mandarin");
        if (dialects == null) {
            getDialects();
        }
        for (DialectInfo i : dialects) {
            if (i.type.equals(savedDialect)) {
                selected = i;
                return selected;
            }
        }
        Context ctx = PinganBaseApplication.context;
        String[] dialectName = ctx.getResources().getStringArray(R.array.practice_dialect_array);
        String[] dialectType = ctx.getResources().getStringArray(R.array.practice_dialect_simple_array);
        // Reached only when the saved key matches no entry. This new object has the same fields as
        // the first entry but is a separate instance from the one in the list.
        selected = new DialectInfo(dialectName[0], dialectType[0], "mandarin");
        return selected;
    }


    public static class InstanceHolder {
        public static DialectManager INSTANCE = new DialectManager();
    }
}
