/*
 * Runs the chat side of a live-stream screen: it connects the Rong IM client, joins a chat room,
 * and turns JSON text messages into rows shown by two list adapters. Control goes from
 * connectChatRoom to joinChatRoom to fetchChatRoomUser, which gets hostUuid from the server; a
 * connect failure detours once through fetchChatUserInfo for a new token. Sent and received
 * messages both pass through handleChatMessage, which adds rows of types 1 and 3 to the shared
 * messages list on the UI thread and reports ban changes through overridable hooks. Timed work
 * (watch-count polling, chat refresh, keep-alive, ban check, welcome) runs as MessageHandler
 * messages routed by dispatchLoopMessage, and stops once isDestroyed is set.
 */
package app.live.chat;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchCountVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.comment.dialog.CommentDialog;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import live.player.LiveHeartbeat;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the screen and override the empty hooks near the end. initListeners must run
 * before any schedule or cancel method, because it creates the handler and both adapters that
 * those methods use.
 */
public abstract class LiveChatActivity extends SaasBaseActivity implements RongIMClient.OnReceiveMessageListener {
    /**
     * These are the what codes for MessageHandler. Each schedule method posts one of them with a
     * delay, and dispatchLoopMessage maps it back to work. fetchChatRoomUser posts
     * MSG_FETCH_LIVE_INFO with no delay.
     */
    protected static final int MSG_FETCH_WATCH_COUNT = 1;
    protected static final int MSG_FETCH_CHAT_MESSAGES = 2;
    protected static final int MSG_SEND_HELLO_MESSAGE = 3;
    protected static final int MSG_CHECK_BAN_STATE = 5;
    protected static final int MSG_SEND_WELCOME_MESSAGE = 6;
    protected static final int MSG_FETCH_LIVE_INFO = 8;
    /**
     * Created in initListeners; until then it is null, and the schedule and cancel methods would
     * throw a NullPointerException.
     */
    public MessageHandler handler;
    /**
     * This is the IM chat room id, used to join, to send and to filter in handleChatMessage.
     * roomId is a separate id that the server join and exit requests use.
     */
    public String chatRoomId;
    /**
     * Backing list shared by both adapters. Each row maps uuid, nickname, message and type, and
     * handleChatMessage only ever adds type "1" or "3". Rows are added and cleared on the UI
     * thread.
     */
    public List<Map<String, String>> messages = new ArrayList<>();
    public FullShowAdapter fullShowAdapter;
    public MessageListAdapter messageListAdapter;
    public ListView chatListView;
    public ListView messageListView;
    /**
     * Read from configuration in initListeners. When true, both adapters report zero rows and
     * showCommentDialog refuses to open, while messages keeps filling.
     */
    public boolean chatBanned;
    public String myUuid;
    /**
     * Set from the server reply in fetchChatRoomUser after a join. buildMessageJson, both
     * adapters, handleChatMessage and onDestroy compare against it.
     */
    public String hostUuid;
    /**
     * Source of the uuids that isTaUser checks; while it is null, no sender counts as one.
     */
    public LiveDetailVo liveDetail;
    public long roomId;
    public String myNickname;
    public String mDefaultNickname;//默认昵称
    public String deviceId;
    public LinearLayout.LayoutParams inputLayoutParams;
    /**
     * Set after the first connect failure, so the token refresh in fetchChatUserInfo is tried at
     * most once. Nothing in this class clears it, so every later failure only shows a toast.
     */
    public boolean mConnectRetried;//是否重连
    public CommentDialog mDialog;
    /**
     * True after a send fails and false after one succeeds; it tells showCommentDialog whether to
     * prefill mInputMessage.
     */
    public boolean mPostCommentData;
    public String mInputMessage;
    /**
     * Created from liveId in initListeners, so liveId must be set before that call. It is
     * scheduled on resume and cancelled on pause and destroy.
     */
    public LiveHeartbeat heartbeat;

