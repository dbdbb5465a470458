package com.sylefen.saas_reconfiguration.modules.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;

/**
 * 段位星级: 一排星星, 段位决定星位数(1-3 段 3 颗, 4-6 段 4 颗, 更高 5 颗), 已得的星点亮, 其余灰色。
 */
public class PKStarView extends LinearLayout {

    public int level = 1;
    public int starNumber;

    public PKStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        update();
    }

    public void setLevel(int level) {
        this.level = level;
        update();
    }

    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        update();
    }

    public static int slotsOf(int level) {
        if (level <= 3) {
            return 3;
        } else if (level <= 6) {
            return 4;
        }
        return 5;
    }

    public final void update() {
        removeAllViews();
        int slots = slotsOf(level);
        int size = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < slots; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.drawable.pk_star_icon);
            star.setSelected(i < starNumber);
            addView(star, new LayoutParams(size, size));
        }
    }
}
