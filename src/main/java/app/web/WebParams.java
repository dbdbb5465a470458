package app.web;

import java.io.Serializable;

/**
 * What WebActivity is to show and how: the address (or inline html), the title bar, the course or
 * live context the page belongs to. Travels as the activity's "H5WebConfig" extra; the setters
 * chain.
 */
public class WebParams implements Serializable {

    public String url;
    public String title;
    public String html;
    /** "2": the time spent on the page is posted back under pageId when it closes */
    public String webMode;
    public String pageId;
    public long resourceId;
    public long taskId;
    public long studyId;
    public long liveId;
    /** submit study progress when leaving after enough time */
    public boolean needVerify;
    public boolean showHeader = true;
    public boolean lightHeader;
    public boolean bindHeader = true;
    public boolean showBack = true;
    public boolean showMenu = true;
    public boolean shareEnabled;
    public boolean showWatermark;
    public boolean showNavigation;
    public boolean openExternal;
    public boolean linkMode;
    public boolean courseMode;
    public boolean articleMode;
    public boolean closeable;
    public boolean fromScan;
    public boolean systemWebView = true;
    public boolean canFinishItem;
    public String shareCode;
    public String sourceType;
    public String sourceId;
    public String progressFlag;
    public String courseId;
    public long startTime;
    public long classId;
    public long eventResId;

    public WebParams() {
    }

    public WebParams(String url) {
        this.url = url;
    }

    public WebParams(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public WebParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHtml() {
        return html;
    }

    public String getWebMode() {
        return webMode;
    }

    public String getPageId() {
        return pageId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getStudyId() {
        return studyId;
    }

    public long getLiveId() {
        return liveId;
    }

    public WebParams setLiveId(long liveId) {
        this.liveId = liveId;
        return this;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public WebParams setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public WebParams setShowTitleBar(boolean showTitleBar) {
        return setShowHeader(showTitleBar);
    }

    /** full screen pages have no title bar */
    public WebParams setFullscreen(boolean fullscreen) {
        return setShowHeader(!fullscreen);
    }

    public WebParams setFullScreen(boolean fullScreen) {
        return setFullscreen(fullScreen);
    }

    public WebParams setHideHeader(boolean hideHeader) {
        return setShowHeader(!hideHeader);
    }

    public boolean isLightHeader() {
        return lightHeader;
    }

    public boolean isBindHeader() {
        return bindHeader;
    }

    public WebParams setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public WebParams setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        return this;
    }

    public WebParams setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        return this;
    }

    public WebParams setShowShare(boolean showShare) {
        return setShareEnabled(showShare);
    }

    public boolean isShowWatermark() {
        return showWatermark;
    }

    public WebParams setWatermark(boolean watermark) {
        this.showWatermark = watermark;
        return this;
    }

    public boolean isShowNavigation() {
        return showNavigation;
    }

    public WebParams setOpenExternal(boolean openExternal) {
        this.openExternal = openExternal;
        return this;
    }

    public WebParams setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        return this;
    }

    public WebParams setCourseMode(boolean courseMode) {
        this.courseMode = courseMode;
        return this;
    }

    public WebParams setArticleMode(boolean articleMode) {
        this.articleMode = articleMode;
        return this;
    }

    public WebParams setCloseable(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    public WebParams setFromScan(boolean fromScan) {
        this.fromScan = fromScan;
        return this;
    }

    public WebParams setSystemWebView(boolean systemWebView) {
        this.systemWebView = systemWebView;
        return this;
    }

    public WebParams setShareCode(String shareCode) {
        this.shareCode = shareCode;
        return this;
    }

    public WebParams setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public WebParams setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public WebParams setProgressFlag(String progressFlag) {
        this.progressFlag = progressFlag;
        return this;
    }

    public WebParams setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public WebParams setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public WebParams setClassId(long classId) {
        this.classId = classId;
        return this;
    }

    public WebParams setEventResId(long eventResId) {
        this.eventResId = eventResId;
        return this;
    }

    public WebParams setCanFinishItem(boolean canFinishItem) {
        this.canFinishItem = canFinishItem;
        return this;
    }
}
