/*
 * Binds library items into cards whose width is half the screen after 30dp of margins. Each card
 * sizes its cover from the item's preview dimensions and loads the cover with a failure image
 * chosen by type. It then fills the type icon, view count, keyword-highlighted title, uploader row
 * and like counter. Tapping the card opens the item through ElviRixHelper, and tapping an
 * unselected like counter calls appraise, which updates both the item and the view on success.
 * Pixel sizes are fixed in the constructor, and each item's cover scale is cached on the item
 * itself.
 */
package app.cool.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.ui.base.toast.ToastUtils;
import app.elvirix.util.ElviRixHelper;
import app.ui.teacher.ImageTextBinder;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class ElviRixDataAdapter extends ViewHolderRecyclerAdapter<UserLibraryVo> {

    public String keyword;
    /**
     * Read once, when the adapter is built, from config V4M188 (default true). When it is false,
     * the like counter is hidden and has no click handling bound.
     */
    public boolean canAppraise = ConfigManager.getBoolean("V4M188", true);
    public int cardWidth;
    public int minCoverHeight;
    public int maxCoverHeight;
    public int horizontalWidth;
    public int horizontalHeight;
    public int verticalWidth;
    public int verticalHeight;

    public ElviRixDataAdapter(Context context, List<UserLibraryVo> list) {
        super(context, list);

        // Half of the screen width left after 30dp of margins. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 2 = 495px.
        cardWidth = (ViewUtils.getScreenSize(context).x - ViewUtils.dp2px(context, 30)) /2;
        minCoverHeight = ViewUtils.dp2px(context,117);
        maxCoverHeight = ViewUtils.dp2px(context,221);
        horizontalWidth = ViewUtils.dp2px(context,187);
        horizontalHeight = ViewUtils.dp2px(context,116);
        verticalWidth = ViewUtils.dp2px(context,116);
        verticalHeight = ViewUtils.dp2px(context,154);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.lv_cool_show_data_item;
    }

    @Override
    public void bindView(ViewHolder holder, final UserLibraryVo item, int pos) {
        // Every visibility and text below is set on every bind, in both directions, because
        // holders are reused. For example, only positions 0 and 1 show mTopView.
        View mLayoutContent = holder.getView(R.id.mLayoutContent);
        //封面
        LinearLayout mLayoutCover = (LinearLayout)holder.getView(R.id.mLayoutCover);
        ImageView mIvCover = (ImageView)holder.getView(R.id.mIvCover);
        //类型
        TextView mTvType = (TextView)holder.getView(R.id.mTvType);
        //浏览数
        TextView mTvBrowseNum = (TextView)holder.getView(R.id.mTvBrowseNum);
        //标题
        TextView mTvTitle = (TextView)holder.getView(R.id.mTvTitle);
        // 用户信息
        View mLayoutUser = holder.getView(R.id.mLayoutUser);
        ImageView mIvUserHead = (ImageView)holder.getView(R.id.mIvUserHead);
        TextView mTvUserName = (TextView)holder.getView(R.id.mTvUserName);
        ImageView mIvTeacherBadge = (ImageView)holder.getView(R.id.mIvTeacherBadge);
        //点赞数
        TextView mTvLikeNum = (TextView)holder.getView(R.id.mTvLikeNum);
        //置顶的上边距
        ViewUtils.setVisible(holder.getView(R.id.mTopView), pos<2);

        //设定列表项的高度
        int previewWidth = item.getWidth();
        int previewHeight = item.getHeight();
        //视频的情况：采用默认的水平和垂直视频显示
        if(item.getResTypeId() == 1) {
            // For type 1, the item's stored size decides only the orientation. A landscape or
            // square preview uses the 187x116dp box, and a portrait one uses the 116x154dp box.
            if(previewWidth >= previewHeight) {
                previewWidth = horizontalWidth;
                previewHeight = horizontalHeight;
            } else {
                previewWidth = verticalWidth;
                previewHeight = verticalHeight;
            }
        }
        //设定显示大小
        if(previewWidth > 0) {
            // The preview is first fitted to cardWidth, and the scale is raised if that leaves it
            // shorter than minCoverHeight. Example at density 3 with cardWidth 495px: a 1000x500
            // image gives 0.495 and a height of 247.5px, which is below 351px. The scale therefore
            // becomes 351 / 500 = 0.702, and the image is 702x351px.
            float scale = 1f;
            //已计算缩放比例，从缩放比例适配高度
            if(item.getScaleFactor() > 0) {
                scale = item.getScaleFactor();
            } else{
                //第一次计算：按卡片宽度缩放，高度不低于最小封面高度
                scale = cardWidth*1.0f/previewWidth;
                if(previewHeight*scale < minCoverHeight) {
                    scale = minCoverHeight*1.0f/previewHeight;
                }
                // Stored on the item, so any later bind of the same item takes the cached branch
                // above and skips this calculation.
                item.setScaleFactor(scale);
            }
            float showHeight = previewHeight*scale;
            // Only the container is capped at maxCoverHeight. The image view keeps its full scaled
            // size, so a taller or wider image extends past the container's bounds.
            mLayoutCover.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.min(Math.round(showHeight),maxCoverHeight)));
            mIvCover.setLayoutParams(new android.widget.LinearLayout.LayoutParams(Math.round(previewWidth * scale), Math.round(showHeight)));
        } else{
            // Without a positive width, both views fall back to wrap_content and no scale factor
            // is computed or stored.
            mLayoutCover.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            mIvCover.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        //图片显示
        int failRsId = (item.getResTypeId() == 10) ||
                (item.getResTypeId() == 5)  ||
                (item.getResTypeId() == 4)  ||
                (item.getResTypeId() == 3)  ?
                R.drawable.star_info_file_default : (item.getResTypeId() == 1?
                (item.getWidth() >= item.getHeight()? R.drawable.show_info_video_horizontal_default:R.drawable.show_info_video_vertical_default)
                :R.drawable.pic_load_failed);
        // The failure image follows the same grouping as setResTypeIcon. Types 3, 4, 5 and 10 get
        // the file image, and type 1 gets a horizontal or vertical video image chosen from the raw
        // width and height. Everything else gets pic_load_failed, and the placeholder argument is
        // 0.
        ImageLoader.loadImage(mIvCover, item.getSmallIcon(),
                0, failRsId);
        //素材类型
        setResTypeIcon(mTvType,item);
        //浏览数
        ElviRixHelper.setCountText(mTvBrowseNum, item.getViewNum());

        //标题
        mTvTitle.setText(item.getTitle());
        // Highlighting runs after setText so it applies to the freshly set title. keyword is
        // whatever setKeyword last stored and may be null.
        ViewUtils.highlightKeyword(mTvTitle, keyword);

        //用户信息
        if(item.getTeacher() != null) {
            // A teacher takes precedence over the creator. The badge is bound only here and is
            // hidden in the creator branch, so a reused holder never keeps a teacher badge.
            ImageLoader.loadUserHead(mIvUserHead, item.getTeacher().getUserhead(),
                    item.getTeacher().getSex());
            mTvUserName.setText(item.getTeacher().getName());
            ImageTextBinder.bindCover(context, mIvTeacherBadge, null,
                    item.getTeacher().getLevelName(), item.getTeacher().getLevelBadge(), item.getTeacher().getId());
            mLayoutUser.setVisibility(View.VISIBLE);
        }else if(item.getCreator() == null) {
            // With neither a teacher nor a creator, the whole user row is hidden.
            mLayoutUser.setVisibility(View.GONE);
        }else{
            ImageLoader.loadUserHead(mIvUserHead, item.getCreator().getAvasterURL(),
                    item.getCreator().getSex());
            mTvUserName.setText(item.getCreator().getNickName());
            mIvTeacherBadge.setVisibility(View.GONE);
            mLayoutUser.setVisibility(View.VISIBLE);
        }
        //赞数
        if(canAppraise) {
            ElviRixHelper.setCountText(mTvLikeNum, item.getAppraiseNum());
            mTvLikeNum.setSelected(item.isAppraiseFlag());
            mTvLikeNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A selected counter means the item is already liked, so taps on it do
                    // nothing.
                    if(!v.isSelected()) {
                        appraise(v, item);
                    }
                }
            });
            mTvLikeNum.setVisibility(View.VISIBLE);
        }else{
            mTvLikeNum.setVisibility(View.GONE);
        }
        //进入详情
        mLayoutContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ElviRixHelper.openLibraryItem(context, item);
            }
        });
    }

    /**
     * On success, the response text is parsed as the new like count, with the old count plus one
     * as the default. Both the item and the tapped view are updated, so a later rebind shows the
     * same liked state. On error, only the server message is shown and nothing else changes.
     */
    public final void appraise(final View view, final UserLibraryVo vo) {
        ApiRequests.praiseLibrary(vo.getLibraryId(), new PagedJsonCallback() {

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onListResult(String jsonList, int count, String newDateTime) {
                ToastUtils.showToast(context.getString(R.string.data_info_activity_014));
                vo.setAppraiseFlag(true);
                vo.setAppraiseNum(ViewUtils.parseInt(jsonList, vo.getAppraiseNum() + 1));
                view.setSelected(true);
                if(view instanceof TextView) {
                    ((TextView)view).setText(jsonList);
                    ElviRixHelper.setCountText(((TextView)view), vo.getAppraiseNum());
                }
            }
        });
    }

    /**
     * Types 3, 4, 5 and 10 show a file icon with no text, type 2 shows a picture icon with the
     * image count, and type 1 shows a video icon with the duration formatted from getMediaSecond.
     * Any other type clears both the icon and the text, so a recycled view keeps nothing from its
     * previous item.
     */
    public final void setResTypeIcon(TextView view,UserLibraryVo vo){
        switch(vo.getResTypeId()) {
            case 3:
            case 4:
            case 5:
            case 10:
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.show_info_icon_file), null, null, null);
                view.setText("");
                break;
            case 2:
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.show_info_icon_pic), null, null, null);
                view.setText(String.valueOf(vo.getImageNum()));
                break;
            case 1:
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.show_info_icon_video), null, null, null);
                view.setText(DateUtils.formatDuration(vo.getMediaSecond()));
                break;
            default:
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                view.setText("");
                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
