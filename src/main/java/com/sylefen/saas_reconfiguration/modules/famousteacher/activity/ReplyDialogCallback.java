/*
 * Handles the reply dialog's submit. Text shorter than five characters is rejected with a toast.
 * Otherwise loading is shown, and the reply is either submitted at once when no images are
 * attached or the images are compressed first. The compress step gets an ImageUploadCallback that
 * holds this object, so the upload path keeps the same activity and target comment.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.shared.core.component.image.compress.ImageCompressor;
import app.comment.dialog.CommentDialog;
import app.util2.ViewUtils;

import java.util.List;

public class ReplyDialogCallback implements CommentDialog.CommentSubmitListener {
    public final TeacherDetailInfoActivity activity;
    /**
     * The comment being replied to, or null for a new top-level message; it reaches submitReply
     * unchanged, where null becomes an empty comment id.
     */
    public final CommentVo2 commentVo;

    public ReplyDialogCallback(TeacherDetailInfoActivity activity, CommentVo2 commentVo) {

        this.activity = activity;
        this.commentVo = commentVo;
    }

    @Override
    public void onSubmit(final String content, List<String> imagePaths, List<CourseItemBean> courseItemBeans, List<Long> courseIds, boolean anonymousFlag) {

        if (content.length() < 5) {
            activity.showCallbackToast(activity.getString(R.string.teacher_message_fragment_001));
            return;
        }
        activity.showLoading();
        // submitReply reads the text and anonymity back from the activity's replyDialog, so
        // content, anonymousFlag and the course lists given here are not passed on.
        if (ViewUtils.isEmptyList(imagePaths)) {
            activity.submitReply(commentVo);
        } else {
            (new ImageCompressor(activity.getCallbackContext(), imagePaths, new ImageUploadCallback(this))).start();
        }
    }
}
