/*
 * Shows a circle's profile: icon, name, join state, intro, notice, topic and question counts, and
 * grids of admins, experts and members. On a valid groupId, loadCircleInfo runs first. Its result
 * fills circleInfo and a partial copy, editableCircle, then starts the expert and member requests.
 * Join and quit requests change the join status in both objects and redraw the header through
 * updateJoinButton. Some changes are also broadcast with editableCircle through EventPoster. One
 * loading indicator is shown before the first request, and whichever later callback finishes first
 * dismisses it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleExpertVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.ui.expert.dialog.ExpertInfoDialog;
import app.core.ui.style.color.text.TextStyler;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.list.refresh.ViewHolder;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子资料
 */
public class CircleInfoActivity extends SaasBaseActivity {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    @BindView(id = R.id.mIvMenu)
    public ImageView menuButton;
    // 顶部内容栏
    @BindView(id = R.id.mIvCircleIcon)
    public ImageView iconImage;
    @BindView(id = R.id.mTvCircleName)
    public TextView nameText;
    @BindView(id = R.id.mTvState)
    public ColorTextView stateText;
    // 简介
    @BindView(id = R.id.mTvCircleIntroduction)
    public TextView introText;
    @BindView(id = R.id.mLayoutIntroductionExpend)
    public View introExpand;
    // 公告
    @BindView(id = R.id.mTvCircleNotice)
    public TextView noticeText;
    @BindView(id = R.id.mLayoutNoticeExpend)
    public View noticeExpand;
    // 数量信息
    @BindView(id = R.id.mTvTopicCount)
    public TextView topicCountText;
    @BindView(id = R.id.mTvQuestionCount)
    public TextView questionCountText;
    // 管理员
    @BindView(id = R.id.mTvMoreAdmin)
    public TextView moreAdminText;
    @BindView(id = R.id.mLayoutAdmins)
    public View adminsLayout;
    @BindView(id = R.id.mGvAdmins)
    public GridView adminsGrid;
    @BindView(id = R.id.mTvNotAdmin)
    public TextView notAdminText;
    // 专家
    @BindView(id = R.id.mTvMoreExperts)
    public TextView moreExpertsText;
    @BindView(id = R.id.mLayoutExperts)
    public View expertsLayout;
    @BindView(id = R.id.mGvExperts)
    public GridView expertsGrid;
    @BindView(id = R.id.mTvNotExperts)
    public TextView notExpertsText;
    // 成员
    @BindView(id = R.id.mTvMoreMember)
    public TextView moreMemberText;
    @BindView(id = R.id.mLayoutMembers)
    public View membersLayout;
    @BindView(id = R.id.mGvMember)
    public GridView memberGrid;
    @BindView(id = R.id.mTvNotMember)
    public TextView notMemberText;

    /**
     * Set from the "groupId" extra in initData. A null or empty value makes initListeners close
     * the screen before any request is sent.
     */
    public String groupId = "";
    /**
     * Null until the first request parses a result. Click paths that use it must cope with that,
     * as the join button handler does.
     */
    public MyCircleVo circleInfo;
    /**
     * Copy of the few circle fields that other screens need: id, name, join status, group type and
     * publish type. It is handed to event posts, ExpertListActivity and ExpertInfoDialog instead
     * of the full circleInfo.
     */
    public MyCircleVo editableCircle = new MyCircleVo();

