package app.main.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

/**
 * Title bar of the app's screens: back icon on the left, title in the middle, an icon or a text
 * action on the right. The layout comes from getLayout(); subclasses change it and the back icon
 * (initReturnIcon sets returnIcon, which is applied after it returns).
 */
public class TitleBar2 extends RelativeLayout {
    /** Two taps on the title within this many ms count as a double tap. */
    public static final long DOUBLE_TAP_MS = 300;

    public int returnIcon;
    public ImageView leftIcon;
    public TextView titleView;
    public ImageView rightIcon;
    public TextView rightText;
    public HeaderBackListener listener;
    public View.OnClickListener rightClickListener;
    public long lastTitleTap;

    public TitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        leftIcon = (ImageView) findViewById(R.id.mHeaderIvLeft);
        titleView = (TextView) findViewById(R.id.mHeaderTvTitle);
        rightIcon = (ImageView) findViewById(R.id.mHeaderIvRight);
        rightText = (TextView) findViewById(R.id.mHeaderTvRight);
        initReturnIcon();
        if (leftIcon != null && returnIcon != 0) {
            leftIcon.setImageResource(returnIcon);
        }
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                    listener.onBackClick();
                    listener.onLeftClick();
                }
            }
        };
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                } else if (listener != null) {
                    dispatchRight(v == rightIcon);
                }
            }
        };
        if (leftIcon != null) {
            leftIcon.setOnClickListener(back);
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(right);
        }
        if (rightText != null) {
            rightText.setOnClickListener(right);
        }
        if (titleView != null) {
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleTap();
                }
            });
        }
    }

    public int getLayout() {
        return R.layout.title_bar2;
    }

    public void initReturnIcon() {
        returnIcon = R.drawable.v4_pic_nav_icon_return;
    }

    public void dispatchRight(boolean icon) {
        listener.onRightClick();
        listener.onRightAction();
        listener.onMenu();
        listener.onMenuClick();
        listener.onConfirm();
        listener.onAction();
        if (icon) {
            listener.onRightIconClick();
            listener.onSearch();
            listener.onSearchClick();
            listener.onCameraClick();
            listener.onTipClick();
        }
    }

    public void onTitleTap() {
        if (listener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastTitleTap < DOUBLE_TAP_MS) {
            lastTitleTap = 0;
            listener.onTitleDoubleClick();
            return;
        }
        lastTitleTap = now;
        listener.onTitleClick();
        listener.onActionClick();
        listener.onRefreshClick();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Title and the listener of the bar's views. */
    public void setTitle(String title, HeaderBackListener listener) {
        setTitle(title);
        this.listener = listener;
    }

    /** Title with an icon action on the right (0: none). */
    public void setTitle(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, listener);
        setRightImage(rightIconRes);
    }

    /** Title with a text action on the right. */
    public void setTitle(String title, String rightLabel, HeaderBackListener listener) {
        setTitle(title, listener);
        setRightText(rightLabel);
    }

    public void setup(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setup(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void setup(String title, String rightLabel, HeaderBackListener listener) {
        setTitle(title, rightLabel, listener);
    }

    public void init(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void init(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void initTitle(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void initTitleBar(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setTitleAndBack(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setBackTitle(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setTitleOnly(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setTitleWithBack(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setTitleAndListener(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setActionText(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void initWithTitle(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void setTitleAndBackListener(String title, HeaderBackListener listener) {
        setTitle(title, listener);
    }

    public void initWithRightIcon(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void initTitleWithRightIcon(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void setTitleWithRightIcon(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void setHeaderContent(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void setTitleWithButton(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void setTitleWithRight(String title, int rightIconRes, HeaderBackListener listener) {
        setTitle(title, rightIconRes, listener);
    }

    public void initTitleAndAction(String title, String rightLabel, HeaderBackListener listener) {
        setTitle(title, rightLabel, listener);
    }

    public void setTitleAndRight(String title, String rightLabel, HeaderBackListener listener) {
        setTitle(title, rightLabel, listener);
    }

    public void setTitles(String title, String rightLabel, HeaderBackListener listener) {
        setTitle(title, rightLabel, listener);
    }

    /** Right icon; 0 hides it. */
    public void setRightImage(int resId) {
        if (rightIcon == null) {
            return;
        }
        if (resId == 0) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setImageResource(resId);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    /** Right text; empty hides it. */
    public void setRightText(String text) {
        if (rightText == null) {
            return;
        }
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Replaces the listener's right-side callbacks; null gives them back. */
    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    public void setLeftImage(int resId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
    }

    /**
     * Callbacks of the bar. Screens override the ones they need: back (onBack, onBackClick,
     * onLeftClick), the right action (onRightClick, onAction, onMenu..., and for an icon also
     * onSearch..., onCameraClick, onTipClick) and taps on the title (onTitleClick, onActionClick,
     * onRefreshClick, onTitleDoubleClick).
     */
    public static abstract class HeaderBackListener {
        public void onBack() {
        }

        public void onBackClick() {
        }

        public void onLeftClick() {
        }

        public void onRightClick() {
        }

        public void onRightAction() {
        }

        public void onRightIconClick() {
        }

        public void onAction() {
        }

        public void onMenu() {
        }

        public void onMenuClick() {
        }

        public void onConfirm() {
        }

        public void onSearch() {
        }

        public void onSearchClick() {
        }

        public void onCameraClick() {
        }

        public void onTipClick() {
        }

        public void onTitleClick() {
        }

        public void onActionClick() {
        }

        public void onRefreshClick() {
        }

        public void onTitleDoubleClick() {
        }
    }
}
