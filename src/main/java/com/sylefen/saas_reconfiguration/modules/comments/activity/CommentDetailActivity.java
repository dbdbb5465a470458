/*
 * Opens a detail screen for one root comment. start packs the target object id, the object type,
 * the NewRootCommentVo and a time-visibility flag into Intent extras, and initData reads them back
 * under the same keys. initListeners then builds the title bar, shows loading and hands all of
 * them to the CommentDetailView. Because initListeners reads the fields that initData fills, it
 * relies on initData having run first.
 */
package com.sylefen.saas_reconfiguration.modules.comments.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.view.CommentDetailView;

import app.ui.base.SaasBaseActivity;
import app.main.core.widget.TitleBar2;

/**
 * 
 * description :评论详细页 
 *
 */
public class CommentDetailActivity extends SaasBaseActivity{

    @BindView(id = R.id.mCommentDetailView)
	public CommentDetailView detailView;
	
    public NewRootCommentVo comment;
    public String objId;
    public int objType;
    public boolean showTime = true;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    public static void start(Context context, String objId, int objType, NewRootCommentVo comment, boolean showTime) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("objId", objId);
        intent.putExtra("objType", objType);
        // The comment travels as a Serializable extra, so the screen receives a copy, and every
        // object reachable from it must be serializable.
        intent.putExtra("comment", comment);
        intent.putExtra("showTime", showTime);
        context.startActivity(intent);
    }

	@Override
	public void initLayout() {
		inflateContent(R.layout.comment_detail_activity);
	}    
	
	@Override
	public void initData() {
	    objId = getIntent().getStringExtra("objId");
	    objType = getIntent().getIntExtra("objType", 0);
	    comment = (NewRootCommentVo) getIntent().getSerializableExtra("comment");
	    showTime = getIntent().getBooleanExtra("showTime", true);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();
		// A missing comment closes the screen before any view is touched.
		if (comment == null) {
		    getString(R.string.scho_null_data);
		    finish();
		    return;
		}
		header.setTitleAndBack(getString(R.string.comment_detail_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		showLoading();
		detailView.initData(this, objId, objType, comment, showTime, true);
	}
}