    /**
     * Called from onResume and from onWindowFocusChanged when focus returns, so the keep-on
     * request is applied again each time the screen comes back.
     */
    public final void applyKeepScreen() {
        if (keepScreenOn) {
            ViewUtils.setKeepScreenOn(getWindow(), true);
        }
    }

    public boolean isAttached;
    public long liveId = 0l;
    public boolean shouldRejoin = false;
    public boolean keepScreenOn = false;

    //发送全员禁言或解除禁言的消息
    public void sendAllBannedMessage(boolean allBanned) {
        // Type 3 is the ban-notice type. handleChatMessage reads only the exact text "UNBLOCK ALL"
        // as lifting the ban; any other text counts as banning.
        String postContent = buildMessageJson(allBanned ? "ALL BANNED" : "UNBLOCK ALL", 3);
        RongIMClient.getInstance().sendMessage(
                Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(postContent)),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The sent message is fed through handleChatMessage, which adds the notice
                        // row locally. When this user is the host or in the TA list, it also calls
                        // onAllBannedChanged, just as for a received notice.
                        handleChatMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The flag is set here and cleared in onDestroy. applyKeepScreen adds to it only when
        // keepScreenOn is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // chatBanned starts from this stored flag and defaults to false when the flag is absent.
        chatBanned = ConfigManager.getBoolean("V4M154", false);
        deviceId = OrgSession.getDeviceId();
        mDefaultNickname = UserSession.getNickname();
        handler = new MessageHandler();
        // Both adapters wrap the same messages list, so one add shows in both views once each
        // adapter is notified.
        fullShowAdapter = new FullShowAdapter(context, messages);
        messageListAdapter = new MessageListAdapter(context, messages);
        //初始化心跳
        heartbeat = LiveHeartbeat.create(liveId);
        heartbeat.schedule();
    }

