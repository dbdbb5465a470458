/*
 * Checks comment and reply text on the client, then posts it through ApiRequests and reports every
 * outcome with a toast. Each failed check dismisses the loading indicator, shows a message and
 * returns before any request is made. The caller's SendCallback runs only from a request's success
 * handler. submitReply posts through postQuestion with its own limits. submitComment and
 * sendComment both forward to validateAndSubmit, which picks a maximum length from targetType and
 * rootId and consults ActionCooldown before calling postObjReply.
 */
package app.comment.util;

import android.content.Context;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.ui.base.toast.ToastUtils;
import app.ui.anonymous.ActionCooldown;
import app.ui.anonymous.UserHeaderBinder;

import java.util.List;

public class CommentUtils {

    public interface CommentVo2Callback {
        void onComment(CommentVo2 commentVo);
    }

    public interface NewCommentCallback {
        void onNewComment(NewCommentVo newCommentVo);
    }

    public interface NewRootCommentCallback {
        void onNewRootComment(NewRootCommentVo newRootCommentVo);
    }

    public interface DiscussRootCallback {
        void onDiscussRootComment(DiscussRootCommentVo discussRootCommentVo);
    }

    public interface SendCallback {
        void onSuccess();
    }

    /**
     * When rootId > 0, the reply must name the comment it answers, and it stops before any length
     * check if replyCommentId is missing. Length is content.length() in UTF-16 units. The minimum
     * comes from config V4M202 (default 5) and the maximum from
     * UserHeaderBinder.getMaxInputLength(). With the default minimum, a 4-character reply is
     * rejected and a 5-character one passes.
     */
    public static void submitReply(final Context context, String content, long rootId, String replyCommentId, int discussReplyType, Long[] atList, final SendCallback callback) {
        int minLength = ConfigManager.getInt("V4M202", 5);
        // TextUtils.isEmpty treats a null replyCommentId the same as an empty one.
        if(rootId > 0 & TextUtils.isEmpty(replyCommentId)) {
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.comment_utils_006));
            return;
        }
        final int maxLength = UserHeaderBinder.getMaxInputLength();
        final int length = content.length();
        if(length < minLength) {
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.comment_utils_002, minLength));
            return;
        }
        if(length > maxLength) {
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.comment_utils_003, maxLength));
            return;
        }
        // Only onListResult calls back. On error, ActionCooldown.recordPrimary is called, the
        // server message is shown and callback is never invoked.
        ApiRequests.postQuestion(content, rootId, replyCommentId, discussReplyType, atList, new PagedJsonCallback() {

            @Override
            public void onError(int code, String msg) {
                ActionCooldown.recordPrimary("", 0L);
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onListResult(String jsonList, int count, String newDateTime) {
                ToastUtils.showToast(context.getString(R.string.comment_utils_005));
                callback.onSuccess();
            }
        });
    }

    /**
     * Forwards to validateAndSubmit with a null atList, so it follows exactly the same length and
     * cooldown rules.
     */
    public static void submitComment(final Context context, final String content, final int targetType, final String targetId, final long rootId, final SendCallback callback) {
        validateAndSubmit(context, content, targetType, targetId, rootId, null, callback);
    }

    /**
     * 发表评论（评论框里选的图片不随评论上传，只提交文字），内容按 validateAndSubmit 的规则校验
     */
    public static void sendComment(final Context context, final String content, final int targetType, final String targetId,
            final long rootId, List<String> images, final SendCallback callback) {
        validateAndSubmit(context, content, targetType, targetId, rootId, null, callback);
    }

    /** 发表评论，带字数验证 **/
    public static void validateAndSubmit(final Context context, final String content, final int targetType, final String targetId, final long rootId, Long[] atList, final SendCallback callback) {
        // The minimum (V4M202, default 5) applies to every target type. The maximum depends on
        // targetType and rootId. Type 1 reads V4M011 when rootId > 0 and V4M010 otherwise. Type 8
        // reads V4M090 and type 802 reads V4M179 in both cases. Any other type has no upper bound,
        // and a configured maximum of -1 turns the bound off. Example: targetType 1, rootId 0,
        // V4M010 = 200 and a 201-character text fails with comment_utils_007.
        int minLength = ConfigManager.getInt("V4M202", 5);
        // Besides the type-1 key, the two branches differ only in the over-length message:
        // comment_utils_003 here and comment_utils_007 in the other branch.
        if (rootId > 0) {
            final int length = content.length();
            // The empty check comes before the minimum check. It is the only thing that rejects
            // empty text if V4M202 is configured as 0 or less.
            if(length == 0) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.comment_utils_001));
                return;
            }
            if(length < minLength) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.comment_utils_002, minLength));
                return;
            }
            if (targetType == 1) {
                int maxLength = ConfigManager.getInt("V4M011", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_003, maxLength));
                    return;
                }
            }
            if (targetType == 8) {
                int maxLength = ConfigManager.getInt("V4M090", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_003, maxLength));
                    return;
                }
            }
            if (targetType == 802) {
                int maxLength = ConfigManager.getInt("V4M179", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_003, maxLength));
                    return;
                }
            }
        } else {
            final int length = content.length();
            if(length == 0) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.comment_utils_001));
                return;
            }
            if(length < minLength) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.comment_utils_002, minLength));
                return;
            }
            if (targetType == 1) {
                int maxLength = ConfigManager.getInt("V4M010", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_007, maxLength));
                    return;
                }
            }
            if (targetType == 8) {
                int maxLength = ConfigManager.getInt("V4M090", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_007, maxLength));
                    return;
                }
            }
            if (targetType == 802) {
                int maxLength = ConfigManager.getInt("V4M179", 200);
                if(maxLength != -1 && length > maxLength) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.comment_utils_007, maxLength));
                    return;
                }
            }
        }
        // 二次验证
        if(ActionCooldown.isSecondaryCoolingDown(content)) {
            // This is reached only after every length check passes, so text of the wrong length is
            // reported as such and never as a cooldown.
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.comment_utils_004));
            return;
        }

        // rootId and atList go to the server unchanged. On error, ActionCooldown.recordSecondary
        // runs before the server's message is shown, and callback is invoked only on success.
        ApiRequests.postObjReply(targetType, targetId, content, rootId, atList, new PagedJsonCallback() {

            @Override
            public void onError(int code, String msg) {
                ActionCooldown.recordSecondary("", 0L);
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onListResult(String jsonList, int count, String newDateTime) {
                ToastUtils.showToast(context.getString(R.string.comment_utils_005));
                callback.onSuccess();
            }
        });
    }
}
