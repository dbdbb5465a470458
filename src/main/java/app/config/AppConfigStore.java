/*
 * Turns a server-supplied JSON list of app module configurations into flat SharedPreferences
 * entries under short keys, then settles a message icon file before reporting completion.
 * saveAppConfig parses the list, clears the preferences and hands each recognised module code to a
 * save method, which walks its pages, items and attributes through smaller save methods. All of
 * them write through the one static editor, so every helper depends on saveAppConfig having
 * assigned it, and on the single apply that follows the module loop. Each level also stores a
 * string of letters that records which known sections were present or enabled. The message module
 * leaves an icon URL in a static field, and that field decides whether a cached file is reused or
 * a new one is downloaded before CompleteCallback fires.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModuleConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import app.api.request.ApiRequests;
import app.config.ConfigManager;
import app.session.UserSession;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * App 配置管理
 *
 */
public class AppConfigStore {
    /**
     * Shared by every save method in this class. saveAppConfig gives it a fresh editor on the
     * ConfigManager preferences, and every helper writes into it, so no helper may run before that
     * assignment. Puts made after saveAppConfig calls apply are not part of that apply.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Message icon URL as it stood before this pass cleared the preferences. saveAppConfig reads
     * it from key V4M159 and downloadMessageIcon compares it with the new URL to decide whether
     * the cached file can be reused.
     */
    public static String savedImageUrl = "";
    /**
     * Local path of the previously downloaded icon, read from key V4M102 before the clear so the
     * file can be reused when the URL has not changed.
     */
    public static String savedImagePath = "";
    /**
     * 保存config到SharedPreferences
     */
    public static void saveAppConfig(final Context context, String config, final CompleteCallback callback) {
        // Step order matters here: capture the old icon keys, clear, write every module key,
        // apply, and only then handle the icon and the callback.
        SharedPreferences sp = ConfigManager.getPreferences();
        // The two icon keys must be read before editor.clear takes effect, because the clear
        // removes every key in this preferences file and downloadMessageIcon still needs the old
        // URL and path.
        savedImageUrl = sp.getString("V4M159", "");
        savedImagePath = sp.getString("V4M102", "");
        editor = sp.edit();
        // SharedPreferences applies clear before any put made on the same editor, whatever the
        // call order, so only keys written during this pass survive. A module, page or attribute
        // absent from the new config leaves its key unset instead of keeping an older value, and
        // readers then get their own defaults.
        editor.clear();
        // Collects one letter per recognised module whose save method returned true, in the order
        // the modules appear in the JSON. Example: modules STUDY, COMMUNITY with
        // DISPLAY_MODULE_FLAG "N", then MINE give "A" for study, nothing for community because it
        // returns false, and "D" for mine, so "AD" is stored.
        StringBuilder moduleConfig = new StringBuilder();
        // A null result from parsing skips the whole loop, so V4M001 is written as an empty string
        // and no module keys are stored.
        List<AppModuleConfigVo> modules = JsonUtils.parseList(config, AppModuleConfigVo[].class);
        if (null != modules) {
            // Unrecognised module codes fall through every branch and are ignored. A code that
            // appears twice appends its letter twice, and the keys written the second time
            // overwrite those from the first.
            for (AppModuleConfigVo module : modules) {
                String moduleCode = module.getModuleCode();
                String moduleName = module.getModuleName();
                if ("MODEL_CONFIG_STUDY".equals(moduleCode)) { // 系统主页------------------------------------------------------------------
                    // Each module's display name is stored before its save method runs, so the
                    // name is kept even when the module then reports itself disabled.
                    editor.putString("V4M002", moduleName);
                    if (saveStudyConfig(module)) {
                        moduleConfig.append("A");
                    }
                } else if ("MODEL_CONFIG_COMMUNITY".equals(moduleCode)) { // 圈子-----------------------------------------------------------
                    editor.putString("V4M003", moduleName);
                    // saveCommunityConfig returns false when its display flag is present and not
                    // exactly "Y", which leaves "B" out of the module string.
                    if (saveCommunityConfig(module)) {
                        moduleConfig.append("B");
                    }
                } else if ("MODEL_CONFIG_COMPANY".equals(moduleCode)) { // 普框通-----------------------------------------------------------
                    editor.putString("V4M004", moduleName);
                    // saveCompanyConfig returns true in every case, so "C" is appended whenever
                    // this module is present.
                    if (saveCompanyConfig(module)) {
                        moduleConfig.append("C");
                    }
                } else if ("MODEL_CONFIG_MINE".equals(moduleCode)) { // 我的-----------------------------------------------------------
                    editor.putString("V4M005", moduleName);
                    // saveMineConfig returns true in every case, so "D" follows the module's
                    // presence alone.
                    if (saveMineConfig(module)) {
                        moduleConfig.append("D");
                    }
                } else if ("MODEL_CONFIG_SERVICE".equals(moduleCode)) { // 服务-----------------------------------------------------------
                    editor.putString("V4M006", moduleName);
                    // saveServiceConfig returns true in every case, so "E" follows the module's
                    // presence alone.
                    if (saveServiceConfig(module)) {
                        moduleConfig.append("E");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY".equals(moduleCode)) { // 名师大讲堂-----------------------------------------------------------
                    editor.putString("V4M007", moduleName);
                    // saveCelebrityConfig returns false only when DISPLAY_MODULE_FLAG is exactly
                    // "N", and only then is "F" left out.
                    if (saveCelebrityConfig(module)) {
                        moduleConfig.append("F");
                    }
                } else if ("MODEL_CONFIG_MESSAGE".equals(moduleCode)) { // 消息-----------------------------------------------------------
                    editor.putString("V4M101", moduleName);
                    // saveMessageConfig returns true in every case; its main side effect is
                    // setting messageIconUrl, which is checked after the loop.
                    if (saveMessageConfig(module)) {
                        moduleConfig.append("G");
                    }
                } else if ("MODEL_CONFIG_ELVIRIX".equals(moduleCode)) { // 酷Show----------------------------------------------------------
                    editor.putString("V4M176", moduleName);
                    // saveElviRixConfig follows the same rule as the celebrity module: "H" is left
                    // out only when DISPLAY_MODULE_FLAG is exactly "N".
                    if (saveElviRixConfig(module)) {
                        moduleConfig.append("H");
                    }
                }
            }
        }
        // Written after the loop so it reflects every module processed. An empty string means no
        // recognised module reported itself enabled.
        editor.putString("V4M001", moduleConfig.toString());
        // apply runs before the icon step, so the clear is already in effect when
        // downloadMessageIcon writes the icon keys back through ConfigManager.saveString.
        editor.apply();
        // messageIconUrl is non-empty once saveMessageConfig found an icon attribute. With no
        // icon, no file work is done and the callback, if given, is invoked at once.
        if (!TextUtils.isEmpty(messageIconUrl)) {
            downloadMessageIcon(context, callback);
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
    /**
     * Pending icon URL for the current pass. saveMessageConfig sets it, downloadMessageIcon and
     * its download callback read it, and each branch of the icon step resets it to an empty string
     * after calling the callback.
     */
    public static String messageIconUrl = "";
    public static String getMessageIconUrl() {
        return messageIconUrl;
    }
    /**
     * Returns the value it was given, not the value it replaced.
     */
    public static String setMessageIconUrl(String messageIconUrl1) {
        messageIconUrl = messageIconUrl1;
        return messageIconUrl1;
    }
    /**
     * Either reuses the icon file from the previous pass or downloads a new one, records the
     * result under V4M102 for the path and V4M159 for the URL, and then calls the callback. The
     * callback is invoked in the cache branch and in both download outcomes, so callers go on
     * whether or not the icon arrived.
     */
    public static void downloadMessageIcon(final Context context, final CompleteCallback callback) {
        // A cache hit needs both an identical URL and the old file still on disk. Example: the
        // same URL with the file deleted falls through to a new download, and so does a changed
        // URL with the old file present.
        if(messageIconUrl.equals(savedImageUrl) && (new File(savedImagePath)).exists()) {
            // Both keys were wiped by the clear in saveAppConfig, so they are written back
            // unchanged to keep the cached entry.
            ConfigManager.saveString("V4M102", savedImagePath);
            ConfigManager.saveString("V4M159", savedImageUrl);
            if (callback != null) {
                callback.onComplete();
            }
            // The reset comes after the callback, so code inside onComplete can still read the URL
            // through getMessageIconUrl.
            messageIconUrl = "";
            return;
        }
        // The directory is ensured before the target path is built so the download has somewhere
        // to write.
        FileUtils.ensureMessageIconDir(context);
        // A random UUID file name gives each download its own file, for example a name of the form
        // <icon dir>/<uuid>.png, instead of replacing an earlier file.
        final String targetPath = FileUtils.getMessageIconDir(context) + "/" + UUID.randomUUID().toString() + ".png";
        ApiRequests.downloadFile(messageIconUrl, targetPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                // The path comes from the captured final targetPath. The URL is read from the
                // static field at completion time, and that field still holds this pass's URL
                // because the reset comes after the callback.
                ConfigManager.saveString("V4M102", targetPath);
                ConfigManager.saveString("V4M159", getMessageIconUrl());
                if (callback != null) {
                    callback.onComplete();
                }
                setMessageIconUrl("");
            }
            @Override
            public void onFailure(HttpException e, String msg) {
                // On failure the path key is set to an empty string and the URL key is not
                // written. The next pass therefore reads an empty saved URL, the comparison fails,
                // and the download is tried again. The callback is still invoked so callers are
                // not left waiting.
                ConfigManager.saveString("V4M102", "");
                if (callback != null) {
                    callback.onComplete();
                }
                setMessageIconUrl("");
            }
        });
    }
    /**
     * 保存系统首页配置(AppModulePageConfigVo)
     */
    public static boolean saveStudyConfig(AppModuleConfigVo module) {
        // Attribute values follow two boolean rules used throughout this class. With
        // !"N".equals(v) the result is true unless the value is exactly "N", so null gives true.
        // With "Y".equals(v) the result is true only for exactly "Y", so null or "y" gives false.
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            // No branch breaks out of the loop, so when an attribute code is repeated, the last
            // occurrence overwrites the earlier ones in the editor.
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                String attrValue = attribute.getAttrValue();
                if ("COMMENT_MAX_LENGTH".equals(attrCode)) { // 课程评论
                    // Numeric limits go through ViewUtils.parseInt with a per-key second argument:
                    // 200 for the comment maximum here, 5 for the minimum and 200 for the reply
                    // maximum.
                    editor.putInt("V4M010", ViewUtils.parseInt(attrValue, 200));
                } else if ("COMMENT_MIN_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M202", ViewUtils.parseInt(attrValue, 5));
                } else if ("COMMENT_REPLY_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M011", ViewUtils.parseInt(attrValue, 200));
                } else if ("STUDY_COURSE_EVALUATION_TYPE".equals(attrCode)) { // 网络课程评价类型
                    // Normalised to exactly "M" or "A": any other value, including null or a
                    // lowercase "m", is stored as "A".
                    editor.putString("V4M012", "M".equals(attrValue) ? "M" : "A");
                } else if ("STUDY_COURSE_PUB_TIME_SHOW_FLAG".equals(attrCode)) {
                    // Only the literal "N" turns this off; a null value stores true.
                    editor.putBoolean("V4M112", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_ALLOW_DRAG_PROGRESS_BAR".equals(attrCode)) {
                    editor.putBoolean("V4M118", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_REPORT_SCREEN_CAPTURE".equals(attrCode)) {
                    // Only the literal "Y" turns this on, so "y", "yes" or a null value all store
                    // false.
                    editor.putBoolean("V4M133", "Y".equals(attrValue));
                } else if ("TEACHER_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M134", "Y".equals(attrValue));
                } else if ("LIVE_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M135", "Y".equals(attrValue));
                } else if ("OFFER_MAX_NUMS".equals(attrCode)) {
                    // The offer limit uses 10 as its second parameter, unlike the length limits
                    // around it.
                    editor.putInt("V4M136", ViewUtils.parseInt(attrValue, 10));
                } else if ("OFFER_TEMPLATE".equals(attrCode)) {
                    // Stored as given. Passing null to putString is the same as removing the key,
                    // so a null template leaves the key absent.
                    editor.putString("V4M137", attrValue);
                } else if ("HIDE_COURSE_COMMENT".equals(attrCode)) {
                    editor.putBoolean("V4M138", "Y".equals(attrValue));
                } else if ("SECTION_AUDIO_COURSE_AUTO_PLAY".equals(attrCode)) {
                    editor.putBoolean("V4M143", "Y".equals(attrValue));
                } else if ("HIDE_CLASS_INTERACT".equals(attrCode)) {
                    editor.putBoolean("V4M152", "Y".equals(attrValue));
                } else if ("HIDE_QUEST_DISCUSS".equals(attrCode)) {
                    editor.putBoolean("V4M153", "Y".equals(attrValue));
                } else if ("HIDE_LIVE_CHARROOM".equals(attrCode)) {
                    editor.putBoolean("V4M154", "Y".equals(attrValue));
                } else if ("TEACHER_TAB_SHOW_CONTROL".equals(attrCode)) {
                    // Stored verbatim for a reader elsewhere to interpret; no value check happens
                    // here.
                    editor.putString("V4M157", attrValue);
                } else if ("STUDY_COURSE_HANG_UP".equals(attrCode)) {
                    // Stored as a long, with 15L passed as the second argument to
                    // ViewUtils.parseLong.
                    editor.putLong("V4M160", ViewUtils.parseLong(attrValue, 15L));
                } else if ("HIDE_COURSE_QUESTION".equals(attrCode)) {
                    // Although the code is named HIDE, it uses the !"N" rule, so the stored flag
                    // is true unless the value is exactly "N".
                    editor.putBoolean("V4M163", !"N".equals(attrValue));
                } else if ("COURSE_QUESTION_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M164", ViewUtils.parseInt(attrValue, 200));
                } else if ("COURSE_QUESTION_ANSWER_MAX_LENGTH".equals(attrCode)) {
                    // The answer limit uses 500 as its second argument, larger than the 200 used
                    // for the question limit above.
                    editor.putInt("V4M165", ViewUtils.parseInt(attrValue, 500));
                }
            }
        }

        // Only the course page adds a letter. The game page writes its own key but leaves this
        // string alone, so V4M008 is either "A" or empty, or "AA" if the course page appears
        // twice.
        StringBuilder studyConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageCode = page.getPageCode();
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_STUDY_COURSE_PAGE".equals(pageCode)) { // 网络课程页面
                    editor.putString("V4M009", pageName);
                    // saveStudyCoursePage returns true in every case, so "A" follows the course
                    // page's presence alone.
                    if (saveStudyCoursePage(page)) {
                        studyConfig.append("A");
                    }
                } else if ("MODEL_CONFIG_STUDY_GAME_PAGE".equals(pageCode)) { // 游戏页面
                    // The boolean result is ignored; only the key written inside matters.
                    saveGameCoursePage(page);
                }
            }
        }
        editor.putString("V4M008", studyConfig.toString());
        // Returns true whatever the content, so the study module adds "A" to V4M001 whenever it is
        // present.
        return true;
    }

    /**
     * 保存课程页面(AppModulePageItemConfigVo)
     */
    public static boolean saveStudyCoursePage(AppModulePageConfigVo module) {
        // The four page attributes all use the !"N" rule: each button or link stays on unless its
        // value is exactly "N".
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                String attrValue = attribute.getAttrValue();
                if ("STUDY_COURSE_COLLECT_BUTTON".equals(attrCode)) { // 是否显示右上角的收藏按钮
                    editor.putBoolean("V4M013", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_APPRAISE_BUTTON".equals(attrCode)) { // 是否显示评论或评价按钮（点击学习中心）
                    editor.putBoolean("V4M014", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) { // 是否显示离线下载按钮
                    editor.putBoolean("V4M015", !"N".equals(attrValue));
                } else if ("STUDY_COURSE_TAG_LINK".equals(attrCode)) {
                    editor.putBoolean("V4M110", !"N".equals(attrValue));
                }
            }
        }
        // Page items are switched on by presence. Each recognised item code writes true and no
        // branch writes false, so a missing section depends on its key having been cleared at the
        // start of saveAppConfig.
        List<AppModulePageItemConfigVo> pageItems = module.getModulePageItemConfgs();
        if (null != pageItems) {
            for (AppModulePageItemConfigVo pageItem : pageItems) {
                String pageType = pageItem.getItemCode();
                String pageTypeName = pageItem.getItemName();
                if ("FUN_STUDY_COURSE_PAGE_TOP".equals(pageType)) { // F.网络课程页面区域1（顶部）
                    // The top area has nested sub-items handled by saveCoursePageTop; its boolean
                    // result is not used here.
                    saveCoursePageTop(pageItem);
                }else if ("FUN_STUDY_COURSE_PAGE_CLASS_SHOTCUT".equals(pageType)) { // F.网络班级快捷
                    editor.putBoolean("V4M161",true);
                
                }else if ("FUN_STUDY_COURSE_PAGE_BANNER".equals(pageType)) { // F.网络banner轮播图
                    editor.putBoolean("V4M020",true);

                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT".equals(pageType)) { // 1.快捷菜单
                    saveCourseShortcuts(pageItem);
                } else if ("FUN_STUDY_COURSE_PAGE_MY_TASK".equals(pageType)) { // 3.我的任务
                    // Sections with a title store the item name next to a presence flag. For
                    // example, MY_TASK writes its name to V4M023 and true to V4M022.
                    editor.putString("V4M023", pageTypeName);
                    editor.putBoolean("V4M022", true);
                } else if ("FUN_STUDY_COURSE_PAGE_SUGGEST".equals(pageType)) { // 6.推荐内容
                    editor.putString("V4M025", pageTypeName);
                    editor.putBoolean("V4M024", true);
                } else if ("FUN_STUDY_COURSE_PAGE_NEW".equals(pageType)) { // 4.最新内容
                    editor.putString("V4M027", pageTypeName);
                    editor.putBoolean("V4M026", true);
                } else if ("FUN_STUDY_COURSE_PAGE_HOT_LIVE".equals(pageType)) { // 5.精品直播
                    editor.putString("V4M029", pageTypeName);
                    editor.putBoolean("V4M028", true);
                } else if ("FUN_STUDY_COURSE_PAGE_NEW_NEWS".equals(pageType)) { // 4.最新新闻
                    editor.putString("V4M117", pageTypeName);
                    editor.putBoolean("V4M116", true);
                }else if ("FUN_STUDY_COURSE_PAGE_PLATE".equals(pageType)){//7.4个商城版块
                    // Presence alone sets this flag; the plate item carries no name or attributes
                    // here.
                    editor.putBoolean("V4M144",true);
                }else if ("FUN_STUDY_COURSE_PAGE_STRIPE".equals(pageType)){//8.    课程模块版块(积分 课程评分)
                    // The stripe item sets a presence flag and a name, then saveCoursePageStripe
                    // reads its icon and toggle attributes.
                    editor.putBoolean("V4M145",true);
                    editor.putString("V4M149",pageTypeName);
                    saveCoursePageStripe(pageItem);
                }
            }
        }
        // Returns true in every case, so saveStudyConfig appends "A" whenever the course page
        // exists.
        return true;
    }

    /**
     * 保存课程页面顶部滚动区域
     */
    public static boolean saveCoursePageTop(AppModulePageItemConfigVo item) {
        // A null sub-item list writes nothing, and the method still returns true.
        List<AppModulePageItemConfigVo> pageSubItems = item.getSubPageItemConfigs();
        if (pageSubItems != null) {
            for (AppModulePageItemConfigVo subItem : pageSubItems) {
                String itemCode = subItem.getItemCode();
                if ("FUN_STUDY_COURSE_PAGE_TOP_QY".equals(itemCode)) { // 企业滚动公告
                    // The notice flag is set even when the sub-item has no attributes. The gallery
                    // flag is written only when a STUDY_COURSE_PAGE_TOP_QY_GALLERY attribute is
                    // present, and only exactly "Y" makes it true.
                    editor.putBoolean("V4M016", true);
                    List<AppAttributeConfigVo> subAttributes = subItem.getAttributes();
                    if(subAttributes != null) {
                        for (AppAttributeConfigVo subAttr : subAttributes) {
                            String subAttrCode = subAttr.getAttrCode();
                            String subAttrValue = subAttr.getAttrValue();
                            if("STUDY_COURSE_PAGE_TOP_QY_GALLERY".equals(subAttrCode)) {
                                editor.putBoolean("V4M120", "Y".equals(subAttrValue));
                                // Stops at the first gallery attribute, so a later duplicate code
                                // is ignored.
                                break;
                            }
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_TOP_QR".equals(itemCode)) { // 二维码扫描
                    // The QR and communication entries carry no attributes here; their presence
                    // alone stores true.
                    editor.putBoolean("V4M017", true);
                } else if ("FUN_STUDY_COURSE_PAGE_TOP_KCTX".equals(itemCode)) { // 课程通讯
                    editor.putBoolean("V4M018", true);
                }
            }
        }
        return true;
    }

    /**
     * 保存课程模块版块(积分 课程评分)
     */
    public static boolean saveCoursePageStripe(AppModulePageItemConfigVo item) {
        // The list holds the item's attributes. The icon is stored verbatim, and the two toggles
        // use the !"N" rule, so each shows unless its value is exactly "N".
        List<AppAttributeConfigVo> pageSubItems = item.getAttributes();
        if (pageSubItems != null) {
            for (AppAttributeConfigVo subItem : pageSubItems) {
                String itemCode = subItem.getAttrCode();
                String itemCodeValue = subItem.getAttrValue();
                if ("STUDY_COURSE_PAGE_SHOTCUT_ICON".equals(itemCode)) { // 版块图标
                    editor.putString("V4M146", itemCodeValue);
                }else if("STUDY_COURSE_PAGE_STRIPE_INTEGRAL".equals(itemCode)){
                    editor.putBoolean("V4M147",!"N".equals(itemCodeValue));
                }else if("STUDY_COURSE_PAGE_STRIPE_COURSESCORE".equals(itemCode)){
                    editor.putBoolean("V4M148",!"N".equals(itemCodeValue));
                }
            }
        }
        return true;
    }

    /**
     * 保存游戏页面
     */
    public static boolean saveGameCoursePage(AppModulePageConfigVo module) {
        // Only GAME_COURSE_DOWNLOAD_BUTTON is read, and its flag is on only for exactly "Y". The
        // true result is ignored by saveStudyConfig.
        List<AppAttributeConfigVo> pageAttrs = module.getAttributes();
        if (pageAttrs != null) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                String attrValue = pageAttr.getAttrValue();
                if ("GAME_COURSE_DOWNLOAD_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M107", "Y".equals(attrValue));
                }
            }
        }
        return true;
    }

    /**
     * 保存课程快捷菜单
     */
    public static boolean saveCourseShortcuts(AppModulePageItemConfigVo module) {
        List<AppModulePageItemConfigVo> pageSubItems = module.getSubPageItemConfigs();
        if (pageSubItems != null) {
            // The whole sub-item list is serialised to JSON under V4M021 before any scanning, so
            // the stored menu keeps every entry, including codes not handled below.
            editor.putString("V4M021", JsonUtils.toJson(pageSubItems));
            for (AppModulePageItemConfigVo subItem : pageSubItems) {
                if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD".equals(subItem.getItemCode())) { // 在线互动
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    // Each branch of this loop stops at the first attribute with the wanted code,
                    // so only the first occurrence is used, unlike the loops elsewhere where the
                    // last one wins.
                    for (AppAttributeConfigVo attr : attributes) {
                        if ("DISPLAY_GAME_FLAG".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M019", "Y".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM".equals(subItem.getItemCode())) { // 考试
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    for (AppAttributeConfigVo attr : attributes) {
                        if ("CLASSIFY_SHOW_TO_EXAM".equals(attr.getAttrCode())) {
                            // The exam, practice and survey classification flags use the !"N"
                            // rule, while the game flag above needs exactly "Y".
                            editor.putBoolean("V4M113", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE".equals(subItem.getItemCode())) { // 练习
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    for (AppAttributeConfigVo attr : attributes) {
                        if ("CLASSIFY_SHOW_TO_PRACTICE".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M114", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY".equals(subItem.getItemCode())) { // 调研
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    for (AppAttributeConfigVo attr : attributes) {
                        if ("CLASSIFY_SHOW_TO_SURVEY".equals(attr.getAttrCode())) {
                            editor.putBoolean("V4M115", !"N".equals(attr.getAttrValue()));
                            break;
                        }
                    }
                } else if ("FUN_MINE_PAGE_STUDY_RANK".equals(subItem.getItemCode())) { // 学习排行榜
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    for (AppAttributeConfigVo attr : attributes) {
                        // The break follows DEFAULT_SELECT_LEVEL only. TAB_SHOW_CONTROL is stored
                        // only when it comes before that code, and any attribute after it,
                        // including a later TAB_SHOW_CONTROL, is skipped.
                        if ("TAB_SHOW_CONTROL".equals(attr.getAttrCode())) {
                            editor.putString("V4M150", attr.getAttrValue());
                        } else if ("DEFAULT_SELECT_LEVEL".equals(attr.getAttrCode())) {
                            editor.putString("V4M155", attr.getAttrValue());
                            break;
                        }
                    }
                } else if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB".equals(subItem.getItemCode())) { // 每时必
                    List<AppAttributeConfigVo> attributes = subItem.getAttributes();
                    for (AppAttributeConfigVo attr : attributes) {
                        if ("STUDY_COURSE_PAGE_SHOTCUT_SORTORD".equals(attr.getAttrCode())) {
                            // The sort-order value is stored as a string, not parsed, and the
                            // first match ends the scan.
                            editor.putString("V4M175", attr.getAttrValue());
                            break;
                        }
                    }
                }
            }
        }

        // The shortcut item's own attributes are read after its sub-items. They hold the More
        // entry icon and name and a display mode, all stored verbatim.
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                String attrValue = attribute.getAttrValue();
                if ("STUDY_COURSE_PAGE_MORE_ICON".equals(attrCode)) {
                    editor.putString("V4M108", attrValue);
                } else if ("STUDY_COURSE_PAGE_MORE_NAME".equals(attrCode)) {
                    editor.putString("V4M109", attrValue);
                } else if ("STUDY_COURSE_PAGE_SHOW_MODE".equals(attrCode)) {
                    editor.putString("V4M174", attrValue);
                }
            }
        }

        return true;
    }

    /**
     * 保存圈子配置(AppModulePageConfigVo)
     */
    public static boolean saveCommunityConfig(AppModuleConfigVo module) {
        // This is the result handed back to saveAppConfig. It stays true when no
        // DISPLAY_MODULE_FLAG attribute is present.
        boolean isEnabled = true;
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                String attrValue = attribute.getAttrValue();
                if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M030", ViewUtils.parseInt(attrValue, 200));
                } else if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
                    // Stricter than the display flags of the other modules: only exactly "Y"
                    // enables it, so "N", "y" or null all disable the module and leave "B" out of
                    // V4M001. The flag is also persisted under V4M031.
                    isEnabled = "Y".equals(attrValue);
                    editor.putBoolean("V4M031", isEnabled);
                } else if ("TOP_SUBJECT_NUM".equals(attrCode)) {
                    // The top-subject count uses 10 as its second argument, and the subject length
                    // limit below uses 1000.
                    editor.putInt("V4M032", ViewUtils.parseInt(attrValue, 10));
                } else if ("DISCUSS_SUBJECT_OFFER_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M033", "Y".equals(attrValue));
                } else if ("ALLOW_ANONYMOUS_FLAG".equals(attrCode)) {
                    editor.putBoolean("V4M035", !"N".equals(attrValue));
                } else if ("SUBJECT_COLLECT_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M036", !"N".equals(attrValue));
                } else if ("SUBJECT_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M037", ViewUtils.parseInt(attrValue, 1000));
                } else if ("ADOPT_AWARD_TEMPLATE".equals(attrCode)) { // 采纳奖励设置模板
                    editor.putString("V4M139", attrValue);
                } else if ("SHOW_PUBLISH_NEW_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M162", !"N".equals(attrValue));
                } else if ("SHOW_IMAGE_DOWNLOAD".equals(attrCode)) {
                    editor.putBoolean("V4M171", !"N".equals(attrValue));
                }
            }
        }

        // Letters mark which of the two pages are present: "A" for the topic page and "B" for the
        // community page. Both pages give "AB" or "BA", depending on their order in the JSON.
        StringBuilder moduleConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_COMMUNITY_TOPIC_PAGE".equals(page.getPageCode())) { // 1.话题圈页面
                    editor.putString("V4M039", pageName);
                    moduleConfig.append("A");
                } else if ("MODEL_CONFIG_COMMUNITY_PAGE".equals(page.getPageCode())) { // 2.圈子页面
                    editor.putString("V4M040", pageName);
                    moduleConfig.append("B");
                }
            }
        }
        editor.putString("V4M038", moduleConfig.toString());
        // The page names and the letter string are written even when the module is disabled; only
        // the returned flag differs.
        return isEnabled;
    }

    /**
     * 保存普框通配置(AppModulePageConfigVo)
     */
    public static boolean saveCompanyConfig(AppModuleConfigVo module) {
        // The class page's letter depends on saveCompanyClassPage, which returns true in every
        // case, so each recognised page adds its letter. All three pages in order give "ABC".
        StringBuilder moduleConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_COMPANY_JOB_PAGE".equals(page.getPageCode())) { // A、作业系统页面------------------------
                    editor.putString("V4M042", pageName);
                    moduleConfig.append("A");
                } else if ("MODEL_CONFIG_COMPANY_CLASS_PAGE".equals(page.getPageCode())) { // B、班级页面----------------------
                    editor.putString("V4M043", pageName);
                    if (saveCompanyClassPage(page)) {
                        moduleConfig.append("B");
                    }
                } else if ("MODEL_CONFIG_COMPANY_MESSAGE_PAGE".equals(page.getPageCode())) { // C、普框通消息-------------------------------------
                    editor.putString("V4M044", pageName);
                    moduleConfig.append("C");
                }
            }
        }
        editor.putString("V4M041", moduleConfig.toString());
        return true;
    }

    /**
     * 保存班级页面配置(AppModulePageConfigVo)
     */
    public static boolean saveCompanyClassPage(AppModulePageConfigVo pageConfig) {
        // Reads the class interaction award template verbatim and the comment length limit with
        // 1000 as its second argument; other codes are ignored.
        List<AppAttributeConfigVo> pageAttrs = pageConfig.getAttributes();
        if (pageAttrs != null) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                String attrValue = pageAttr.getAttrValue();
                if ("CLASS_INTERACT_AWARD_TEMPLATE".equals(attrCode)) {
                    editor.putString("V4M167", attrValue);
                } else if ("CLASS_INTERACT_COMMENT_MAX_LENGTH".equals(attrCode)) {
                    editor.putInt("V4M168", ViewUtils.parseInt(attrValue, 1000));
                }
            }
        }
        return true;
    }

    /**
     * 保存酷Show配置(AppModulePageConfigVo)
     */
    public static boolean saveElviRixConfig(AppModuleConfigVo module) {
        // Enabled unless DISPLAY_MODULE_FLAG is exactly "N". This is the looser !"N" rule, unlike
        // the community module's "Y" rule.
        boolean isEnabled = true;
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        // A missing attribute list is skipped, leaving the module enabled.
        if (attributes != null) {
        for (AppAttributeConfigVo attribute : attributes) {
            String attrCode = attribute.getAttrCode();
            String attrValue = attribute.getAttrValue();
            if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
                isEnabled = !"N".equals(attrValue);
                editor.putBoolean("V4M177", isEnabled);
            } else if ("OFFER_LIBRARY_MAX_NUMS".equals(attrCode)) {
                // Limits here use different second arguments: 20 for the offer count, 200 for
                // comment length and 5 for the upload time limit.
                editor.putInt("V4M178", ViewUtils.parseInt(attrValue, 20));
            } else if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                editor.putInt("V4M179", ViewUtils.parseInt(attrValue, 200));
            } else if ("DISPLAY_ADD_FLAG".equals(attrCode)) {
                editor.putBoolean("V4M180", !"N".equals(attrValue));
            } else if ("WATCH_BIG_IMAGE_DOWNLOAD".equals(attrCode)) {
                editor.putBoolean("V4M181", !"N".equals(attrValue));
            } else if ("DISPLAY_UPLOADED_VIDEO".equals(attrCode)) {
                editor.putBoolean("V4M182", !"N".equals(attrValue));
            } else if ("UPLOAD_VIDEO_TIME_LIMIT".equals(attrCode)) {
                editor.putInt("V4M183", ViewUtils.parseInt(attrValue, 5));
            } else if ("TITLE_TIPS_CONTENT".equals(attrCode)) {
                // The two tip texts are stored verbatim, with no default.
                editor.putString("V4M194", attrValue);
            } else if ("DESCRIPTION_TIPS_CONTENT".equals(attrCode)) {
                editor.putString("V4M195", attrValue);
            }
        }
        }

        // Letters: "A" for the material page, "B" for ranking and "C" for my publish. "A" depends
        // on saveElviRixMaterialPage, which returns true in every case.
        StringBuilder moduleConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageCode = page.getPageCode();
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_ELVIRIX_MATERIAL".equals(pageCode)) { // 1.素材库页面
                    editor.putString("V4M185", pageName);
                    if (saveElviRixMaterialPage(page)) {
                        moduleConfig.append("A");
                    }
                } else if ("MODEL_CONFIG_ELVIRIX_RANKING".equals(pageCode)) { // 2.排行榜页面
                    editor.putString("V4M186", pageName);
                    moduleConfig.append("B");
                } else if ("MODEL_CONFIG_ELVIRIX_MY_PUBLISH".equals(pageCode)) { // 3.我的发布页面
                    editor.putString("V4M187", pageName);
                    moduleConfig.append("C");
                }
            }
        }
        editor.putString("V4M184", moduleConfig.toString());
        // The page keys are written even when the module is disabled; only the returned flag
        // reaches saveAppConfig.
        return isEnabled;
    }

    /**
     * 保存素材库页面
     */
    public static boolean saveElviRixMaterialPage(AppModulePageConfigVo pageConfig) {
        // Three button flags, each on unless the value is exactly "N"; a null attribute list
        // writes none of them.
        List<AppAttributeConfigVo> pageAttrs = pageConfig.getAttributes();
        if (pageAttrs != null) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                String attrValue = pageAttr.getAttrValue();
                if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M188", !"N".equals(attrValue));
                } else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M189", !"N".equals(attrValue));
                } else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M190", !"N".equals(attrValue));
                }
            }
        }
        return true;
    }

    /**
     * 保存服务配置(AppModulePageConfigVo)
     */
    public static boolean saveServiceConfig(AppModuleConfigVo module) {
        // Only SERVICE_OLE_LINK_URL is read; every other service attribute is ignored.
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                String attrValue = attribute.getAttrValue();
                if ("SERVICE_OLE_LINK_URL".equals(attrCode)) {
                    // TextUtils.isEmpty treats null and "" alike, so both store the fixed relative
                    // page path, while any other value is stored as given.
                    if (TextUtils.isEmpty(attrValue)) {
                        editor.putString("V4M087", "wx/userIndex.html");
                    } else {
                        editor.putString("V4M087", attrValue);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 保存名师大讲堂配置(AppModulePageConfigVo)
     */
    public static boolean saveCelebrityConfig(AppModuleConfigVo module) {
        // Only DISPLAY_MODULE_FLAG can change this, and only the exact value "N" turns it false.
        boolean isEnabled = true;
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        // A missing attribute list is skipped, leaving the module enabled.
        if (attributes != null) {
        for (AppAttributeConfigVo attribute : attributes) {
            String attrCode = attribute.getAttrCode();
            String attrValue = attribute.getAttrValue();
            if ("DISPLAY_MODULE_FLAG".equals(attrCode)) {
                isEnabled = !"N".equals(attrValue);
                editor.putBoolean("V4M088", isEnabled);
            } else if ("OFFER_LIBRARY_MAX_NUMS".equals(attrCode)) {
                // The offer limit uses 20 as its second argument and the comment limit uses 200;
                // the upload description is stored verbatim.
                editor.putInt("V4M089", ViewUtils.parseInt(attrValue, 20));
            } else if ("COMMENT_MAX_LENGTH".equals(attrCode)) {
                editor.putInt("V4M090", ViewUtils.parseInt(attrValue, 200));
            } else if ("UPLOAD_DESCRIPTION".equals(attrCode)) {
                editor.putString("V4M141", attrValue);
            }
        }
        }

        // Letters run from "A" to "D" in JSON order. "A" and "B" depend on the library and my-page
        // savers, which both return true in every case, so each recognised page adds its letter.
        StringBuilder moduleConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageCode = page.getPageCode();
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_CELEBRITY_LIBRARY_PAGE".equals(pageCode)) { // 1、讲堂首页(大讲堂)
                    editor.putString("V4M092", pageName);
                    if (saveCelebrityLibraryPage(page)) {
                        moduleConfig.append("A");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY_MY_PAGE".equals(pageCode)) { // 2、我的讲堂
                    editor.putString("V4M093", pageName);
                    if (saveCelebrityMyPage(page)) {
                        moduleConfig.append("B");
                    }
                } else if ("MODEL_CONFIG_CELEBRITY_USER_PAGE".equals(pageCode)) { // 3、用户个人讲堂
                    editor.putString("V4M094", pageName);
                    moduleConfig.append("C");
                } else if ("MODEL_CONFIG_CELEBRITY_COLUMN".equals(pageCode)) {
                    editor.putString("V4M111", pageName);
                    moduleConfig.append("D");
                }
            }
        }
        editor.putString("V4M091", moduleConfig.toString());
        return isEnabled;
    }

    /**
     * 保存讲堂首页课程配置(AppModulePageConfigVo)
     */
    public static boolean saveCelebrityLibraryPage(AppModulePageConfigVo pageConfig) {
        // Same three button codes as the ElviRix material page, written under this module's own
        // keys V4M095 to V4M097.
        List<AppAttributeConfigVo> pageAttrs = pageConfig.getAttributes();
        if (pageAttrs != null) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                String attrValue = pageAttr.getAttrValue();
                if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M095", !"N".equals(attrValue));
                } else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M096", !"N".equals(attrValue));
                } else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M097", !"N".equals(attrValue));
                }
            }
        }
        return true;
    }

    /**
     * 保存我的讲堂配置(AppModulePageConfigVo)
     */
    public static boolean saveCelebrityMyPage(AppModulePageConfigVo pageConfig) {
        // Same three codes again, written under V4M098 to V4M100 for the personal lecture page.
        List<AppAttributeConfigVo> pageAttrs = pageConfig.getAttributes();
        if (pageAttrs != null) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                String attrValue = pageAttr.getAttrValue();
                if ("STUDY_LIBRARY_APPRAISE_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M098", !"N".equals(attrValue));
                } else if ("OFFER_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M099", !"N".equals(attrValue));
                } else if ("COLLECT_LIBRARY_BUTTON".equals(attrCode)) {
                    editor.putBoolean("V4M100", !"N".equals(attrValue));
                }
            }
        }
        return true;
    }

    /**
     * 保存消息配置(AppModulePageConfigVo)
     */
    public static boolean saveMessageConfig(AppModuleConfigVo module) {
        // Never reassigned, so this method returns true in every case.
        boolean isEnabled = true;
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        // A missing attribute list is skipped. This method is also the only place that sets
        // the pending icon URL.
        if (attributes != null) {
        for (AppAttributeConfigVo attribute : attributes) {
            String attrCode = attribute.getAttrCode();
            String attrValue = attribute.getAttrValue();
            // A present but empty icon attribute is replaced by a fixed default URL. Once the
            // attribute exists, the icon step in saveAppConfig therefore runs; without it,
            // messageIconUrl is not touched here.
            if ("MODEL_CONFIG_MESSAGE_ICON".equals(attrCode)) {
                if(TextUtils.isEmpty(attrValue)) {
                    attrValue = "http://assets.example/study/shotcut_icon/20.png";
                }
                // The loop does not break, so the last icon attribute wins.
                setMessageIconUrl(attrValue);
            }
        }
        }

        // Only the message center page is recognised, so V4M103 holds "A" when it is present, or
        // stays empty.
        StringBuilder moduleConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageCode = page.getPageCode();
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_MESSAGE_CENTER".equals(pageCode)) { // A.消息中心页面--------------------------------
                    editor.putString("V4M104", pageName);
                    if (saveMessageCenterPage(page)) {
                        moduleConfig.append("A");
                    }
                }
            }
        }
        editor.putString("V4M103", moduleConfig.toString());
        return isEnabled;
    }

    /**
     * 保存消息中心页面(AppModulePageItemConfigVo)
     */
    public static final boolean saveMessageCenterPage(AppModulePageConfigVo pageConfig) {
        // Letters run from "A" to "F" for the six recognised areas in JSON order. "A" depends on
        // saveMessageCenterTop, which returns true in every case. Example: TASK then LIVE gives
        // "CB".
        StringBuilder messageCenterConfig = new StringBuilder();
        List<AppModulePageItemConfigVo> pageElements = pageConfig.getModulePageItemConfgs();
        if (null != pageElements) {
            for (AppModulePageItemConfigVo pageElement : pageElements) {
                String pageElementCode = pageElement.getItemCode();
                pageElement.getItemName();
                if ("FUN_MESSAGE_CENTER_PAGE_TOP".equals(pageElementCode)) { // 1、顶部菜单区域
                    if (saveMessageCenterTop(pageElement)) {
                        messageCenterConfig.append("A");
                    }
                } else if ("FUN_MESSAGE_CENTER_PAGE_LIVE".equals(pageElementCode)) { // 2、直播消息区域
                    messageCenterConfig.append("B");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TASK".equals(pageElementCode)) { // 3、任务消息区域
                    messageCenterConfig.append("C");
                } else if ("FUN_MESSAGE_CENTER_PAGE_CLASS".equals(pageElementCode)) { // 4、班级消息区域
                    messageCenterConfig.append("D");
                } else if ("FUN_MESSAGE_CENTER_PAGE_WORK".equals(pageElementCode)) { // 5、普框通消息区域
                    messageCenterConfig.append("E");
                } else if ("FUN_MESSAGE_CENTER_PAGE_ORDER".equals(pageElementCode)) { // 6、通知消息区域
                    messageCenterConfig.append("F");
                }
            }
        }
        editor.putString("V4M105", messageCenterConfig.toString());
        return true;
    }

    /**
     * 保存消息中心顶部菜单(AppModulePageItemConfigVo)
     */
    public static boolean saveMessageCenterTop(AppModulePageItemConfigVo pageElement) {
        // Letters run from "A" to "E" for the five top menu entries, in the order they appear; a
        // null sub-item list stores an empty string under V4M106.
        StringBuilder messageCenterTopConfig = new StringBuilder();
        List<AppModulePageItemConfigVo> pageElementTops = pageElement.getSubPageItemConfigs();
        if (pageElementTops != null) {
            for (AppModulePageItemConfigVo pageElementTop : pageElementTops) {
                String pageElementTopCode = pageElementTop.getItemCode();
                pageElementTop.getItemName();
                if ("FUN_MESSAGE_CENTER_PAGE_TOP_COMMENT".equals(pageElementTopCode)) { // （1）新评论
                    messageCenterTopConfig.append("A");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_INVITE".equals(pageElementTopCode)) { // （2）新邀请
                    messageCenterTopConfig.append("B");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_AWESOME".equals(pageElementTopCode)) { // （3）新赞
                    messageCenterTopConfig.append("C");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_REWARD".equals(pageElementTopCode)) { // （4）新奖励
                    messageCenterTopConfig.append("D");
                } else if ("FUN_MESSAGE_CENTER_PAGE_TOP_ORDER".equals(pageElementTopCode)) { // （5）
                    messageCenterTopConfig.append("E");
                }
            }
        }
        editor.putString("V4M106", messageCenterTopConfig.toString());
        return true;
    }

    /**
     * 保存[我的]配置(AppModulePageConfigVo)
     */
    public static boolean saveMineConfig(AppModuleConfigVo module) {
        // The nickname flag uses the !"N" rule, while the certify-photo and active-rate flags need
        // exactly "Y". The coin jump URL is stored verbatim.
        List<AppAttributeConfigVo> attributes = module.getAttributes();
        if (attributes != null) {
            for (AppAttributeConfigVo attribute : attributes) {
                String attrCode = attribute.getAttrCode();
                if ("ALLOW_MODIF_NICKNAME".equals(attrCode)) {
                    editor.putBoolean("V4M050", !"N".equals(attribute.getAttrValue()));
                } else if ("CERTIFY_PHOTO".equals(attrCode)) {
                    editor.putBoolean("V4M122", "Y".equals(attribute.getAttrValue()));
                } else if ("COIN_HTML_JUMP_TO_URL".equals(attrCode)) {
                    editor.putString("V4M172", attribute.getAttrValue());
                } else if ("SHOW_ACTIVE_RATE_FLAG".equals(attrCode)) {
                    editor.putBoolean("V4M173", "Y".equals(attribute.getAttrValue()));
                }
            }
        }

        // Only MODEL_CONFIG_MINE_PAGE is recognised, and saveMinePage returns true in every case,
        // so V4M049 is "A" when that page exists and empty otherwise.
        StringBuilder mineConfig = new StringBuilder();
        List<AppModulePageConfigVo> pages = module.getModulePageConfgs();
        if (null != pages) {
            for (AppModulePageConfigVo page : pages) {
                String pageName = page.getPageName();
                if ("MODEL_CONFIG_MINE_PAGE".equals(page.getPageCode())) { // A、我的----------------------------------------------------------
                    editor.putString("V4M052", pageName);
                    if (saveMinePage(page)) {
                        mineConfig.append("A");
                    }
                }
            }
        }
        editor.putString("V4M049", mineConfig.toString());
        return true;
    }

    /**
     * 保存我的页面-考试提交记录(AppModulePageItemConfigVo)
     */
    public static boolean saveExamSubmitRecord(AppModulePageItemConfigVo pagePart) {
        // Letters run from "A" to "D" for the exam, practice, survey and vote records as
        // recognised here, and each one also stores its display name. The string is written under
        // V4M127 even when empty.
        StringBuilder examSRConfig = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_KS".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M128", itemName);
                    examSRConfig.append("A");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_LX".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M129", itemName);
                    examSRConfig.append("B");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_DY".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M130", itemName);
                    examSRConfig.append("C");
                } else if ("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD_TP".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M131", itemName);
                    examSRConfig.append("D");
                }
            }
        }
        editor.putString("V4M127", examSRConfig.toString());
        return true;
    }

    /**
     * 保存我的页面-DXKB-(AppModulePageItemConfigVo)
     */
    public static boolean saveDxkbPage(AppModulePageItemConfigVo pagePart) {
        // Letters run from "A" to "C". "C" depends on saveDxkbPkSortOrder, which returns true in
        // every case, so each recognised sub-item adds its letter.
        StringBuilder examSRConfig = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_DXKB_TASK".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M198", itemName);
                    examSRConfig.append("A");
                } else if ("FUN_MINE_PAGE_DXKB_GAME".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M199", itemName);
                    examSRConfig.append("B");
                } else if ("FUN_MINE_PAGE_DXKB_PK".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M200", itemName);
                    if (saveDxkbPkSortOrder(pageSubPart)) {
                        examSRConfig.append("C");
                    }
                }
            }
        }
        editor.putString("V4M197", examSRConfig.toString());
        return true;
    }

    /**
     * 保存我的-DXKB-PK排序(AppModulePageItemConfigVo)
     */
    public static boolean saveDxkbPkSortOrder(AppModulePageItemConfigVo item) {
        List<AppAttributeConfigVo> pageSubItems = item.getAttributes();
        if (pageSubItems != null) {
            for (AppAttributeConfigVo subItem : pageSubItems) {
                String attrCode = subItem.getAttrCode();
                String attrValue = subItem.getAttrValue();
                if ("FUN_MINE_PAGE_DXKB_PK_SORTORD".equals(attrCode)) { // Pk排序
                    // Stored as an int with 0 as the second argument. A repeated code overwrites
                    // the earlier one, so the last occurrence wins.
                    editor.putInt("V4M201", ViewUtils.parseInt(attrValue, 0));
                }
            }
        }
        return true;
    }

    /**
     * 保存虚拟币虚拟币页面(AppModulePageItemConfigVo)
     */
    public static boolean saveMyVirtualCoin(AppModulePageItemConfigVo pagePart) {
        // Four coin sub-items map to letters "A" to "D", and each stores its name under keys
        // V4M082 to V4M085.
        StringBuilder vc = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_EXC".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M082", itemName);
                    vc.append("A");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_RES".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M083", itemName);
                    vc.append("B");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_COS".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M084", itemName);
                    vc.append("C");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN_PRE".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M085", itemName);
                    vc.append("D");
                }
            }
        }
        editor.putString("V4M081", vc.toString());
        return true;
    }

    /**
     * 保存JSY链接(AppModulePageItemConfigVo)
     */
    public static boolean saveJsyLink(AppModulePageItemConfigVo pagePart) {
        // Only JSY_URL is read and stored verbatim; with a repeated code the last value is kept.
        List<AppAttributeConfigVo> pageAttrs = pagePart.getAttributes();
        if (null != pageAttrs) {
            for (AppAttributeConfigVo pageAttr : pageAttrs) {
                String attrCode = pageAttr.getAttrCode();
                if ("JSY_URL".equals(attrCode)) {
                    editor.putString("V4M080", pageAttr.getAttrValue());
                }
            }
        }
        return true;
    }

    /**
     * 保存更多
     */
    public static boolean saveMoreMenu(AppModulePageItemConfigVo pagePart) {
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            // Serialised with JsonUtils.toJsonString, not toJson as in saveCourseShortcuts. A null
            // sub-item list writes nothing, yet the method still returns true, so saveMinePage
            // appends "M".
            String s = JsonUtils.toJsonString(pageSubParts);
            editor.putString("V4M086", s);
        }
        return true;
    }

    /**
     * 保存我的个人信息
     */
    public static void savePersonalShortcut(AppModulePageItemConfigVo item) {
        // Returns nothing, so saveMinePage adds no letter and stores no name for the personal
        // item. Only the integral entry is looked for, and its flag is only ever set to true.
        List<AppModulePageItemConfigVo> pageSubItems = item.getSubPageItemConfigs();
        if (pageSubItems != null) {
            for (AppModulePageItemConfigVo subItem : pageSubItems) {
                if("FUN_MINE_PAGE_PERSONAL_VALID_INTEGRAL".equals(subItem.getItemCode())) { // 积分购物车入口
                    editor.putBoolean("V4M158",true);
                }
            }
        }
    }

    /**
     * 保存学习信息
     */
    public static boolean saveStudyInfo(AppModulePageItemConfigVo pagePart) {
        // Letters run from "A" to "D". "B" and "C" depend on saveStudyRank and
        // saveStudyStatistics, which both return true, so each recognised sub-item adds its
        // letter.
        StringBuilder si = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_STUDIED_COURSE".equals(pageSubPart.getItemCode())) { // 个人中心-学习信息-已学课程
                    editor.putString("V4M068", itemName);
                    si.append("A");
                } else if ("FUN_MINE_PAGE_STUDY_RANK".equals(pageSubPart.getItemCode())) { // 学习排行
                    editor.putString("V4M069", itemName);
                    if (saveStudyRank(pageSubPart)) {
                        si.append("B");
                    }
                } else if ("FUN_MINE_PAGE_STUDY_STATISTICS".equals(pageSubPart.getItemCode())) { // 个人中心-学习信息-学习统计
                    editor.putString("V4M070", itemName);
                    if (saveStudyStatistics(pageSubPart)) {
                        si.append("C");
                    }

                } else if ("FUN_MINE_PAGE_STUDY_INTEGRAL".equals(pageSubPart.getItemCode())) { // 我的个人信息-学习信息-我的积分
                    editor.putString("V4M071", itemName);
                    si.append("D");
                }
            }
        }
        editor.putString("V4M067", si.toString());
        return true;
    }

    /**
     * 保存学习信息-学习排行
     */
    public static boolean saveStudyRank(AppModulePageItemConfigVo item) {
        // Returning at DEFAULT_SELECT_LEVEL skips the rest of the attributes. A TAB_SHOW_CONTROL
        // that comes after it is never stored, and both exits return true.
        List<AppAttributeConfigVo> itemAttrs = item.getAttributes();
        if (null != itemAttrs) {
            for (AppAttributeConfigVo itemAttr : itemAttrs) {
                String attrCode = itemAttr.getAttrCode();
                String attrValue = itemAttr.getAttrValue();
                if ("TAB_SHOW_CONTROL".equals(attrCode)) {
                    editor.putString("V4M151", attrValue);
                } else if ("DEFAULT_SELECT_LEVEL".equals(attrCode)) {
                    editor.putString("V4M156", attrValue);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * 保存学习信息-学习统计
     */
    public static boolean saveStudyStatistics(AppModulePageItemConfigVo item) {
        // Stores the score description text verbatim; other attributes are ignored.
        List<AppAttributeConfigVo> itemAttrs = item.getAttributes();
        if (null != itemAttrs) {
            for (AppAttributeConfigVo itemAttr : itemAttrs) {
                String attrCode = itemAttr.getAttrCode();
                String attrValue = itemAttr.getAttrValue();
                if ("STUDY_STATISTICS_SCORE_DESCRIPTION".equals(attrCode)) {
                    editor.putString("V4M142", attrValue);
                }
            }
        }
        return true;
    }

    /**
     * 保存我的页面-我的收藏(AppModulePageItemConfigVo)
     */
    public static boolean saveMyCollect(AppModulePageItemConfigVo pagePart) {
        // Letters run from "A" to "E" for course, material, subject, Q&A and show collections, in
        // JSON order, each with its own name key.
        StringBuilder mc = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_MY_COLLECT_COURSE".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M073", itemName);
                    mc.append("A");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_MATEIAL".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M074", itemName);
                    mc.append("B");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_SUBJECT".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M075", itemName);
                    mc.append("C");
                } else if ("FUN_MINE_PAGE_MY_COLLECT_QNA".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M140", itemName);
                    mc.append("D");
                } else if ("FUN_MINE_PAGE_MY_COOL_SHOW".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M196", itemName);
                    mc.append("E");
                }
            }
        }
        editor.putString("V4M072", mc.toString());
        return true;
    }

    /**
     * 保存我的页面-我的评论(AppModulePageItemConfigVo)
     */
    public static boolean saveMyComment(AppModulePageItemConfigVo pagePart) {
        // Letters run from "A" to "C" for the three comment lists, with names under V4M077 to
        // V4M079.
        StringBuilder mc = new StringBuilder();
        List<AppModulePageItemConfigVo> pageSubParts = pagePart.getSubPageItemConfigs();
        if (pageSubParts != null) {
            for (AppModulePageItemConfigVo pageSubPart : pageSubParts) {
                String itemName = pageSubPart.getItemName();
                if ("FUN_MINE_PAGE_MY_COMMENT_COURSE".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M077", itemName);
                    mc.append("A");
                } else if ("FUN_MINE_PAGE_MY_COMMENT_SUBJECT".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M078", itemName);
                    mc.append("B");
                } else if ("FUN_MINE_PAGE_MY_COMMENT_QA".equals(pageSubPart.getItemCode())) {
                    editor.putString("V4M079", itemName);
                    mc.append("C");
                }
            }
        }
        editor.putString("V4M076", mc.toString());
        return true;
    }

    /**
     * 保存我的页面配置(AppModulePageConfigVo)
     */
    public static boolean saveMinePage(AppModulePageConfigVo pageConfig) {
        // Letters here run from "B" to "Q" in the order items appear; the personal and study-info
        // items add none. Example: MY_COLLECT then MORE gives "CM". Each child saver returns true,
        // so any recognised item with a letter adds it.
        StringBuilder mineConfig = new StringBuilder();
        List<AppModulePageItemConfigVo> pageParts = pageConfig.getModulePageItemConfgs();
        if (null != pageParts) {
            for (AppModulePageItemConfigVo pagePart : pageParts) {
                String itemName = pagePart.getItemName();
                if ("FUN_MINE_PAGE_PERSONAL".equals(pagePart.getItemCode())) { // 1、我的个人信息
                    savePersonalShortcut(pagePart);
                } else if ("FUN_MINE_PAGE_STUDY_INFO".equals(pagePart.getItemCode())) { // 2、学习信息
                    editor.putString("V4M054", itemName);
                    if (saveStudyInfo(pagePart)) {
                        // Study info is recorded as a separate flag instead of a letter.
                        // saveStudyInfo returns true in every case, so the flag is true whenever
                        // the item appears.
                        editor.putBoolean("V4M053", true);
                    }
                }  else if ("FUN_MINE_PAGE_PERSONGRP_SWITCH".equals(pagePart.getItemCode())) { // 5、风采展示
                    editor.putString("V4M055", itemName);
                    mineConfig.append("B");
                } else if ("FUN_MINE_PAGE_MY_COLLECT".equals(pagePart.getItemCode())) { // 4、我的收藏
                    editor.putString("V4M056", itemName);
                    if (saveMyCollect(pagePart)) {
                        mineConfig.append("C");
                    }
                } else if ("FUN_MINE_PAGE_MY_COMMENT".equals(pagePart.getItemCode())) { // 3、我的评论
                    editor.putString("V4M057", itemName);
                    if (saveMyComment(pagePart)) {
                        mineConfig.append("D");
                    }
                } else if("FUN_MINE_PAGE_JSY".equals(pagePart.getItemCode())) {
                	editor.putString("V4M058", itemName);
                    if (saveJsyLink(pagePart)) {
                        mineConfig.append("E");
                    }
                }else if("FUN_MINE_PAGE_OFFLINE_DOWNLOAD".equals(pagePart.getItemCode())) {
                    editor.putString("V4M059", itemName);
                    mineConfig.append("F");
                }else if("FUN_MINE_PAGE_SYS_INFO".equals(pagePart.getItemCode())) {
                    editor.putString("V4M060", itemName);
                    mineConfig.append("G");
                }else if("FUN_MINE_PAGE_MY_INTEGRAL".equals(pagePart.getItemCode())) {
                    editor.putString("V4M061", itemName);
                    mineConfig.append("H");
                }else if("FUN_MINE_PAGE_ONLINE_SERVICE".equals(pagePart.getItemCode()))  {
                    editor.putString("V4M062", itemName);
                    mineConfig.append("I");
                } else if("FUN_MINE_PAGE_AWARD_HISTORY".equals(pagePart.getItemCode()))  {
                    editor.putString("V4M063", itemName);
                    mineConfig.append("J");
                } else if ("FUN_MINE_PAGE_MY_VIRTUAL_COIN".equals(pagePart.getItemCode())) { // 10、虚拟币
                    editor.putString("V4M064", itemName);
                    if (saveMyVirtualCoin(pagePart)) {
                        mineConfig.append("K");
                    }
                } else if("FUN_MINE_PAGE_LIVE_MANAGE".equals(pagePart.getItemCode())) {
                    editor.putString("V4M065", itemName);
                    mineConfig.append("L");
                } else if("FUN_MINE_PAGE_MORE".equals(pagePart.getItemCode()))  {
                    editor.putString("V4M066", itemName);
                    if (saveMoreMenu(pagePart)) {
                        mineConfig.append("M");
                    }
                } else if("FUN_MINE_PAGE_DXKB".equals(pagePart.getItemCode())) {
                    editor.putString("V4M119", itemName);
                    if (saveDxkbPage(pagePart)) {
                        mineConfig.append("N");
                    }
                } else if("FUN_MINE_PAGE_EXAM_SUBMIT_RECORD".equals(pagePart.getItemCode())) { // 考试/练习/调研提交记录
                    editor.putString("V4M132", itemName);
                    if (saveExamSubmitRecord(pagePart)) {
                        mineConfig.append("O");
                    }
                } else if("FUN_MINE_PAGE_MY_ASSESS".equals(pagePart.getItemCode())) {
                    editor.putString("V4M166", itemName);
                    mineConfig.append("P");
                } else if("FUN_MINE_PAGE_MY_HRM".equals(pagePart.getItemCode())) { // HRM入口
                    editor.putString("V4M169", itemName);
                    // The item instance id is stored as a long next to the entry name, so the HRM
                    // entry keeps its instance reference.
                    editor.putLong("V4M170", pagePart.getItemInstId());
                    mineConfig.append("Q");
                }
            }
        }
        // Written after all items so the string reflects every recognised entry; an item with no
        // recognised code adds nothing.
        editor.putString("V4M051", mineConfig.toString());
        return true;
    }

    /**
     * 保存登录信息接口返回的用户信息，然后回调
     */
    public static void saveLoginInfo(Context context, String loginInfo, final CompleteCallback callback) {
        // Login data goes to UserSession instead of the module preferences, and the callback, if
        // given, runs synchronously right afterwards.
        UserSession.saveLoginInfo(loginInfo);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 配置保存完成回调
     */
    public interface CompleteCallback {
        /**
         * Invoked when a save finishes, including after a failed icon download, so implementations
         * should not assume the icon is present.
         */
        public void onComplete();

    }
}
