package app.main.core.ui.project.fragment;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassMaterialVo;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.api.request.RequestParams;
import app.list.refresh.ViewHolder;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组商城：班级可兑换的礼品（分页 20），点开礼品详情去兑换。
 * 参数：classId，groupId。
 */
public class GroupGiftListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public long groupId;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassMaterialVo> gifts = new ArrayList<>();
    public GiftAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.group_gift_list_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            groupId = getArguments().getLong("groupId", 0L);
        }
        adapter = new GiftAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGifts();
            }

            @Override
            public void onLoadMore() {
                loadGifts();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadGifts();
    }

    /**
     * ApiUrls holds the material list address but ApiRequests has no request for it, so the
     * request is built here the way ApiRequests builds its class requests.
     */
    public final void loadGifts() {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        addTask(ApiRequests.sendGet(ApiUrls.getClassMaterialListUrl(), params, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassMaterialVo> list = JsonUtils.parseArray(json, ClassMaterialVo[].class);
                if (page == 1) {
                    gifts.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                gifts.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        }));
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public class GiftAdapter extends ViewHolderListAdapter<ClassMaterialVo> {

        public GiftAdapter() {
            super(GroupGiftListFragment.this.context, gifts, R.layout.group_gift_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassMaterialVo item, int position) {
            ImageLoader.loadImage((ImageView) holder.findView(R.id.mIvPicture), item.getImgURL(), R.drawable.pic_load_ing, R.drawable.class_group_shop_default_pic);
            holder.setText2(R.id.mTvName, item.getName());
            holder.setText2(R.id.mTvMoney, item.getCoinNumStr());
            // A stock below 0 means no cap, so no stock line is shown.
            if (item.getTotalNum() > -1) {
                holder.setText2(R.id.mTvRemain, getString(R.string.group_gift_activity_007, String.valueOf(item.getTotalNum())));
                holder.setVisible(R.id.mTvRemain, true);
            } else {
                holder.setVisible(R.id.mTvRemain, false);
            }
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupGiftDetailActivity.start(context, classId, groupId, item.getMaterialId());
                }
            });
        }
    }
}
