package com.pingan.common.core.bean.webview;

import java.io.Serializable;

/**
 * 打开网页页面的参数, 以 "param" 放入页面 Fragment 的 arguments。
 */
public class WebViewParam implements Serializable {

    /**
     * 隐藏标题栏, 只显示悬浮的返回按钮; 小于 0 的标题样式都隐藏标题栏。
     */
    public static final int STYLE_NO_TITLE_SHOW_BACK_BUTTON = -1;

    private String url;
    private String title;
    private String desc;
    private String id;
    private String thumbUrl;
    private WebViewType type;
    private WebViewBackType backType;
    private int titleStyle;
    private boolean noTitle;
    private boolean matchParent = true;
    private boolean showLoading = true;
    private boolean showClose;
    private boolean needReload;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public WebViewType getType() {
        return type;
    }

    public void setType(WebViewType type) {
        this.type = type;
    }

    public WebViewBackType getBackType() {
        return backType;
    }

    public void setBackType(WebViewBackType backType) {
        this.backType = backType;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
    }

    public boolean isNoTitle() {
        return noTitle;
    }

    /**
     * false 时网页高度随内容(WRAP_CONTENT)。
     */
    public boolean getMatchParent() {
        return matchParent;
    }

    public boolean getShowLoading() {
        return showLoading;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }
}
