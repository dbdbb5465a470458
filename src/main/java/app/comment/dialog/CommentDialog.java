package app.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MyFriendActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.circle.model.FriendListEntry;

/**
 * 评论/回复输入框：文字、匿名开关、附带的图片、课程和 @ 的人，点击发送后交给 CommentSubmitListener。
 */
public class CommentDialog extends AppCompatDialog implements View.OnClickListener {

    /** 选择图片/课程/成员后回到页面时的请求码，由页面转交 handleActivityResult */
    public static final int REQUEST_PICK_IMAGE = 3001;
    public static final int REQUEST_PICK_COURSE = 3002;
    public static final int REQUEST_PICK_USER = 3003;

    public interface CommentSubmitListener {
        void onSubmit(String content, List<String> images, List<CourseItemBean> courses, List<Long> userIds, boolean anonymous);
    }

    public Context context;
    public CommentSubmitListener listener;
    public EditText inputView;
    public CheckBox anonymousView;
    public TextView sendView;
    public TextView replyTargetView;
    public TextView titleView;
    public View groupLayout;
    public TextView inviteView;
    /** 上次在同事选择页选定的人，再次打开时带上 */
    public FriendListBean invitees;
    public String hint;
    public String content;
    public String title;
    public String replyTarget;
    public String objectId;
    public String targetId;
    public String groupId;
    public String circleId;
    public boolean anonymousVisible = false;
    public boolean anonymousChecked = false;
    public boolean attachmentsEnabled = true;
    public boolean inviteEnabled = false;
    public boolean groupVisible = false;
    public boolean fullScreen = false;
    /** onCreate has run: views are looked up only then (an AppCompat lookup before it installs the decor too early) */
    public boolean created = false;
    public boolean newMessageMode = false;
    public boolean rootMode = false;
    public List<String> images = new ArrayList<>();
    public List<CourseItemBean> courses = new ArrayList<>();
    public List<Long> userIds = new ArrayList<>();

