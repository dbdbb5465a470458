package app.core.common.ui.share;

/**
 * 分享内容: 链接、标题、描述、图片地址; iconRes / buttonText 为分享面板上额外按钮(如"分享海报")的图标和文字。
 */
public class ShareParams {

    public String url;
    public String title;
    public String content;
    public String imageUrl;
    public int iconRes;
    public String buttonText;

    public ShareParams(String url, String title, String content, String imageUrl) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }
}
