/*
 * Lets the user pick members of a group, stopping new picks at maxCount, and returns the picks
 * through an event. Launch extras give the group id, an already chosen FriendListBean, the limit
 * and a tag, which initData copies into fields. Confirm posts chosenList and selectedIds under
 * that tag and closes. Members come from fetchGroupMembers page by page, filtered by the search
 * keyword and with the current user dropped. Tapping a row toggles that member through
 * toggleFriend, which keeps both selection lists in step and refreshes the header count.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.core.common.module.circle.adapter.ChosenFriendAdapter;
import app.core.common.module.circle.adapter.FriendListAdapter;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util2.InputUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友界面
 */
public class MyFriendActivity extends SaasBaseActivity {

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.friend_search)
    public EditText searchInput;

    @BindView(id = R.id.lvContact)
    public RefreshListView listView;

    public FriendListAdapter adapter;

    public ChosenFriendAdapter friendAdapter;

    public String myUserId;

    /**
     * Selection limit; the launch extra "limited" overrides it, and Integer.MAX_VALUE switches the
     * header to a count without a limit.
     */
    public int maxCount = 10;
    public int pageNo = 1;
    public int pageSize = 20;

    /**
     * 群组Id
     */
    public String groupId = "";

    /**
     * 标识符
     */
    public String tag = "";

    /**
     * 模糊查询
     */
    public String keyword = "";

    /**
     * 已选择朋友圈用户ID列表
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();

    /**
     * 已选择朋友圈用户列表
     */
    public List<UserInfo3rdVo> chosenList = new ArrayList<>();

    /**
     * 好友列表
     */
    public List<UserInfo3rdVo> friendList = new ArrayList<>();

    /**
     * 额外的数据列表
     */
    public List<UserInfo3rdVo> extraList = new ArrayList<>();

    /**
     * Packs the extras that initData reads back; passing Integer.MAX_VALUE as limited drops the
     * limit from the header text.
     */
    public static void start(Context context, String groupId, FriendListBean chosen, int limited, String tag) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putSerializable("chosen", chosen);
        bundle.putInt("limited", limited);
        bundle.putString("tag", tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        // 设置头部
        header.setTitle(getString(R.string.my_friend_activity_001),
                getString(R.string.my_friend_activity_002, 0, maxCount),
                new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                ViewUtils.hideKeyboard(searchInput);
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();

                // The result carries the same two lists this screen edits and is posted under the
                // tag given to start.
                FriendListBean list = new FriendListBean();
                list.setChosenList(chosenList);
                list.setChosenUserIdList(selectedIds);

                EventPoster.postFriendList(tag, list);

                ViewUtils.hideKeyboard(searchInput);
                finish();
            }
        });

        // 设置搜索
        InputUtils.setOnSearchListener(searchInput, new InputUtils.OnSearchListener() {
            @Override
            public void onSearch() {
                searchFriends();
            }
        });

        ViewUtils.bindClearButton(searchInput, findView(R.id.mIvClearInput));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the search box after a search resets the keyword and reloads page 1
                // unfiltered. Other typing triggers nothing until the search action fires.
                if (!TextUtils.isEmpty(keyword) && s.length() == 0) {
                    keyword = "";
                    pageNo = 1;
                    loadFriends();
                }
            }
        });

        adapter = new FriendListAdapter(this, friendList, selectedIds);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setEmptyView(7);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageNo = 1;
                loadFriends();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadFriends();
            }
        });

        // 设置列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts header rows, so they are subtracted; with one header, a
                // tap at position 3 maps to friendList index 2. A negative result is clamped to 0.
                position -= listView.getHeaderViewsCount();
                if (position < 0) {
                    position = 0;
                }

                // Taps past the end of the list or on null entries do nothing.
                if (position >= friendList.size() || friendList.get(position) == null) {
                    return;
                }

                toggleFriend(position);
            }
        });

        // Replaces the header's initial zero count with the number of preselected ids copied in
        // initData.
        updateRightText();

        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        friendAdapter = new ChosenFriendAdapter(context);
        friendAdapter.setEditable(true);
        friendAdapter.setData(chosenList);

        showLoading();
        loadFriends();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.my_friend_activity);
    }

    /**
     * chosenList and selectedIds are index-aligned, so the position found in chosenList is removed
     * from both. For chosenList [A, B] and selectedIds [idA, idB], tapping B removes index 1 from
     * each. Since selectedIds holds Long values, remove(int) removes by index, not by value. An
     * unchosen friend is added unless it is the current user or the limit is reached; each refusal
     * shows a toast.
     */
    public final void toggleFriend(int position) {
        UserInfo3rdVo friend = friendList.get(position);
        int chosenIndex = -1;
        boolean chosen = false;

        for (int i = 0; i < chosenList.size(); i++) {
            if (chosenList.get(i).getUserId() == friend.getUserId()) {
                chosen = true;
                chosenIndex = i;
                break;
            }
        }

        if (chosen && chosenIndex != -1) {
            chosenList.remove(chosenIndex);
            selectedIds.remove(chosenIndex);
            friendAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            updateRightText();

            return;
        }

        if (!TextUtils.isEmpty(myUserId) && myUserId.equals(friend.getUserId() + "")) {
            showToast(getString(R.string.my_friend_activity_004));
            return;
        }

        // With maxCount 10 and ten users chosen, an eleventh tap only shows the limit toast.
        if (chosenList.size() >= maxCount) {
            showToast(getString(R.string.my_friend_activity_005, maxCount));
            return;
        }

        chosenList.add(friend);
        selectedIds.add(friend.getUserId());
        friendAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        updateRightText();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = getIntent().getStringExtra("groupId");

            FriendListBean bean = (FriendListBean) bundle.getSerializable("chosen");
            if (bean != null) {
                selectedIds.addAll(bean.getChosenUserIdList());
                chosenList.addAll(bean.getChosenList());
            }

            // Keeps the default of 10 when the extra is absent.
            maxCount = getIntent().getIntExtra("limited", maxCount);
            tag = bundle.getString("tag");
        }

        // Used by loadFriends and toggleFriend to leave the current user out.
        myUserId = UserSession.getUserId();
    }

    public final void searchFriends() {
        String searchKey = searchInput.getText().toString().trim();
        // Repeating the same trimmed key does nothing; a different key resets to page 1 and
        // reloads.
        if (keyword.equals(searchKey)) {
            return;
        }

        showLoading();
        keyword = searchKey;
        pageNo = 1;
        loadFriends();
    }

    public final void loadFriends() {
        ApiRequests.fetchGroupMembers(groupId, keyword, pageNo, pageSize, new PagedJsonCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                // Only load-more failures step pageNo back, so page 1 is never reduced.
                if (pageNo > 1) pageNo--;
                dismissLoading();
                showToast(errMsg);
                finishRefreshing();
            }

            @Override
            public void onListResult(String json, int results, String errMsg) {
                dismissLoading();

                if (pageNo == 1) {
                    friendList.clear();
                }

                List<UserInfo3rdVo> list = JsonUtils.parseArray(json, UserInfo3rdVo[].class);
                // Load-more stays on only when the server returned a full page. The check uses the
                // raw count before the current user is filtered out, so a page of 20 that
                // contained the user still allows loading more.
                listView.setLoadMoreAble(list.size() >= pageSize);

                for (int i = 0; i < list.size(); i++) {
                    // The id is turned into a string to compare with the session user id, and the
                    // matching entry is skipped.
                    if (!myUserId.equals(list.get(i).getUserId() + "")) {
                        friendList.add(list.get(i));
                    }
                }
                adapter.notifyDataSetChanged();

                finishRefreshing();
            }
        });
    }


    public final void finishRefreshing() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final void updateRightText() {
        String rightText;
        // Integer.MAX_VALUE marks an unlimited selection, so only the chosen count is formatted
        // in. Otherwise both the count and the limit go into the text, for example 3 and 10.
        if (maxCount == Integer.MAX_VALUE) {
            rightText = String.format(getString(R.string.my_friend_activity_006), selectedIds.size());
        } else {
            rightText = String.format(getString(R.string.my_friend_activity_002), selectedIds.size(), maxCount);
        }

        header.setRightText(rightText);
    }
}
