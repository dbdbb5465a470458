package app.util2;

import java.util.Locale;

import app.session.UserSession;

/**
 * The language the user chose in the app, as a language tag for the server (Accept-Language and
 * the pages' "lang" cookie).
 */
public class LanguageUtils {

    /** UserSession.getLanguage(): 2 simplified Chinese, 3 traditional Chinese, 4 English, else the system's. */
    public static String getLanguage() {
        switch (UserSession.getLanguage()) {
            case 2:
                return "zh-CN";
            case 3:
                return "zh-TW";
            case 4:
                return "en";
            default:
                return Locale.getDefault().toLanguageTag();
        }
    }
}
