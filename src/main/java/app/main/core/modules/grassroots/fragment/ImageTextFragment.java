package app.main.core.modules.grassroots.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.lanromex.adapter.UserLibraryAdapter;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"所有"页: 大家公开分享的资料, 最新的在前, 分页加载; 点资料进入详情(适配器里)。
 */
public class ImageTextFragment extends PagedListFragment<UserLibraryVo, UserLibraryAdapter> {

    public final List<UserLibraryVo> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public List<UserLibraryVo> getRows() {
        return dataList;
    }

    @Override
    public UserLibraryAdapter createAdapter() {
        return new UserLibraryAdapter(context, dataList);
    }

    @Override
    public int getEmptyType() {
        return 7;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        // isShare 1 lists the shared data of everyone, of every type, newest first.
        ApiRequests.searchResources(page, pageSize, 1, -1, "", "", "new", "", callback);
    }

    @Override
    public List<UserLibraryVo> parseRows(String json) {
        return JsonUtils.parseList(json, UserLibraryVo[].class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadDataEvent event) {
        page = 1;
        loadList();
    }
}
