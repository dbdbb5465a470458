/*
 * Renders the practice score share card off screen and emits it as a Bitmap to a Flowable
 * subscriber. The layout is inflated without a parent and filled with the user's nickname, avatar,
 * score, a colour theme and slogan chosen from the score band, and an estimated percentile. It is
 * then measured and laid out at a fixed 750 x 1334 size. The pixels come from the drawing cache,
 * or from drawing into a new canvas when the cache is unavailable. Any exception along the way
 * goes to emitter.onError instead of being thrown.
 */
package app.practice.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import app.login.ServiceManager;
import app.user.UserInfoManager;
import app.util.ViewUtils;
import app.util.log.Logger;

public class ShareBitmapEmitter implements io.reactivex.FlowableOnSubscribe<Bitmap> {

    public final PracticeResultActivity activity;

    public ShareBitmapEmitter(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter<Bitmap> emitter) throws Exception {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null root, so the view is never attached to a window and must be
            // measured and laid out by hand further down.
            View view = inflater.inflate(R.layout.zn_share_image_practice_score, null, false);
            ImageView headIcon = (ImageView) view.findViewById(R.id.head_icon);
            TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
            TextView score = (TextView) view.findViewById(R.id.score);
            String nickname = ServiceManager.INSTANCE.getLoginService().getNickname();
            nameTv.setText(nickname);
            String headImg = UserInfoManager.INSTANCE.getCurrentUser().getAvatarUrl();
            // Avatar choice: an empty URL, or one ending in default2 or default1, maps to a
            // bundled drawable; any other URL stays at 0 and is loaded by the image loader.
            int defaultResId = 0;
            if (ViewUtils.isStringEmpty(headImg)) {
                defaultResId = R.drawable.default_common;
            } else if (headImg.endsWith("default2")) {
                defaultResId = R.drawable.default_female;
            } else if (headImg.endsWith("default1")) {
                defaultResId = R.drawable.default_male;
            }
            // If decoding the bundled resource returns null, the image loader is used as a
            // fallback and receives the URL as it is.
            Bitmap bitmap = defaultResId != 0 ? BitmapFactory.decodeResource(ZNApplication.appContext.getResources(), defaultResId) : null;
            if (bitmap != null) {
                headIcon.setImageBitmap(bitmap);
            } else {
                ZnSDKImageLoader.getInstance().load(headIcon, new LoaderOptions.Builder(headImg).build());
            }
            ImageView shareBg = (ImageView) view.findViewById(R.id.share_bg);
            double totalScore = activity.scoreTotal;
            TextView shareTitle = (TextView) view.findViewById(R.id.share_title);
            String title = "";
            // Theme bands: 80 and above is blue, 60 up to 80 is green, 40 up to 60 is orange, and
            // 20 up to 40 is purple. Anything below 20, including negative scores, is red. The
            // title and the score text always share the band's colour.
            if (totalScore >= 80) {
                shareBg.setBackgroundResource(R.drawable.practice_share_bg_blue);
                shareTitle.setTextColor(Color.parseColor("#ff58CEFE"));
                score.setTextColor(Color.parseColor("#ff58CEFE"));
                title = "不是其他人说得不好，\n实在是我太强了。";
            } else if (totalScore >= 60) {
                shareBg.setBackgroundResource(R.drawable.practice_share_bg_green);
                shareTitle.setTextColor(Color.parseColor("#ff36D7B7"));
                score.setTextColor(Color.parseColor("#ff36D7B7"));
                title = "哪有什么天生如此，\n只是天天坚持罢了。";
            } else if (totalScore >= 40) {
                shareBg.setBackgroundResource(R.drawable.practice_share_bg_orange);
                shareTitle.setTextColor(Color.parseColor("#ffFF8839"));
                score.setTextColor(Color.parseColor("#ffFF8839"));
                title = "每个时代，\n都悄悄犒赏爱学习的人。";
            } else if (totalScore >= 20) {
                shareBg.setBackgroundResource(R.drawable.practice_share_bg_purple);
                shareTitle.setTextColor(Color.parseColor("#ff689BFF"));
                score.setTextColor(Color.parseColor("#ff689BFF"));
                title = "本可天生靠脸吃饭，\n但励志做一名努力家。";
            } else {
                shareBg.setBackgroundResource(R.drawable.practice_share_bg_red);
                shareTitle.setTextColor(Color.parseColor("#ffFF5A56"));
                score.setTextColor(Color.parseColor("#ffFF5A56"));
                title = "Ai酱哭了，\n而且哭的很伤心。";
            }
            shareTitle.setText(title);
            String content = activity.pendingText;
            TextView pendingText = (TextView) view.findViewById(R.id.practice_title);
            pendingText.setText(content);
            // Two decimals in the default locale, followed by the points suffix; for example, 85.5
            // becomes 85.50.
            score.setText(String.format("%.2f", totalScore) + "分");
            TextView scoreAbove = (TextView) view.findViewById(R.id.score_above);
            String percentText;
            // Percentile bands are separate from the theme bands: 85 gives 92%, 72 gives 80% and
            // 55 gives 30%. The lowest bound is strict, so exactly 10 gives 0% while 10.01 gives
            // 18%.
            if (totalScore >= 95) {
                percentText = "99%";
            } else if (totalScore >= 90) {
                percentText = "95%";
            } else if (totalScore >= 80) {
                percentText = "92%";
            } else if (totalScore >= 70) {
                percentText = "80%";
            } else if (totalScore >= 60) {
                percentText = "70%";
            } else if (totalScore >= 50) {
                percentText = "30%";
            } else if (totalScore > 10) {
                percentText = "18%";
            } else {
                percentText = "0%";
            }
            scoreAbove.setText("超过了" + percentText + "的用户");
            TextView bottomShareDesc = (TextView) view.findViewById(R.id.bottom_share_desc);
            // The same nickname shown at the top is reused in the footer string.
            bottomShareDesc.setText(activity.getString(R.string.come_with_zhiniao_and_x, nickname));
            String tag = PracticeResultActivity.TAG;
            Logger.debug(tag, "sharePractice 0");
            // The first layout call gives the detached view bounds; the view is then measured and
            // laid out again with its measured size.
            view.layout(0, 0, 750, 1334);
            // EXACTLY specs force the measured size to 750 x 1334 pixels, whatever sizes the
            // layout file declares.
            view.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1334, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Logger.debug(tag, "sharePractice 1");
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // getDrawingCache can return null, for example when the view is too large for the
            // cache, which is why a fallback path follows.
            Bitmap viewBitmap = view.getDrawingCache();
            Bitmap bitmap1;
            if (viewBitmap != null) {
                // The bitmap is created from the cache before setDrawingCacheEnabled(false) below
                // releases that cache.
                bitmap1 = Bitmap.createBitmap(viewBitmap);
            } else {
                // The fallback draws the view directly into an RGB_565 bitmap of the measured
                // size; this format has no alpha channel, so transparent areas do not stay
                // transparent.
                bitmap1 = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap1);
                view.draw(canvas);
            }
            view.setDrawingCacheEnabled(false);
            Logger.debug(tag, "sharePractice 2");
            // One bitmap is emitted per subscription on the success path.
            emitter.onNext(bitmap1);
        } catch (Throwable e) {
            // Catching Throwable routes inflation, decoding and out-of-memory errors to the
            // subscriber instead of crashing the subscribing thread.
            emitter.onError(e);
        }
    }
}
