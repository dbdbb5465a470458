/*
 * Shows an editable list of users that the caller passes in as a serializable list. Unlocked
 * entries can be removed, and the edited list is returned to the caller. The activity and
 * UserListAdapter share the users list. A removal changes it in place, sets the changed flag and
 * refreshes the empty view. Both the header back button and system back go through saveAndFinish,
 * which returns the list only when changed is true.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.main.core.widget.TitleBar2;
import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.List;

/**
* 已选择人员列表
**/
public class WorkerSelectUserListActivity extends SaasBaseActivity
{
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    
    @BindView(id = R.id.mListView)
    private ListView listView;
    
    @BindView(id = R.id.mTvNotData)
    private TextView emptyView;
    
    private List<UserInfoVo> users;
    
    private UserListAdapter adapter;
    
    private boolean changed = false;
    
    /**
     * The context must be an Activity for the cast to succeed. The list must also be Serializable
     * to be put into the intent.
     */
    public static void startForResult(Context context, List<UserInfoVo> users, int requestCode)
    {
        Intent intent = new Intent(context, WorkerSelectUserListActivity.class);
        intent.putExtra("userInfoVoList", (Serializable) users);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void initListeners()
    {
        super.initListeners();
        
        header.setBackTitle(getString(R.string.worker_select_user_list_activity_001), new TitleBar2.HeaderBackListener()
        {
            @Override
            public void onBackClick()
            {
                saveAndFinish();
            }
        });
        
        // The adapter receives the same list instance read in initData, so removals made through
        // the adapter are what saveAndFinish returns.
        adapter = new UserListAdapter(context, users);
        listView.setAdapter(adapter);
        
        updateEmptyView();
    }
    
    private void saveAndFinish()
    {
        // Without a removal no result is set, so the caller receives the default canceled result
        // and keeps its own list.
        if (changed)
        {
            Intent intent = new Intent();
            intent.putExtra("userInfoVoList", (Serializable) users);
            setResult(RESULT_OK, intent);
        }
        
        finish();
    }
    
    /**
     * Called after setup and after each removal, so the placeholder appears once the last user is
     * removed.
     */
    private void updateEmptyView()
    {
        if (ViewUtils.isEmpty(users))
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void initData()
    {
        super.initData();
        users = (List<UserInfoVo>)getIntent().getSerializableExtra("userInfoVoList");
    }
    
    @Override
    public void initLayout()
    {
        inflateContent(R.layout.worker_select_user_list_activity);
    }
    
    private class UserListAdapter extends ViewHolderListAdapter<UserInfoVo>
    {
        
        public UserListAdapter(Context context, List<UserInfoVo> items)
        {
            super(context, items, R.layout.lv_worker_select_user_item);
        }
        
        @Override
        public void bindView(final ViewHolder holder, UserInfoVo item, final int position)
        {
            RoundedImageView ivAvatar = holder.findView(R.id.mIvAvatar);
            TextView tvName = holder.findView(R.id.mTvName);
            TextView tvLabel = holder.findView(R.id.mTvLabel);
            ImageView ivRemove = holder.findView(R.id.mIvRemove);
            
            ImageLoader.loadAvatar(ivAvatar, item.getAvatar(), item.getSex());
            tvName.setText(item.getRealName());
            tvLabel.setText(item.getDeptName());
            // Users with userType 2 get an extra string appended after their department name.
            if (item.getUserType() == 2)
                tvLabel.append(WorkerSelectUserListActivity.this.getString(R.string.worker_select_user_list_activity_002));
            
            // Locked users cannot be removed, so their remove button is hidden and given no new
            // listener.
            if (item.getLocked() == 1)
            {
                ivRemove.setVisibility(View.GONE);
            }
            else
            {
                ivRemove.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        changed = true;
                        // Removes by the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, so later clicks use the updated positions.
                        users.remove(position);
                        notifyDataSetChanged();
                        updateEmptyView();
                    }
                });
                // Visibility is restored here because a reused row may have been hidden for a
                // locked user before.
                ivRemove.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    @Override
    public void onBackPressed()
    {
        // Routes system back through the same path as the header button, so the edited list is
        // returned either way.
        saveAndFinish();
    }
}