    public CommentDialog(Context context, CommentSubmitListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /** 只有文字的评论（直播聊天）：content 为预填的文字 */
    public interface CommentDialogCallback {
        void onSubmit(String text);
    }

    public CommentDialog(Context context, String content, final CommentDialogCallback callback) {
        super(context);
        this.context = context;
        this.listener = new CommentSubmitListener() {
            @Override
            public void onSubmit(String text, List<String> images, List<CourseItemBean> courses, List<Long> userIds, boolean anonymous) {
                callback.onSubmit(text);
                dismiss();
            }
        };
        this.content = content;
        this.attachmentsEnabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_dialog);
        setupViews();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(fullScreen ? Gravity.TOP : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 绑定输入框等控件；在 show 之前调用时，控件在 onCreate 里再绑定一次
     */
    public void setupViews() {
        if (inputView == null && created) {
            inputView = findViewById(R.id.mEtCommentContent);
            anonymousView = findViewById(R.id.mCbCommentAnonymous);
            sendView = findViewById(R.id.mTvCommentSend);
            replyTargetView = findViewById(R.id.mTvCommentReplyTarget);
            titleView = findViewById(R.id.mTvCommentTitle);
            groupLayout = findViewById(R.id.mLayoutCommentGroup);
            inviteView = findViewById(R.id.mTvCommentInvite);
        }
        if (inputView == null) {
            return;
        }
        sendView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        inviteView.setVisibility(inviteEnabled ? View.VISIBLE : View.GONE);
        if (hint != null) inputView.setHint(hint);
        if (content != null) {
            inputView.setText(content);
            inputView.setSelection(inputView.getText().length());
        }
        anonymousView.setVisibility(anonymousVisible ? View.VISIBLE : View.GONE);
        anonymousView.setChecked(anonymousChecked);
        groupLayout.setVisibility(groupVisible ? View.VISIBLE : View.GONE);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        replyTargetView.setVisibility(TextUtils.isEmpty(replyTarget) ? View.GONE : View.VISIBLE);
        replyTargetView.setText(replyTarget);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvCommentSend) {
            String text = getContent();
            if (TextUtils.isEmpty(text.trim()) && images.isEmpty()) {
                return;
            }
            if (listener != null) {
                listener.onSubmit(text, new ArrayList<>(images), new ArrayList<>(courses), new ArrayList<>(userIds), isAnonymous());
            }
        } else if (v.getId() == R.id.mTvCommentInvite) {
            // @同事：在本圈子的同事里选，选定后由 onFriendsChosen 收回
            MyFriendActivity.start(context, groupId, invitees, 10, INVITE_TAG);
        }
    }

    public static final String INVITE_TAG = "CommentDialog";

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** 同事选择页确定后发来的人 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendsChosen(FriendListEntry entry) {
        if (INVITE_TAG.equals(entry.getText())) {
            invitees = entry.getFriendList();
            userIds.clear();
            userIds.addAll(invitees.getChosenUserIdList());
        }
    }

    /** 页面收到选择结果后转交给对话框 */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            if (paths != null && attachmentsEnabled) images.addAll(paths);
        } else if (requestCode == REQUEST_PICK_COURSE) {
            Object picked = data.getSerializableExtra("courses");
            if (picked instanceof List) {
                for (Object o : (List<?>) picked) {
                    if (o instanceof CourseItemBean) courses.add((CourseItemBean) o);
                }
            }
        } else if (requestCode == REQUEST_PICK_USER) {
            long[] ids = data.getLongArrayExtra("userIds");
            if (ids != null) {
                for (long id : ids) userIds.add(id);
            }
        }
    }

    public String getContent() {
        if (inputView != null) {
            content = inputView.getText().toString();
        }
        return content == null ? "" : content;
    }

    public String getInputText() {
        return getContent();
    }

    public String getContentText() {
        return getContent();
    }

    public void setContent(String text) {
        content = text;
        if (inputView != null) {
            inputView.setText(text);
            inputView.setSelection(inputView.getText().length());
        }
    }

    public void setInputText(String text) {
        setContent(text);
    }

    public void setText(String text) {
        setContent(text);
    }

    public void setDraft(String text) {
        setContent(text);
    }

    public void setDraftText(String text) {
        setContent(text);
    }

    public void setDraftContent(String text) {
        setContent(text);
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null) inputView.setHint(hint);
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    public void setReplyHint(String hint) {
        setHint(hint);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public boolean hasPictures() {
        return !images.isEmpty();
    }

    public boolean isAnonymous() {
        if (anonymousView != null) {
            anonymousChecked = anonymousView.isChecked();
        }
        return anonymousVisible && anonymousChecked;
    }

    public void setAnonymousVisible(boolean visible) {
        anonymousVisible = visible;
        if (anonymousView != null) anonymousView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAnonymousChecked(boolean checked) {
        anonymousChecked = checked;
        if (anonymousView != null) anonymousView.setChecked(checked);
    }

    public void enableAnonymous() {
        setAnonymousVisible(true);
    }

    public void showAnonymousSwitch() {
        setAnonymousVisible(true);
    }

    public void hideAnonymousSwitch() {
        setAnonymousVisible(false);
    }

    public void hideReplyTarget() {
        replyTarget = null;
        if (replyTargetView != null) replyTargetView.setVisibility(View.GONE);
    }

    public void showRootMode() {
        rootMode = true;
        hideReplyTarget();
    }

    public void setNewMessageMode() {
        newMessageMode = true;
    }

    public void enableInviteOption() {
        inviteEnabled = true;
        if (inviteView != null) inviteView.setVisibility(View.VISIBLE);
    }

    public void disableAttachments() {
        attachmentsEnabled = false;
        images.clear();
        courses.clear();
    }

    public void showGroupSection() {
        groupVisible = true;
        if (groupLayout != null) groupLayout.setVisibility(View.VISIBLE);
    }

    public void initGroupData() {
        showGroupSection();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public List<String> getImagePaths() {
        return images;
    }

    public List<String> getAttachments() {
        return images;
    }

    public List<CourseItemBean> getAttachCourses() {
        return courses;
    }

    public List<Long> getInviteeUserIds() {
        return userIds;
    }

    public Long[] getSelectedIds() {
        return userIds.toArray(new Long[0]);
    }

    public Long[] getSelectedUserIds() {
        return getSelectedIds();
    }

    public void clearInput() {
        setContent("");
    }

    public void clearInputText() {
        clearInput();
    }

    public void resetInput() {
        clearInput();
    }

    public void resetContent() {
        clearInput();
    }

    public void clearAttachments() {
        images.clear();
        courses.clear();
        userIds.clear();
    }

    public void clearAll() {
        clearInput();
        clearAttachments();
    }

    /** 清空输入和附件，关闭后下次打开是空白的 */
    public void reset() {
        clearAll();
        setAnonymousChecked(false);
    }

    public void close() {
        reset();
    }

    public void release() {
        reset();
    }

    public void prepare() {
        setupViews();
    }

    public CommentDialog init() {
        setupViews();
        return this;
    }

    public CommentDialog asFullScreen() {
        fullScreen = true;
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissLoading() {
        if (sendView != null) sendView.setEnabled(true);
    }
}
