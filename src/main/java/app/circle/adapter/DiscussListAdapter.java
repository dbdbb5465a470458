/*
 * Builds the rows of a mixed ListView feed of circle posts. getItemViewType turns each item's type
 * code into one of four layouts (vote, topic, question, answer), and getView hands the recycled or
 * new row to a builder that runs a series of bind methods. Each bind method reads the item itself
 * through getItem(position), and most of them reset their own views before filling them. Taps on
 * rows, hot answers, hot comments and nested questions go through the open methods, which run
 * checkAccess and a state check before starting a detail screen. Like buttons call the server and,
 * on success, raise the local count and call notifyDataSetChanged. Voice playback is shared across
 * rows through one AudioPlayer, the playingPosition index and a screen wake lock; releaseAudio
 * pauses it and destroy releases it.
 */
package app.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussNewCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.emoji.panel.CoinSpan;
import app.emoji.panel.EmojiHelper;
import app.exam.question.AudioPlayer;
import app.ui.anonymous.UserHeaderBinder;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The fields are public and mutable, and the setters below only assign them, so a change shows
 * only when rows are next bound. playingPosition is -1 when no row owns the shared player.
 * accessLevel 2 is the only level checkAccess lets through. topCount caps how many leading rows
 * may show the stick marker.
 */
public class DiscussListAdapter extends SimpleListAdapter<DiscussSubject2MiniVo>
{
    /**
     * 置顶条数
     */
    public int topCount = 10;

    /**
     * 皮肤KEY
     */
    public String skinTag;

    /**
     * 正在播放的播放器位置index
     */
    public int playingPosition = -1;

    /**
     * 当前用户等级
     */
    public int accessLevel = 2;

    /**
     * 是否隐藏所属圈子基础信息
     */
    public boolean hideCircle = false;

    /**
     * 是否显示置顶标识
     */
    public boolean showStick = false;

    /**
     * 音频播放器
     */
    public AudioPlayer player;

    /**
     * 电源管理器
     */
    public PowerManager powerManager;

    /**
     * 屏幕唤醒
     */
    public PowerManager.WakeLock wakeLock;

    public DiscussListAdapter(Context context, List<DiscussSubject2MiniVo> dataList)
    {
        super(context, dataList);
        // Replaces the default of 10 with the value from UserHeaderBinder.getMaxImageCount();
        // bindStick compares row positions against it.
        topCount = UserHeaderBinder.getMaxImageCount();
        // The wake lock is created once here, so bindVoice, releaseAudio and destroy all use the
        // same instance.
        initWakeLock();
    }

    /**
     * 获取上下文
     */
    Context getAdapterContext()
    {
        // Package-private accessor so LikeCallback, which only holds a reference to the adapter,
        // can load strings for its toasts.
        return context;
    }

    /**
     * 设置是否隐藏显示圈子信息
     */
    public void setHideCircle(boolean hideCircle)
    {
        this.hideCircle = hideCircle;
    }

    /**
     * 设置皮肤KEY
     */
    public void setSkinTag(String skinTag)
    {
        this.skinTag = skinTag;
    }

    /**
     * 设置当前用户等级
     */
    public void setAccessLevel(int level)
    {
        this.accessLevel = level;
    }

