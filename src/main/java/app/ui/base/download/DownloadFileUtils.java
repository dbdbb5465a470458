package app.ui.base.download;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import java.io.File;

/**
 * Removes the file a download record points at.
 */
public class DownloadFileUtils {

    public static boolean deleteFile(DownloadInfoVo info) {
        if (info == null || info.getStorePath() == null) {
            return false;
        }
        File file = new File(info.getStorePath());
        return !file.exists() || file.delete();
    }
}
