/*
 * Shows an update prompt with a version label and release notes, and reports the user's choice to
 * an optional listener. Callers may switch on single-button mode before the dialog is created,
 * because onCreate reads the flag once to hide the two-button row and show the large confirm
 * button. Both cancel and confirm close the dialog only when it can be cancelled, and call the
 * listener either way.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog2.BaseDialog;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

public class UpdateDialog extends BaseDialog<UpdateDialog> {

    public String version, content;
    public UpdateDialogListener listener;
    /**
     * Must be set through setSingleButtonMode before onCreate runs, since the layout is chosen
     * only there.
     */
    public boolean singleButtonMode = false;

    public UpdateDialog(Context context, String version, String content, UpdateDialogListener listener) {
        super(context);
        this.version = version;
        this.content = content;
        this.listener = listener;
    }

    public UpdateDialog setSingleButtonMode() {
        singleButtonMode = true;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);

        TextView mTvVersion = findTypedView(R.id.mTvVersion);
        TextView mTvContent = findTypedView(R.id.mTvContent);
        ColorTextView cancelTextView = findTypedView(R.id.mTvCancel);
        ColorTextView mTvSure_small = findTypedView(R.id.mTvSureSmall);
        ColorTextView mTvSure_big = findTypedView(R.id.mTvSureBig);

        mTvVersion.setText(version);
        mTvContent.setText(content);

        if (singleButtonMode) {
            findViewById(R.id.mLayoutButtons).setVisibility(View.GONE);
            mTvSure_big.setVisibility(View.VISIBLE);
        }

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canBeCancelled()){
                    cancel();
                }
                // The listener hears of the choice even when the dialog stays open because it
                // cannot be cancelled.
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });

        // This local name hides the field, so the field is reached through UpdateDialog.this; one
        // instance serves both confirm buttons.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBeCancelled()) {
                    cancel();
                }
                if (null != UpdateDialog.this.listener) {
                    UpdateDialog.this.listener.onConfirm();
                }
            }
        };
        mTvSure_small.setOnClickListener(listener);
        mTvSure_big.setOnClickListener(listener);
    }

    public interface UpdateDialogListener {
        void onCancel();
        void onConfirm();
    }
}