    /**
     * Entry point. The id travels under the "groupId" extra that initData reads back.
     */
    public static void launch(Context context, String groupId) {
        Intent intent = new Intent(context, CircleInfoActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Quitting takes two steps: a one-item bottom menu, whose item index is not checked, then a
     * confirm dialog with a red sure button. Only the sure button sends the quit request.
     */
    public final void showQuitDialog() {
        new BottomMenuDialog(context, new String[]{
                getString(R.string.circle_info_activity_015)
        }, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int menuId) {
                new ConfirmDialog(context, getString(R.string.joined_circle_fragment_004), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onSure(boolean stayDialog) {
                        showLoading();
                        ApiRequests.quitDiscussGroup(groupId, new PagedJsonCallback() {
                            @Override
                            public void onError(int status, String message) {
                                dismissLoading();
                                showToast(message);
                            }

                            @Override
                            public void onListResult(String data, int totalCount, String message) {
                                dismissLoading();
                                showToast(getString(R.string.joined_circle_fragment_005));

                                // editableCircle is changed before it is posted, so listeners see
                                // status 0. circleInfo is changed separately because
                                // updateJoinButton reads that object, not the copy.
                                editableCircle.setJoinStatus(0);
                                EventPoster.postCircleVo(editableCircle);
                                circleInfo.setJoinStatus(0);
                                updateJoinButton();
                            }
                        });
                    }

                    @Override
                    public void onCancel(boolean stayDialog) {
                    }

                }).sureButtonRed().show();
            }
        }).show();
    }

    // 按照joinStatus状态显示状态按钮和菜单按钮
    public final void updateJoinButton() {
        // Maps join status to the header controls. Statuses 0 and 3 show an enabled join button.
        // Status 1 shows a disabled one. Status 2 hides it and may show the quit menu. Any other
        // value hides both controls.
        switch (circleInfo.getJoinStatus()) {
            case 0:
            case 3:    // 显示可点击的加入按钮
                stateText.setText(getString(R.string.circle_list_adapter_008));
                stateText.setEnabled(true);
                stateText.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.GONE);
                break;
            case 1:    // 已经申请状态
                stateText.setText(getString(R.string.circle_list_adapter_004));
                stateText.setEnabled(false);
                stateText.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.GONE);
                break;
            case 2:    // 已加入状态
                stateText.setVisibility(View.GONE);
                // A joined circle whose group type equals "AT00" gets no quit menu, so
                // showQuitDialog cannot be reached for it.
                if ("AT00".equals(circleInfo.getGroupType())) {
                    menuButton.setVisibility(View.GONE);
                } else {
                    menuButton.setVisibility(View.VISIBLE);
                }
                break;
            // Unknown statuses hide both controls rather than guessing an action.
            default:
                stateText.setVisibility(View.GONE);
                menuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        StatusBarUtils.addStatusBarPadding(statusBarSpace);

        // TextUtils.isEmpty treats null as empty, so a missing extra also ends here. The return
        // skips the listeners and the request, which need a valid id.
        if (TextUtils.isEmpty(groupId)) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        stateText.setOnClickListener(this);
        introExpand.setOnClickListener(this);
        noticeExpand.setOnClickListener(this);
        moreAdminText.setOnClickListener(this);
        moreExpertsText.setOnClickListener(this);
        moreMemberText.setOnClickListener(this);

        TextStyler.apply(stateText, ThemeUtils.getThemeColor(), false);

        // The one loading indicator for the whole chain. loadCircleInfo does not dismiss it on
        // success, leaving that to the expert and member callbacks it starts.
        showLoading();
        loadCircleInfo();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_info_activity);
    }

    @Override
    public void initData() {
        super.initData();

        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == menuButton) {
            showQuitDialog();
        } else if (v == stateText) {
            // The join button is clickable before the first response arrives, so taps are ignored
            // until circleInfo exists.
            if (circleInfo == null) return;

            joinCircle();
        } else if (v == introExpand) {
            // Expanding removes the line limit set by the post in bindCircleViews and hides the
            // expand control, so the text cannot be collapsed again. The notice branch below works
            // the same way.
            introText.setMaxLines(Integer.MAX_VALUE);
            introExpand.setVisibility(View.GONE);
        } else if (v == noticeExpand) {
            noticeText.setMaxLines(Integer.MAX_VALUE);
            noticeExpand.setVisibility(View.GONE);
        } else if (v == moreAdminText) {
            // Passes the full admin list, not the first five shown in the grid, so the next screen
            // can list every admin.
            CircleUserListActivity.startWithUsers(context, getString(R.string.circle_info_activity_006),
                    circleInfo.getAdminUsers());
        } else if (v == moreExpertsText) {
            // The expert list is opened with editableCircle rather than groupId alone, so it also
            // receives the name, status and types.
            ExpertListActivity.launch(context, editableCircle);
        } else if (v == moreMemberText) {
            CircleUserListActivity.start(context, getString(R.string.circle_info_activity_008), groupId);
        }
    }

    public final void loadCircleInfo() {
        // The circle record is parsed from this callback's data as one MyCircleVo. An error toasts
        // the message and leaves the screen open with empty views.
        ApiRequests.listGroupUsers(groupId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int totalCount, String message) {
                // A result that parses to null closes the screen, because every later step reads
                // circleInfo.
                circleInfo = JsonUtils.parse(data, MyCircleVo.class);
                if (circleInfo == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    return;
                }

                // groupId comes from the intent, not from the response. The copy therefore always
                // carries the id this screen was opened with.
                editableCircle.setGroupId(groupId);
                editableCircle.setName(circleInfo.getName());
                editableCircle.setJoinStatus(circleInfo.getJoinStatus());
                editableCircle.setGroupType(circleInfo.getGroupType());
                editableCircle.setPublishType(circleInfo.getPublishType());

                // Runs only after circleInfo is set. bindCircleViews and updateJoinButton read it
                // without null checks.
                bindCircleViews();
                loadExperts();
                loadMembers();
            }
        });
    }

    public final void loadMembers() {
        // Member users are parsed from this callback's data as a UserInfo3rdVo array. totalCount
        // is the server-side total, not the size of the parsed list.
        ApiRequests.fetchGroupDetail(groupId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int totalCount, String message) {
                // Dismissed on both success and error. Whichever of this and the expert request
                // returns first hides the shared indicator.
                dismissLoading();
                List<UserInfo3rdVo> users = JsonUtils.parseList(data, UserInfo3rdVo[].class);
                if (ViewUtils.isListEmpty(users)) {
                    membersLayout.setVisibility(View.GONE);
                    moreMemberText.setVisibility(View.GONE);
                    notMemberText.setVisibility(View.VISIBLE);
                } else {
                    MemberAdapter adapter = new MemberAdapter(context, users);
                    memberGrid.setAdapter(adapter);
                    moreMemberText.setText(getString(R.string.circle_info_activity_009, totalCount));
                    // The "more" link appears only when the total exceeds five. For example, a
                    // total of 12 shows the link with 12 in its text, and a total of 5 hides it.
                    moreMemberText.setVisibility(totalCount > 5 ? View.VISIBLE : View.GONE);
                    membersLayout.setVisibility(View.VISIBLE);
                    notMemberText.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void loadExperts() {
        // Expert entries are parsed from this callback's data as a CircleExpertVo array. Empty or
        // unparsable data takes the "no experts" branch.
        ApiRequests.getGroupList(groupId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int totalCount, String message) {
                dismissLoading();
                List<CircleExpertVo> experts = JsonUtils.parseList(data, CircleExpertVo[].class);
                if (ViewUtils.isListEmpty(experts)) {
                    expertsLayout.setVisibility(View.GONE);
                    moreExpertsText.setVisibility(View.GONE);
                    notExpertsText.setVisibility(View.VISIBLE);
                } else {
                    ExpertAdapter adapter = new ExpertAdapter(context, experts);
                    expertsGrid.setAdapter(adapter);
                    // Uses the same count string and the same threshold of five as the member
                    // grid.
                    moreExpertsText.setText(getString(R.string.circle_info_activity_009, totalCount));
                    moreExpertsText.setVisibility(totalCount > 5 ? View.VISIBLE : View.GONE);
                    expertsLayout.setVisibility(View.VISIBLE);
                    notExpertsText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Precondition: circleInfo is non-null. Only loadCircleInfo calls this, after its null check.
     */
    public final void bindCircleViews() {
        // 头像、名称、加入按钮
        ImageLoader.load(iconImage, circleInfo.getIconURL());
        nameText.setText(circleInfo.getName());
        updateJoinButton();

        // 简介
        if (TextUtils.isEmpty(circleInfo.getDesc())) {
            introText.setText(getString(R.string.circle_info_activity_013));
            introExpand.setVisibility(View.GONE);
        } else {
            // The line limit is lifted before the text is set, so getLineCount in the posted check
            // measures the full text. Otherwise a leftover limit from an earlier bind could hide
            // that it needs collapsing.
            introText.setMaxLines(Integer.MAX_VALUE);
            introText.setText(circleInfo.getDesc());
            // Posted so the check runs after layout, when the line count is known. Text of five or
            // more lines is cut to four and the expand control appears. The notice check below
            // uses two lines.
            introText.post(new Runnable() {
                @Override
                public void run() {
                    if (introText.getLineCount() > 4) {
                        introText.setMaxLines(4);
                        introExpand.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // 公告
        if (TextUtils.isEmpty(circleInfo.getRemark())) {
            noticeText.setText(getString(R.string.circle_info_activity_014));
            noticeExpand.setVisibility(View.GONE);
        } else {
            noticeText.setMaxLines(Integer.MAX_VALUE);
            noticeText.setText(circleInfo.getRemark());
            noticeText.post(new Runnable() {
                @Override
                public void run() {
                    if (noticeText.getLineCount() > 2) {
                        noticeText.setMaxLines(2);
                        noticeExpand.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // 数量
        topicCountText.setText(String.valueOf(circleInfo.getSubjectsCount()));
        questionCountText.setText(String.valueOf(circleInfo.getQuestionCount()));

        // 管理员
        if (ViewUtils.isListEmpty(circleInfo.getAdminUsers())) {
            adminsLayout.setVisibility(View.GONE);
            notAdminText.setVisibility(View.VISIBLE);
        } else {
            List<UserInfo3rdVo> showUsers = new ArrayList<UserInfo3rdVo>();
            // With seven admins the grid gets the first five. The "more" text shows 7, the full
            // list size, because admins come in the circle record rather than a paged response.
            if (circleInfo.getAdminUsers().size() > 5) {
                showUsers.addAll(circleInfo.getAdminUsers().subList(0, 5));
                moreAdminText.setText(getString(R.string.circle_info_activity_009,
                        circleInfo.getAdminUsers().size()));
                moreAdminText.setVisibility(View.VISIBLE);
            } else {
                showUsers.addAll(circleInfo.getAdminUsers());
                moreAdminText.setVisibility(View.GONE);
            }

            MemberAdapter adapter = new MemberAdapter(context, showUsers);
            adminsGrid.setAdapter(adapter);
            adminsLayout.setVisibility(View.VISIBLE);
            notAdminText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a join request for this circle. The reply's data holds the resulting join status as a
     * decimal integer.
     */
    public final void joinCircle() {
        showLoading();
        ApiRequests.joinDiscussGroup(groupId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String data, int totalCount, String message) {
                dismissLoading();
                // Integer.parseInt throws NumberFormatException if data is not a plain integer
                // string.
                int status = Integer.parseInt(data);
                if (status == 2) {
                    showToast(getString(R.string.circle_info_activity_016));
                    editableCircle.setJoinStatus(2);
                    // Only a direct join (status 2) is broadcast. A pending request (status 1)
                    // updates this screen but posts nothing.
                    EventPoster.postCircleUpdate(editableCircle);
                    circleInfo.setJoinStatus(2);
                    updateJoinButton();
                } else if (status == 1) {
                    showToast(getString(R.string.circle_info_activity_017));
                    editableCircle.setJoinStatus(1);
                    circleInfo.setJoinStatus(1);
                    updateJoinButton();
                } else {
                    // Any other status leaves circleInfo and the buttons unchanged and only shows
                    // a message.
                    showToast(getString(R.string.circle_list_adapter_007));
                }
            }
        });
    }

    // 成员及管理员头像列表适配器
    public class MemberAdapter extends ViewHolderListAdapter<UserInfo3rdVo> {
        /**
         * Admins and members share this adapter and the same grid item layout. Experts use the
         * same layout through ExpertAdapter.
         */
        public MemberAdapter(Context context, List<UserInfo3rdVo> itemList) {
            super(context, itemList, R.layout.circle_user_grid_view_item);
        }

        @Override
        public void bindView(ViewHolder holder, final UserInfo3rdVo item, int position) {
            View itemLayout = holder.findView(R.id.mLayoutContent);
            ImageView headImage = (ImageView) holder.findView(R.id.mIvHead);
            TextView nameText = (TextView) holder.findView(R.id.mTvName);

            // The sex value is passed along with the avatar URL so ImageLoader can choose the
            // avatar for a user without a picture.
            ImageLoader.loadAvatar(headImage, item.getAvasterURL(), item.getSex());
            nameText.setText(item.getNickName());

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // The user id is turned into a string by concatenation, because
                    // PersonInfoActivity receives "userId" as a string extra.
                    intent.putExtra("userId", item.getUserId() + "");
                    intent.putExtra("name", item.getNickName());
                    context.startActivity(intent);
                }
            });
        }
    }

    public class ExpertAdapter extends ViewHolderListAdapter<CircleExpertVo> {
        /**
         * Same item layout as MemberAdapter, but bound from CircleExpertVo's head image and name
         * fields.
         */
        public ExpertAdapter(Context context, List<CircleExpertVo> itemList) {
            super(context, itemList, R.layout.circle_user_grid_view_item);
        }

        @Override
        public void bindView(ViewHolder holder, final CircleExpertVo item, int position) {
            View itemLayout = holder.findView(R.id.mLayoutContent);
            ImageView headImage = (ImageView) holder.findView(R.id.mIvHead);
            TextView nameText = (TextView) holder.findView(R.id.mTvName);

            ImageLoader.loadAvatar(headImage, item.getUserhead(), item.getSex());
            nameText.setText(item.getName());

            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an expert opens a dialog rather than a profile screen, giving it
                    // both the circle copy and the tapped expert.
                    new ExpertInfoDialog(context, editableCircle, item).show();
                }
            });
        }
    }
}
