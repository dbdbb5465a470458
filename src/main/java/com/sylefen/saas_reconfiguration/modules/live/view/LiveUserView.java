/*
 * Builds a user management panel for a live room: a pager with an online-user page and a
 * muted-user page, whose second tab is offered only to the owner or a manager. bindLiveInfo must
 * run first; it stores room ids and roles, inflates both pages and wires the tab selector, whose
 * selections set each page up once. The online page reads the room-wide mute state first, then
 * loads users page by page; the muted page loads its whole list at once and lets entries be
 * unmuted. operationListener reports closing and room-wide mute changes to the host.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.view.SwitchView;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveOnlineUserVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.base.toast.ToastUtils;
import app.live.adapter.BannedUserAdapter;
import app.live.adapter.OnlineUserAdapter;
import app.core.base.module.live.dialog.ChatUserInfoDialog;
import app.core.base.module.live.dialog.ChatUserManageDialog;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*
 * 用户管理的view. 主要是带tab的列表
 */
public class LiveUserView extends LinearLayout {
    public Context context;
    public V4_TabSelectorView_Second tabSelector;//指示器
    public ImageView closeButton;//关闭按钮
    public ViewPager viewPager;//viewpager

    public RefreshListView onlineUserListView;
    public View notOnlineUserView;
    public TextView banAllText;//禁言
    public SwitchView banAllSwitch;//禁言按钮

    public RefreshListView banTalkListView;
    public View notBanTalkUserView;

    /**
     * Null until bindLiveInfo receives a non-null detail; showUserActionDialog reads the host uuid
     * and getTaUserUuids from it.
     */
    public LiveDetailVo liveDetail;
    public long liveId;
    public long chatRoomId;
    public boolean isOwner = false;
    public boolean isManager = false;
    public OnlineUserAdapter onlineUserAdapter;
    public BannedUserAdapter banTalkAdapter;
    /**
     * One-based page of the online list; reset to 1 by setupOnlineTab and advanced on each
     * load-more.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * These same list instances are handed to the adapters, so the request callbacks edit them and
     * then call notifyDataSetChanged.
     */
    public List<LiveOnlineUserVo> onlineUsers = new ArrayList<>();
    public List<ChatRoomUserVo> banTalkUsers = new ArrayList<>();
    public OperationListener operationListener;
    /**
     * Set only at the end of a bindLiveInfo call with a non-null detail; resetTabs does nothing
     * before that.
     */
    public boolean initialized = false; // 初始化状态标记

    public LiveUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public final void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then added as a child, so findViewById on this layout
        // finds the views below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.live_user_view, null);
        this.addView(contentView);

        tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mUserViewTabSelector);
        closeButton = (ImageView) findViewById(R.id.mIvUserViewClose);
        viewPager = (ViewPager) findViewById(R.id.mUserViewPager);
    }

    /**
     * 绑定信息
     */
    public void bindLiveInfo(LiveDetailVo liveDetailVo, boolean isOwner, boolean isManager) {
        // The detail is stored before the null check, so a null call clears it but leaves ids,
        // roles, pages and initialized as they were.
        this.liveDetail = liveDetailVo;
        if (liveDetailVo == null) return;
        this.liveId = liveDetailVo.getLiveId();
        this.chatRoomId = liveDetailVo.getChatRoomId();
        this.isOwner = isOwner;
        this.isManager = isManager;

        // The ban-all controls and both lists exist only after this runs, which is why
        // updateBanAllState checks banAllSwitch for null.
        List<View> pages = new ArrayList<>();
        View onlineView = LayoutInflater.from(context).inflate(R.layout.live_user_view_user_list, null);
        banAllText = (TextView) onlineView.findViewById(R.id.mTvBanAll);
        banAllSwitch = (SwitchView) onlineView.findViewById(R.id.mSwitchBanAll);
        onlineUserListView = (RefreshListView) onlineView.findViewById(R.id.mOnlineUserListView);
        notOnlineUserView = onlineView.findViewById(R.id.mTvNotOnlineUser);
        pages.add(onlineView);

        View banTalkView = LayoutInflater.from(context).inflate(R.layout.live_user_view_ban_talk_list, null);
        banTalkListView = (RefreshListView) banTalkView.findViewById(R.id.mBanTalkListView);
        notBanTalkUserView = banTalkView.findViewById(R.id.mTvNotBanTalkUser);
        pages.add(banTalkView);

        viewPager.setAdapter(new TabPagerAdapter(pages));
        // Both pages are always in the pager, but plain members get only the first tab name.
        String[] tabNames;
        if (isOwner || isManager) {
            tabNames = new String[]{context.getString(R.string.live_user_view_001), context.getString(R.string.live_user_view_002)};
        } else {
            tabNames = new String[]{context.getString(R.string.live_user_view_001)};
        }
        tabSelector.setItems(tabNames, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab 0 is the online page and any other position the muted page; both setup
                // methods return at once if their adapter already exists, so switching back does
                // not reload.
                if (position == 0) {
                    setupOnlineTab();
                } else {
                    setupBanTalkTab();
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationListener != null) operationListener.onClose();
            }
        });
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 设置在线用户列表
     */
    public final void setupOnlineTab() {
        // The adapter doubles as a set-up-done marker; resetTabs nulls it to force a rebuild and
        // fresh load.
        if (onlineUserAdapter == null) {
            if (isOwner || isManager) {
                // Kept disabled until loadBanTalkList has read the current room-wide state, and
                // disabled again while each change is pending.
                banAllSwitch.setEnabled(false);
                banAllSwitch.setCheckChangeListener(new SwitchView.OnCheckChangeListener() {
                    @Override
                    public boolean onCheckChanged(boolean on) {
                        banAllSwitch.setEnabled(false);
                        // Switching on only opens the confirmation and returns false; the dialog's
                        // confirm path checks the switch itself before sending the request.
                        // Switching off is sent straight away and returns true.
                        if (on) {
                            showBanAllConfirm();
                            return false;
                        } else {
                            banAllText.setSelected(false);
                            disableBanAll();
                            return true;
                        }
                    }
                });
                ViewUtils.showViews(banAllText, banAllSwitch);
            } else {
                ViewUtils.hideViews(banAllText, banAllSwitch);
            }
            onlineUserAdapter = new OnlineUserAdapter(context, onlineUsers);
            onlineUserListView.setAdapter(onlineUserAdapter);
            onlineUserListView.setRefreshListener(new RefreshListView.RefreshListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    pageIndex++;
                    getLiveOnlineUserList();
                }
            });
            // Pull-to-refresh is off and onRefresh is empty; the list grows only through
            // load-more.
            onlineUserListView.setRefreshAble(false);
            onlineUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows count in the ListView position, so they are subtracted to index
                    // onlineUsers; a click on a header gives a negative index that
                    // onOnlineUserClick ignores.
                    onOnlineUserClick(position - onlineUserListView.getHeaderViewsCount());
                }
            });
            showLoading();
            // Restarting at page 1 makes the first response clear any earlier rows.
            pageIndex = 1;
            loadBanTalkList(); // 先获取全员禁言状态，再加载在线用户列表
        }
    }

    /**
     * 在线用户列表被点击时.
     */
    public final void onOnlineUserClick(int position) {
        // Out-of-range positions and a null list are ignored. The response JSON is parsed as a
        // ChatRoomUserVo and passed to showUserActionDialog, which picks the dialog.
        if (onlineUsers != null && position >= 0 && position < onlineUsers.size()) {
            showLoading();
            ApiRequests.notifyChatUser(this.chatRoomId, onlineUsers.get(position).getUserUuid(), new PagedJsonCallback() {
                @Override
                public void onError(int code, String message) {
                    dismissLoading();
                    showToast(message);
                }

                @Override
                public void onListResult(String json, int totalElementCount, String totalPages) {
                    dismissLoading();
                    ChatRoomUserVo userVo = JsonUtils.parseObject(json, ChatRoomUserVo.class);
                    showUserActionDialog(userVo);
                }
            });

        }
    }


    /**
     * 在线用户
     */
    private void getLiveOnlineUserList() {
        ApiRequests.getLiveList(liveId, pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                // The error path still ends the refresh indicators and updates the empty view.
                refreshOnlineList();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                if (pageIndex == 1) {// 第一页清空列表
                    onlineUsers.clear();
                }
                List<LiveOnlineUserVo> userList = JsonUtils.parseList(json, LiveOnlineUserVo[].class);
                // A short page ends paging: with pageSize 20, a reply of 20 users keeps load-more
                // on, a reply of 7 turns it off.
                onlineUserListView.setLoadMoreAble(userList.size() < pageSize ? false : true);
                onlineUsers.addAll(userList);
                onlineUserAdapter.notifyDataSetChanged();
                refreshOnlineList();
            }
        });
    }

    /**
     * 刷新在线用户列表
     */
    public final void refreshOnlineList() {
        dismissLoading();
        onlineUserListView.finishRefresh();
        onlineUserListView.finishLoadMore();
        // The empty-state view follows ViewUtils.isEmpty on onlineUsers; finishRefresh and
        // finishLoadMore end whichever indicator was running.
        ViewUtils.setVisible(notOnlineUserView, ViewUtils.isEmpty(onlineUsers));
    }

    /**
     * Reads the room-wide mute state rather than the muted-user list: the reply is parsed as an
     * int, where 1 means all are muted and anything else, including a parse failure with default
     * 0, means not. On success or error it then loads the online users, so the first page always
     * follows.
     */
    public final void loadBanTalkList() {
        ApiRequests.getChatRoom(this.chatRoomId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                // On error the switch shows off but becomes usable again.
                banAllSwitch.setChecked(false);
                banAllSwitch.setEnabled(true);
                getLiveOnlineUserList();
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                int isBanAll = ViewUtils.parseInt(json, 0);
                banAllSwitch.setChecked(isBanAll == 1);
                banAllSwitch.setEnabled(true);
                getLiveOnlineUserList();
            }
        });
    }

    /**
     * 点击禁言
     */
    public final void showBanAllConfirm() {
        // Only confirmation sends the mute request; cancel just re-enables the switch so the user
        // can try again.
        new ConfirmDialog(context, context.getString(R.string.live_user_view_004), context.getString(R.string.live_user_view_009), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean isChecked) {
                if (banAllSwitch != null) {
                    banAllText.setSelected(true);
                    banAllSwitch.setChecked(true);
                    banAllSwitch.setEnabled(true);
                }
                enableBanAll();
            }

            @Override
            public void onCancel(boolean isChecked) {
                banAllSwitch.setEnabled(true);
            }
        }).sureButtonRed().show();
    }

    /**
     * Asks the server to mute the whole room; on failure the switch is set back to off, and on
     * success the host is told through onBanAllChanged(true).
     */
    public final void enableBanAll() {
        showLoading();
        ApiRequests.banChatRoom(chatRoomId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                banAllSwitch.setChecked(false);
                banAllSwitch.setEnabled(true);
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                dismissLoading();
                showToast(LiveUserView.this.context.getString(R.string.live_user_view_007));
                if (operationListener != null) operationListener.onBanAllChanged(true);
                banAllSwitch.setEnabled(true);
            }
        });
    }

    /**
     * Asks the server to lift the room-wide mute; the switch is already off from the user's tap,
     * and success reports onBanAllChanged(false).
     */
    public final void disableBanAll() {
        showLoading();
        ApiRequests.rollbackChatRoomBan(chatRoomId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
                banAllSwitch.setChecked(false);
                banAllSwitch.setEnabled(true);
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                dismissLoading();
                showToast(LiveUserView.this.context.getString(R.string.live_user_view_008));
                if (operationListener != null) operationListener.onBanAllChanged(false);
                banAllSwitch.setEnabled(true);
            }
        });
    }

    /**
     * 更新禁言全体用户状态
     */
    public void updateBanAllState(boolean isBanAll) {
        // Lets the host sync the switch and label to a state learned elsewhere; before
        // bindLiveInfo the controls don't exist and the call does nothing.
        if (banAllSwitch != null) {
            banAllText.setSelected(isBanAll);
            banAllSwitch.setChecked(isBanAll);
        }
    }

    /**
     * 禁言用户列表页
     */
    public final void setupBanTalkTab() {
        if (banTalkAdapter == null) {
            // The adapter's remove action passes a row position that indexes banTalkUsers
            // directly.
            final BannedUserAdapter adapter = new BannedUserAdapter(context, banTalkUsers);
            adapter.setListener(new BannedUserAdapter.BannedUserListener() {
                @Override
                public void onRemove(int position) {
                    unbanUser(position, banTalkUsers.get(position));
                }
            });
            banTalkAdapter = adapter;
            banTalkListView.setAdapter(banTalkAdapter);
            banTalkListView.setRefreshListener(new RefreshListView.RefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads the whole muted list; load-more is off because
                    // queryGagUser takes no page arguments.
                    showLoading();
                    getQueryGagUser();
                }

                @Override
                public void onLoadMore() {
                }
            });
            banTalkListView.setLoadMoreAble(false);
            showLoading();
            getQueryGagUser();
        }
    }

    /**
     * 禁言用户列表
     */
    private void getQueryGagUser() {
        ApiRequests.queryGagUser(chatRoomId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                refreshBanTalkList();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                // Each reply replaces the list wholesale rather than appending.
                banTalkUsers.clear();
                banTalkUsers.addAll(JsonUtils.parseList(json, ChatRoomUserVo[].class));
                banTalkAdapter.notifyDataSetChanged();
                refreshBanTalkList();
            }
        });
    }

    /**
     * 刷新禁言列表.要注意关闭loading
     */
    public final void refreshBanTalkList() {
        dismissLoading();
        banTalkListView.finishRefresh();
        banTalkListView.finishLoadMore();
        // userList holds whether the list is empty, which drives the empty-state view.
        boolean userList = ViewUtils.isEmpty(banTalkUsers);
        ViewUtils.setVisible(notBanTalkUserView, userList);
    }

    /**
     * 用户管理弹窗
     */
    public final void showUserActionDialog(ChatRoomUserVo userVo) {
        // Roles rank as 3 owner, 2 manager, 1 member, both for the viewer here and for the clicked
        // user below.
        int currentIdentity = 1;// 普通成员
        if (isOwner) {
            currentIdentity = 3;
        } else if (isManager) {
            currentIdentity = 2;
        }
        int targetIdentity = 1;// 普通
        // The clicked user ranks 3 if their uuid matches the live's user uuid, 2 if it is in
        // getTaUserUuids, else 1.
        if (ViewUtils.isSame(userVo.getUserUuid(), this.liveDetail.getUserUuid())) {//讲师
            targetIdentity = 3;
        } else {
            List<String> manageUuids = this.liveDetail.getTaUserUuids();
            if (manageUuids != null) {
                for (int i = 0; i < manageUuids.size(); i++) {
                    if (ViewUtils.isSame(userVo.getUserUuid(), manageUuids.get(i))) {
                        targetIdentity = 2;//管理员
                        break;
                    }
                }
            }
        }
        // Only a viewer above member level acting on a plain member gets the management dialog: an
        // owner clicking a member gets it, while a manager clicking another manager or the host
        // gets the info dialog.
        if (currentIdentity > 1 && targetIdentity == 1) { //讲师或管理员才能操作普通成员
            new ChatUserManageDialog(context, userVo).show();
        } else {
            new ChatUserInfoDialog(context, userVo).show();
        }
    }

    public final void unbanUser(final int position, ChatRoomUserVo userVo) {
        showLoading();
        // The request uses the ids stored on the row's own ChatRoomUserVo, not this view's
        // chatRoomId.
        ApiRequests.rollbackGagUser(String.valueOf(userVo.getChatRoomId()), userVo.getUserId(), userVo.getUserUuid(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalElementCount, String totalPages) {
                dismissLoading();
                // On success the row at the captured position is removed locally instead of
                // reloading the list.
                banTalkUsers.remove(position);
                banTalkAdapter.notifyDataSetChanged();
                refreshBanTalkList();
            }
        });
    }

    /**
     * 重置标签和状态到初始状态
     */
    public void resetTabs() {
        // Nulling both adapters makes the next setup of each tab rebuild it and reload from the
        // server; the online tab is set up at once after selecting tab 0.
        if (isInitialized()) {
            onlineUserAdapter = null;
            banTalkAdapter = null;
            tabSelector.selectTab(0, false);
            setupOnlineTab();
        }
    }

    /**
     * Serves the fixed list of pages built in bindLiveInfo; each page object is the View itself,
     * so isViewFromObject is an identity check.
     */
    public class TabPagerAdapter extends PagerAdapter {
        public List<View> views;

        public TabPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list is treated as no pages.
            return views != null ? views.size() : 0;
        }

        /** A page leaves its container when the pager drops it or a new adapter replaces this one. */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @NotNull
        @Override
        public Object instantiateItem(@NonNull @NotNull ViewGroup container, int position) {
            // Adds the stored View itself; pages are never inflated here.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull @NotNull View view, @NonNull @NotNull Object object) {
            return view == object;
        }
    }

    /**
     * loading框
     */
    public final void showLoading() {
        ToastUtils.showLoading(context);
    }

    public final void dismissLoading() {
        ToastUtils.dismissLoading();
    }

    /**
     * toast
     */
    public final void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * 操作回调
     */
    public interface OperationListener {
        void onClose();

        void onBanAllChanged(boolean isBanAll);
    }
}
