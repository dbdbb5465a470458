package app.main.core.ui.project.fragment;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassMaterialVo;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.api.request.RequestParams;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组商城：班级可兑换的礼品（分页 20），点开礼品详情去兑换。
 * 参数：classId，groupId。
 */
public class GroupGiftListFragment extends PagedListFragment<ClassMaterialVo, GroupGiftListFragment.GiftAdapter> {

    public long classId;
    public long groupId;
    public List<ClassMaterialVo> gifts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.group_gift_list_fragment;
    }

    @Override
    public List<ClassMaterialVo> getRows() {
        return gifts;
    }

    @Override
    public GiftAdapter createAdapter() {
        return new GiftAdapter();
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            groupId = getArguments().getLong("groupId", 0L);
        }
        super.initView();
    }

    /**
     * ApiUrls holds the material list address but ApiRequests has no request for it, so the
     * request is built here the way ApiRequests builds its class requests.
     */
    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        addTask(ApiRequests.sendGet(ApiUrls.getClassMaterialListUrl(), params, callback));
    }

    @Override
    public List<ClassMaterialVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassMaterialVo[].class);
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
