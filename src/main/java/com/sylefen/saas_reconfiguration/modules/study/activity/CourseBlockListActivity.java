package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.api.request.ApiRequests;
import app.course.adapter.CourseListAdapter;
import app.home.page.PagedListActivity;
import app.lanromex.adapter.MaterialColumnAdapter;
import app.net.callback.ResponseCallback;
import app.study.adapter.SeriesTopicalAdapter;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 首页版块的"更多": 版块内的全部内容, 分页; 专题版块(类型 1、2)列主题, 栏目版块(3)列栏目, 课程版块(4)列课程。
 */
public class CourseBlockListActivity extends PagedListActivity<Object> {

    public int plateType;
    public long plateId;

    public static void launch(Context context, String title, int plateType, long plateId) {
        Intent intent = new Intent(context, CourseBlockListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("plateType", plateType);
        intent.putExtra("plateId", plateId);
        context.startActivity(intent);
    }

    @Override
    public String getListTitle() {
        plateType = getIntent().getIntExtra("plateType", 4);
        plateId = getIntent().getLongExtra("plateId", 0L);
        return getIntent().getStringExtra("title");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public app.ui.base.ViewHolderListAdapter<Object> createAdapter() {
        if (plateType == 1 || plateType == 2) {
            return (app.ui.base.ViewHolderListAdapter) new SeriesTopicalAdapter(this, (List) rows);
        } else if (plateType == 3) {
            return (app.ui.base.ViewHolderListAdapter) new MaterialColumnAdapter(this, (List) rows);
        }
        return (app.ui.base.ViewHolderListAdapter) new CourseListAdapter(this, (List) rows);
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        if (plateType == 1 || plateType == 2) {
            ApiRequests.fetchPlateList(plateId, page, pageSize, callback);
        } else if (plateType == 3) {
            ApiRequests.fetchPlatePage2(plateId, page, pageSize, callback);
        } else {
            ApiRequests.fetchPlatePage(plateId, page, pageSize, callback);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<Object> parseRows(String json) {
        if (plateType == 1 || plateType == 2) {
            return (List) JsonUtils.parseList(json, NewTopicalVo[].class);
        } else if (plateType == 3) {
            return (List) JsonUtils.parseList(json, MaterialColumnVo[].class);
        }
        return (List) JsonUtils.parseList(json, CourseItemBean[].class);
    }
}
