/*
 * Names per-user image files after the current user's id. getTempFile returns "<id>Temp.jpg" in
 * the head image directory, creating it empty if absent. getTempFileName returns "<id>.jpg".
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import app.user.UserInfoManager;
import app.util.ViewUtils;
import app.util.log.Logger;

import java.io.File;

public class TempImageHelper {

    public static final int DEFAULT_FLAGS = 0;

    static {
        Bitmap.Config config = Bitmap.Config.RGB_565;
    }

    @SuppressLint({"WorldReadableFiles", "WorldWriteableFiles"})
    public static File getTempFile(Context context) {
        // Needs a current user: the result of getUserInfo is dereferenced directly.
        File file = new File(ViewUtils.getHeadImgDir(context), UserInfoManager.instance.getUserInfo().getUserId()
                + "Temp.jpg");
        if (!file.exists()) {
            try {
                // Creates the empty "<id>Temp.jpg" file that is returned.
                file.createNewFile();
            } catch (Exception e) {
                // A creation failure is only logged. The File is still returned, so its path may
                // not exist on disk.
                Logger.logThrowable(e);
            }
        }
        return file;
    }

    public static String getTempFileName() {
        return UserInfoManager.instance.getUserInfo().getUserId() + ".jpg";
    }
}
