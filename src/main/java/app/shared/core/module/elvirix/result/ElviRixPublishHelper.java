package app.shared.core.module.elvirix.result;

import android.content.Context;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.elvirix.util.ElviRixHelper;
import app.ui.dialog2.ConfirmDialog;

/**
 * 酷秀发布成功后的提示：立即查看（打开该酷秀）或关闭
 */
public class ElviRixPublishHelper {

    public interface PublishCallback {
        void onPublished();

        void onDismissed();
    }

    public static void publishLibrary(final Context context, final UserLibraryVo library, final PublishCallback callback) {
        new ConfirmDialog(context, context.getString(R.string.elvirix_publish_helper_001), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                ElviRixHelper.openLibraryItem(context, library);
                callback.onPublished();
            }

            @Override
            public void onCancel(boolean checked) {
                callback.onDismissed();
            }
        }).positiveText(context.getString(R.string.elvirix_publish_helper_002))
                .negativeText(context.getString(R.string.elvirix_publish_helper_003))
                .nonCancelable(true)
                .show();
    }
}
