/*
 * Lazily builds one shared xUtils database handle for "scho_db" at schema version 3 and hands it
 * out from getDb. The first call creates it inside a lock on the class and registers an upgrade
 * hook that wipes download records and course rows. It then turns on transactions. Later calls
 * skip the lock and return the cached handle.
 */
package app.util2;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

@Deprecated
public class DbManager {

    public static DbUtils db;

    @Deprecated
    public static DbUtils getDb() {
        if (db == null) {
            synchronized (DbManager.class) {
                if (db == null) {
                    db = DbUtils.create(SaasApplication.instance, "scho_db", 3, new DbUtils.DbUpgradeListener() {
                        // 升级到版本3时清空下载记录和课程表
                        @Override
                        public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                            // Fires only on an upgrade that lands exactly on 3, such as 2 to 3. A
                            // later jump from 3 to 4 skips the wipe, and if deleting DownloadInfo
                            // fails the CourseVo rows are left too.
                            if (oldVersion < 3 && newVersion == 3) {
                                try {
                                    dbUtils.deleteAll(DownloadInfo.class);
                                    dbUtils.deleteAll(CourseVo.class);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    db.configAllowTransaction(true);
                }
            }
        }
        return db;
    }

}
