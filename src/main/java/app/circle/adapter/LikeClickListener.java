/*
 * Handles a like tap on one comment. It ignores a comment that is already liked and sets the flag
 * at once, so repeat taps are dropped while the request runs. It then sends awesomeSubject with
 * the comment's id and lets LikeCallback finish.
 */
package app.circle.adapter;

import android.view.View;

import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussNewCommentVo;

import app.api.request.ApiRequests;

public class LikeClickListener implements View.OnClickListener
{
    public final DiscussListAdapter adapter;

    public final DiscussNewCommentVo comment;

    public LikeClickListener(DiscussListAdapter adapter, DiscussNewCommentVo comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        if (comment.isDoYouAwesomed())
        {
            return;
        }
        comment.setDoYouAwesomed(true);
        ApiRequests.awesomeSubject(String.valueOf(comment.getId()), new LikeCallback(this));
    }
}
