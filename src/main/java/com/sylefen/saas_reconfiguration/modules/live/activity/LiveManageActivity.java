package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.live.adapter.LiveFocusedAdapter;
import app.live.adapter.LiveListAdapter;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播管理。fromWhere "0"：我关注的主播列表；fromWhere "1"（带 LiveUserId）：主播主页，
 * 显示主播信息、关注/取消关注和他的直播。返回时 isFollow（1 已关注 / 0 未关注）交给上一页。
 */
public class LiveManageActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutLiveUser)
    public View liveUserLayout;
    @BindView(id = R.id.mIvLiveUserHead)
    public ImageView liveUserHead;
    @BindView(id = R.id.mTvLiveUserName)
    public TextView liveUserName;
    @BindView(id = R.id.mTvLiveUserFollow, click = true)
    public TextView followView;
    @BindView(id = R.id.mLiveManageList)
    public RefreshListView listView;

    public boolean anchorPage;
    public long liveUserId;
    public int hadFollow;
    public int pageNo = 1;
    public int pageSize = 20;
    public List<LiveSimpleVo> lives = new ArrayList<>();
    public List<LiveUserDetailVo> focusedUsers = new ArrayList<>();
    public LiveListAdapter liveAdapter;
    public LiveFocusedAdapter focusedAdapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_live_manage);
    }

    @Override
    public void initData() {
        super.initData();
        anchorPage = "1".equals(getIntent().getStringExtra("fromWhere"));
        liveUserId = getIntent().getLongExtra("LiveUserId", 0L);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(anchorPage ? R.string.live_manage_activity_001 : R.string.live_manage_activity_002),
                new TitleBar2.HeaderBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });
        liveUserLayout.setVisibility(anchorPage ? View.VISIBLE : View.GONE);
        if (anchorPage) {
            liveAdapter = new LiveListAdapter(this, lives, new ArrayList<RedPointVo>());
            listView.setAdapter(liveAdapter);
        } else {
            focusedAdapter = new LiveFocusedAdapter(this, focusedUsers);
            listView.setAdapter(focusedAdapter);
        }
        listView.setEmptyView(5);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadList();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadList();
            }
        });
        showLoading();
        if (anchorPage) {
            loadLiveUser();
        }
        loadList();
    }

    public final void loadLiveUser() {
        ApiRequests.fetchLiveUserDetail(String.valueOf(liveUserId), new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showToast(message);
            }

            @Override
            public void onObject(JSONObject result) {
                super.onObject(result);
                LiveUserDetailVo detail = JsonUtils.parseObject(result.toString(), LiveUserDetailVo.class);
                if (detail != null) {
                    ImageLoader.loadAvatar(liveUserHead, detail.getAvatarUrl(), detail.getGender());
                    liveUserName.setText(detail.getName());
                    hadFollow = detail.getHadFollow();
                    refreshFollow();
                }
            }
        });
    }

    public final void loadList() {
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                pageNo--;
                finishListRefresh();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String data, int size, String message) {
                if (anchorPage) {
                    if (pageNo == 1) lives.clear();
                    List<LiveSimpleVo> page = JsonUtils.parseList(data, LiveSimpleVo[].class);
                    lives.addAll(page);
                    listView.setLoadMoreAble(page.size() >= pageSize);
                    liveAdapter.notifyDataSetChanged();
                } else {
                    if (pageNo == 1) focusedUsers.clear();
                    List<LiveUserDetailVo> page = JsonUtils.parseList(data, LiveUserDetailVo[].class);
                    focusedUsers.addAll(page);
                    listView.setLoadMoreAble(page.size() >= pageSize);
                    focusedAdapter.notifyDataSetChanged();
                }
                finishListRefresh();
            }
        };
        if (anchorPage) {
            ApiRequests.queryLiveUserPage(String.valueOf(liveUserId), pageNo, pageSize, callback);
        } else {
            ApiRequests.fetchUserOrgPage(pageNo, pageSize, callback);
        }
    }

    public final void finishListRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == followView) {
            toggleFollow();
        }
    }

    /**
     * 关注或取消关注主播，成功后把新的状态作为返回结果
     */
    public final void toggleFollow() {
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccessMessage(String message) {
                super.onSuccessMessage(message);
                dismissLoading();
                hadFollow = hadFollow == 1 ? 0 : 1;
                refreshFollow();
                Intent data = new Intent();
                data.putExtra("isFollow", hadFollow);
                setResult(RESULT_OK, data);
            }
        };
        if (hadFollow == 1) {
            ApiRequests.cancelLiveFollow(String.valueOf(liveUserId), callback);
        } else {
            ApiRequests.sendLiveUser(String.valueOf(liveUserId), callback);
        }
    }

    public final void refreshFollow() {
        followView.setText(getString(hadFollow == 1 ? R.string.live_manage_activity_004 : R.string.live_manage_activity_003));
        followView.setSelected(hadFollow == 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从主播主页回来时刷新关注列表
        if (requestCode == 3102 && !anchorPage) {
            pageNo = 1;
            loadList();
        }
    }
}
