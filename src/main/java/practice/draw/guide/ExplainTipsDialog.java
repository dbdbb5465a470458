/*
 * Dialog that shows a tip image loaded from a URL above an explanation text, sized in onCreate to
 * nearly fill the screen and placed at the bottom. The constructor builds the views, sets the text
 * and starts the image load through ZnSDKImageLoader. onCreate only adjusts the window.
 */
package practice.draw.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

public class ExplainTipsDialog extends Dialog {

    public View rootView;
    public ImageView tipImage;
    public TextView explainText;

    public ExplainTipsDialog(Context context,String imgUrl,String explain) {
        super(context, R.style.DialogCommonStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the window size set in onCreate decides the dialog's size
        // rather than the layout root's own size.
        rootView = inflater.inflate(R.layout.zn_pop_draw_explain_tips, null);
        this.setContentView(rootView);
        tipImage = (ImageView) rootView.findViewById(R.id.img_draw_tips);
        explainText = (TextView) rootView.findViewById(R.id.tv_explain);
        LoaderOptions options = new LoaderOptions.Builder(imgUrl).build();
        ZnSDKImageLoader.getInstance().load(tipImage,options);
        explainText.setText(explain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow!=null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the screen width minus floatDpToPx(20), and height is the display height
            // minus floatDpToPx(90). If those calls return 60 and 270 on a 1080 x 2340 screen, the
            // window is 1020 x 2070.
            lp.width = ViewUtils.getScreenWidth(getContext()) - ViewUtils.floatDpToPx(getContext(),20);
            lp.height = getContext().getResources().getDisplayMetrics().heightPixels -ViewUtils.floatDpToPx(getContext(),90);
            lp.x = 0;
            lp.y = -ViewUtils.floatDpToPx(getContext(),90);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
        }
        // A touch outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }
}
