/*
 * Holds one configurable page item as a Serializable bean: its instance id, code and name, a list
 * of attribute configs, and a list of child items of the same type. Because of that child list,
 * items nest into a tree of any depth. The _m-prefixed fields carry tab display data such as an
 * icon URL or resource id and download and bookmark addresses.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

public class AppModulePageItemConfigVo implements Serializable {

    /**
     * Keep this value unchanged; Java serialization rejects instances whose serialVersionUID
     * differs, throwing InvalidClassException.
     */
    private static final long serialVersionUID = 917840708874899886L;

    private long itemInstId;

    private String itemCode;

    private String itemName;

    /**
     * Serialising the item succeeds only if this list and every AppAttributeConfigVo in it are
     * serializable too.
     */
    private List<AppAttributeConfigVo> attributes;

    /**
     * Stays null until set, since nothing here initialises it; code that walks the tree must check
     * it before recursing.
     */
    private List<AppModulePageItemConfigVo> subPageItemConfigs;

    // 标签图标地址
    private String _mIconUrl;

    // 标签图标
    private int _mIconRes;

    // 是否让此栏目与系统共用一个WebView
    private boolean _mSystemWebView;

    // 下载地址
    private String _mDownloadUrl;

    private String _mShowTabControl;

    private String _mRequestCode;

    // 标签书签地址
    private String _mBookmarkUrl;

    public List<AppAttributeConfigVo> getAttributes() {
        return attributes;
    }

    public String getItemCode() {
        return itemCode;
    }

    public long getItemInstId() {
        return itemInstId;
    }

    public String getItemName() {
        return itemName;
    }

    public List<AppModulePageItemConfigVo> getSubPageItemConfigs() {
        return subPageItemConfigs;
    }

    public String get_mBookmarkUrl() {
        return _mBookmarkUrl;
    }

    public String get_mDownloadUrl() {
        return _mDownloadUrl;
    }

    /**
     * Returns 0 when no icon resource was set, since an unset int field defaults to 0.
     */
    public int get_mIconRes() {
        return _mIconRes;
    }

    public String get_mIconUrl() {
        return _mIconUrl;
    }

    public String get_mRequestCode() {
        return _mRequestCode;
    }

    public String get_mShowTabControl() {
        return _mShowTabControl;
    }

    public boolean is_mSystemWebView() {
        return _mSystemWebView;
    }

    public void setAttributes(List<AppAttributeConfigVo> attributes) {
        this.attributes = attributes;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemInstId(long itemInstId) {
        this.itemInstId = itemInstId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSubPageItemConfigs(List<AppModulePageItemConfigVo> subPageItemConfigs) {
        this.subPageItemConfigs = subPageItemConfigs;
    }

    public void set_mBookmarkUrl(String _mBookmarkUrl) {
        this._mBookmarkUrl = _mBookmarkUrl;
    }

    public void set_mDownloadUrl(String _mDownloadUrl) {
        this._mDownloadUrl = _mDownloadUrl;
    }

    public void set_mIconRes(int _mIconRes) {
        this._mIconRes = _mIconRes;
    }

    public void set_mIconUrl(String _mIconUrl) {
        this._mIconUrl = _mIconUrl;
    }

    public void set_mRequestCode(String _mRequestCode) {
        this._mRequestCode = _mRequestCode;
    }

    public void set_mShowTabControl(String _mShowTabControl) {
        this._mShowTabControl = _mShowTabControl;
    }

    public void set_mSystemWebView(boolean _mSystemWebView) {
        this._mSystemWebView = _mSystemWebView;
    }
}
