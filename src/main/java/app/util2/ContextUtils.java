package app.util2;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.session.UserSession;

public class ContextUtils {

    /**
     * Gives the screens the language chosen in LanguageActivity (UserSession.getLanguage():
     * 1 follow the system, 2 simplified Chinese, 3 traditional Chinese, 4 English). For 1 the
     * context is returned as it is.
     */
    public static Context wrap(Context base) {
        Locale locale = localeOf(UserSession.getLanguage());
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static Locale localeOf(int language) {
        switch (language) {
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.TRADITIONAL_CHINESE;
            case 4:
                return Locale.ENGLISH;
            default:
                return null;
        }
    }
}
