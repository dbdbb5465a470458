package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.session.OrgSession;
import app.session.UserSession;
import app.util2.OrmDbManager;

/**
 * 当前账号的学习状态和课程显示辅助：本机记下学过（打开过）的课程，按用户和企业分开保存；
 * 查找课程的离线下载文件；课程标签、企业图标的显示。
 */
public class AccountManager {

    private static final String KEY_LEARNED_PREFIX = "V4U049_";
    private static final String SEPARATOR = " · ";

    public interface ResultCallback {
        void onFailed();

        void onResult(boolean isOffline, String url);
    }

    public interface ResourceCallback {
        void onFailed();

        void onResult(boolean success, String url);
    }

    public interface DownloadCallback {
        void onResult(boolean isAvailable, String path);

        void onUseOnline();
    }

    /** 当前账号学过的课程 id（缓存） */
    private static Set<String> learnedCourses;
    private static String learnedKey;

    // ---- 账号 ----

    /** 已登录启动时：载入当前账号的学习记录 */
    public static void prepare() {
        load();
    }

    /** 登录成功后：换成新账号的学习记录 */
    public static void onLogin() {
        load();
    }

    /** 首页打开时重新载入 */
    public static void refresh() {
        load();
    }

    /** 登录失效：清除登录信息 */
    public static void logout() {
        UserSession.logout();
        learnedCourses = null;
        learnedKey = null;
    }

    private static String key(String userId, String orgId) {
        return KEY_LEARNED_PREFIX + userId + "_" + orgId;
    }

    private static synchronized Set<String> load() {
        learnedKey = key(UserSession.getUserId(), OrgSession.getOrgId());
        learnedCourses = new HashSet<String>(UserSession.getPreferences().getStringSet(learnedKey, new HashSet<String>()));
        return learnedCourses;
    }

    private static synchronized Set<String> learned(String userId, String orgId) {
        String key = key(userId, orgId);
        if (key.equals(learnedKey) && learnedCourses != null) {
            return learnedCourses;
        }
        return UserSession.getPreferences().getStringSet(key, new HashSet<String>());
    }

    // ---- 学过的课程 ----

    /** 记下当前账号学过该课程 */
    public static synchronized void markCourseRead(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        Set<String> set = learnedCourses != null && key(UserSession.getUserId(), OrgSession.getOrgId()).equals(learnedKey)
                ? learnedCourses : load();
        if (set.add(courseId)) {
            SharedPreferences.Editor editor = UserSession.getPreferences().edit();
            editor.putStringSet(learnedKey, new HashSet<String>(set));
            editor.apply();
        }
    }

    public static boolean isCourseLearned(String userId, String orgId, String courseId) {
        return learned(userId, orgId).contains(courseId);
    }

    public static boolean isCourseRead(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    public static boolean isCourseStudied(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    public static boolean isCourseViewed(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    public static boolean isCourseVisited(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    public static boolean isStudied(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    public static boolean hasViewedCourse(String userId, String orgId, String courseId) {
        return isCourseLearned(userId, orgId, courseId);
    }

    // ---- 离线文件 ----

    /** 已下载到本机且文件还在的课程文件路径，没有时为 null */
    private static String offlinePath(long courseId) {
        DownloadInfo info = OrmDbManager.queryDownload(courseId);
        if (info == null || TextUtils.isEmpty(info.getFilePath()) || !new File(info.getFilePath()).exists()) {
            return null;
        }
        return info.getFilePath();
    }

    /** 查本机是否有该课程的资源文件：有时 onResult(true, 路径)，没有时 onResult(false, null) */
    public static void checkResource(Context context, long courseId, ResourceCallback callback) {
        String path;
        try {
            path = offlinePath(courseId);
        } catch (Exception e) {
            callback.onFailed();
            return;
        }
        callback.onResult(path != null, path);
    }

    /** 查本机是否有该课程的离线视频：有时 onResult(true, 路径)，没有时 onResult(false, null) */
    public static void checkOfflineVideo(Context context, long courseId, ResultCallback callback) {
        String path;
        try {
            path = offlinePath(courseId);
        } catch (Exception e) {
            callback.onFailed();
            return;
        }
        callback.onResult(path != null, path);
    }

    /**
     * 查本机的离线音频：没有下载记录时 onUseOnline()；有记录时 onResult(文件是否还在, 路径)。
     */
    public static void fetchAudio(Context context, long courseId, DownloadCallback callback) {
        if (OrmDbManager.queryDownload(courseId) == null) {
            callback.onUseOnline();
            return;
        }
        String path = offlinePath(courseId);
        callback.onResult(path != null, path);
    }

    public static String getPlayUrl(CourseVo courseVo) {
        return courseVo == null ? null : courseVo.getResUrl();
    }

    // ---- 显示 ----

    /** 企业的积分（币）图标：已下载的本地文件优先，否则用地址 */
    public static String getCoinIconUrl() {
        String path = OrgSession.getCoinIconPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return OrgSession.getCoinIconUrl();
    }

    public static String getCoinIcon() {
        return getCoinIconUrl();
    }

    public static String getRewardIconUrl() {
        return getCoinIconUrl();
    }

    public static String getAvatarUrl() {
        return UserSession.getAvatarUrl();
    }

    /** 栏目名和能力标签连成一行，如“栏目 · 能力A · 能力B”；为空时隐藏 TextView */
    public static void showTags(TextView textView, String columnName, List<CompetencyVo> competencies) {
        StringBuilder sb = new StringBuilder();
        append(sb, columnName);
        if (competencies != null) {
            for (CompetencyVo vo : competencies) {
                append(sb, vo == null ? null : vo.getCompetencyName());
            }
        }
        textView.setText(sb.toString());
        textView.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static void append(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            sb.append(sb.length() == 0 ? "" : SEPARATOR).append(text);
        }
    }

    public static void showCompetencies(TextView textView, String columnName, List<CompetencyVo> competencies) {
        showTags(textView, columnName, competencies);
    }

    public static void setCompanyInfo(TextView textView, String columnName, List<CompetencyVo> competencies) {
        showTags(textView, columnName, competencies);
    }

    public static void showCompanyNames(TextView textView, String columnName, List<CompetencyVo> competencies) {
        showTags(textView, columnName, competencies);
    }

    public static void bindColumnInfo(TextView textView, String columnName, List<CompetencyVo> competencies) {
        showTags(textView, columnName, competencies);
    }

    /** 本企业课程：企业名加栏目名，withCompetencies 时再加能力标签 */
    public static void showOrgTags(Context context, CourseVo courseVo, TextView textView, boolean withCompetencies) {
        showTags(textView, courseVo.getColumnName(), withCompetencies ? courseVo.getCompyVoLs() : null);
        String orgName = OrgSession.getOrgName();
        if (!TextUtils.isEmpty(orgName)) {
            String tags = textView.getText().toString();
            textView.setText(tags.isEmpty() ? orgName : orgName + SEPARATOR + tags);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void bindOrgInfo(Context context, CourseVo courseVo, TextView textView, boolean withCompetencies) {
        showOrgTags(context, courseVo, textView, withCompetencies);
    }

    /** 课程图标：裁剪填满 */
    public static void applyIconStyle(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** 横幅图片：高度按屏幕宽度 16:9 */
    public static void fitImageSize(ImageView imageView) {
        int width = imageView.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16);
        } else {
            lp.height = width * 9 / 16;
        }
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
