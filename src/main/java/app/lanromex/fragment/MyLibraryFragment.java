package app.lanromex.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.lanromex.adapter.MyDataAdapter;
import app.session.UserSession;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"我的"页: 我上传的资料(含未公开和待审核的), 两个一行; 资料的删除、分享和重新提交在适配器里做,
 * 做完回调 refreshData 重新加载。上传完新资料也重新加载。
 */
public class MyLibraryFragment extends PagedListFragment<UserLibraryVo, MyDataAdapter> {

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
    public MyDataAdapter createAdapter() {
        return new MyDataAdapter(context, dataList, this);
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
        // isShare -1 lists my own data of every state, of every type, newest first.
        ApiRequests.searchResources(page, pageSize, -1, -1, "", UserSession.getUserId(), "new", "", callback);
    }

    @Override
    public List<UserLibraryVo> parseRows(String json) {
        return JsonUtils.parseList(json, UserLibraryVo[].class);
    }

    /** Reloads from the first page, after an item was changed. */
    public void refreshData() {
        page = 1;
        loadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadDataEvent event) {
        refreshData();
    }
}
