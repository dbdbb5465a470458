/*
 * Finishes a like request started by LikeClickListener. On failure it clears the comment's liked
 * flag and shows an error toast. On success it shows a confirmation, marks the comment liked, adds
 * one to its count and asks the adapter to redraw.
 */
package app.circle.adapter;

import com.sylefen.manager_dp.R;

import app.api.request.PagedJsonCallback;
import app.ui.base.toast.ToastUtils;

public class LikeCallback extends PagedJsonCallback
{
    public final LikeClickListener listener;

    public LikeCallback(LikeClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onError(int errorNo, String msg)
    {
        listener.comment.setDoYouAwesomed(false);
        ToastUtils.show(listener.adapter.getAdapterContext().getString(R.string.topic_adapter_005));
    }

    @Override
    public void onListResult(String listData, int currentPage, String msg)
    {
        ToastUtils.show(listener.adapter.getAdapterContext().getString(R.string.topic_adapter_004));
        listener.comment.setDoYouAwesomed(true);
        listener.comment.setAwesomeCount(listener.comment.getAwesomeCount() + 1);
        listener.adapter.notifyDataSetChanged();
    }
}
