/*
 * Turns a JSON list of banners into an auto-scrolling carousel, reports the page count and
 * background gradient colours to a listener, and routes each tap to a screen chosen by the
 * banner's object type. bindData derives two colours per banner, adds loop pages, inflates one
 * page per entry, creates the controller on the first bind only and posts the page swap with
 * auto-scroll. While pages scroll, updateGradient blends the colours of neighbouring banners using
 * currentPosition, which the page listener records. Several tap types call a request first,
 * showing a loading indicator that both the result and error callbacks hide.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseReadyActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.ActiveVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PreGameVo;

import android.animation.ArgbEvaluator;
import app.analytics.AnalyticsUtils;
import app.ui.base.toast.ToastUtils;
import app.core.main.module.course.launch.LaunchHelper;
import app.exam.question.QuestionDescriber;
import app.core.main.module.extension.launcher.FeatureLauncher;
import live.player.LiveEnterHelper;
import ui.banner.BannerController;
import app.web.WebParams;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BannerHeader extends BaseHeader {

    /**
     * Null until the first bind with at least one banner; getAdapter returns that null before
     * then.
     */
    private BannerController adapter;
    private BannerListener listener;
    /**
     * Page index recorded only when a scroll settles at offset 0, so during a swipe it is the page
     * the swipe started from.
     */
    private int currentPosition;

    private List<ActiveVo> banners;
    private ArgbEvaluator argbEvaluator;

    private final Context context;
    private final ViewGroup parent;
    private final BannerHolder holder;

    public interface BannerListener {

        void onPageCountChanged(int count);

        void onGradientChanged(int startColor, int endColor);
    }

    public BannerHeader(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.holder = new BannerHolder();

        View view = LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_banner, parent);
        ViewUtils.bindViews(holder, view);
    }

    public void bindData(String data) {
        banners = JsonUtils.toList(data, ActiveVo[].class);
        // Taken before addLoopPages runs, so the listener gets the count parsed from data whatever
        // that call adds.
        int count = banners.size();
        if (banners.size() < 1) {
            // An empty list hides the header, reports 0 and returns before any controller is
            // created or scroll is touched.
            parent.setVisibility(View.GONE);
            if (listener != null) {
                listener.onPageCountChanged(0);
            }
            return;
        }
        // 初始化渐变背景
        parent.setVisibility(View.VISIBLE);
        for (int i = 0; i < banners.size(); i++) {
            // The theme colour is passed as the second argument to parseColor for each banner's
            // top and bottom colour.
            banners.get(i).set_gradientColorTop(ViewUtils.parseColor(banners.get(i).getMainThemeBgColor(), ThemeUtils.getThemeColor()));
            banners.get(i).set_gradientColorBottom(ViewUtils.parseColor(banners.get(i).getMinorThemeBgColor(), ThemeUtils.getThemeColor()));
        }
        // Loop pages are added before inflating, so one view is built for every entry in the list
        // as it stands afterwards.
        BannerController.addLoopPages(banners);
        final List<View> pages = new ArrayList<>();
        for(final ActiveVo vo : banners) {
            // Inflated with no root, so the page is not attached here; the controller receives the
            // views through setPages.
            View item = LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_banner_item, null);
            ImageView image = item.findViewById(R.id.mIvItem);
            ImageLoader.loadImage(image, vo.getImageUrl());
            // Each listener captures its own banner, so a tap opens the entry that page was built
            // from.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBanner(vo);
                }
            });
            pages.add(item);
        }
        // One controller and one page-change listener for the header's life; later binds reuse
        // them instead of stacking listeners.
        if (adapter == null) {
            adapter = new BannerController(holder.pager, holder.indicatorLayout);
            adapter.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    if (offset == 0f) {
                        currentPosition = position;
                    }
                    // Called on every scroll frame, including settled ones where offset is 0.
                    updateGradient(position, offset);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // On a rebind, auto-scroll stops before the new pages are posted and starts again
            // afterwards.
            adapter.stopAutoScroll();
        }
        if (listener != null) {
            listener.onPageCountChanged(count);
            // A single banner never scrolls, so updateGradient would never fire; its colours are
            // reported directly.
            if (count == 1) {
                listener.onGradientChanged(
                        banners.get(0).get_gradientColorTop(),
                        banners.get(0).get_gradientColorBottom());
            }
        }
        // Pages are swapped and auto-scroll restarted on the posted runnable; adapter is set by
        // now on both branches.
        postToView(new Runnable() {
            @Override
            public void run() {
                adapter.setPages(pages);
                adapter.startAutoScroll();
            }
        });
    }

    /**
     * Blends each of the two colours from the banner at left toward the one at right by f. Forward
     * from page 2: position 2, offset 0.25 gives left 2, right 3, f 0.25, a quarter of the way to
     * banner 3. Backward from page 2: the pager reports position 1 with offset 0.75; since 1 <
     * currentPosition, f becomes 0.25, right 1 and left 2, again a quarter of the way from the
     * starting page.
     */
    private void updateGradient(int position, float offset) {
        if (banners == null || listener == null) {
            return;
        }
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        float f = offset;
        int left = position;
        int right;
        if (left < currentPosition) {
            // 向左滑动时反向插值
            f = 1 - offset;
            right = left;
            left++;
        } else {
            right = left + 1;
        }
        // Drops the update when either neighbour is off the list, e.g. forward at the last index
        // where right equals the size.
        if (left < 0 || right < 0 || left >= banners.size() || right >= banners.size()) {
            return;
        }
        // ArgbEvaluator blends each ARGB channel and returns an Object, hence the cast.
        int gradientColorTop = (int) argbEvaluator.evaluate(f, banners.get(left).get_gradientColorTop(), banners.get(right).get_gradientColorTop());
        int gradientColorBottom = (int) argbEvaluator.evaluate(f, banners.get(left).get_gradientColorBottom(), banners.get(right).get_gradientColorBottom());

        listener.onGradientChanged(gradientColorTop, gradientColorBottom);
    }

    /**
     * Logs an analytics event on every tap, then switches on the object type. Types 2, 4 and 5
     * need a non-zero objId, and types 1 and 3 a non-empty URL or image; otherwise a toast is
     * shown. Unknown types show a different toast.
     */
    private void openBanner(final ActiveVo bean) {
        AnalyticsUtils.onEvent(context, "首页_BANNER");
        final long id = bean.getId();
        long objId = bean.getObjId();
        final String activityUrl = bean.getActivityUrl();
        String title = bean.getTitle();
        String image = bean.getBigIcon();
        switch (bean.getObjType()) {
            case 1:
                // 网址
                if (!ViewUtils.isEmpty(activityUrl)) {
                    // Type 1 opens the banner's own URL titled with the banner title.
                    WebActivity.start(context, new WebParams(activityUrl, title));
                } else {
                    ToastUtils.showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 2:
                if (objId != 0) {
                    Intent intent = new Intent(context, CourseInfoActivity.class);
                    intent.putExtra("courseId", objId);
                    intent.putExtra("flag", "study");
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 3:
                // 图片
                if (!ViewUtils.isEmpty(image)) {
                    Intent intent = new Intent(context, ShowImgActivity.class);
                    // The image viewer gets the big icon, not the page's imageUrl, with an empty
                    // courseId.
                    intent.putExtra("courseId", "");
                    intent.putExtra("resUrl", image);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 4:
                if (objId != 0) {
                    // The course opener gets objId and the banner id as strings plus a BANNER
                    // source tag.
                    LaunchHelper.openCourse(context, String.valueOf(objId), "BANNER", "" + id);
                } else {
                    ToastUtils.showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 5:
                if (objId != 0) {
                    Intent intent = new Intent(context, EvaluationDetailActivity.class);
                    intent.putExtra("cpId", objId);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context.getString(R.string.recommend_fragment_015));
                }
                break;
            case 6:
                // 直播
                openLive(objId);
                break;
            case 7:
            case 8:
                // Types 7 and 8 both open the theme screen with objId.
                CourseThemeActivity.start(context, objId);
                break;
            case 9:
                // 班级
                openClass(bean);
                break;
            case 10:
                // Types 10, 11 and 12 map to exam library types 1, 2 and 3.
                openExam(bean, 1);
                break;
            case 11:
                openExam(bean, 2);
                break;
            case 12:
                openExam(bean, 3);
                break;
            case 13:
                // 练习
                PractiseReadyActivity.start(context, objId);
                break;
            case 14:
                // Type 14 appends schoPlatform=1 and opens without a banner title, with title bar
                // and share enabled.
                String url = ViewUtils.appendUrlParam(bean.getActivityUrl(), "schoPlatform", "1");
                WebParams params = new WebParams(url);
                params.setShowTitleBar(true).setShowShare(true);
                WebActivity.start(context, params);
                break;
            case 15:
                // 游戏
                openGame(String.valueOf(objId));
                break;
            case 16:
                FeatureLauncher.launch(context, objId);
                break;
            case 30:
                // 活动链接
                openActivityUrl(bean);
                break;
            default:
                ToastUtils.showToast(context.getString(R.string.recommend_fragment_016));
                break;
        }
    }

    /**
     * Only class types 1 and 2 query the server; any other type shows the unsupported toast. The
     * reply body is the user's relation to the class as an integer: 0 or 1 opens the introduction,
     * 2 opens the detail, other values do nothing. A non-numeric body makes parseInt throw after
     * the loading indicator is hidden.
     */
    private void openClass(final ActiveVo bean) {
        if (bean.getClassType() == 1 || bean.getClassType() == 2) {
            ToastUtils.showLoading(context);
            ApiRequests.getClassDetail3(bean.getObjId(), new PagedJsonCallback() {

                @Override
                public void onListResult(String json, int count, String msg) {
                    ToastUtils.hideLoading();
                    int relation = Integer.parseInt(json);
                    switch (relation) {
                        case 0:
                        case 1:
                        /*跳转到简介页*/
                            if (bean.getClassType() == 1) {
                                Intent intent = new Intent(context, ClassIntroductionActivity.class);
                                // Type 1 screens take the class id as a string extra; type 2
                                // screens take the long through start.
                                intent.putExtra("classid", "" + bean.getObjId());
                                context.startActivity(intent);
                            } else if (bean.getClassType() == 2) {
                                ProjectClassInfoActivity.start(context, bean.getObjId());
                            }
                            break;
                        case 2:
                        /*跳转到班级详情*/
                            if (bean.getClassType() == 1) {
                                Intent intent = new Intent(context, ClassDetailActivity.class);
                                intent.putExtra("classid", "" + bean.getObjId());
                                context.startActivity(intent);
                            } else if (bean.getClassType() == 2) {
                                ProjectClassActivity.start(context, bean.getObjId());
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            ToastUtils.showToast(context.getString(R.string.recommend_fragment_016));
        }
    }

    /**
     * Fetches the exam list of the given type for the banner's objId and opens only the first
     * entry; an empty list just hides the loading indicator.
     */
    private void openExam(final ActiveVo bean, final int type) {
        ToastUtils.showLoading(context);
        ApiRequests.fetchLibraryByType(type, bean.getObjId(), new PagedJsonCallback() {

            @Override
            public void onListResult(String json, int count, String msg) {
                ToastUtils.hideLoading();
                List<ExamActivityBean> beans = JsonUtils.toList(json, ExamActivityBean[].class);
                if (!beans.isEmpty()) {
                    ExamActivityBean bean = beans.get(0);
                    QuestionDescriber.openExamDetail(context, bean, type, true, false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    private void openGame(final String id) {
        ToastUtils.showLoading(context);
        ApiRequests.fetchGameDetail(id, new PagedJsonCallback() {

            @Override
            public void onListResult(String json, int count, String msg) {
                ToastUtils.hideLoading();
                PreGameVo bean = JsonUtils.fromJson(json, PreGameVo.class);
                if (bean != null) {
                    // State 1 shows a toast formatted with the pre-game name instead of opening
                    // the map; a reply that does not parse does nothing.
                    if (bean.getState() == 1) {
                        ToastUtils.showToast(context.getString(R.string.scan_qrcode_activity_018, bean.getPreGameName()));
                    } else {
                        GameMapActivity.start(context, id);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * URL-encodes the activity link as UTF-8 and reports it with kind 3 and the banner id; the
     * reply body is the URL that is opened. If encoding throws, the request still goes out with an
     * empty string.
     */
    private void openActivityUrl(final ActiveVo bean) {
        ToastUtils.showLoading(context);
        String url = "";
        try {
            url = URLEncoder.encode(bean.getActivityUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequests.reportParams(3, bean.getId(), url, new PagedJsonCallback() {

            // This url parameter is the server reply and shadows the encoded local.
            @Override
            public void onListResult(String url, int count, String msg) {
                ToastUtils.hideLoading();
                WebParams params = new WebParams(url, bean.getTitle());
                params.setShowTitleBar(true).setShowShare(true);
                WebActivity.start(context, params);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    private void openLive(final long objId) {
        ToastUtils.showLoading(context);
        ApiRequests.sendLiveEnter("" + objId, new PagedJsonCallback() {

            @Override
            public void onListResult(String json, int count, String msg) {
                ToastUtils.hideLoading();
                // The parsed reply goes to LiveEnterHelper as is, even if parsing fails.
                LiveSimpleVo bean = JsonUtils.fromJson(json, LiveSimpleVo.class);
                LiveEnterHelper.enterLiveDefault(context, bean);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    public BannerController getAdapter() {
        return adapter;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    private static class BannerHolder {

        @BindView(id = R.id.mVpBanner)
        private ViewPager pager;
        @BindView(id = R.id.mLayoutBannerIndicator)
        private ViewGroup indicatorLayout;
    }
}
