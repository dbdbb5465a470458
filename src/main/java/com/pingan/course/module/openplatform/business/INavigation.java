package com.pingan.course.module.openplatform.business;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

/**
 * 导航
 */
public interface INavigation extends IWebAdapter {
    /**
     * navigation区域坐标信息layout
     * @return
     */
    RelativeLayout getLayout();

    /**
     * 左侧返回按钮
     * @return
     */
    Button getLeftButton();

    /**
     * 右侧按钮一
     * @return
     */
    TextView getTextView1();

    /**
     * 右侧按钮二
     * @return
     */
    TextView getTextView2();

    /**
     * 右侧按钮三
     * @return
     */
    TextView getTextView3();

    /**
     * 标题
     * @return
     */
    RoundedImageView getRoundedImageView1();

    /**
     * 标题栏图片
     * @return
     */
    ImageView getImageView1();

    /**
     * 右侧
     * @return
     */
    Button getRightButton();
}
