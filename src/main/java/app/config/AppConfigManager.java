/*
 * Turns the organisation configuration JSON into stored preferences and local image files, then
 * reports the intro-page image paths. applyAppConfig parses the JSON into appConfig, copies the
 * previously stored image URLs and paths into the saved* fields, rewrites the preference store,
 * and calls startDownloads. startDownloads sets pendingDownloads to five single images plus the
 * intro pages for the current screen key, then starts each download method. Every download method
 * accounts for each of its images once, whether it reuses a file, skips, succeeds or fails. When
 * the count reaches zero, pageCallback receives localIntroPaths. The download methods read
 * appConfig, screenKey and the saved* fields, so they only work after applyAppConfig has filled
 * them.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppLoginWayConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;

import app.api.request.ApiRequests;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.session.OrgSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 应用配置工具类，处理应用初始配置信息，包括图标、图片的下载和存储等
 */
public class AppConfigManager {
    /**
     * Size key chosen by AppVariantConfig.getScreenSizeKey; it picks the entry in the
     * per-screen-size URL maps for intro pages, launch pages and login backgrounds.
     */
    public static String screenKey;
    public static AppSpecialConfigVo appConfig;
    public static List<String> localIntroPaths;
    public static List<String> introPageUrls;
    /**
     * Copied from the forceUpdate argument of applyAppConfig; intro pages are only downloaded when
     * this is true and the organisation code has changed.
     */
    public static boolean forceReload = true;
    /**
     * Number of images still outstanding in the current pass; startDownloads sets it and only
     * decrementPendingAndNotify lowers it.
     */
    public static Integer pendingDownloads = 0;
    // 旧数据
    public static String savedOrgCode;
    /**
     * Values read from preferences before applyAppConfig clears them; each download method
     * compares its new URL with the saved URL and reuses the saved file when they match and the
     * file still exists.
     */
    public static String savedLoginLogoUrl;
    public static String savedLoginLogoPath;
    public static String savedThemeImageUrl;
    public static String savedThemeImagePath;
    public static String savedCoinIconUrl;
    public static String savedCoinIconPath;
    public static String savedLaunchPageUrl;
    public static String savedLaunchPagePath;
    public static String savedLoginBgUrl;
    public static String savedLoginBgPath;
    /**
     * Receiver of the intro-page paths; every applyAppConfig call replaces it, so only the latest
     * caller is notified.
     */
    public static AppConfigCallback pageCallback;


    /**
     * 应用设置查询完成后，执行回调的接口
     */
    public interface AppConfigCallback {
        /**
         * 接收应用参数后，整理成路径，发送这些路径（字符串），执行回调
         *
         * @param stringPaths 路径的字符串
         */
        void onPathsReady(List<String> stringPaths);
    }

    /**
     * 减少待完成的下载数，全部完成后回调引导页图片的本地路径，
     * 下载失败的图片路径为空字符串
     */
    public static synchronized void decrementPendingAndNotify(int fileCount) {
        // Synchronized so that completions arriving together subtract one at a time. Example: 5
        // single images plus 3 intro pages start the count at 8, and after the eighth subtraction
        // of 1 it is 0 and the callback runs. A call with 0 notifies only if the count is already
        // at or below zero.
        pendingDownloads -= fileCount;
        if (pendingDownloads > 0) {
            return;
        }
        // This is the live static list: failed intro downloads hold empty strings, and the list
        // may still be null if no download pass has run yet.
        if (pageCallback != null) {
            pageCallback.onPathsReady(localIntroPaths);
        }
    }

    /**
     * 缓存下载图片完毕
     */
    public static void onDownloadFinished(int fileCount) {
        decrementPendingAndNotify(fileCount);
    }

    public static String generateRandomFileName() {
        // The leading slash lets the name be appended directly to a directory path; the random
        // UUID keeps a new download from taking an old file name.
        return "/" + UUID.randomUUID().toString() + ".png";
    }

    public static List getLocalIntroPaths() {
        return localIntroPaths;
    }

