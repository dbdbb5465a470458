/*
 * Paged list from which the user picks one resource to return to the hosting activity.
 * requestResources fetches page pageNo of pageSize items for sourceType and liveId. Page 1
 * replaces the list and later pages are appended; load-more is enabled only after a full page.
 * Refresh resets the page number and the selection. Load-more raises pageNo before the request,
 * and an error lowers it again. Submit returns the selected item as the "selectResource" extra
 * with RESULT_OK and finishes the activity.
 */
package live.upload;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.live.adapter.ResourceAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.ui.base.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 资源选择页面
 */
public class LiveResourceSelectFragment extends BaseFragment implements View.OnClickListener {

    public RefreshListView resourceListView;
    public TextView submitButton;
    public ResourceAdapter resourceAdapter;
    public List<LiveResourceVo> resourceList;

    /** 页码 */
    public int pageNo = 1;
    /** 每页多少条数据 */
    public int pageSize = 20;

    public String sourceType = "";
    /** 直播室ID */
    public long liveId = 0;

    @SuppressLint("ValidFragment")
    public LiveResourceSelectFragment(String sourceType, long liveId) {
        // The list is created here so the adapter built in initView shares the same instance that
        // the responses fill.
        resourceList = new ArrayList<LiveResourceVo>();
        this.sourceType = sourceType;
        this.liveId = liveId;
    }

    public final void requestResources() {

        ToastUtils.showLoading(context);
        JsonResponseCallback jr = new JsonResponseCallback() {

            @Override
            public void onComplete() {
                // Runs however the request ends, closing the loading dialog and both the refresh
                // and the load-more indicators.
                super.onComplete();
                ToastUtils.dismissLoading();
                finishRefreshing();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                showToast(msg);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                pageNo--;
            }

            @Override
            public void onArray(JSONArray jsonArray) {
                super.onArray(jsonArray);
                // The list is cleared before the content check, so an empty first page empties the
                // list.
                if (pageNo == 1) {
                    resourceList.clear();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<LiveResourceVo> resources = JsonUtils.parseList(jsonArray.toString(), LiveResourceVo[].class);
                    // With pageSize 20, a page of 13 items turns load-more off; a page of 20
                    // leaves it on.
                    if (resources.size() < pageSize) {
                        resourceListView.setLoadMoreAble(false);
                    } else {
                        resourceListView.setLoadMoreAble(true);
                    }
                    resourceList.addAll(resources);
                    resourceAdapter.notifyDataSetChanged();
                } else {
                    resourceListView.setLoadMoreAble(false);
                }
            }
        };

        ApiRequests.requestLiveUsers(pageNo, pageSize, sourceType, liveId, jr);
    }

    public final void finishRefreshing() {
        resourceListView.finishRefresh();
        resourceListView.finishLoadMore();
        resourceListView.fitEmptyViewToScreen();
    }

    @Override
    public void initView() {
        resourceListView = (RefreshListView) findView(R.id.mResourceXListView);
        resourceListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                // The selection is cleared because its position refers to the list that is about
                // to be replaced.
                resourceAdapter.clearSelection();
                requestResources();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                requestResources();
            }
        });
        submitButton = (TextView) findView(R.id.mSubmit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled; the adapter is given the button.
        submitButton.setEnabled(false);
        resourceAdapter = new ResourceAdapter(context, resourceList, submitButton);
        resourceListView.setAdapter(resourceAdapter);
        resourceListView.setEmptyView(3);
        resourceListView.setEmptyViewDesc(getString(R.string.course_library_fragment_009));
    }

    @Override
    public void onLazyLoad() {
        // The first page is fetched only when the lazy-load hook fires, not in initView.
        requestResources();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_live_upload_file;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSubmit:
                // A negative position means nothing is selected.
                if (resourceAdapter.getSelectedPosition() < 0) {
                    showToast(getString(R.string.live_upload_file_fragment_001));
                    return;
                }
                Intent intent = new Intent();
                // The selected item is found by its position in resourceList, the list the adapter
                // shows.
                intent.putExtra("selectResource", resourceList.get(resourceAdapter.getSelectedPosition()));
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

}
