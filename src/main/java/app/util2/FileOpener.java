package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sylefen.manager_dp.R;

import java.io.File;
import java.util.Locale;

import app.file.FileInfo;

/**
 * Opens a downloaded file in another app that can show its type (from the file's extension). From
 * Android 7 the file goes out through the app's FileProvider.
 */
public class FileOpener {

    public static final String AUTHORITY = "com.sylefen.manager_dp.fileProvider";

    public static void openFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, R.string.file_opener_001, Toast.LENGTH_SHORT).show();
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.file_opener_002, Toast.LENGTH_SHORT).show();
        }
    }

    public static void open(Activity activity, FileInfo info) {
        if (info != null) {
            openFile(activity, info.getPath());
        }
    }
}
