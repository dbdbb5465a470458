package lib.file;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.io.File;

/**
 * Hands files to other apps through the app's FileProvider.
 */
public class FileProviderUtil {

    public static final String AUTHORITY = "com.sylefen.manager_dp.fileProvider";

    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(SaasApplication.instance, AUTHORITY, file);
    }
}
