package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级：列出我创建的班级，点选一个后作为结果 CHOICE_CLASS_RESULT 返回。
 */
public class ChoiceClassListActivity extends BaseActivity2 {
    private static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;

    private String moduleCode;
    private boolean onlyNotUsed;
    private int page = 1;
    private List<ClassDefineAllVo> selected;
    private final List<ClassDefineAllVo> classes = new ArrayList<>();
    private ClassAdapter adapter;

    /**
     * moduleCode names the module asking ("APPS" for forms); onlyNotUsed hides classes already
     * used by that module.
     */
    public static void launch(Context context, List<ClassDefineAllVo> selected, String moduleCode, boolean onlyNotUsed, int requestCode) {
        Intent intent = new Intent(context, ChoiceClassListActivity.class);
        intent.putExtra("selected", selected == null ? new ArrayList<ClassDefineAllVo>() : new ArrayList<>(selected));
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("onlyNotUsed", onlyNotUsed);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.choice_class_list_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        moduleCode = getIntent().getStringExtra("moduleCode");
        onlyNotUsed = getIntent().getBooleanExtra("onlyNotUsed", false);
        selected = (List<ClassDefineAllVo>) getIntent().getSerializableExtra("selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.ws_choice_class_title), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new ClassAdapter(context, classes);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadClasses();
            }
        });
        showLoading();
        loadClasses();
    }

    private void loadClasses() {
        ApiRequests.listModuleClasses(page, PAGE_SIZE, moduleCode, onlyNotUsed, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                List<ClassDefineAllVo> list = JsonUtils.parseList(result, ClassDefineAllVo[].class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    classes.clear();
                }
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                classes.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    private boolean isSelected(ClassDefineAllVo vo) {
        for (ClassDefineAllVo s : selected) {
            if (s.getClassId() == vo.getClassId()) {
                return true;
            }
        }
        return false;
    }

    private void choose(ClassDefineAllVo vo) {
        ArrayList<ClassDefineAllVo> result = new ArrayList<>();
        result.add(vo);
        Intent data = new Intent();
        data.putExtra("CHOICE_CLASS_RESULT", (Serializable) result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ClassAdapter extends ViewHolderListAdapter<ClassDefineAllVo> {
        ClassAdapter(Context context, List<ClassDefineAllVo> items) {
            super(context, items, R.layout.choice_class_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassDefineAllVo item, int position) {
            TextView nameView = holder.findView(R.id.mTvName);
            TextView descView = holder.findView(R.id.mTvDesc);
            ImageView checkView = holder.findView(R.id.mIvCheck);
            nameView.setText(item.getClassName());
            descView.setText(getString(R.string.workstation_choice_class_element_001, item.getJoinUserCount())
                    + "  " + DateUtils.formatDate(item.getBeginTime()) + " ~ " + DateUtils.formatDate(item.getEndTime()));
            checkView.setSelected(isSelected(item));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }
}