    /**
     * 下载引导图片
     */
    public static void downloadIntroPage(Context context, int index, String url) {
        // Writes into slot index of localIntroPaths. downloadIntroPages pre-fills that list with
        // the URLs, so every index already exists and list order matches the order of
        // introPageUrls.
        final String localFilePath = FileUtils.ensureIntroPictureDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(url, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                getLocalIntroPaths().set(index, localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed page keeps its slot as an empty string instead of being removed, so
                // later pages keep their indices; it still counts as finished.
                getLocalIntroPaths().set(index, "");
                onDownloadFinished(1);
            }
        });
    }

    public static void startDownloads(final Context context) {
        // The count is set before any download starts because a method that skips or reuses a file
        // calls onDownloadFinished right away; otherwise the count could reach zero and notify
        // before the others began. Five covers the login logo, theme image, coin icon, launch page
        // and login background, and each of them reports exactly once.
        pendingDownloads = 5;
        Map<String, List<String>> introducePages = appConfig.getIntroducePages();
        if (introducePages != null && !ViewUtils.isEmptyList(introducePages.get(screenKey))) {
            // Each intro page adds one, e.g. 3 URLs for screenKey give 8; downloadIntroPages then
            // balances these either page by page or all at once.
            pendingDownloads += introducePages.get(screenKey).size();
        }
        downloadLoginLogo(context);
        downloadThemeImage(context);
        downloadCoinIcon(context);
        downloadLaunchPage(context);
        downloadLoginBackground(context);
        downloadIntroPages(context);
    }

    /**
     * 从远程拉取下的数据（参数）通过网络服务回调后，进行相关数据的配置
     */
    public static void applyAppConfig(final Context context, final String jsonData, final boolean forceUpdate, final AppConfigCallback appCallback) {
        // Parsing and the field assignments come before the null checks, so appConfig, forceReload
        // and pageCallback are replaced even when the call exits early.
        appConfig = JsonUtils.parse(jsonData, AppSpecialConfigVo.class);
        forceReload = forceUpdate;
        pageCallback = appCallback;
        if (context == null || appConfig == null || appConfig.getNewOrgInfoVo() == null || appConfig.getOrgTheme() == null) {
            // No downloads start on this path; decrementing by 0 only triggers the callback when
            // pendingDownloads is already at or below zero.
            decrementPendingAndNotify(0);
            return;
        }
        screenKey = AppVariantConfig.getScreenSizeKey(context);
        SharedPreferences pref = OrgSession.getPreferences();
        // Old values are read before editor.clear() wipes the store; the download methods compare
        // against these copies.
        savedOrgCode = pref.getString("V4C002", "");
        savedLoginLogoUrl = pref.getString("V4C013", "");
        savedLoginLogoPath = pref.getString("V4C017", "");
        savedThemeImageUrl = pref.getString("V4C009", "");
        savedThemeImagePath = pref.getString("V4C018", "");
        savedCoinIconUrl = pref.getString("V4C014", "");
        savedCoinIconPath = pref.getString("V4C019", "");
        savedLaunchPageUrl = pref.getString("V4C015", "");
        savedLaunchPagePath = pref.getString("V4C020", "");
        savedLoginBgUrl = pref.getString("V4C016", "");
        savedLoginBgPath = pref.getString("V4C021", "");
        SharedPreferences.Editor editor = pref.edit();
        // When the edit is applied, clear() removes every key in this store. Any key not written
        // again below ends up absent, including the image path keys and V4C022/V4C023 when their
        // checks fail.
        editor.clear();
        editor.putString("V4C001", appConfig.getNewOrgInfoVo().getOrgId() + "");
        editor.putString("V4C002", appConfig.getNewOrgInfoVo().getCode());
        editor.putString("V4C003", appConfig.getAppName());
        editor.putString("V4C004", appConfig.getNewOrgInfoVo().getCoinName());
        editor.putString("V4C025", appConfig.getAppServiceTel());
        editor.putString("V4C026", appConfig.getScoreDisplayName());
        editor.putBoolean("V4C027", appConfig.getAllowRegister() == 1);
        editor.putString("V4C028", appConfig.getScoreLevelFirstName());
        editor.putString("V4C029", appConfig.getScoreLevelSecondName());
        editor.putString("V4C030", appConfig.getPrivacyProtocolUrl());
        editor.putString("V4C031", appConfig.getServiceUsageProtocolUrl());
        editor.putBoolean("V4C032", "Y".equals(appConfig.getShowProtocolFlag()));
        editor.putBoolean("V4C033", appConfig.isStudySupervisionOn());
        editor.putBoolean("V4C034", appConfig.isNeedToCheckCertImg());
        editor.putInt("V4C035", appConfig.getMaxCourseSearchKeyword());

        //获取并保存登录方式
        StringBuilder lw = new StringBuilder();
        // Login way codes become letters in list order, so ways [FUN_LOGIN_MNC, FUN_LOGIN_UNP]
        // give V4C005 = "BA". Other codes add nothing, and a null list gives an empty string. Each
        // recognised way's name is also stored under its own key.
        List<AppLoginWayConfigVo> orgLoginWays = appConfig.getOrgLoginWays();
        if (orgLoginWays != null) {
            for (AppLoginWayConfigVo loginWay : orgLoginWays) {
                if ("FUN_LOGIN_UNP".equals(loginWay.getLoginWayCode())) {
                    lw.append("A");
                    editor.putString("V4C006", loginWay.getLoginWayName());
                } else if ("FUN_LOGIN_MNC".equals(loginWay.getLoginWayCode())) {
                    lw.append("B");
                    editor.putString("V4C008", loginWay.getLoginWayName());
                }
            }
        }
        editor.putString("V4C005", lw.toString());

        editor.putString("V4C010", appConfig.getOrgTheme().getThemeValue());
        editor.putString("V4C011", appConfig.getOrgTheme().getThemeBottomValue());
        // The course read time is stored only when positive, and the read rate only when it is
        // within 1..100; otherwise the key stays absent after the clear, so a rate of 120 is
        // dropped.
        if (appConfig.getCourseReadTime() > 0) {
            editor.putInt("V4C022", appConfig.getCourseReadTime());
        }
        if (appConfig.getCourseReadRate() > 0 && appConfig.getCourseReadRate() <= 100) {
            editor.putInt("V4C023", appConfig.getCourseReadRate());
        }

        editor.putString("V4C024", appConfig.getTopicalImageType());
        editor.apply();
        // Downloads start after apply(), which queues the write asynchronously; the download
        // methods use the saved* copies rather than reading preferences back.
        startDownloads(context);
    }

    public static void downloadCoinIcon(final Context context) {
        String coinIconUrl = appConfig.getNewOrgInfoVo().getCoinIcon();
        if (TextUtils.isEmpty(coinIconUrl)) {
            onDownloadFinished(1);
            return;
        }
        // The URL is stored before deciding whether to download, so it is recorded even when the
        // download later fails and the path key stays unset.
        OrgSession.saveString("V4C014", coinIconUrl);
        // Reuse needs the same URL as before and the old file still on disk. The path is then
        // stored again under V4C019, the key it was read from, because the clear in applyAppConfig
        // removed it.
        if (coinIconUrl.equals(savedCoinIconUrl) && new File(savedCoinIconPath).exists()) {
            OrgSession.saveString("V4C019", savedCoinIconPath);
            onDownloadFinished(1);
            return;
        }
        // The whole icon directory is emptied first so that only the newly downloaded file remains
        // there.
        FileUtils.deleteRecursivelyByPath(FileUtils.getLeaningIconDir(context));
        final String localFilePath = FileUtils.ensureLeaningIconDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(coinIconUrl, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                OrgSession.saveString("V4C019", localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // No path is stored on failure, but the image still counts as finished so the pass
                // can complete.
                onDownloadFinished(1);
            }
        });
    }

    public static void downloadIntroPages(Context context) {
        localIntroPaths = new ArrayList<>();
        Map<String, List<String>> introducePages = appConfig.getIntroducePages();
        if (introducePages != null) {
            introPageUrls = introducePages.get(screenKey);
        }

        // Pages are fetched only when forceReload is set and the stored organisation code differs
        // from the new one; the old intro directory is emptied first.
        if (forceReload && !ViewUtils.isEqual(savedOrgCode, appConfig.getNewOrgInfoVo().getCode())) {
            FileUtils.deleteRecursivelyByPath(FileUtils.getIntroPictureDir(context));
            if (introducePages != null && !ViewUtils.isEmptyList(introPageUrls)) {
                // Pre-filling with the URLs lets downloadIntroPage set each index; each slot is
                // replaced by a local path or an empty string as its download ends.
                localIntroPaths.addAll(introPageUrls);
                for (int i = 0; i < introPageUrls.size(); i++) {
                    downloadIntroPage(context, i, introPageUrls.get(i));
                }
            }
        } else {
            if (!ViewUtils.isEmptyList(introPageUrls)) {
                // Without a download the intro pages are counted off in one step, balancing what
                // startDownloads added, e.g. 3 pages subtract 3 at once; localIntroPaths stays
                // empty in this branch.
                decrementPendingAndNotify(introPageUrls.size());
            }
        }
    }

    public static void downloadLoginBackground(final Context context) {
        Map<String, List<String>> loginBackGrounds = appConfig.getLoginBackGround();
        if (loginBackGrounds == null) {
            onDownloadFinished(1);
            return;
        }
        // Only the first URL in this screen size's list is used; a missing map, missing or empty
        // list, or empty first URL each count the image as finished without downloading.
        List<String> loginBgUrlList = loginBackGrounds.get(screenKey);
        if (loginBgUrlList == null || loginBgUrlList.isEmpty()) {
            onDownloadFinished(1);
            return;
        }
        final String loginBackgroundUrl = loginBgUrlList.get(0);
        if (TextUtils.isEmpty(loginBackgroundUrl)) {
            onDownloadFinished(1);
            return;
        }
        OrgSession.saveString("V4C016", loginBackgroundUrl);
        // Same reuse rule as the coin icon: a matching URL and an existing file put the old path
        // back under V4C021; otherwise the login background directory is emptied and a fresh file
        // is downloaded.
        if (loginBackgroundUrl.equals(savedLoginBgUrl) && new File(savedLoginBgPath).exists()) {
            OrgSession.saveString("V4C021", savedLoginBgPath);
            onDownloadFinished(1);
            return;
        }
        FileUtils.deleteRecursivelyByPath(FileUtils.getLoginBackgroundDir(context));
        final String localFilePath = FileUtils.ensureLoginBackgroundDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(loginBackgroundUrl, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                OrgSession.saveString("V4C021", localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onDownloadFinished(1);
            }
        });
    }

    public static void downloadLoginLogo(final Context context) {
        String orgLoginLogoUrl = appConfig.getLoginLogoUrl();
        if (TextUtils.isEmpty(orgLoginLogoUrl)) {
            onDownloadFinished(1);
            return;
        }
        // The login logo follows the same store, reuse-or-download pattern, with URL key V4C013,
        // path key V4C017 and the company logo directory.
        OrgSession.saveString("V4C013", orgLoginLogoUrl);
        if (orgLoginLogoUrl.equals(savedLoginLogoUrl) && new File(savedLoginLogoPath).exists()) {
            OrgSession.saveString("V4C017", savedLoginLogoPath);
            onDownloadFinished(1);
            return;
        }
        FileUtils.deleteRecursivelyByPath(FileUtils.getCompanyLogoDir(context));
        final String localFilePath = FileUtils.ensureCompanyLogoDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(orgLoginLogoUrl, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                OrgSession.saveString("V4C017", localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onDownloadFinished(1);
            }
        });
    }

    public static void downloadLaunchPage(final Context context) {
        Map<String, List<String>> launchPages = appConfig.getLaunchPages();
        if (launchPages == null) {
            onDownloadFinished(1);
            return;
        }
        List<String> launchPageList = launchPages.get(screenKey);
        if (launchPageList == null || launchPageList.isEmpty()) {
            onDownloadFinished(1);
            return;
        }
        // As with the login background, only the first launch page URL for the current screen size
        // is fetched; its path goes to V4C020 and its file to the splash image directory.
        final String launchPageUrl = launchPageList.get(0);
        if (TextUtils.isEmpty(launchPageUrl)) {
            onDownloadFinished(1);
            return;
        }
        OrgSession.saveString("V4C015", launchPageUrl);
        if (launchPageUrl.equals(savedLaunchPageUrl) && new File(savedLaunchPagePath).exists()) {
            OrgSession.saveString("V4C020", savedLaunchPagePath);
            onDownloadFinished(1);
            return;
        }
        FileUtils.deleteRecursivelyByPath(FileUtils.getSplashImageDir(context));
        final String localFilePath = FileUtils.ensureSplashImageDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(launchPageUrl, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                OrgSession.saveString("V4C020", localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onDownloadFinished(1);
            }
        });
    }

    public static void downloadThemeImage(final Context context) {
        Map<String, String> themeImages = appConfig.getOrgTheme().getThemeImage();
        if (themeImages == null) {
            onDownloadFinished(1);
            return;
        }
        // The theme image uses the fixed key "86*720" instead of screenKey, so the same entry is
        // chosen on every screen size.
        String themeImageUrl = themeImages.get("86*720");
        if (TextUtils.isEmpty(themeImageUrl)) {
            onDownloadFinished(1);
            return;
        }
        OrgSession.saveString("V4C009", themeImageUrl);
        if (themeImageUrl.equals(savedThemeImageUrl) && new File(savedThemeImagePath).exists()) {
            OrgSession.saveString("V4C018", savedThemeImagePath);
            onDownloadFinished(1);
            return;
        }
        FileUtils.deleteRecursivelyByPath(FileUtils.getTitleBarBackgroundDir(context));
        final String localFilePath = FileUtils.ensureTitleBarBackgroundDir(context) + generateRandomFileName();
        ApiRequests.downloadFile(themeImageUrl, localFilePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                OrgSession.saveString("V4C018", localFilePath);
                onDownloadFinished(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onDownloadFinished(1);
            }
        });
    }
}
