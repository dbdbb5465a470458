/*
 * Lists live broadcasts page by page in a pull-to-refresh list, and lets a qualifying user start a
 * broadcast from the title bar. initData reads placeRecordId and binds the adapter to the
 * liveItems and redPoints lists. initListeners then loads the first page and either fetches the
 * user detail or builds the header and calls markMessagesRead at once, depending on placeRecordId.
 * The camera button leads through loadLiveChoices, a chooser dialog and a camera/audio permission
 * request to LivePlayActivity. EventBus handlers add or remove red points and redraw the list.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.ui.base.SaasBaseActivity;
import app.live.adapter.LiveListAdapter;
import app.core.common.module.live.dialog.LiveChooserDialog;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.redpoint.RedPointManager;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)   public TitleBar2 header;
    @BindView(id = R.id.mViewShadow) public View shadowView;
    @BindView(id = R.id.mLiveList) public RefreshListView liveListView;

    /**
     * One-based page index: refresh resets it to 1, load-more increments it before requesting, and
     * a failed request steps it back.
     */
    public int pageNo = 1;
    public int pageSize = 20;

    /**
     * Zero means no record id was passed; it decides which endpoint loadLiveList uses and whether
     * the user detail is fetched.
     */
    public long placeRecordId;

    /**
     * The adapter built in initData is given this list; both event handlers change it and then
     * call notifyDataSetChanged.
     */
    public List<RedPointVo> redPoints;
    public LiveUserDetailVo liveUserDetail;

    public List<LiveSimpleVo> liveItems = new ArrayList<>();

    public LiveListAdapter adapter;

    public String[] messageTypes = new String[] { "LIVE_NEWS_NOTICE" };

    /**
     * Kept in a field so onRequestPermissionsResult can forward the system result to the helper of
     * the latest request.
     */
    public PermissionHelper permissionRequester;

    @Override public void initListeners() {
        super.initListeners();
        stopStatistics();
        liveListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                pageNo = 1;
                loadLiveList();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 succeeds, pageNo becomes 3 here; if that request fails,
                // onError drops it back to 2, so the next load-more asks for page 3 again.
                pageNo++;
                loadLiveList();
            }
        });
        liveListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow shows once the first visible row index is above 0, meaning the list
                // has scrolled past its first item.
                ViewUtils.setVisible(shadowView, firstVisibleItem > 0);
            }
        });
        showLoading();
        loadLiveList();
        // When a place record id is present, loadUserDetail is never called, so liveUserDetail
        // stays null and setupHeader shows only the title, with no camera button.
        if (placeRecordId == 0L) {
            loadUserDetail();
        } else {
            setupHeader();
            markMessagesRead();
        }
        RedPointManager.markModuleRead(13L);
        EventBus.getDefault().post(new EventMessage(1, null));
    }

    @Override public void initLayout() { inflateContent(R.layout.act_live_list); }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        // Both initListeners and loadLiveList branch on this value.
        placeRecordId = getIntent().getLongExtra("placeRecordId", 0);
        redPoints = RedPointManager.getRedPoints(4194304L);
        adapter = new LiveListAdapter(this, liveItems, redPoints);
        liveListView.setAdapter(adapter);
        liveListView.setEmptyView(5);
    }

    /**
     * A new helper is created for each request; a grant opens the chosen broadcast in
     * LivePlayActivity, and a denial shows the settings dialog.
     */
    public final void startLivePlayWithPermission(final LiveDetailVo liveDetail) {
        permissionRequester = new PermissionHelper(this);
        permissionRequester.requestPermissions(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new PermissionHelper.PermissionCallback() {
                    @Override public void onGranted() {
                        LivePlayActivity.launch(context, liveDetail);
                    }
                    @Override public void onDenied() {
                        showPermissionDialog();
                    }
                    @Override public void onRequesting() {}
                });
    }

    public final void loadUserDetail() {
        ApiRequests.fetchOrgUserInfo(new JsonResponseCallback() {

            @Override
            public void onLoadComplete() {
                super.onLoadComplete();
                // setupHeader reads liveUserDetail, which only onObject assigns; if it is still
                // null at this point, the header is built with the title only.
                setupHeader();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onObject(JSONObject jo) {
                super.onObject(jo);
                if (jo != null && jo.length() > 0) {
                    liveUserDetail = JsonUtils.fromJson(jo.toString(), LiveUserDetailVo.class);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        if (event != null && !ViewUtils.isEmpty(event.getData())) {
            List<RedPointVo> ret = RedPointManager.filterRedPoints(event.getData(), messageTypes);
            // Matching red points are appended to the list the adapter was given, and then all
            // rows are redrawn.
            redPoints.addAll(ret);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until startLivePlayWithPermission has run, so results that arrive before any
        // request reach only the superclass.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void loadLiveList() {
        PagedJsonCallback listCallback = new PagedJsonCallback() {

            @Override public void onError(int errorCode, String errorMessage) {
                // Undoes the increment from onLoadMore, so the failed page is requested again next
                // time.
                pageNo--;
                finishListRefresh();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String data, int valueLeft, String lastCreateTime) {
                // Page 1 means a first load or a refresh, so the old rows are cleared and replaced
                // rather than appended to.
                if (pageNo == 1) {
                    liveItems.clear();
                }
                List<LiveSimpleVo> tmp = JsonUtils.toList(data, LiveSimpleVo[].class);
                // A short page marks the end: with pageSize 20, a page of 12 rows disables
                // load-more, while a page of exactly 20 keeps it on, and the next page may come
                // back empty.
                if (tmp.size() < pageSize) {
                    liveListView.setLoadMoreAble(false);
                } else {
                    liveListView.setLoadMoreAble(true);
                }
                liveItems.addAll(tmp);
                adapter.notifyDataSetChanged();
                finishListRefresh();
            }
        };
        // The endpoint follows placeRecordId: zero uses getVersionedPageList and any other value
        // uses listOrgPage, both with the same paging values and callback.
        if (placeRecordId == 0L) {
            ApiRequests.getVersionedPageList(pageNo, pageSize, listCallback);
        } else {
            ApiRequests.listOrgPage(pageNo, pageSize, listCallback);
        }
    }

    /**
     * Fetches the broadcasts available to the current live user and offers them in a chooser;
     * picking one goes through the permission request. It is reached only from the camera button,
     * which setupHeader adds only when liveUserDetail is set.
     */
    public final void loadLiveChoices() {
        showLoading();
        ApiRequests.fetchLiveUser(String.valueOf(liveUserDetail.getLiveUserId()), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String data, int valueLeft, String lastCreateTime) {
                dismissLoading();
                if (liveUserDetail != null) {
                    List<LiveDetailVo> tmp = JsonUtils.toList(data, LiveDetailVo[].class);
                    // An empty result shows the same message as a missing user detail.
                    if (!tmp.isEmpty()) {
                        new LiveChooserDialog(context, tmp).setOnLiveChosenListener(new LiveChooserDialog.OnLiveChosenListener() {
                            @Override
                            public void onLiveChosen(LiveDetailVo choice, int position) {
                                startLivePlayWithPermission(choice);
                            }
                        }).show();
                    } else {
                        showToast(getString(R.string.live_list_activity_003));
                    }
                } else {
                    showToast(getString(R.string.live_list_activity_003));
                }
            }
        });
    }

    public final void setupHeader() {
        // The title comes from the "title" extra, and falls back to a string resource when that
        // extra is missing or empty.
        String live = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(live)) {
            live = getString(R.string.live_list_activity_001);
        }
        // The camera button is offered only for a user with a positive live user id and state 3;
        // every other case, a null detail included, gets the plain title bar.
        if (liveUserDetail != null && liveUserDetail.getLiveUserId() > 0L && liveUserDetail.getState() == 3) {
            header.setTitleWithButton(live, R.drawable.live_btn_cam, new TitleBar2.HeaderBackListener() {

                @Override
                public void onBack() {
                    finish();
                }

                @Override
                public void onCameraClick() {
                    super.onCameraClick();
                    loadLiveChoices();
                }

                @Override
                public void onRefreshClick() {
                    super.onRefreshClick();
                    ViewUtils.scrollToTop(liveListView);
                }

            });
        } else {
            header.setTitleOnly(live, new TitleBar2.HeaderBackListener() {

                @Override
                public void onBack() {
                    finish();
                }

                @Override
                public void onRefreshClick() {
                    super.onRefreshClick();
                    ViewUtils.scrollToTop(liveListView);
                }
            });
        }
    }

    /**
     * Shared final step for success and error: both the refresh and load-more states are closed,
     * because either one may have started the request.
     */
    public final void finishListRefresh() {
        dismissLoading();
        liveListView.finishRefresh();
        liveListView.finishLoadMore();
        liveListView.fitEmptyViewToScreen();
    }

    public final void markMessagesRead() {
        // Sends the place record id and ignores both outcomes; initListeners calls it only when
        // placeRecordId is nonzero.
        ApiRequests.fetchPlaceRecord(placeRecordId, new PagedJsonCallback() {
            @Override public void onError(int errorCode, String errorMessage) {}
            @Override public void onListResult(String data, int valueLeft, String lastCreateTime) {}
        });
    }

    /**
     * Shown after a denied permission request; the dialog is set non-cancelable, confirming opens
     * the app's system settings, and cancel does nothing.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_009, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {
            @Override public void onSure(boolean onUi) {
                ViewUtils.openAppSettings(activity);
            }
            @Override public void onCancel(boolean onUi) {}
        });
        dialog.nonCancelable(true);
        dialog.positiveText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Type 1 is the event initListeners posts on startup; matching red points are removed from
        // the shared list, and the rows are redrawn.
        if (event != null && event.getType() == 1) {
            List<RedPointVo> ret = RedPointManager.filterRedPoints(event.getData(), messageTypes);
            redPoints.removeAll(ret);
            adapter.notifyDataSetChanged();
        }
    }
}
