/*
 * Manages a form field that records video calls with one chosen worker and keeps the recordings as
 * a list of tiles. Tapping the content text opens a worker picker whose first result becomes the
 * callee. Tapping the add tile requests camera and microphone permission and, once granted, starts
 * an outgoing call through VideoCallHelper into containers supplied by the host. When the call
 * ends, a recording item built from the room-close data is appended. The host must forward
 * activity-result, permission, resume and pause callbacks, and set the containers and room name
 * before any call.
 */
package app.workstation.element;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkerSelectActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldExtraVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcRoomCloseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.permission.PermissionHelper;
import app.rtc.call.ui.VideoCallHelper;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;

/**
 * @作用: 视频调度栏视图
 */

public class VideoCallElementView extends FieldElement {
    private View rootView;
    private ImageView requiredMark;
    private TextView titleView;
    private ColorTextView contentView;
    private HorizontalScrollView scrollView;
    private LinearLayout itemContainer, remoteViewLayout, localViewLayout;
    private TextView ccTips, emptyView;
    private PermissionHelper permissionHelper;
    /**
     * Upper bound on recordings: refreshItems stops offering the add tile once items reaches it.
     * Defaults to 9 and is replaced by a positive limit from the field.
     */
    private int maxCount = 9;
    /**
     * Recordings in display order; each becomes one tile in refreshItems and one value entry in
     * toSubmitField.
     */
    private List<VideoItem> items = new ArrayList<>();
    /**
     * The single callee, restored from stored entries or set from the picker result; null until
     * one is known.
     */
    private UserInfoVo user;
    private String roomName;
    /**
     * Non-null only from startCall until the call-end callback sets it back to null.
     */
    private VideoCallHelper callManager;
    /**
     * calling stays true from call start until the end callback. ccEnabled comes from the field's
     * cc flag and controls the cc tip and getCcUser.
     */
    private boolean calling = false, ccEnabled = false;
    private VideoCallListener listener3;

