/*
 * Fills a shared author header (avatar, name, expert mark, teacher badge) from a sender and an
 * anonymity flag. Flag 1 shows an anonymous profile from AnonymousAvatarPool keyed by the given
 * id. Flag 2 shows the sender with an avatar that is not clickable, or the app icon and app name
 * when there is no sender. Any other flag shows the real user with an avatar that opens their
 * page; the two getters read input limits from ConfigManager with fallback values.
 */
package app.ui.anonymous;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;

import app.ui.teacher.ImageTextBinder;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.config.ConfigManager;

/**
 * 匿名数据绑定
 */
public class UserHeaderBinder {

    public static void bindUserHeader(final Context ctx, UserInfo3rdVo sender, int anonymousFlag, long id,
             ImageView avatar, TextView name, View circleExpert, 
            ImageView teacherBadge) {
        // Cleared first so a reused avatar view keeps no listener from its previous bind; only the
        // real-user branch sets a new one.
        avatar.setOnClickListener(null);
        if (anonymousFlag == 1) { 
            // The pool caches by id string, so the same id gives the same identity wherever a
            // profile is requested.
            AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(ctx, String.valueOf(id));
            avatar.setImageResource(profile.getAvatarResId());
            name.setText(profile.getDisplayName());
            ViewUtils.setVisible(circleExpert, false);
            ViewUtils.setVisible(teacherBadge, false);
        } else if (anonymousFlag == 2) { 
            if (sender == null) {
                avatar.setImageResource(R.drawable.icon);
                name.setText(com.alivc.ffmpeg.R.string.app_name);
                ViewUtils.setVisible(circleExpert, false);
                ViewUtils.setVisible(teacherBadge, false);
            } else {
            	// Avatar clicks are not rebound in this branch; a listener set earlier on a
            	// reused view was cleared above.
            	ImageLoader.loadImage(avatar, sender.getAvasterURL(), R.drawable.head_person, R.drawable.icon);
                // An empty nickname falls back to the app-name string.
                if (TextUtils.isEmpty(sender.getNickName())) {
                    name.setText(com.alivc.ffmpeg.R.string.app_name);
                } else {
                    name.setText(sender.getNickName());
                }
                ViewUtils.setVisible(circleExpert, sender.isCircleExpert());
                ImageTextBinder.bindCover(ctx, teacherBadge, null, sender.getTeacherLevelName(),
                        sender.getTeacherLevelBadge(), sender.getTeacherId());
            }
        } else {
            if (sender != null) {
            	ImageLoader.loadAvatar(avatar, sender.getAvasterURL(), sender.getSex());
                name.setText(sender.getNickName());
                // 头像点击监听
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expert flag chooses the teacher page with the teacher id. Otherwise
                        // the person page receives the user id as a string and the nickname.
                        if (sender.isCircleExpert()) {
                            // 老师
                            TeacherDetailInfoActivity.launch(ctx, sender.getTeacherId());
                        } else {
                            // 普通用户

                            Intent intent = new Intent(ctx, PersonInfoActivity.class);
                            intent.putExtra("userId", String.valueOf(sender.getUserId()));
                            intent.putExtra("name", sender.getNickName());
                            ctx.startActivity(intent);
                        }
                    }
                });

                ViewUtils.setVisible(circleExpert, sender.isCircleExpert());
                ImageTextBinder.bindCover(ctx, teacherBadge, null, sender.getTeacherLevelName(),
                        sender.getTeacherLevelBadge(), sender.getTeacherId());
            } else {
                // The listener from an earlier bind on this view was cleared above.
                avatar.setImageResource(R.drawable.head_person);
                // Clears the name left from the previous bind of a reused view.
                name.setText("");
                ViewUtils.setVisible(circleExpert, false);
                ViewUtils.setVisible(teacherBadge, false);
            }
        }
    }

    /**
     * Reads config key V4M030, with 200 passed as the default.
     */
    public static int getMaxInputLength() {
        return ConfigManager.getInt("V4M030", 200);
    }

    /**
     * Reads config key V4M032, with 10 passed as the default.
     */
    public static int getMaxImageCount() {
        return ConfigManager.getInt("V4M032", 10);
    }
}
