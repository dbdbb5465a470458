package app.main.core.modules.grassroots.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.lanromex.adapter.ColumnGridAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根的"专栏"页: 名人专栏, 两个一行, 分页加载; 点专栏进入专栏详情(适配器里)。
 */
public class ColumnFragment extends PagedListFragment<MaterialColumnVo, ColumnGridAdapter> {

    public final List<MaterialColumnVo> columns = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.grassroots_list_fragment;
    }

    @Override
    public List<MaterialColumnVo> getRows() {
        return columns;
    }

    @Override
    public ColumnGridAdapter createAdapter() {
        return new ColumnGridAdapter(context, columns);
    }

    @Override
    public int getEmptyType() {
        return 7;
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.getClassifyPersonList("", 0, page, pageSize, callback);
    }

    @Override
    public List<MaterialColumnVo> parseRows(String json) {
        return JsonUtils.parseList(json, MaterialColumnVo[].class);
    }
}
