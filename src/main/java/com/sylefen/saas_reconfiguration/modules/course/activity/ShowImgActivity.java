package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.module.base.image.AppImageViewFactory;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

/**
 * 查看图片资源（课程长图、轮播图、资料图片）：可缩放，需要时加水印。
 * 参数：title 标题，resUrl 图片地址，watermark 是否显示水印。
 */
public class ShowImgActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mBigImageView)
    public BigImageView imageView;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    public String resUrl;

    @Override
    public void initLayout() {
        inflateContent(R.layout.show_img_activity);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        resUrl = getIntent().getStringExtra("resUrl");
        header.initTitle(title == null ? "" : title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        watermarkView.setVisibility(getIntent().getBooleanExtra("watermark", false) ? View.VISIBLE : View.GONE);
        imageView.setImageViewFactory(new AppImageViewFactory());
        if (resUrl != null) {
            imageView.showImage(ViewUtils.toImageUrl(resUrl));
        }
    }
}
