package app.client.core.module.teacher.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sylefen.manager_dp.R;

import app.util2.DateUtils;
import app.util2.ImageLoader;

/**
 * Full-screen view of one picture with its title and date. With zoom the picture can be pinched
 * (it is shown in a TouchImageView); without, a plain image is shown. A tap anywhere closes it.
 */
public class ZoomImageDialog extends AppCompatDialog {

    public final String title;
    public final String imgUrl;
    public final long time;
    public final boolean zoom;

    public ZoomImageDialog(Context context, String title, String imgUrl, long time, boolean zoom) {
        super(context, R.style.Scho_Dialog);
        this.title = title;
        this.imgUrl = imgUrl;
        this.time = time;
        this.zoom = zoom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView zoomImage = findViewById(R.id.mIvZoomImage);
        ImageView plainImage = findViewById(R.id.mIvImage);
        TextView titleView = findViewById(R.id.mTvTitle);
        TextView timeView = findViewById(R.id.mTvTime);

        ImageView shown = zoom ? zoomImage : plainImage;
        (zoom ? plainImage : zoomImage).setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(shown, imgUrl);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        timeView.setText(time > 0 ? DateUtils.formatDate(time) : "");
        timeView.setVisibility(time > 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.mLayoutRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
