package app.core.shared.ui.share;

/**
 * 要分享的内容: 链接、标题、描述和图标; withIcon 为 true 时分享面板带上图标。
 */
public class ShareContent {

    public final String url;
    public final String title;
    public final String description;
    public final int iconRes;
    public boolean withIcon;

    public ShareContent(String url, String title, String description, int iconRes) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }
}
