/*
 * Dialog that shows an image, a hint line and a confirm button. The image comes from the string
 * stored in the phone field; the four-argument constructor puts its photoUrl there. The hint joins
 * two string resources. When OrgSession has a contact number, it goes between them as a link that
 * opens the dialer. An optional Listener hears when the dialog is confirmed or cancelled, and the
 * constructors set the field and the cancel listener before onCreate builds the views.
 */
package app.ui.certify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.session.OrgSession;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import ui.span.LinkSpan;

public class CertifyPhotoDialog extends BaseDialog<CertifyPhotoDialog> {
    @BindView(id = R.id.mIvPhoto)
    private ImageView photoView;
    @BindView(id = R.id.mTvTips)
    private TextView tipsView;
    @BindView(id = R.id.mTvSureBig)
    private TextView sureView;
    /**
     * Holds the string passed to ImageLoader.load in onCreate.
     */
    private String phone;
    private Listener listener;

    public CertifyPhotoDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    /**
     * The sure button tells listener.onStart and closes; closing it otherwise (back, outside tap)
     * tells listener.onExit. With cancelable false only the sure button closes it.
     */
    public CertifyPhotoDialog(Context context, boolean cancelable, String photoUrl, Listener listener) {
        this(context, photoUrl);
        this.listener = listener;
        cancelable(cancelable);
        // Only cancel() triggers this; the sure button uses dismiss() when a listener is set, so
        // onExit is not also called.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CertifyPhotoDialog.this.listener != null) CertifyPhotoDialog.this.listener.onExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certify_photo_dialog);

        ViewUtils.setupDialogWindow(this, getWindow());

        ImageLoader.load(photoView, phone);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onStart runs before dismiss(), so the dialog is still showing while it runs.
                if (listener != null) {
                    listener.onStart();
                    dismiss();
                    return;
                }
                // Without a listener the button just cancels, and no callback runs.
                cancel();
            }
        });

        String before = context.getString(R.string.user_info_activity_005);
        String after = context.getString(R.string.user_info_activity_006);
        final String number = OrgSession.getContactPhone("");
        if (TextUtils.isEmpty(number)) {
            // Without a number the two parts are joined with no space between them.
            tipsView.setText(before + after);
        } else {
            // The span covers exactly the number: if before has 10 characters and the number has
            // 5, the number sits after the space at index 10, so it runs from 11 to 16, end
            // exclusive.
            Spannable spannable = new SpannableString(before + " " + number + " " + after);
            spannable.setSpan(new LinkSpan(context.getResources().getColor(R.color.v4_sup_4385f5)) {
                @Override
                public void onClick(@NonNull View widget) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }, before.length() + 1, before.length() + number.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(spannable);
            ViewUtils.enableClickableSpans(tipsView);
        }
    }

    public interface Listener {
        void onStart();

        void onExit();
    }
}
