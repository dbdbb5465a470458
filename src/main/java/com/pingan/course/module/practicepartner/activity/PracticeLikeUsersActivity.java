/*
 * Lists the users who liked a question bank record, identified by the QUES_BANK_ID intent extra,
 * in a three-column pull-to-refresh grid. onCreate sets up the grid, adapter and listeners, calls
 * addWaiting and loads page 1 through loadPage. Each callback of loadPage calls cancelWaiting.
 * loadPage asks for 45 users per page and, on success, replaces the adapter data for page 1 or
 * adds to it for later pages. LikeUserAdapter binds each user's nickname and round avatar, and
 * shows a colored ring around the avatar once the image loads.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.practice.listener.FinishOnClickListener;
import app.practice.listener.LikeUsersLoadListener;
import app.base.adapter.BaseRecyclerAdapter;
import app.base.adapter.BaseViewHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecordLikeList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.recycleview.MyGridLayoutManager;
import com.pingan.xueyuan.res.SimpleRingView;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表
 */
@Route(group = "智能陪练", path = "/practice_partner/PracticeLikeUsers", name = "点赞用户列表")
public class PracticeLikeUsersActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read once in onCreate and sent with every page request; it is null if the extra is missing.
     */
    public String quesBankId;
    public XRecyclerView recyclerView;
    public PracticeLikeUsersActivity.LikeUserAdapter adapter;

    /**
     * Grid item adapter backed by the base adapter's data list, which loadPage fills directly.
     */
    public class LikeUserAdapter extends BaseRecyclerAdapter<QuesBankRecordLikeList.LikeUserListVO> {

        public LikeUserAdapter(Context context) {
            super(context, new ArrayList<>(), R.layout.zn_item_practice_like_user);
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {

            final QuesBankRecordLikeList.LikeUserListVO index = getItem(position);
            TextView nameText = (TextView) holder.getView(R.id.name);
            ImageView avatarImage = (ImageView)holder.getView(R.id.user_avatar);
            SimpleRingView genderRing = (SimpleRingView) holder.getView(R.id.gender_ring);
            // The ring starts hidden on every bind, so a recycled item shows no ring before its
            // new avatar loads. onSuccess reveals it, and a failed load leaves it hidden.
            genderRing.setVisibility(View.INVISIBLE);

            nameText.setText(index.userNickName);
            // One ring color for users isFemale reports as female, another for everyone else.
            genderRing.setRingColor(Color.parseColor(index.isFemale() ? "#FFFF827D" : "#FF58CEFE"));
            LoaderOptions options = new LoaderOptions.Builder(index.headImgUrl)
                    .addRoundDp(36).addListener(new LoaderOptions.SDKImgLoaderListener() {
                        @Override
                        public void onSuccess() {
                            genderRing.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail() {
                        }
                    }).build();
            ZnSDKImageLoader.getInstance().loadRoundImg(avatarImage, options);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zn_activity_like_user_list);
        quesBankId = getIntent().getStringExtra("QUES_BANK_ID");

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.z_arrow_down);

        // Three columns per row.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PracticeLikeUsersActivity.LikeUserAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.title_left).setOnClickListener(new FinishOnClickListener(this));

        recyclerView.setLoadingListener(new LikeUsersLoadListener(this));
        addWaiting();
        // The first load uses page 1, which clears the adapter data before adding.
        loadPage(1);
    }

    /**
     * Page numbers start at 1; page 1 replaces the loaded data, and any other value adds to what
     * is already loaded.
     */
    public void loadPage(final int page) {
        ZNApiExecutor.execute(new QuesBankRecordLikeList(quesBankId, page, 45).build(),
                new ZNApiSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        // On a request error, both the refresh and the load-more indicators are
                        // stopped so the list can be pulled again; the data is left as it was.
                        cancelWaiting();
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onNext(Object object) {
                        GenericResp<QuesBankRecordLikeList.Entity> resp = (GenericResp<QuesBankRecordLikeList.Entity>)object;
                        cancelWaiting();
                        if (resp.isSuccess()) {
                            List<QuesBankRecordLikeList.LikeUserListVO> likeUserListVOS = resp.getBody().likeUserList;
                            // Page 1 replaces the data, so a refresh that returns an empty or null
                            // list empties the grid. Later pages only add, and an empty page
                            // changes nothing.
                            if (page == 1) {
                                adapter.data.clear();
                                if (likeUserListVOS != null && likeUserListVOS.size() > 0) {
                                    adapter.data.addAll(likeUserListVOS);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (likeUserListVOS != null && likeUserListVOS.size() > 0) {
                                    adapter.data.addAll(likeUserListVOS);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            // A page shorter than 45 is taken as the last one: 45 items keeps
                            // load-more on, while 20 or none turns it off. The empty check runs
                            // first, so a null list never reaches size().
                            if (ViewUtils.isCollectionEmpty(likeUserListVOS) || likeUserListVOS.size() < 45) {
                                recyclerView.setLoadingMoreEnabled(false);
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                            }
                        }
                    }
                }, this);
    }
}