    public VideoCallElementView(Context context, long appsId, AppsFieldVo vo) {
        super(context, appsId, vo);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_video_call_element, null);
        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mScrollView);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.mLayoutContent);
        ccTips = (TextView) rootView.findViewById(R.id.mTvCcTips);
        emptyView = (TextView) rootView.findViewById(R.id.mTvNotData);

        // A zero or negative limit keeps the default 9; with a limit of 3, the add tile disappears
        // once the third recording is added.
        if (vo.getLimitNum() > 0) maxCount = vo.getLimitNum();

        if (vo.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(vo.getTitle());
        if (!TextUtils.isEmpty(vo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWorker();
            }
        });

        if (vo.getExtraVo() != null && vo.getExtraVo().getIsSendCcMsgToAnswer() == 1) {
            ccEnabled = true;
            ccTips.setVisibility(View.VISIBLE);
        }

        if (!ViewUtils.isEmpty(vo.getValueList())) {
            for (ComplexFieldVo f : vo.getValueList()) {
                if (f != null) {
                    // Only the first entry carrying extra data defines the user; later entries'
                    // user fields are ignored, which works because toSubmitField writes the same
                    // user into every entry.
                    if (user == null && f.getExtra() != null) {
                        user = new UserInfoVo();
                        user.setId(f.getExtra().getObjUserId());
                        user.setUuid(f.getExtra().getObjUserUuid());
                        user.setRealName(f.getExtra().getObjUserName());
                        user.setAvatar(f.getExtra().getObjUserAvatar());
                        user.setSex(f.getExtra().getObjUserSex());
                    }
                    VideoItem item = new VideoItem();
                    item.setUrl(f.getUrl());
                    item.setTime(f.getTime());
                    item.setCoverImg(f.getCoverImg());
                    if (f.getExtra() != null) {
                        // Entries without extra data keep a call time and playback id of 0.
                        item.setCallTime(f.getExtra().getCallTime());
                        item.setPlaybackId(f.getExtra().getPlaybackId());
                    }
                    items.add(item);
                }
            }
        }

        // Both refreshes run after parsing so the content text and tile strip match the loaded
        // data.
        refreshUser();
        refreshItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7777 is the request code used by selectWorker; other codes and cancelled picks are
        // ignored.
        if (requestCode == 7777 && resultCode == Activity.RESULT_OK) {
            List<UserInfoVo> res = new ArrayList<>();
            if (data != null) res.addAll((List<UserInfoVo>) data.getSerializableExtra("result"));
            // Only the first picked worker is used; an empty result keeps the previous user, and
            // the text is refreshed either way.
            if (!ViewUtils.isEmpty(res)) user = res.get(0);
            refreshUser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper exists only after requestPermissions has run, so earlier results are
        // not forwarded.
        if (permissionHelper != null) permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an active call helper has video to resume; onPause mirrors this.
        if (callManager != null) callManager.resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callManager != null) callManager.pauseVideo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        if (!ViewUtils.isEmpty(items)) {
            List<ComplexFieldVo> fields = new ArrayList<>();
            for (VideoItem item : items) {
                ComplexFieldVo f = new ComplexFieldVo();
                f.setUrl(item.getUrl());
                f.setTime(item.getTime());
                f.setCoverImg(item.getCoverImg());

                // The extra object is created even without a user, so call time and playback id
                // are always carried.
                ComplexFieldExtraVo extra = new ComplexFieldExtraVo();
                if (user != null) {
                    extra.setObjUserId(user.getId());
                    extra.setObjUserUuid(user.getUuid());
                    extra.setObjUserName(user.getRealName());
                    extra.setObjUserAvatar(user.getAvatar());
                    extra.setObjUserSex(user.getSex());
                }
                extra.setCallTime(item.getCallTime2());
                extra.setPlaybackId(item.getPlaybackId2());

                f.setExtra(extra);
                fields.add(f);
            }
            submitField.setValueList(fields);
        }
        return submitField;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationAppLauncher.setViewEnabledWithPadding(contentView, editable);
        if (editable) {
            contentView.setHint(context.getString(R.string.workstation_video_call_element_001));
            if (fieldVo.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);

            // The cc tip appears in edit mode only when the field enabled cc messages.
            ccTips.setVisibility(ccEnabled ? View.VISIBLE : View.GONE);
        } else {
            contentView.setHint("");
            requiredMark.setVisibility(View.GONE);
            ccTips.setVisibility(View.GONE);
        }
        // Redrawn so delete icons, the add tile and the empty view follow the new mode.
        refreshItems();
    }

    @Override
    public void setValid(boolean valid, String errorMessage) {
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    public void setValue(AppsSubmitFieldVo field) {
        // A null field just redraws the current state. A non-null one replaces user and items
        // entirely, so a value with no entries clears both.
        if (field != null) {
            user = null;
            items.clear();
            if (!ViewUtils.isEmpty(field.getValueList())) {
                for (ComplexFieldVo f : field.getValueList()) {
                    if (f != null) {
                        if (user == null && f.getExtra() != null) {
                            user = new UserInfoVo();
                            user.setId(f.getExtra().getObjUserId());
                            user.setUuid(f.getExtra().getObjUserUuid());
                            user.setRealName(f.getExtra().getObjUserName());
                            user.setAvatar(f.getExtra().getObjUserAvatar());
                            user.setSex(f.getExtra().getObjUserSex());
                        }
                        VideoItem item = new VideoItem();
                        item.setUrl(f.getUrl());
                        item.setTime(f.getTime());
                        item.setCoverImg(f.getCoverImg());
                        if (f.getExtra() != null) {
                            item.setCallTime(f.getExtra().getCallTime());
                            item.setPlaybackId(f.getExtra().getPlaybackId());
                        }
                        items.add(item);
                    }
                }
            }
        }
        refreshUser();
        refreshItems();
    }

    @Override
    public boolean hasValue() {
        // Only recordings count: a required field with a picked worker but no items returns false.
        return (fieldVo.getIsRequired() != 1 || !ViewUtils.isEmpty(items));
    }

    /**
     * These containers are passed to VideoCallHelper in startCall, so they must be set before the
     * add tile is tapped.
     */
    public void setViewContainers(LinearLayout local, LinearLayout remote) {
        localViewLayout = local;
        remoteViewLayout = remote;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isCallReady() {
        // An invalid state is reported to the user here, so callers need not show their own
        // message.
        if (!valid) ToastUtils.showToast(errorMessage);
        return valid;
    }

    public boolean isCalling() {
        return calling;
    }

    public boolean isInCall() {
        // Differs from isCalling: true only while the helper reports its video views as visible.
        return (callManager != null && callManager.isVideoVisible());
    }

    public UserInfoVo getCcUser() {
        // Returns null when cc is disabled, even if a worker has been chosen.
        return (ccEnabled && user != null ? user : null);
    }

    public void setListener(VideoCallListener videoCallListener) {
        listener3 = videoCallListener;
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    /**
     * Ends the running call; the end listener then adds its recording.
     */
    public void hangUp() {
        if (callManager != null) callManager.hangUp();
    }

    public void swapViews() {
        if (callManager != null) callManager.swapVideoViews();
    }

    private void selectWorker() {
        // Guards run in this order: an active call, existing recordings, validity, then
        // editability. Once any recording exists, the worker can no longer be changed.
        if (calling) {
            ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_007));
            return;
        }
        if (!ViewUtils.isEmpty(items)) {
            ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_004));
            return;
        }
        // isCallReady may already have shown its message before editability is checked.
        if (!isCallReady() || !editable) return;

        notifyClicked();
        List<UserInfoVo> callUsers = new ArrayList<>();
        // The current user, if any, is passed to the picker as the starting selection.
        if (user != null) callUsers.add(user);
        Intent intent = WorkerSelectActivity.newIntent(context, fieldVo.getTitle(), 1, callUsers);
        ((Activity) context).startActivityForResult(intent, 7777);
    }

    private void refreshUser() {
        if (user != null)
            contentView.setText(user.getRealName());
        else
            contentView.setText("");
    }

    private void refreshItems() {
        // The whole strip is rebuilt on each call, so the tiles always mirror items.
        itemContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final VideoItem item = items.get(i);
            // Captured per tile; every addition and removal triggers a full rebuild, which
            // recaptures the indices.
            final int index = i;
            View itemView = LayoutInflater.from(context).inflate(R.layout.ll_video_calls_item, null);
            ImageView coverImg = (ImageView) itemView.findViewById(R.id.mIvItem);
            TextView videoTime = (TextView) itemView.findViewById(R.id.mTvVideoTime);
            ImageView deleteImg = (ImageView) itemView.findViewById(R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.mAddLayout);

            addLayout.setVisibility(View.GONE);

            ImageLoader.load(coverImg, item.getCoverImg(), R.drawable.pic_load_ing,
                    R.drawable.talkroom_video_img_default);
            // Items added after a call store the close data's length scaled by 1000.
            videoTime.setText(DateUtils.formatDuration(item.getTime()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is allowed only while the element is valid; otherwise a message is
                    // shown.
                    if (valid) {
                        playVideo(item.getPlaybackId2(), item.getUrl());
                    } else {
                        ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_005));
                    }
                }
            });
            // Delete icons exist only in edit mode, so recordings cannot be removed read-only.
            if (editable) {
                deleteImg.setVisibility(View.VISIBLE);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(index);
                    }
                });
            } else {
                deleteImg.setVisibility(View.GONE);
            }
            itemContainer.addView(itemView);
        }

        // Example: with maxCount 9, eight items get a ninth add tile and nine items get none. In
        // edit mode the strip always shows, even when empty, so the add tile is reachable;
        // read-only with no items shows the empty view instead.
        if (editable) {
            if (items.size() < maxCount) {
                View addView = LayoutInflater.from(context).inflate(R.layout.ll_video_calls_item, null);
                RelativeLayout videoLayout = (RelativeLayout) addView.findViewById(R.id.mLayoutVideo);
                LinearLayout addLayout = (LinearLayout) addView.findViewById(R.id.mAddLayout);
                videoLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);

                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissions();
                    }
                });
                itemContainer.addView(addView);
            }
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (ViewUtils.isEmpty(items)) {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void requestPermissions() {
        // A new helper is made per request, so forwarded permission results reach the latest
        // request.
        permissionHelper = new PermissionHelper((Activity) context);
        permissionHelper.requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO},
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequesting() {
                // 权限申请中
            }

            @Override
            public void onGranted() {
                // 权限授予成功的处理
                startCall();
            }

            @Override
            public void onDenied() {
                // 权限被拒绝的处理
                showPermissionDialog();
            }
        });
    }

    private void showPermissionDialog() {
        String title = context.getString(R.string.scho_permission_001);
        // The app's name is inserted into the permission explanation text.
        String content = context.getString(R.string.scho_permission_009, context.getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean isCheck) {
                // 跳转到系统设置页面
                ViewUtils.openAppSettings(context);
            }

            @Override
            public void onCancel(boolean isCheck) {
                // 无需处理
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, listener);
        // The dialog cannot be dismissed by tapping outside, so the user must pick a button.
        dialog.nonCancelable(true);
        dialog.positiveText(context.getString(R.string.scho_permission_004));
        dialog.show();
    }

    private void startCall() {
        // Validity is checked again at grant time because permission handling completes after the
        // tap.
        if (isCallReady()) {
            // The callee's uuid, name, avatar and sex are all needed by startOutgoingCall.
            if (user == null) {
                ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_001));
                return;
            }
            notifyClicked();
            // A fresh helper per call draws into the containers set by setViewContainers.
            callManager = new VideoCallHelper((Activity) context, remoteViewLayout, localViewLayout);
            callManager.startOutgoingCall(roomName, user.getUuid(), user.getRealName(), user.getAvatar(), user.getSex(),
                    new VideoCallHelper.CallEndListener() {
                        @Override
                        public void onCallEnded(RtcRoomCloseVo vo) {
                            // The host is told the call closed before any recording is added, even
                            // when no close data arrives.
                            if (listener3 != null) listener3.onCallClosed();
                            if (vo != null) {
                                VideoItem item = new VideoItem();
                                item.setUrl(vo.getPlaybackUrl());
                                item.setPlaybackId(vo.getPlaybackId());
                                // Scaled by 1000 before storing: a time length of 75 becomes
                                // 75000.
                                item.setTime(vo.getTimeLength() * 1000L);
                                item.setCallTime(vo.getCreateTime());
                                item.setCoverImg(vo.getSnapshotUrl());

                                items.add(item);
                                notifyChanged();
                                refreshItems();
                            }
                            // Cleared even when vo is null, so a call with no recording still ends
                            // the calling state.
                            calling = false;
                            callManager = null;
                        }
                    });
            // onStart and the calling flag follow startOutgoingCall, so the host hears of the
            // start only after the call is requested.
            if (listener3 != null) listener3.onStart();
            calling = true;
        }
    }

    private void playVideo(long playbackId, final String videoUrl) {
        ToastUtils.showLoading(context);
        // The server is asked for the playback's status before any video opens.
        ApiRequests.getPlayback(playbackId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onListResult(String result, int next, String message) {
                ToastUtils.dismissLoading();
                // The result text is read as a status code: 1 shows a fixed message, 3 shows the
                // server's message, and any other value opens the stored URL.
                int code = Integer.parseInt(result);
                if (code == 1) {
                    ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_009));
                } else if (code == 3) {
                    ToastUtils.showToast(message);
                } else {
                    VideoViewerActivity.startWithPath(context, videoUrl);
                }
            }
        });
    }

    private void removeItem(final int index) {
        // Removal is blocked while the element is invalid.
        if (!valid) {
            ToastUtils.showToast(context.getString(R.string.workstation_video_call_element_008));
            return;
        }
        // Out-of-range indices are ignored without showing a dialog.
        if (index > -1 && index < items.size()) {
            new ConfirmDialog(context, context.getString(R.string.workstation_video_call_element_006),
                    new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean isCheck) {
                    // The item is removed only after the user confirms; the change is then
                    // reported and the strip rebuilt.
                    items.remove(index);
                    notifyChanged();
                    refreshItems();
                }

                @Override
                public void onCancel(boolean isCheck) {

                }
            }).show();
        }
    }

    /**
     * Holds one recording; toSubmitField and playback read callTime and playbackId through the
     * getters ending in 2. Both stay 0 unless set.
     */
    private class VideoItem {
        private String coverImg, url;
        private long callTime, time, playbackId;

        public long getCallTime2() {
            return callTime;
        }

        public void setCallTime(long callTime) {
            this.callTime = callTime;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getPlaybackId2() {
            return playbackId;
        }

        public void setPlaybackId(long playbackId) {
            this.playbackId = playbackId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }
    }

    /**
     * Lets the host react to calls: onStart fires after an outgoing call starts, and onCallClosed
     * fires when the call-end callback runs.
     */
    public interface VideoCallListener {
        void onStart();

        void onCallClosed();
    }
}
