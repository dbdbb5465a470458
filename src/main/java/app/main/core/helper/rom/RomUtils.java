package app.main.core.helper.rom;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, read from the build properties: "MIUI" (Xiaomi), "EMUI"
 * (Huawei) or "ANDROID" for any other.
 */
public class RomUtils {

    private static String rom;

    public static boolean isRom(String name) {
        return getPlatform().equals(name);
    }

    public static String getPlatform() {
        if (rom == null) {
            if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
                rom = "MIUI";
            } else if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))
                    || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                rom = "EMUI";
            } else {
                rom = "ANDROID";
            }
        }
        return rom;
    }

    private static String getProp(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
