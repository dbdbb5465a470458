/*
 * Builds the home-screen shortcut list from a JSON array of page item configs: each item's
 * attributes are copied into its fields, and only item codes listed here are kept, each with a
 * local drawable. The build keeps at most count+1 recognized items. When that limit is reached and
 * more than two are held, the last two are replaced by one locally made entry, so exactly count
 * entries come back. Separately, an item name can be looked up by code in a locally stored config
 * list, and a requested count can be reduced for larger values.
 */
package app.home.shortcut;

import android.content.Context;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import app.config.ConfigManager;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every call works only from its arguments and ConfigManager values read at call
 * time.
 */
public class ShortcutConfigs {
    /**
     * result is the JSON array text and count is the number of entries wanted when the list
     * overflows. Returns a new list holding the parsed objects, changed in place, plus possibly
     * one synthesized entry.
     */
    public static List<AppModulePageItemConfigVo> buildShortcuts(Context context, String result, int count) {
        // Holds only recognized items, in JSON order; its size drives both the early stop and the
        // trimming below.
        List<AppModulePageItemConfigVo> actions = new ArrayList<>();
        List<AppModulePageItemConfigVo> shortcutList = JsonUtils.parseArray(result, AppModulePageItemConfigVo[].class);

        for (AppModulePageItemConfigVo shortcut : shortcutList) {
            // Stops once count+1 recognized items are held; the one extra item shows that more
            // exist than fit. With count=5 the loop ends after the sixth match, and later items
            // are never read or changed.
            if (actions.size() >= count + 1) {
                break;
            }
            List<AppAttributeConfigVo> configVos = shortcut.getAttributes();
            // Attributes are optional; an item without them still gets an icon and is added if its
            // code matches below.
            if (null != configVos) {
                for (AppAttributeConfigVo configVo : configVos) {
                    // Unlisted attribute codes are ignored. A repeated code overwrites the earlier
                    // value, since each case just calls a setter. Attributes are applied before
                    // the code check, so items with unrecognized codes are changed too but then
                    // dropped.
                    switch (configVo.getAttrCode()) {
                        case "STUDY_COURSE_PAGE_SHOTCUT_ICON":
                            shortcut.set_mIconUrl(configVo.getAttrValue());
                            break;
                        case "REQUEST_PARAM":
                            shortcut.set_mRequestCode(configVo.getAttrValue());
                            break;
                        case "BOOKMARK_URL":
                            shortcut.set_mBookmarkUrl(configVo.getAttrValue());
                            break;
                        case "DOWNLOAD_PAGE_URL":
                            shortcut.set_mDownloadUrl(configVo.getAttrValue());
                            break;
                        case "BOOKMARK_USE_SYSTEM_OPEN":
                            // The flag is set true when the value matches "Y" by
                            // ViewUtils.isEqual; any other value sets it false.
                            shortcut.set_mSystemWebView(ViewUtils.isEqual("Y", configVo.getAttrValue()));
                            break;
                        case "TAB_SHOW_CONTROL":
                            shortcut.set_mShowTabControl(configVo.getAttrValue());
                            break;
                    }
                }
            }
            // Only codes in this chain are added, each with a fixed local drawable. Any other code
            // is skipped and does not count toward the count+1 limit.
            if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {
                shortcut.set_mIconRes(R.drawable.home_icon_column);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {//专题
                shortcut.set_mIconRes(R.drawable.home_icon_theme);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {//课程形式
                shortcut.set_mIconRes(R.drawable.home_icon_course_form);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {//精品课程
                shortcut.set_mIconRes(R.drawable.home_icon_good_course);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_JOB_PAGE")) {//任务
                shortcut.set_mIconRes(R.drawable.home_icon_mission);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_CLASS_PAGE")) {//班级
                shortcut.set_mIconRes(R.drawable.home_icon_class);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_RANK")) {//学习排名
                shortcut.set_mIconRes(R.drawable.home_icon_ranking);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_MINE_PAGE_STUDY_STATISTICS")) {//学习统计
                shortcut.set_mIconRes(R.drawable.home_icon_study_statistics);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")) {//测评
                shortcut.set_mIconRes(R.drawable.home_icon_appraisal);
                actions.add(shortcut);
            }  else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_NEW_CP")) {//新试题
                shortcut.set_mIconRes(R.drawable.home_icon_appraisal);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")) {//标签
                shortcut.set_mIconRes(R.drawable.home_icon_label);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")) {//圈子
                shortcut.set_mIconRes(R.drawable.home_icon_circle);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")) {//游戏
                shortcut.set_mIconRes(R.drawable.home_icon_game);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {//资讯
                shortcut.set_mIconRes(R.drawable.home_icon_information);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")) {//公开课
                shortcut.set_mIconRes(R.drawable.home_icon_public_course);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")) {//名师榜
                shortcut.set_mIconRes(R.drawable.home_icon_teacher);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")) {//在线活动
                shortcut.set_mIconRes(R.drawable.home_icon_activity);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")) {//名人图书馆
                shortcut.set_mIconRes(R.drawable.home_icon_library);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE")) {//直播
                shortcut.set_mIconRes(R.drawable.home_icon_live);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COIN")) {//我的学币
                shortcut.set_mIconRes(R.drawable.home_icon_gold);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM")) {//线上考试
                shortcut.set_mIconRes(R.drawable.home_icon_examination);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE")) {//知识练习
                shortcut.set_mIconRes(R.drawable.v4_pic_home_icon_practice);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY")) {//在线问卷调查
                shortcut.set_mIconRes(R.drawable.home_icon_investigation);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK")) {//工作台
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK_RECORD")) {//工作台历史记录
                shortcut.set_mIconRes(R.drawable.home_icon_workbench_history);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY")) {//随手拍
                shortcut.set_mIconRes(R.drawable.home_icon_polaroid);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1")) {//日常任务
                // These three task codes reuse the mission drawable already used for
                // MODEL_CONFIG_COMPANY_JOB_PAGE.
                shortcut.set_mIconRes(R.drawable.home_icon_mission);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2")) {//指定任务
                shortcut.set_mIconRes(R.drawable.home_icon_mission);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_3")) {//成长任务
                shortcut.set_mIconRes(R.drawable.home_icon_mission);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_GENSEE_LIVE")) {//直播2.0
                // Several live codes map to the same live drawable; a new live variant must get
                // its own branch here to appear at all.
                shortcut.set_mIconRes(R.drawable.home_icon_live);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_POWER")) {//学习力
                shortcut.set_mIconRes(R.drawable.home_icon_study);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_PK")) {//知识问答
                shortcut.set_mIconRes(R.drawable.answer_icon_quizzes_entranc);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_QINGXUETANG")) {//轻学堂
                shortcut.set_mIconRes(R.drawable.home_icon_light);
                actions.add(shortcut);
            } else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_21TBLIVE")) {//直播
                shortcut.set_mIconRes(R.drawable.home_icon_live);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI")) {//智鸟 AI
                shortcut.set_mIconRes(R.drawable.home_icon_zhiniaoai);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN")) {//AI
                shortcut.set_mIconRes(R.drawable.home_icon_ai);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_COOLMEETING")) {//酷视会
                shortcut.set_mIconRes(R.drawable.home_icon_kushihui);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_COACH")) {//AI陪练
                shortcut.set_mIconRes(R.drawable.home_icon_ai);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_LEARNING_FILES")) {//学习档案
                shortcut.set_mIconRes(R.drawable.home_icon_studyfiles);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM")) {//对讲机
                shortcut.set_mIconRes(R.drawable.home_icon_talkroom);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_INTERNAL_TRAINING")) {//内训
                shortcut.set_mIconRes(R.drawable.home_icon_training);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ELVIRIX")) {//酷视界
                shortcut.set_mIconRes(R.drawable.home_icon_show);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_CAREER")) {//职涯规划
                shortcut.set_mIconRes(R.drawable.home_icon_career);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_01")) {//预留，书签01
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_02")) {//预留，书签02
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_03")) {//预留，书签03
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_04")) {//预留，书签04
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }else if (ViewUtils.isEqual(shortcut.getItemCode(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_BOOKMARK_05")) {//预留，书签05
                shortcut.set_mIconRes(R.drawable.home_icon_workbench);
                actions.add(shortcut);
            }
        }
        // Trimming needs both more than two items and the limit reached. With count=5, six items
        // minus two plus the new entry gives 5. With count=2, three items become 1 plus the new
        // entry, giving 2. With count=1 the limit of 2 is reached but size>2 fails, so two items
        // come back with no new entry.
        if (actions.size() > 2) {
            //处理显示数量太大时的问题
            if (actions.size() >= count + 1) {
                // Drops the two items collected last in JSON order, so entries earlier in the
                // server list keep their places.
                actions.remove(actions.size() - 1);
                actions.remove(actions.size() - 1);
                AppModulePageItemConfigVo moreShortcut = new AppModulePageItemConfigVo();
                //全部工具
                moreShortcut.setItemCode("SHORTCUT_DEFINE_BY_LOCAL");
                // Both values come from ConfigManager with an empty default, and empty is read as
                // not configured.
                String _iconUrl = ConfigManager.getString("V4M108", "");
                String _iconName = ConfigManager.getString("V4M109", "");
                // TextUtils.isEmpty is true for null or empty, so either case falls back to the
                // string resource name.
                moreShortcut.setItemName(TextUtils.isEmpty(_iconName) ? context.getString(R.string.shortcut_utils_003) : _iconName);
                moreShortcut.set_mIconUrl(_iconUrl);
                // The drawable is set along with the URL, so a local icon is present even when the
                // configured URL is empty.
                moreShortcut.set_mIconRes(R.drawable.v4_pic_home_icon_open);
                actions.add(moreShortcut);
            }
        }
        // Size is count when the limit was hit and more than two were held; otherwise it is the
        // number of recognized items, at most count+1.
        return actions;
    }

    /**
     * Parses the list stored under V4M021 again on every call, with no caching, then scans it in
     * order. With duplicate codes, the first match wins.
     */
    public static String getItemNameByCode(String itemCode) {
        List<AppModulePageItemConfigVo> localList = JsonUtils.parseArray(ConfigManager.getString("V4M021", ""), AppModulePageItemConfigVo[].class);
        for (AppModulePageItemConfigVo shortcut : localList) {
            if (ViewUtils.isEqual(shortcut.getItemCode(), itemCode)) {
                return shortcut.getItemName();
            }
        }
        // Returned both when no code matches and when the stored list parses to no items.
        return "";
    }

    /**
     * Maps 9 and above to 5, 7 or 8 to 4, and 6 to 3; values of 5 or less, zero and negatives pass
     * through unchanged. The mapping is not monotonic: 5 returns 5 while 6 returns 3.
     */
    public static int scaleCount(int count) {
       // The checks run from the highest threshold down, so each branch covers only the range the
       // earlier ones missed. For example, 8 fails the first test and yields 4.
       if (count >= 9) {
            count = 5;
       } else if (count >= 7) {
            count = 4;
       } else if (count >= 6) {
            count = 3;
       }
       // Returns the input value itself when no threshold is met, so callers get back exactly what
       // they passed for small counts.
       return count;
    }
}
