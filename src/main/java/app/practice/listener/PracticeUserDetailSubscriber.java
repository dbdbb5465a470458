/*
 * Receives the record-detail response for PracticeUserDetailActivity and fills its views. It first
 * drops malformed voice entries. It then sets the title, user data, score, rank, like count and up
 * to three liker avatars, installs the like-button listener and refills the list adapter. The
 * waiting indicator is cancelled on error and on every response; an unsuccessful response does
 * nothing more. PracticeLikeClickListener reaches the activity through this subscriber's activity
 * field.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;
import app.util.ViewUtils;
import app.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细内容
 **/
public class PracticeUserDetailSubscriber extends ZNApiSubscriber {
    public final PracticeUserDetailActivity activity;

    public PracticeUserDetailSubscriber(PracticeUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only logged under the activity's tag; the views keep their previous content.
        Logger.error("PracticeUserDetailActivity", t.getMessage());
        activity.cancelWaiting();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object object) {
        // Unchecked cast: a response of another type throws ClassCastException here, before
        // cancelWaiting runs.
        GenericResp<QuesBankRecordDetail.Entity> resp = (GenericResp<QuesBankRecordDetail.Entity>) object;
        activity.cancelWaiting();
        if (resp.isSuccess()) {
            final QuesBankRecordDetail.Entity detail = resp.getBody();
            // Entries with dialogueType 7 that have neither an answer voice URL nor draw steps are
            // gathered in a separate list and removed after the loop, so the list is not changed
            // while it is iterated.
            if (!ViewUtils.isCollectionEmpty(detail.quesVoiceList)) {
                List<QuesBankRecordDetail.QuesVoiceVO> errors = new ArrayList<>();
                for (QuesBankRecordDetail.QuesVoiceVO voice : detail.quesVoiceList) {
                    if (voice.dialogueType == 7
                            && TextUtils.isEmpty(voice.answerVoiceUrl)
                            && ViewUtils.isCollectionEmpty(voice.drawStepList)) {
                        // 异常数据
                        errors.add(voice);
                    }
                }
                if (!ViewUtils.isCollectionEmpty(errors)) {
                    detail.quesVoiceList.removeAll(errors);
                }
            }
            // 标题
            activity.practiceTitle.setText(detail.quesBankName);
            // 用户信息
            ZnSDKImageLoader.getInstance().loadRoundImg(activity.userAvatar,
                    new LoaderOptions.Builder(detail.userHeadImg).addRoundDp(50).build());
            activity.userName.setText(detail.userNickName);
            int playVoiceCount = detail.playVoiceCount;
            // Play counts above 1000 are shown with one decimal and a K, e.g. 1530 becomes "1.5K".
            // Exactly 1000 stays "1000".
            activity.userDesc.setText(detail.enterRankTime + "    |    "
                    + (playVoiceCount > 1000
                    ? String.format("%.1fK", playVoiceCount / 1000.0F) : "" + playVoiceCount)
                    + " 次播放");
            // The score is shown with two decimals, e.g. 87.5 becomes "87.50".
            activity.userScore.setText(String.format("%.2f", detail.score));
            activity.userTime.setText(PracticeUserDetailActivity.formatDuration(activity, (float) detail.takeTime));
            activity.userRank.setText(detail.rank + "");
            activity.genderIcon.setImageResource(detail.isFemale() ? R.drawable.practice_user_detail_gender_female
                    : R.drawable.practice_user_detail_gender_male);
            // The like count is kept in lastElapsed as well as shown, so other code can read the
            // last known value.
            activity.lastElapsed = detail.likeCount;
            activity.totalLike.setText("共有" + activity.lastElapsed + "人为TA点赞");
            // 点赞用户头像，最多显示3个
            List<String> likeUserImgList = detail.likeUserImgList;
            if (ViewUtils.isCollectionEmpty(likeUserImgList)) {
                activity.likeUserLayout.setVisibility(View.GONE);
            } else {
                // subList takes at most the first three URLs, e.g. 5 URLs give 3 and 2 give 2.
                List<String> imgList = likeUserImgList.subList(0,
                        likeUserImgList.size() < 3 ? likeUserImgList.size() : 3);
                activity.likeUserLayout.setVisibility(View.VISIBLE);
                // Slots below imgList's size show avatars, the slot equal to its size shows the
                // "more" icon, and later slots are hidden. With 2 URLs, slots 0 and 1 get avatars,
                // slot 2 the icon and any further slot is hidden.
                for (int i = 0; i < activity.likeUserImages.length; i++) {
                    if (i < imgList.size()) {
                        activity.likeUserImages[i].setVisibility(View.VISIBLE);
                        ImageView imageView = activity.likeUserImages[i];
                        String img = imgList.get(i);
                        // An empty URL uses default_common, a URL ending in default2 uses
                        // default_female and one ending in default1 uses default_male; any other
                        // URL is loaded as a 24dp round image.
                        if (ViewUtils.isTextEmpty(img)) {
                            ZnSDKImageLoader.getInstance().loadRoundImg(imageView,
                                    new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_common)
                                            .build());
                        } else if (img.endsWith("default2")) {
                            ZnSDKImageLoader.getInstance().loadRoundImg(imageView,
                                    new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_female)
                                            .build());
                        } else if (img.endsWith("default1")) {
                            ZnSDKImageLoader.getInstance().loadRoundImg(imageView,
                                    new LoaderOptions.Builder().addRoundDp(24).addLocalResId(R.drawable.default_male)
                                            .build());
                        } else {
                            ZnSDKImageLoader.getInstance().loadRoundImg(imageView,
                                    new LoaderOptions.Builder(img).addRoundDp(24).build());
                        }
                    } else if (i == imgList.size()) {
                        // 更多
                        activity.likeUserImages[i].setVisibility(View.VISIBLE);
                        activity.likeUserImages[i].setImageResource(R.drawable.practice_user_detail_like_more);
                    } else {
                        activity.likeUserImages[i].setVisibility(View.GONE);
                    }
                }
            }
            // Each successful response installs a new listener, replacing the earlier one on the
            // button.
            activity.likeButton.setOnClickListener(new PracticeLikeClickListener(this));
            activity.likeButton.setSelected(detail.liked);
            // 练习详细数据
            List<QuesBankRecordDetail.QuesVoiceVO> quesVoiceList = detail.quesVoiceList;
            // Clearing first makes a reload replace the rows rather than append; a null or empty
            // list leaves the adapter empty.
            activity.adapter.items.clear();
            if (quesVoiceList != null && quesVoiceList.size() > 0) {
                activity.adapter.items.addAll(quesVoiceList);
            }
            activity.adapter.notifyDataSetChanged();
            // pendingUserTag takes the question-bank id of the detail just shown.
            activity.pendingUserTag = detail.quesBankId;
        }
    }
}
