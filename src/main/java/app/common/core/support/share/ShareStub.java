package app.common.core.support.share;

/**
 * 分享内容的载体, 由 IShare.share 交给分享实现; 页面任务走的是直接传图片、网页、缩略图地址的重载。
 */
public class ShareStub {
}
