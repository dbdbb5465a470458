package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import ui.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GuidePageActivity描述：首次使用的引导页。extra "list"(Serializable List&lt;String&gt;) 为企业配置下载到
 * 本地的引导图路径; 可随时跳过, 最后一页点"立即体验"进入登录页。
 */
public class GuidePageActivity extends SaasBaseActivity implements ViewPager.OnPageChangeListener {

	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;
	@BindView(id = R.id.mTvSkip, click = true)
	public TextView tvSkip;
	@BindView(id = R.id.mTvEnter, click = true)
	public TextView tvEnter;

	public List<String> guidePaths = new ArrayList<>();

	@Override
	public void initLayout() {
		inflateContent(R.layout.guide_page_activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void initData() {
		super.initData();
		Object list = getIntent().getSerializableExtra("list");
		if (list instanceof List) {
			guidePaths = (List<String>) list;
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		List<View> pages = new ArrayList<>();
		for (String path : guidePaths) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.loadImageFile(imageView, path);
			pages.add(imageView);
		}
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.addOnPageChangeListener(this);
		onPageSelected(0);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvSkip || view == tvEnter) {
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/** 只有最后一页显示"立即体验" */
	@Override
	public void onPageSelected(int position) {
		tvEnter.setVisibility(position >= guidePaths.size() - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