    /**
     * 主播结束直播时通知聊天室（type 4，不进入观看端的消息列表；观看端由直播状态轮询得知结束）
     */
    public void sendLiveEndMessage() {
        String postContent = buildMessageJson("LIVE END", 4);
        // The success and error callbacks are empty, so no row is added locally and a failure
        // shows nothing.
        RongIMClient.getInstance().sendMessage(
                Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(postContent)),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    //显示直播欢迎
    public void sendWelcomeMessage() {
        // Sent as type 1, so receivers show it as an ordinary chat row under the sender's
        // nickname. Unlike sendTextMessage, success here does not add a row to the local list.
        String postContent = buildMessageJson(getString(R.string.live_basic_activity_008), 1);
        RongIMClient.getInstance().sendMessage(
                Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(postContent)),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    //发送消息内容至融云
    public void sendTextMessage(String message) {
        //记录当前发送的信息
        mInputMessage = message;
        String postContent = buildMessageJson(message, 1);
        // buildMessageJson returns null only on a JSONException. This check catches that case
        // before anything is sent.
        if (TextUtils.isEmpty(postContent)) {
            showToast(getString(R.string.live_basic_activity_005));
            return;
        }
        RongIMClient.getInstance().sendMessage(
                Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(postContent)), null,
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Clearing the flag makes the next dialog open empty.
                        mPostCommentData = false;
                        handleChatMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // The failed text is kept for the next showCommentDialog, which prefills
                        // mInputMessage. Example: sending "hi" fails, the flag becomes true, and
                        // the dialog reopens with "hi".
                        mPostCommentData = true;
                        // A chat-room forbidden error gets its own toast; any other code shows the
                        // general text with the SDK's error message filled in.
                        if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                            showToast(getString(R.string.live_basic_activity_006));
                        } else {
                            showToast(getString(R.string.live_basic_activity_007, errorCode.getMessage()));
                        }
                    }
                });
    }

    public void showCommentDialog() {
        if (chatBanned) {
            //禁止发表评论
            showToast(getString(R.string.live_basic_activity_010));
        } else {
            //内容填充至输入框
            String content = null;
            // Only a failed last send is restored; after a success content stays null and the
            // dialog starts empty.
            if (mPostCommentData) {
                content = mInputMessage;
            }
            mDialog = new CommentDialog(context, content, new CommentDialog.CommentDialogCallback() {
                @Override
                public void onSubmit(final String text) {
                    // Loading cannot be cancelled while the sensitive-word check runs; both
                    // callbacks below dismiss it.
                    setLoadingCancelable(false);
                    //检测敏感词
                    ApiRequests.checkSensitiveWord(text, new PagedJsonCallback() {

                        // When the check fails or is rejected, the server's message is shown and
                        // the text never reaches sendTextMessage.
                        @Override
                        public void onError(int errorCode, String message) {
                            dismissLoading();
                            showToast(message);
                        }

                        @Override
                        public void onListResult(String data, int next, String extra) {
                            dismissLoading();
                            sendTextMessage(text);
                        }
                    });
                }
            });
            mDialog.show();
        }
    }

    /**
     * Schedules the next poll in 30 s (30 × 1000 ms). fetchWatchCount calls this from both its
     * success and error paths, so polling repeats about every 30 s plus request time until
     * destroy.
     */
    public final void scheduleWatchCount() {
        // onDestroy sets isDestroyed and then clears the handler, so a loop that is mid-dispatch
        // cannot post again after teardown.
        if (isDestroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FETCH_WATCH_COUNT), 30 * 1000);
    }

    /**
     * This check is one-shot, 3 s later. dispatchLoopMessage calls onChatBanChanged(false) and
     * does not reschedule; resetBanCheck restarts the wait.
     */
    public void scheduleBanStateCheck() {
        if (isDestroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_BAN_STATE), 3 * 1000);
    }

    /**
     * The period is 20 × 60 × 1000 = 1,200,000 ms. dispatchLoopMessage sends the Hello message and
     * calls this again, so it repeats every 20 minutes until destroy.
     */
    public void scheduleKeepAlive() {
        if (isDestroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEND_HELLO_MESSAGE), 20 * 60 * 1000);
    }

    /**
     * One-shot: the welcome text is sent 3 s later unless cancelWelcomeMessage removes it first.
     */
    public void scheduleWelcomeMessage() {
        if (isDestroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEND_WELCOME_MESSAGE), 3 * 1000);
    }

    /**
     * Refresh loop: every 1000 ms dispatchLoopMessage calls onChatRefresh and posts again, until
     * cancelChatRefresh or destroy.
     */
    public void scheduleChatRefresh() {
        if (isDestroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FETCH_CHAT_MESSAGES), 1000);
    }

    /**
     * Adds a ban tip row on this device only; the message is built by hand and passed straight to
     * handleChatMessage without being sent. If a fresh Message's sender id is empty, the sender
     * check there lets it reach onAllBannedChanged(true), because its text is not "UNBLOCK ALL".
     */
    public void showBanTipLocally() {
        String content = buildMessageJson("ALL BANNED TIP", 3);
        TextMessage textMessage = new TextMessage(content);
        Message message = new Message();
        // The target must equal chatRoomId, or handleChatMessage drops the message.
        message.setTargetId(chatRoomId);
        message.setContent(textMessage);
        handleChatMessage(message);
    }

    /**
     * Single entry point for received messages (through onReceived) and for echoed local sends.
     * Messages for another room or with non-text content are dropped. Only types 1 and 3 produce
     * rows; other types, such as the keep-alive and the live-end notice, add nothing.
     */
    public final void handleChatMessage(Message message) {
        try {
            if (ViewUtils.isEqual(chatRoomId, message.getTargetId())) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    final Map<String, String> messageData = new HashMap<>();
                    final JSONObject contentObject = new JSONObject(textMessage.getContent());
                    // optInt gives 0 and optString gives an empty string when a key is missing. So
                    // a body without a type is dropped, and the stored nickname and message are
                    // never null.
                    if (contentObject.optInt("type") == 1) {
                        messageData.put("uuid", message.getSenderUserId());
                        messageData.put("nickname", contentObject.optString("nickname"));
                        messageData.put("message", contentObject.optString("message"));
                        messageData.put("type", String.valueOf(1));
                        // The row is added through a post to the list view, so the list is only
                        // changed on the UI thread even when this runs from the receive listener's
                        // thread. Both adapters share messages, so both are notified.
                        messageListView.post(new Runnable() {
                            @Override
                            public void run() {
                                messages.add(messageData);
                                fullShowAdapter.notifyDataSetChanged();
                                messageListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (contentObject.optInt("type") == 3) {
                        // Ban notices also become rows; the adapters render them in the ban-notice
                        // form.
                        messageData.put("uuid", message.getSenderUserId());
                        messageData.put("nickname", contentObject.optString("nickname"));
                        messageData.put("message", contentObject.optString("message"));
                        messageData.put("type", String.valueOf(3));
                        messageListView.post(new Runnable() {
                            @Override
                            public void run() {
                                messages.add(messageData);
                                fullShowAdapter.notifyDataSetChanged();
                                messageListAdapter.notifyDataSetChanged();
                            }
                        });
                        // Only the host, a TA user, or a sender with an empty id may change the
                        // ban state. A notice from anyone else still shows as a row but does not
                        // call onAllBannedChanged.
                        String senderUuid = message.getSenderUserId();
                        if (TextUtils.isEmpty(senderUuid) || ViewUtils.isEqual(senderUuid, hostUuid) || isTaUser(senderUuid)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any text other than "UNBLOCK ALL" means banned, so both "ALL
                                    // BANNED" and "ALL BANNED TIP" pass true.
                                    onAllBannedChanged(!contentObject.optString("message").equals("UNBLOCK ALL"));
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, including a body that is not valid JSON, is only logged, and the
            // message is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 判断用户是否是TA的用户
     */
    public boolean isTaUser(String userUuid) {
        // Returns false until liveDetail is loaded, and also when its uuid list is null or empty.
        // The loop stops at the first match.
        if (liveDetail == null) {
            return false;
        } else {
            //遍历该直播TA的用户UUID
            List<String> list = liveDetail.getTaUserUuids();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    //判断是否存在，UUID
                    if (ViewUtils.isEqual(userUuid, list.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //与融云服务器建立连接
    public void connectChatRoom() {
        //当前融云服务器状态是否服务连接中
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //已经连接，直接加入聊天室
            joinChatRoom();
        } else {
            //未连接
            RongIMClient.connect(UserSession.getChatToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    //连接成功
                    joinChatRoom();
                }

                @Override
                public void onTokenIncorrect() {
                    // The first failure of either kind fetches a new token through
                    // fetchChatUserInfo, which calls connectChatRoom again. The flag is set either
                    // way, so a second failure only toasts. Example: bad token, then refresh, then
                    // bad again, then toast.
                    if (mConnectRetried) {
                        showToast(getString(R.string.live_basic_activity_001));
                    } else {
                        fetchChatUserInfo();
                    }
                    mConnectRetried = true;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Same single-retry rule as onTokenIncorrect, with the SDK's error message in
                    // the toast.
                    if (mConnectRetried) {
                        showToast(getString(R.string.live_basic_activity_002, errorCode.getMessage()));
                    } else {
                        fetchChatUserInfo();
                    }
                    mConnectRetried = true;
                }
            });
        }
    }

    /**
     * Builds the JSON body of every chat message: nickname, message, type and ver=1. Type 1 is a
     * chat line, 2 is a keep-alive and 3 is a ban notice. The host signs with myNickname and
     * every other user with the session nickname. Returns null only if the JSON cannot be built.
     */
    public final String buildMessageJson(String msg, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (ViewUtils.isEqual(hostUuid, myUuid)) {
                jsonObject.put("nickname", myNickname);
            } else {
                jsonObject.put("nickname", mDefaultNickname);
            }
            jsonObject.put("message", msg);
            jsonObject.put("type", type);
            jsonObject.put("ver", 1);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //向服务器获取融云Token
    public final void fetchChatUserInfo() {
        // Asks the server for a chat token. An empty reply shows a toast and stops; a non-empty
        // one is stored and the whole connect is tried again with it. A request error shows the
        // server message and does not retry.
        ApiRequests.registerDevice(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                showToast(message);
            }

            @Override
            public void onString(String token) {
                super.onString(token);
                if (TextUtils.isEmpty(token)) {
                    showToast(getString(R.string.live_basic_activity_003));
                } else {
                    // Stored before reconnecting, because connectChatRoom reads the token from
                    // UserSession.
                    UserSession.setChatToken(token);
                    connectChatRoom();
                }
            }
        });
    }

    public void fetchWatchCount() {
        ApiRequests.getLiveInfo(liveId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                scheduleWatchCount();
            }

            @Override
            public void onObject(JSONObject rsb) {
                super.onObject(rsb);
                // A reply that does not map to WatchCountVo skips the hook but still reschedules
                // the next poll.
                WatchCountVo vo = JsonUtils.fromJson(rsb.toString(), WatchCountVo.class);
                if (vo != null) {
                    onWatchCountUpdated(vo.getTotalCount(), vo.getCurrentCount());
                }
                scheduleWatchCount();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed first, so messages that arrive after destroy no longer reach
        // handleChatMessage and its posts to the list view.
        RongIMClient.setOnReceiveMessageListener(null);
        isDestroyed = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // hostUuid is only set after a successful join, so the room is left only when it was
        // actually joined.
        if (!TextUtils.isEmpty(hostUuid)) {
            leaveChatRoom(null);
        }
        if (handler != null) {
            // Removes every pending loop message. Together with isDestroyed, this stops all timed
            // work.
            handler.removeCallbacksAndMessages(null);
        }
        if(heartbeat != null) {
            heartbeat.cancelScheduled();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The heartbeat stops while the screen is paused; onResume restarts it.
        if (heartbeat != null) {
            heartbeat.cancelScheduled();
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Received messages take the same path as local echoes, and the method returns true after
        // each one.
        handleChatMessage(message);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (heartbeat != null) {
            // Sends one heartbeat at once, then restarts the schedule that onPause cancelled.
            heartbeat.sendHeartbeat();
            heartbeat.schedule();
        }
        applyKeepScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyKeepScreen();
        }
    }

    //获取聊天室里人的个体
    public final void fetchChatRoomUser() {
        // Server-side join with roomId; the reply's user uuid becomes hostUuid. A missing or
        // unparsable reply leaves hostUuid unset, so onDestroy will not leave the room.
        ApiRequests.joinChatRoom(roomId, new JsonResponseCallback() {
            @Override
            public void onObject(JSONObject rsb) {
                super.onObject(rsb);
                ChatRoomUserVo vo = JsonUtils.fromJson(rsb.toString(), ChatRoomUserVo.class);
                if (vo != null) {
                    hostUuid = vo.getUserUuid();
                    // Posted only after hostUuid is set, so whatever handles MSG_FETCH_LIVE_INFO
                    // can rely on it.
                    handler.sendMessage(handler.obtainMessage(MSG_FETCH_LIVE_INFO));
                }
            }
        });
    }

    /**
     * 加入融云聊天室 加入后接收信息进行展示
     */
    public final void joinChatRoom() {
        // Joins an existing room only. On failure a toast shows, no listener is set and hostUuid
        // stays unset.
        RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {

            // The receive listener is set only after a successful join, so nothing is handled
            // before the room is entered.
            @Override
            public void onSuccess() {
                //设置监听
                RongIMClient.setOnReceiveMessageListener(LiveChatActivity.this);
                // The 20-minute keep-alive loop is only started when shouldRejoin is set.
                if (shouldRejoin) {
                    scheduleKeepAlive();
                }
                // The server-side join follows the IM join, and hostUuid comes from it.
                fetchChatRoomUser();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast(getString(R.string.live_basic_activity_004, errorCode.getMessage()));
            }
        });
    }

    /**
     * Set in onDestroy and checked by every schedule method before it posts.
     */
    public boolean isDestroyed;

    /**
     * Maps handler codes to work and returns true when a code was handled; any code without a case
     * returns false.
     */
    public boolean dispatchLoopMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_FETCH_WATCH_COUNT:
                fetchWatchCount();
                break;
            case MSG_FETCH_CHAT_MESSAGES:
                // Refresh and keep-alive post themselves again after running. Watch count posts
                // again from its request callbacks, and the ban check and the welcome run only
                // once.
                onChatRefresh();
                //1s后再次更新
                scheduleChatRefresh();
                break;
            case MSG_SEND_HELLO_MESSAGE:
                sendHelloMessage();
                //20min后再次执行
                scheduleKeepAlive();
                break;
            case MSG_CHECK_BAN_STATE:
                // The delayed ban check always reports false.
                onChatBanChanged(false);
                break;
            case MSG_SEND_WELCOME_MESSAGE:
                sendWelcomeMessage();
                break;
            default:
                return false;
        }
        return true;
    }

    public final void sendHelloMessage() {
        // Type 2 body; handleChatMessage adds no row for it, so receivers show nothing.
        String content = buildMessageJson("Hello", 2);
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId,
                Conversation.ConversationType.CHATROOM, TextMessage.obtain(content)), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Quits the IM room and tells the server. A null callback is replaced with an empty one, so
     * exitChatRoom always gets a non-null callback.
     */
    public void leaveChatRoom(JsonResponseCallback callback) {
        if (callback == null) {
            callback = new JsonResponseCallback() {
            };
        }
        RongIMClient.getInstance().quitChatRoom(chatRoomId, null);
        ApiRequests.exitChatRoom(roomId, callback);
    }

    /**
     * Removing before posting leaves at most one pending check. Example: calls at 0 s and 2 s fire
     * once, at 5 s.
     */
    public void resetBanCheck() {
        cancelBanStateCheck();
        scheduleBanStateCheck();
    }

    public void cancelBanStateCheck() {
        handler.removeMessages(MSG_CHECK_BAN_STATE);
    }

    public void cancelWelcomeMessage() {
        handler.removeMessages(MSG_SEND_WELCOME_MESSAGE);
    }

    public void cancelChatRefresh() {
        handler.removeMessages(MSG_FETCH_CHAT_MESSAGES);
    }

    //清空聊天记录
    public void clearMessages() {
        // Both views empty at once because they share the list. Like the other list changes, this
        // belongs on the UI thread, since both adapters are notified here.
        messages.clear();
        messageListAdapter.notifyDataSetChanged();
        fullShowAdapter.notifyDataSetChanged();
    }


/////////////////////////////////回调部分///////////////////////////////////////////////////

    /**
     * 更新直播间的观看次数
     */
    public void onWatchCountUpdated(long total, long current) {
    }

    /*
        是否全员禁言
     */
    public void onChatBanChanged(boolean ban) {
    }

    /**
     * 强制禁言
     */
    public void onAllBannedChanged(boolean ban) {
    }

    /**
     * 刷新聊天记录
     */
    public void onChatRefresh() {
    }

    //实时显示的消息
    public class MessageListAdapter extends SimpleListAdapter<Map<String, String>> {
        /**
         * Colors are resolved once in the constructor and reused for every row.
         */
        public int textColor;
        public int presentColor;
        public int myColor;
        public int userColor;

        public MessageListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
            textColor = ContextCompat.getColor(context, R.color.live_text);
            presentColor = ContextCompat.getColor(context, R.color.live_present);
            myColor = ContextCompat.getColor(context, R.color.live_me);
            userColor = ContextCompat.getColor(context, R.color.live_user);
        }

        @Override
        public int getCount() {
            // While chatBanned is true the list shows no rows, even though messages keeps its
            // contents.
            return chatBanned ? 0 : super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in. Every branch below
                // sets the visibility of both text views, so state from a recycled row never
                // shows.
                convertView = inflater.inflate(R.layout.act_live_show_item, null);
            }
            Map<String, String> mapData = getItem(position);
            String type = mapData.get("type");
            String nickname = mapData.get("nickname");
            String message = mapData.get("message");
            TextView tv = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvItem);
            TextView allBannedMessageTv = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvAllBannedMessage);
            SpannableString ss = null;
            // The local ban tip is matched first, whoever the sender is.
            if (type.equals(String.valueOf(3)) && message.equals("ALL BANNED TIP")) {
                ss = new SpannableString(getString(R.string.live_basic_activity_018));
            } else if (ViewUtils.isEqual(mapData.get("uuid"), myUuid)) {
                if (!type.equals(String.valueOf(3))) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_011, nickname, message));
                    ss.setSpan(new ForegroundColorSpan(presentColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (message.equals("ALL BANNED")) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_014, nickname, getString(R.string.live_basic_activity_016)));
                } else if (message.equals("UNBLOCK ALL")) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_014, nickname, getString(R.string.live_basic_activity_017)));
                }
            } else {
                // isTaUser is checked before the host comparison, so a TA entry wins even when the
                // uuid is also the host's.
                boolean isTa = isTaUser(mapData.get("uuid"));
                if (!type.equals(String.valueOf(3))) {
                    if (isTa) {
                        ss = new SpannableString(getString(R.string.live_basic_activity_012, nickname, message));
                        ss.setSpan(new ForegroundColorSpan(presentColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (ViewUtils.isEqual(mapData.get("uuid"), hostUuid)) {
                        // The first two characters of the formatted host line get myColor, and the
                        // rest get textColor.
                        ss = new SpannableString(getString(R.string.live_basic_activity_009, message));
                        ss.setSpan(new ForegroundColorSpan(myColor), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(textColor), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //普通用户
                        ss = new SpannableString(nickname + "：" + message);
                        // nickname.length() + 1 covers the nickname plus the full-width colon.
                        // Example: "Ann" and "hi" give "Ann：hi", with userColor on 0–4 and
                        // textColor on 4–6.
                        ss.setSpan(new ForegroundColorSpan(userColor), 0, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(textColor), nickname.length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (isTa) {
                    if (message.equals("ALL BANNED")) {
                        ss = new SpannableString(getString(R.string.live_basic_activity_015, nickname, getString(R.string.live_basic_activity_016)));
                    } else if (message.equals("UNBLOCK ALL")) {
                        ss = new SpannableString(getString(R.string.live_basic_activity_015, nickname, getString(R.string.live_basic_activity_017)));
                    }
                } else {
                    // Notices from senders who are neither this user nor a TA user are shown as
                    // the nickname, a space and the state text.
                    if (message.equals("ALL BANNED")) {
                        ss = new SpannableString(String.format("%s %s", nickname, getString(R.string.live_basic_activity_016)));
                    } else if (message.equals("UNBLOCK ALL")) {
                        ss = new SpannableString(String.format("%s %s", nickname, getString(R.string.live_basic_activity_017)));
                    }
                }
            }

            // Type 3 rows go to the ban-notice view and type 1 rows to the chat view; a null ss or
            // any other type hides both.
            if (ss == null) {
                tv.setVisibility(View.GONE);
                allBannedMessageTv.setVisibility(View.GONE);
            } else if (type.equals(String.valueOf(3))) {
                allBannedMessageTv.setText(ss);
                allBannedMessageTv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            } else if (type.equals(String.valueOf(1))) {
                tv.setText(ss);
                tv.setVisibility(View.VISIBLE);
                allBannedMessageTv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.GONE);
                allBannedMessageTv.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    //全屏显示的消息
    public class FullShowAdapter extends SimpleListAdapter<Map<String, String>> {
        /**
         * Same palette as MessageListAdapter, except that whiteColor takes the place of textColor
         * for the message text.
         */
        public int whiteColor;
        public int presentColor;
        public int myColor;
        public int userColor;

        public FullShowAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
            whiteColor = ContextCompat.getColor(context, R.color.v4_sup_ffffff);
            presentColor = ContextCompat.getColor(context, R.color.live_present);
            myColor = ContextCompat.getColor(context, R.color.live_me);
            userColor = ContextCompat.getColor(context, R.color.live_user);
        }

        @Override
        public int getCount() {
            return chatBanned ? 0 : super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Same text choices as MessageListAdapter, but all output goes into one TextView,
                // so ban notices and chat lines share a view here.
                convertView = inflater.inflate(R.layout.act_live_full_show_item, null);
            }
            Map<String, String> mapData = getItem(position);
            String type = mapData.get("type");
            String nickname = mapData.get("nickname");
            String message = mapData.get("message");
            TextView tv = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvItem);
            SpannableString ss = null;
            if (type.equals(String.valueOf(3)) && message.equals("ALL BANNED TIP")) {
                ss = new SpannableString(getString(R.string.live_basic_activity_018));
            } else if (ViewUtils.isEqual(mapData.get("uuid"), myUuid)) {
                if (!type.equals(String.valueOf(3))) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_011, nickname, message));
                    ss.setSpan(new ForegroundColorSpan(presentColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (message.equals("ALL BANNED")) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_014, nickname, getString(R.string.live_basic_activity_016)));
                } else if (message.equals("UNBLOCK ALL")) {
                    ss = new SpannableString(getString(R.string.live_basic_activity_014, nickname, getString(R.string.live_basic_activity_017)));
                }
            } else {
                boolean isTa = isTaUser(mapData.get("uuid"));
                if (!type.equals(String.valueOf(3))) {
                    if (isTa) {
                        ss = new SpannableString(getString(R.string.live_basic_activity_012, nickname, message));
                        ss.setSpan(new ForegroundColorSpan(presentColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (ViewUtils.isEqual(mapData.get("uuid"), hostUuid)) {
                        ss = new SpannableString(getString(R.string.live_basic_activity_009, message));
                        ss.setSpan(new ForegroundColorSpan(myColor), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(whiteColor), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //普通用户
                        ss = new SpannableString(nickname + "：" + message);
                        ss.setSpan(new ForegroundColorSpan(userColor), 0, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(whiteColor), nickname.length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (isTa) {
                    if (message.equals("ALL BANNED"))
                        ss = new SpannableString(getString(R.string.live_basic_activity_015, nickname, getString(R.string.live_basic_activity_016)));
                    else if (message.equals("UNBLOCK ALL"))
                        ss = new SpannableString(getString(R.string.live_basic_activity_015, nickname, getString(R.string.live_basic_activity_017)));
                } else {
                    if (message.equals("ALL BANNED"))
                        ss = new SpannableString(String.format("%s %s", nickname, getString(R.string.live_basic_activity_016)));
                    else if (message.equals("UNBLOCK ALL"))
                        ss = new SpannableString(String.format("%s %s", nickname, getString(R.string.live_basic_activity_017)));
                }
            }
            // With only one view, a null ss hides the row, and any non-null text shows whatever
            // its type.
            if (ss == null) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(ss);
                tv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that calls
     * initListeners. It forwards every message to dispatchLoopMessage.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            dispatchLoopMessage(msg);
        }

    }
}