    /**
     * 是否显示置顶标志
     */
    public void setShowStick(boolean showStick)
    {
        this.showStick = showStick;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 to 3). ListView keeps
     * one recycle pool per type, which is why each getXxxView can treat a non-null convertView as
     * already holding its own layout.
     */
    @Override
    public int getViewTypeCount()
    {
        // 拓展类型——交流、投票、问答、回答
        return 4;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Maps the item's type code to a view type. Any code not listed, including a null type,
        // falls back to 1, the topic layout. Example: a type of "QS06" yields 2 and the row is
        // drawn by getQuestionView.
        DiscussSubject2MiniVo vo = getItem(position);
        if ("VT03".equals(vo.getType()))
        {
            return 0;
        }
        else if ("UR01".equals(vo.getType()))
        {
            return 1;
        }
        else if ("QS06".equals(vo.getType()))
        {
            return 2;
        }
        else if ("AS07".equals(vo.getType()))
        {
            return 3;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Dispatch is keyed by the same view type used for recycling, so the convertView each
        // builder receives is either null or was inflated from that builder's layout.
        // getItemViewType only returns 0 to 3.
        int type = getItemViewType(position);
        switch (type)
        {
            case 0:
                return getVoteView(convertView, position);
            case 1:
                return getTopicView(convertView, position);
            case 2:
                return getQuestionView(convertView, position);
            case 3:
                return getAnswerView(convertView, position);
            default:
                return null;
        }
    }

    /**
     * Uses a screen-bright lock that also turns the screen on when acquired, and holds it while
     * voice audio plays. With reference counting off, one release undoes any number of acquire
     * calls, so the repeated acquires in bindVoice do not stack.
     */
    @SuppressLint("InvalidWakeLockTag")
    public final void initWakeLock()
    {
        // 获取电源管理器
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 获取WakeLock
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        // 使能或禁能当前WakeLock是否支持引用计数功能
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Tears playback down. It releases the wake lock and clears playingPosition so no row shows
     * the full player on the next bind. It then pauses, releases and drops the shared player; a
     * later tap in bindVoice builds a new one.
     */
    public void destroy()
    {
        // 释放锁
        wakeLock.release();
        playingPosition = -1;
        if (player != null)
        {
            player.pause();
            player.release();
            player = null;
        }
    }

    /**
     * 判断权限并打开回答详情
     */
    public final void openAnswerDetail(int status, long groupId, long answerId)
    {
        // All four open methods share the same gate. checkAccess returns true when the user is
        // blocked, and by then it has already navigated to the circle page and shown a toast, so
        // the caller just stops. An item with state 0 then gets a type-specific toast instead of
        // opening its detail screen.
        if (checkAccess(groupId))
        {
            return;
        }

        if (status == 0)
        {
            ToastUtils.show(context.getString(R.string.circle_content_list_adapter_005));
            return;
        }

        AnswerDetailActivity.start(context, answerId);
    }

    /**
     * 判断权限并打开问答详情
     */
    public final void openQuestionDetail(int status, long groupId, long questionId)
    {
        if (checkAccess(groupId))
        {
            return;
        }

        if (status == 0)
        {
            ToastUtils.show(context.getString(R.string.circle_content_list_adapter_004));
            return;
        }

        CircleQuestionInfoActivity.start(context, questionId);
    }

    /**
     * 判断权限并打开交流详情
     */
    public final void openTopicDetail(int status, long groupId, long topicId, boolean scrollToComment)
    {
        if (checkAccess(groupId))
        {
            return;
        }

        if (status == 0)
        {
            ToastUtils.show(context.getString(R.string.circle_content_list_adapter_003));
            return;
        }

        // The topic and vote screens take the id as a String extra named SubjectId.
        // scrollToComment is true only when the topic is opened from the hot comment block.
        Intent intent = new Intent(context, CircleTopicInfoActivity.class);
        intent.putExtra("SubjectId", String.valueOf(topicId));
        intent.putExtra("scrollToComment", scrollToComment);
        context.startActivity(intent);
    }

    /**
     * 判断权限并打开投票详情
     */
    public final void openVoteDetail(int status, long groupId, long voteId)
    {
        if (checkAccess(groupId))
        {
            return;
        }

        if (status == 0)
        {
            ToastUtils.show(context.getString(R.string.circle_content_list_adapter_006));
            return;
        }

        Intent intent = new Intent(context, CircleVoteInfoActivity.class);
        intent.putExtra("SubjectId", String.valueOf(voteId));
        context.startActivity(intent);
    }

    /**
     * 检查当前用户权限
     */
    public final boolean checkAccess(long groupId)
    {
        // Returns true to mean access is denied. Any accessLevel other than 2 is denied and
        // redirects to the info page of the circle given by groupId.
        if (accessLevel != 2)
        {
            // 无权限，跳转到圈子详情页面
            CircleInfoActivity.launch(context, String.valueOf(groupId));

            // 弹吐司
            ToastUtils.show(context.getString(R.string.topic_adapter_007));

            return true;
        }
        return false;
    }

    /**
     * 获取投票视图
     */
    public final View getVoteView(View convertView, final int position)
    {
        // A null convertView means no recycled row of this type is available. Otherwise the view
        // already has this layout, and the bind calls below overwrite its data.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.v2_lv_circle_vote_item, null);
        }
        bindUser(convertView, position);
        // The tag string passed to bindTime names the kind of post and is shown after the time.
        bindTime(convertView, position, context.getString(R.string.topic_adapter_011));
        bindVoteTitle(convertView, position);
        bindVoteImage(convertView, position);
        bindCircle(convertView, position);
        bindCommentCount(convertView, position);
        bindLike(convertView, position);
        bindStick(convertView, position);
        bindItemClick(convertView, position);
        return convertView;
    }

    /**
     * 获取交流视图
     */
    public final View getTopicView(View convertView, final int position)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.v2_lv_circle_topic_item, null);
        }
        bindUser(convertView, position);
        bindTime(convertView, position, context.getString(R.string.topic_adapter_010));
        bindTitleContent(convertView, position);
        bindImages(convertView, position);
        // Only topic rows bind voice and the hot comment. Question rows bind the hot answer
        // instead, and answer rows bind the parent question.
        bindVoice(convertView, position);
        bindInviteeNames(convertView, position);
        bindHotComment(convertView, position);
        bindCircle(convertView, position);
        bindCommentCount(convertView, position);
        bindLike(convertView, position);
        bindStick(convertView, position);
        bindItemClick(convertView, position);
        return convertView;
    }

    /**
     * 获取问答视图
     */
    public final View getQuestionView(View convertView, final int position)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.v2_lv_circle_question_item, null);
        }
        bindUser(convertView, position);
        bindTime(convertView, position, context.getString(R.string.topic_adapter_012));
        // When three or more people answered, question rows replace the author-and-time line with
        // answerer avatars; see bindDiscussion.
        bindDiscussion(convertView, position);
        bindTitleContent(convertView, position);
        bindImages(convertView, position);
        bindInviteeNames(convertView, position);
        bindHotAnswer(convertView, position);
        bindCircle(convertView, position);
        // Question rows show a favourite count in place of the comment count and like button.
        bindCollectionNumber(convertView, position);
        bindStick(convertView, position);
        bindItemClick(convertView, position);
        return convertView;
    }

    /**
     * 获取回答视图
     */
    public final View getAnswerView(View convertView, final int position)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.v2_lv_circle_answer_item, null);
        }
        bindUser(convertView, position);
        bindTime(convertView, position, context.getString(R.string.topic_adapter_013));
        bindAdoptedTags(convertView, position);
        bindContent(convertView, position);
        bindImages(convertView, position);
        bindQuestion(convertView, position);
        bindCircle(convertView, position);
        bindCommentCount(convertView, position);
        bindLike(convertView, position);
        bindStick(convertView, position);
        bindItemClick(convertView, position);
        return convertView;
    }

    /**
     * 绑定热门、精选、已采纳标识
     */
    public final void bindAdoptedTags(View convertView, int position)
    {
        // The three markers are independent, so an answer that is hot, recommended and adopted
        // shows all three at once. getHotAnswer and getRecommend count only when they equal
        // exactly 1.
        final DiscussSubject2MiniVo item = getItem(position);
        View tvHotAnswer = ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswer);
        View tvFeaturedAnswer = ViewHolderUtil.findCachedView(convertView, R.id.mTvFeaturedAnswer);
        View adoptView = ViewHolderUtil.findCachedView(convertView, R.id.mIvAdopted);

        // 热门
        ViewUtils.setVisible(tvHotAnswer, item.getHotAnswer() == 1);
        // 已采纳
        ViewUtils.setVisible(adoptView, item.isAdopted());
        // 精选
        ViewUtils.setVisible(tvFeaturedAnswer, item.getRecommend() == 1);
    }

    /**
     * 绑定收藏数
     */
    public final void bindCollectionNumber(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        TextView tvCollectionNumber = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvCollectionNumber);
        // The favourite count is formatted into a string resource template rather than shown as a
        // bare number.
        tvCollectionNumber.setText(context.getString(R.string.circle_question_info_activity_014, item.getFavoriteCount()));
    }

    /**
     * 绑定评论数
     */
    public final void bindCommentCount(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        TextView tvComment = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvComment);
        tvComment.setText(String.valueOf(item.getCountOfComments()));
    }

    /**
     * 绑定投票标题
     */
    public final void bindVoteTitle(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        TextView tvTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvTitle);
        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvContent);

        // Both views start hidden so a recycled row keeps nothing from its previous item; a null
        // item leaves them hidden.
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        if (vo == null)
        {
            return;
        }

        String title = vo.getTitle();
        if (TextUtils.isEmpty(title))
        {
            tvTitle.setVisibility(View.GONE);
        }
        else
        {
            EmojiHelper.setEmojiText(tvTitle, title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // 投票开始时间与 结束时间
        DateTime curTime = new DateTime();
        // The years are dropped from the range only when the creation date, the end date and now
        // all fall in the same year. If either date is in another year, both dates use the full
        // yyyy/MM/dd HH:mm pattern.
        DateTime createDateTime = new DateTime(vo.getCreateDate());
        DateTime endDateTime = new DateTime(vo.getEndDate());
        if (curTime.getYear() == createDateTime.getYear() && curTime.getYear() == endDateTime.getYear())
        {
            tvContent.setText(context.getString(R.string.topic_adapter_008, createDateTime.toString("MM/dd HH:mm"), endDateTime.toString("MM/dd HH:mm")));
        }
        else
        {
            tvContent.setText(context.getString(R.string.topic_adapter_008, createDateTime.toString("yyyy/MM/dd HH:mm"), endDateTime.toString("yyyy/MM/dd HH:mm")));
        }
        tvContent.setVisibility(View.VISIBLE);

        ViewUtils.applySkin(tvTitle, skinTag);
        ViewUtils.applySkin(tvContent, skinTag);
    }

    /**
     * 绑定详情图（投票）
     */
    public final void bindVoteImage(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        ImageView pic1 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvPic01);
        // The default vote picture is set first, so an item without images shows it instead of a
        // recycled row's picture. Only the first URL is loaded.
        pic1.setImageResource(R.drawable.v4_pic_circle_img_vote_default);
        if (vo != null && !ViewUtils.isListEmpty(vo.getImgURLs()))
        {
            ImageLoader.loadImage(pic1, vo.getImgURLs().get(0));
        }
    }

    /**
     * 绑定标题
     */
    public final void bindTitleContent(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        TextView tvTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvTitle);
        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvContent);
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        if (vo == null)
        {
            return;
        }

        String title = vo.getTitle();
        String content = vo.getContent();
        if (TextUtils.isEmpty(title))
        {
            tvTitle.setVisibility(View.GONE);
        }
        else
        {
            int coin = vo.getAdoptAward();
            // The reward prefix is added only for question rows (type 2) with a positive reward.
            // The text starts with the four-character placeholder ICON, which is covered by a
            // CoinSpan holding the coin drawable, followed by the amount in a fixed colour.
            // Example: a reward of 15 and the title Help give "ICON15 Help", with the coin span on
            // 0 to 4 and the colour on 4 to 6. This branch sets the title directly, without
            // EmojiHelper.
            if (getItemViewType(position) == 2 && coin > 0)
            {
                SpannableString spannableString = new SpannableString("ICON" + coin + " " + title);
                Drawable drawable = context.getResources().getDrawable(R.drawable.circle_answer_icon_coin);
                if (drawable != null)
                {
                    // The drawable's bounds are set before the span uses it, making the icon a
                    // square as tall as the title's text size.
                    int size = (int) tvTitle.getTextSize();
                    drawable.setBounds(0, 0, size, size);
                    spannableString.setSpan(new CoinSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB244")), 4, String.valueOf(coin).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
                tvTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                EmojiHelper.setEmojiText(tvTitle, title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(content))
        {
            tvContent.setVisibility(View.GONE);
        }
        else
        {
            EmojiHelper.setEmojiText(tvContent, content);
            tvContent.setVisibility(View.VISIBLE);
        }

        ViewUtils.applySkin(tvTitle, skinTag);
        ViewUtils.applySkin(tvContent, skinTag);
    }

    /**
     * 绑定内容
     */
    public final void bindContent(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvContent);
        tvContent.setVisibility(View.GONE);
        if (vo == null)
        {
            return;
        }

        // Line breaks become spaces so the answer text reads as one run in the row.
        String content = vo.getContent().replace('\n', ' ');
        if (TextUtils.isEmpty(content))
        {
            tvContent.setVisibility(View.GONE);
        }
        else
        {
            EmojiHelper.setEmojiText(tvContent, content);
            tvContent.setVisibility(View.VISIBLE);
        }

        ViewUtils.applySkin(tvContent, skinTag);
    }

    /**
     * 绑定发布时间
     */
    public final void bindTime(View convertView, int position, String tagName)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        TextView tvTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvTime);
        // The text is cleared first so a null item leaves no time from a recycled row. The result
        // reads as the formatted creation time, a middle dot, then the tag.
        tvTime.setText("");
        if (vo != null)
        {
            tvTime.setText(DateUtils.formatTime(context, vo.getCreateDate()) + " · " + tagName);
        }
    }

    /**
     * 初始化用户基础信息
     */
    public final void bindUser(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        TextView tvName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvName);
        ImageView ivAvatar = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvAvatar);
        ImageView ivExpert = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvExpert);
        ImageView ivTeacherBadge = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvTeacherBadge1);

        // Defaults are restored before binding so a recycled row does not keep the last user's
        // avatar, name or badges. UserHeaderBinder then fills them and is also given the anonymous
        // flag and the subject id.
        ivAvatar.setImageResource(R.drawable.head_person);
        tvName.setText("");
        ivExpert.setVisibility(View.GONE);
        ivTeacherBadge.setVisibility(View.GONE);

        if (vo == null)
        {
            return;
        }

        UserHeaderBinder.bindUserHeader(context, vo.getUser(), vo.getAnonymousFlag(), vo.getSubjectId(), ivAvatar, tvName, ivExpert, ivTeacherBadge);
    }

    /**
     * 绑定置顶标识
     */
    public final void bindStick(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        View tvStick = ViewHolderUtil.findCachedView(convertView, R.id.mIvStick);
        tvStick.setVisibility(View.GONE);

        // All four conditions must hold. Example: with topCount 3, an item with topFlag 1 at
        // position 5 stays unmarked, while the same item at position 2 shows the marker if
        // showStick is on.
        if (showStick && vo != null && vo.getTopFlag() > 0 && position < topCount)
        {
            tvStick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定圈子信息
     */
    public final void bindCircle(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        ImageView ivIcon = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvCircleIcon);
        TextView tvName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvCircleName);
        // INVISIBLE rather than GONE keeps the circle area's space, so rows keep their height when
        // hideCircle is set or the item is null. The icon and the name share one listener that
        // opens the circle page for the item's groupId.
        ivIcon.setVisibility(View.INVISIBLE);
        tvName.setVisibility(View.INVISIBLE);

        if (vo == null || hideCircle)
        {
            return;
        }

        ImageLoader.loadImage(ivIcon, vo.getGroupUrl());
        tvName.setText(vo.getGroupName());
        ivIcon.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.VISIBLE);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CircleInfoActivity.launch(context, vo.getGroupId() + "");
            }
        };
        ivIcon.setOnClickListener(listener);
        tvName.setOnClickListener(listener);
    }

    /**
     * 绑定指定@好友
     */
    public final void bindInviteeNames(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);

        TextView tvUser = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvAtUser);

        if (vo == null)
        {
            tvUser.setVisibility(View.GONE);
            return;
        }

        // A null or empty invitee list hides the line.
        if (ViewUtils.isListEmpty(vo.getInviteeUsers()))
        {
            tvUser.setVisibility(View.GONE);
        }
        else
        {
            StringBuilder stringBuilder = new StringBuilder();
            for (UserInfo3rdVo user : vo.getInviteeUsers())
            {
                stringBuilder.append("@").append(user.getNickName()).append("  ");
            }
            // Each name adds "@name" plus two spaces, and the final two spaces are cut. Example:
            // the names A and B build "@A  @B  " and end as "@A  @B".
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());

            if (TextUtils.isEmpty(stringBuilder.toString()))
            {
                tvUser.setVisibility(View.GONE);
            }
            else
            {
                tvUser.setText(stringBuilder.toString());
                tvUser.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定互动列表（问答）
     */
    public final void bindDiscussion(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        View layoutDiscussion = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutDiscussion);
        ImageView avatarView1 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar1);
        ImageView avatarView2 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar2);
        ImageView avatarView3 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar3);
        TextView tvDiscussion = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvDiscussion);
        View layoutUserTime = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutUserAndTime);

        // The default state shows the author-and-time line and hides the discussion strip. A null
        // item or fewer than three answer users keeps it that way.
        layoutUserTime.setVisibility(View.VISIBLE);
        layoutDiscussion.setVisibility(View.GONE);

        if (vo == null)
        {
            return;
        }

        int size = vo.getAnswerUserCount();
        if (size < 3)
        {
            return;
        }

        // Only the first three answer users are drawn. This expects getAnswerUsers to hold at
        // least three entries whenever the count is three or more. Example: a count of 5 draws
        // three avatars and puts 5 in the text.
        ImageLoader.loadAvatar(avatarView1, vo.getAnswerUsers().get(0).getAvasterURL(), vo.getAnswerUsers().get(0).getSex());
        ImageLoader.loadAvatar(avatarView2, vo.getAnswerUsers().get(1).getAvasterURL(), vo.getAnswerUsers().get(1).getSex());
        ImageLoader.loadAvatar(avatarView3, vo.getAnswerUsers().get(2).getAvasterURL(), vo.getAnswerUsers().get(2).getSex());
        tvDiscussion.setText(context.getString(R.string.circle_content_list_adapter_010, size));

        layoutUserTime.setVisibility(View.GONE);
        layoutDiscussion.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定条目点击
     */
    public final void bindItemClick(View convertView, final int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        if (vo != null)
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each branch passes the item's state, groupId and subjectId to the matching
                    // open method, which applies the access and state checks.
                    if (getItemViewType(position) == 1)
                    {
                        openTopicDetail(vo.getState(), vo.getGroupId(), vo.getSubjectId(), false);
                        return;
                    }
                    if (getItemViewType(position) == 0)
                    {
                        openVoteDetail(vo.getState(), vo.getGroupId(), vo.getSubjectId());
                        return;
                    }
                    if (getItemViewType(position) == 2)
                    {
                        openQuestionDetail(vo.getState(), vo.getGroupId(), vo.getSubjectId());
                        return;
                    }
                    if (getItemViewType(position) == 3)
                    {
                        openAnswerDetail(vo.getState(), vo.getGroupId(), vo.getSubjectId());
                    }
                }
            });
        }
    }

    /**
     * 绑定点赞
     */
    public final void bindLike(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        ColorTextView tvLike = (ColorTextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLike);
        // The count is reset to 0 first so a null item shows no stale number.
        tvLike.setText("0");
        if (vo == null)
        {
            tvLike.setTag(null);
            return;
        }

        tvLike.setSelected(vo.isDoYouAwesomed());
        // The item is stored as the view's tag and read back on click, so the listener acts on
        // whatever item the recycled view shows now. A null item clears the tag, and a click then
        // does nothing.
        tvLike.setTag(vo);
        tvLike.setText(String.valueOf(vo.getAwesomeCount()));
        tvLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v.getTag() == null)
                {
                    return;
                }

                DiscussSubject2MiniVo tagged = (DiscussSubject2MiniVo) v.getTag();
                // An already-liked item ignores the tap. The flag is set before the request so
                // further taps are ignored while it runs; likeRemote clears it again if the
                // request fails.
                if (tagged.isDoYouAwesomed())
                {
                    return;
                }
                tagged.setDoYouAwesomed(true);
                likeRemote(tagged);
            }
        });
    }

    /**
     * 点赞
     */
    public final void likeRemote(final DiscussSubject2MiniVo item)
    {
        // The count rises only on success, and notifyDataSetChanged then re-binds the rows so the
        // new count and selected state appear. On error the liked flag is reset so the user can
        // try again, and a failure toast is shown.
        ApiRequests.awesomeSubject(String.valueOf(item.getSubjectId()), new PagedJsonCallback()
        {
            @Override
            public void onError(int errorNo, String msg)
            {
                item.setDoYouAwesomed(false);
                ToastUtils.show(context.getString(R.string.topic_adapter_005));
            }

            @Override
            public void onListResult(String listData, int currentPage, String msg)
            {
                ToastUtils.show(context.getString(R.string.topic_adapter_004));
                item.setDoYouAwesomed(true);
                item.setAwesomeCount(item.getAwesomeCount() + 1);
                DiscussListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定所属问题（回答）
     */
    public final void bindQuestion(View convertView, int position)
    {
        final DiscussSubject2MiniVo vo = getItem(position);
        View layoutQuestion = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutQuestion);
        TextView tvQuestion = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvQuestion);
        TextView tvCollectNumber = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvQuestionCollectNumber);
        View layoutDiscussion = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutDiscussion);
        ImageView avatarView1 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar1);
        ImageView avatarView2 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar2);
        ImageView avatarView3 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvDiscussionAvatar3);
        TextView tvDiscussion = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvDiscussion);
        View layoutNoDiscussion = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutNoDiscussion);
        ImageView avatarQuestion = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvQuestionUserAvatar);
        TextView tvQuestionUser = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvQuestionUserName);
        ImageView ivExpert = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvQuestionUserExpert);
        ImageView ivTeacherBadge = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvQuestionUserTeacherBadge);

        // 问答主体
        if (vo == null)
        {
            // A null item, or an item without a comment, removes the question click so a recycled
            // row cannot open the previous item's question.
            layoutQuestion.setOnClickListener(null);
            return;
        }

        // For answer rows, getCommentVo supplies the parent question's title, reward, favourite
        // count, answerers and id.
        final DiscussNewCommentVo answerVo = vo.getCommentVo();
        if (answerVo == null)
        {
            layoutQuestion.setOnClickListener(null);
            return;
        }

        // Uses the same ICON-placeholder coin prefix as bindTitleContent, but here it applies to
        // any positive reward, with no view-type check.
        int coin = answerVo.getAdoptAward();
        if (coin > 0)
        {
            SpannableString spannableString = new SpannableString("ICON" + coin + " " + answerVo.getQuestionTitle());
            Drawable drawable = context.getResources().getDrawable(R.drawable.circle_answer_icon_coin);
            if (drawable != null)
            {
                int size = (int) tvQuestion.getTextSize();
                drawable.setBounds(0, 0, size, size);
                spannableString.setSpan(new CoinSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB244")), 4, String.valueOf(coin).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuestion.setText(spannableString);
        }
        else
        {
            tvQuestion.setText(answerVo.getQuestionTitle());
        }

        tvCollectNumber.setText(context.getString(R.string.circle_question_info_activity_014, answerVo.getFavoriteCount()));

        // With three or more answerers the avatar strip is shown. Otherwise the question's author
        // header is shown, bound with anonymous flag 0.
        int size = answerVo.getAnswerUserCount();
        if (size >= 3)
        {
            layoutDiscussion.setVisibility(View.VISIBLE);
            layoutNoDiscussion.setVisibility(View.GONE);

            ImageLoader.loadAvatar(avatarView1, answerVo.getAnswerUsers().get(0).getAvasterURL(), answerVo.getAnswerUsers().get(0).getSex());
            ImageLoader.loadAvatar(avatarView2, answerVo.getAnswerUsers().get(1).getAvasterURL(), answerVo.getAnswerUsers().get(1).getSex());
            ImageLoader.loadAvatar(avatarView3, answerVo.getAnswerUsers().get(2).getAvasterURL(), answerVo.getAnswerUsers().get(2).getSex());
            tvDiscussion.setText(context.getString(R.string.circle_content_list_adapter_010, size));
        }
        else
        {
            layoutDiscussion.setVisibility(View.GONE);
            layoutNoDiscussion.setVisibility(View.VISIBLE);

            UserHeaderBinder.bindUserHeader(context, answerVo.getUser(), 0, answerVo.getId(), avatarQuestion, tvQuestionUser, ivExpert, ivTeacherBadge);
        }

        layoutQuestion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The question id and state come from the comment vo, while groupId comes from the
                // list item.
                openQuestionDetail(answerVo.getState(), vo.getGroupId(), answerVo.getId());
            }
        });
    }

    /**
     * 绑定热门回答（问答）
     */
    public final void bindHotAnswer(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        View layoutHotAnswer = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutHotAnswer);
        ImageView avatarView = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotAnswerAvatar);
        TextView tvUserName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswerUserName);
        ImageView ivExpert = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotAnswerExpert);
        ImageView ivTeacherBadge = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotAnswerTeacherBadge);
        TextView tvLike = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswerLike);
        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswerContent);
        TextView tvHotAnswer = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswer_HotAnswer);
        TextView tvGoodAnswer = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotAnswer_GoodAnswer);

        // The block stays hidden until every part is bound, and also stays hidden when the item or
        // its comment is null.
        layoutHotAnswer.setVisibility(View.GONE);

        if (item == null)
        {
            return;
        }

        final DiscussNewCommentVo vo = item.getCommentVo();
        if (vo == null)
        {
            return;
        }

        UserHeaderBinder.bindUserHeader(context, vo.getUser(), 0, vo.getId(), avatarView, tvUserName, ivExpert, ivTeacherBadge);

        // Each attached image and each attached course appends one placeholder string after the
        // text. Example: content plus two images and one course gives the content, two image
        // placeholders, then one course placeholder.
        StringBuilder sb = new StringBuilder(vo.getContent());
        List<String> imageUrls = vo.getImgURLs();
        if (imageUrls != null)
        {
            for (int i = 0; i < imageUrls.size(); i++)
            {
                sb.append(context.getString(R.string.circle_question_info_activity_022));
            }
        }

        List<CourseVo> courses = vo.getAttachCourses();
        if (courses != null)
        {
            for (int i = 0; i < courses.size(); i++)
            {
                sb.append(context.getString(R.string.circle_question_info_activity_025));
            }
        }

        EmojiHelper.setEmojiText(tvContent, sb.toString());

        // Hot takes precedence: an answer that is both hot and recommended shows only the hot
        // badge, unlike bindAdoptedTags, which shows both.
        if (vo.getHotAnswer() == 1)
        {
            tvHotAnswer.setVisibility(View.VISIBLE);
            tvGoodAnswer.setVisibility(View.GONE);
        }
        else if (vo.getRecommend() == 1)
        {
            tvHotAnswer.setVisibility(View.GONE);
            tvGoodAnswer.setVisibility(View.VISIBLE);
        }
        else
        {
            tvHotAnswer.setVisibility(View.GONE);
            tvGoodAnswer.setVisibility(View.GONE);
        }

        tvLike.setText(vo.getAwesomeCount() + "");
        tvLike.setSelected(vo.isDoYouAwesomed());
        // LikeClickListener posts awesomeSubject with the answer's id, and LikeCallback then
        // updates the comment and refreshes this adapter.
        tvLike.setOnClickListener(new LikeClickListener(DiscussListAdapter.this, vo));

        layoutHotAnswer.setVisibility(View.VISIBLE);
        layoutHotAnswer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openAnswerDetail(vo.getState(), item.getGroupId(), vo.getId());
            }
        });
    }

    /**
     * 绑定热门评论（交流）
     */
    public final void bindHotComment(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        View layoutHotComment = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutHotComment);
        ImageView avatarView = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotCommentAvatar);
        TextView tvUserName = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotCommentUserName);
        ImageView ivExpert = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotCommentExpert);
        ImageView ivTeacherBadge = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvHotCommentTeacherBadge);
        TextView tvLike = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotCommentLike);
        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvHotCommentContent);

        layoutHotComment.setVisibility(View.GONE);

        if (item == null)
        {
            return;
        }

        final DiscussNewCommentVo vo = item.getCommentVo();
        if (vo == null)
        {
            return;
        }

        UserHeaderBinder.bindUserHeader(context, vo.getUser(), 0, vo.getId(), avatarView, tvUserName, ivExpert, ivTeacherBadge);

        StringBuilder sb = new StringBuilder(vo.getContent());
        List<String> imageUrls = vo.getImgURLs();
        if (imageUrls != null)
        {
            for (int i = 0; i < imageUrls.size(); i++)
            {
                sb.append(context.getString(R.string.circle_question_info_activity_022));
            }
        }

        List<CourseVo> courses = vo.getAttachCourses();
        if (courses != null)
        {
            for (int i = 0; i < courses.size(); i++)
            {
                sb.append(context.getString(R.string.circle_question_info_activity_025));
            }
        }

        EmojiHelper.setEmojiText(tvContent, sb.toString());

        tvLike.setSelected(vo.isDoYouAwesomed());
        tvLike.setText(vo.getAwesomeCount() + "");
        // Unlike the other like buttons, this one neither checks nor sets the liked flag before
        // sending. Each tap sends likeComment with the topic's subject id and the comment id, and
        // the error toast shows the server's message.
        tvLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ApiRequests.likeComment(String.valueOf(item.getSubjectId()), String.valueOf(vo.getId()),
                        new PagedJsonCallback()
                        {
                            @Override
                            public void onError(int errorNo, String msg)
                            {
                                ToastUtils.show(msg);
                            }

                            @Override
                            public void onListResult(String listData, int currentPage, String msg)
                            {
                                ToastUtils.show(context.getString(R.string.topic_adapter_004));
                                vo.setDoYouAwesomed(true);
                                vo.setAwesomeCount(vo.getAwesomeCount() + 1);
                                DiscussListAdapter.this.notifyDataSetChanged();
                            }
                        });
            }
        });

        layoutHotComment.setVisibility(View.VISIBLE);
        layoutHotComment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the parent topic with scrollToComment true, using the topic item's state
                // and ids rather than the comment's.
                openTopicDetail(item.getState(), item.getGroupId(), item.getSubjectId(), true);
            }
        });
    }

    /**
     * 绑定语音
     */
    public final void bindVoice(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        View mVoiceView1 = ViewHolderUtil.findCachedView(convertView, R.id.mVoiceView1);
        View mVoiceView2 = ViewHolderUtil.findCachedView(convertView, R.id.mVoiceView2);
        // There are two layouts. mVoiceView1 is the full player with a seek bar and elapsed time,
        // shown only on the row at playingPosition. mVoiceView2 is the compact view shown on every
        // other row that has audio.
        if (ViewUtils.isTextEmpty(item.getAudioUrl()))
        {
            mVoiceView1.setVisibility(View.GONE);
            mVoiceView2.setVisibility(View.GONE);
        }
        else
        {
            final ImageView mVoicePlay1 = (ImageView) mVoiceView1.findViewById(R.id.mVoicePlay);
            final SeekBar mSeekBar1 = (SeekBar) mVoiceView1.findViewById(R.id.mVoiceSeekBar);
            final TextView mHasPlayTime1 = (TextView) mVoiceView1.findViewById(R.id.mHasPlayTime);
            final TextView mAllPlayTime1 = (TextView) mVoiceView1.findViewById(R.id.mAllPlayTime);
            final ImageView mVoicePlay2 = (ImageView) mVoiceView2.findViewById(R.id.mVoicePlay);
            final TextView mAllPlayTime2 = (TextView) mVoiceView2.findViewById(R.id.mAllPlayTime);

            SeekBar mSeekBar2 = (SeekBar) mVoiceView2.findViewById(R.id.mVoiceSeekBar);
            // The compact view's seek bar is reset to zero and disabled, so it cannot be dragged.
            mSeekBar2.setProgress(0);
            mSeekBar2.setEnabled(false);

            if (item.getAudioDuration() > 0)
            {
                mAllPlayTime1.setText(DateUtils.formatDuration(item.getAudioDuration()));
                mAllPlayTime2.setText(DateUtils.formatDuration(item.getAudioDuration()));
            }

            if (playingPosition == position)
            {
                mVoiceView1.setVisibility(View.VISIBLE);
                mVoiceView2.setVisibility(View.GONE);

                mVoicePlay1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Checked again at click time so a recycled view whose row no longer owns
                        // the player does nothing. Pausing releases the wake lock, and resuming
                        // takes it again.
                        if (playingPosition == position)
                        {
                            if (player.isPlaying())
                            {
                                wakeLock.release();
                                player.pause();
                            }
                            else
                            {
                                wakeLock.acquire();
                                player.resume();
                            }
                        }
                    }
                });
            }
            else
            {
                mVoiceView1.setVisibility(View.GONE);
                mVoiceView2.setVisibility(View.VISIBLE);

                mVoicePlay2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int state = item.getAudioState();

                        // Audio states 2, 3 and 4 block playback with a toast; any other state
                        // starts playing.
                        if (state == 2)
                        {
                            ToastUtils.show(context.getString(R.string.topic_adapter_002));
                        }
                        else if (state == 3 || state == 4)
                        {
                            ToastUtils.show(context.getString(R.string.topic_adapter_003));
                        }
                        else
                        {
                            // 停掉当前正在播放的播放器
                            if (player != null)
                            {
                                // Only one player exists at a time, so the previous one is stopped
                                // and released, along with the wake lock, before a new one is
                                // built.
                                wakeLock.release();
                                player.pause();
                                player.release();
                            }

                            // 实例化播放器
                            player = new AudioPlayer(mSeekBar1, mAllPlayTime1, mHasPlayTime1, mVoicePlay1);

                            // The new player is wired to this row's full-player widgets, which
                            // become visible after the re-bind below. Seeking happens only when
                            // the user lifts their finger from the bar.
                            mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                            {
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar)
                                {
                                    player.seekTo(seekBar.getProgress());
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar)
                                {

                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                                {

                                }
                            });

                            // 播放完毕
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                            {
                                @Override
                                public void onCompletion(MediaPlayer mp)
                                {
                                    // Completion releases the wake lock but keeps playingPosition,
                                    // so the row goes on showing the full player.
                                    wakeLock.release();
                                }
                            });

                            // reset is called before play. After playback starts, the wake lock is
                            // taken and this row becomes playingPosition. The re-bind then swaps
                            // this row to the full player and the previously playing row back to
                            // the compact view.
                            player.reset();
                            player.play(item.getAudioUrl());

                            wakeLock.acquire();

                            playingPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定图片内容
     */
    public final void bindImages(View convertView, int position)
    {
        final DiscussSubject2MiniVo item = getItem(position);
        ConstraintLayout mLayoutImageContent = (ConstraintLayout) ViewHolderUtil.findCachedView(convertView, R.id.mLayoutImageContent);
        final List<String> imageUrls = item.getImgURLs();
        // A null or empty image list hides the whole image area.
        if (ViewUtils.isListEmpty(imageUrls))
        {
            mLayoutImageContent.setVisibility(View.GONE);
            return;
        }

        List<ImageView> picViews = new ArrayList<ImageView>();
        ImageView picView1 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvPic01);
        ImageView picView2 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvPic02);
        ImageView picView3 = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id.mIvPic03);
        picViews.add(picView1);
        picViews.add(picView2);
        picViews.add(picView3);

        TextView mTvImageLastNum = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvImageLastNum);
        // At most three thumbnails are shown, and the rest are counted in a badge. Example: five
        // URLs show the first three and the badge "+2".
        if (imageUrls.size() > 3)
        {
            mTvImageLastNum.setText("+" + (imageUrls.size() - 3));
            mTvImageLastNum.setVisibility(View.VISIBLE);
        }
        else
        {
            mTvImageLastNum.setVisibility(View.GONE);
        }

        for (int i = 0; i < picViews.size(); i++)
        {
            // Unused slots become INVISIBLE rather than GONE, so the three-slot grid keeps its
            // spacing. Example: two URLs fill slots 1 and 2 and hide slot 3.
            if (i >= imageUrls.size())
            {
                picViews.get(i).setVisibility(View.INVISIBLE);
            }
            else
            {
                // The loading placeholder is set before the asynchronous load, so a recycled slot
                // does not keep showing its old picture meanwhile.
                picViews.get(i).setImageResource(R.drawable.pic_load_ing);
                picViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadImage(picViews.get(i), imageUrls.get(i));

                final int index = i;
                picViews.get(i).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Downloading is allowed according to the ConfigManager flag V4M171, which
                        // defaults to true. The viewer gets the full URL list, including images
                        // beyond the three thumbnails, and starts at the tapped index with a
                        // watermark shown.
                        boolean isReply = ConfigManager.getBoolean("V4M171", true);
                        PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                                .setImagePaths(imageUrls)
                                .setStartIndex(index)
                                .setDownloadEnabled(isReply)
                                .setWatermarkVisible(true)
                        );
                    }
                });
            }
        }

        mLayoutImageContent.setVisibility(View.VISIBLE);
    }

    /**
     * 暂停正在播放的音频
     */
    public void releaseAudio()
    {
        // Pauses without releasing the player or clearing playingPosition, so the row keeps the
        // full player and its play button can resume. It does nothing when nothing is playing.
        if (player != null && player.isPlaying())
        {
            wakeLock.release();
            player.pause();
        }
    }
}
