/*
 * Provides stateless static helpers for library items. They look up icons and extensions from a
 * file extension or a numeric type id, measure images and work out their display height, and
 * format counts into text views. They also bind an author header and open an item or record that
 * it was viewed. openLibraryItemWithCallback either fetches the item's detail before launching a
 * screen or launches one directly, and reports the outcome to an optional OpenResultListener.
 */
package app.elvirix.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.CSDataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.CSVideoInfoActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.ui.base.toast.ToastUtils;
import app.ui.teacher.ImageTextBinder;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.io.IOException;

/**
 * 酷秀工具类
 */
public class ElviRixHelper {

    /**
     * 根据文件名后缀取类型图标
     */
    public static int fileIconByExtension(String extension) {
        // Matching is exact and case-sensitive, so "pdf" gets the PDF icon but "PDF" falls through
        // to the generic icon. A null extension throws NullPointerException, because a Java switch
        // on a String dereferences it.
        switch (extension) {
            case "pdf":
                return R.drawable.v4_pic_course_details_pdf;
            case "xls":
            case "xlsx":
                return R.drawable.v4_pic_course_details_excel;
            case "doc":
            case "docx":
                return R.drawable.v4_pic_course_details_word;
            case "ppt":
            case "pptx":
                return R.drawable.v4_pic_course_details_ppt;
        }
        return R.drawable.worktable_details_icon_other;
    }

    /**
     * 获取图片宽高
     */
    public static int[] readImageSize(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read. No bitmap is allocated, and outWidth
        // and outHeight carry the stored dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // Defaults to 1, so an unreadable EXIF block or a missing orientation tag leaves width and
        // height unswapped.
        int orientation = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 旋转图片九十度或者二百七十度时宽高互换
        if (orientation == 6 || orientation == 8) {
            imgWidth = options.outHeight;
            imgHeight = options.outWidth;
        }

        return new int[]{imgWidth, imgHeight};
    }

    /**
     * 计算图片等比例高度
     *
     * @param imgWidth  图片宽度
     * @param imgHeight 图片高度
     * @return 图片等比例缩放高度
     */
    public static int calcImageHeight(Context context, int imgWidth, int imgHeight) {
        final int maxHeight = ViewUtils.dp2px(context, 480.0F);
        final int minHeight = ViewUtils.dp2px(context, 254.0F);
        // A zero width cannot be scaled, so the raw height is clamped into the same range instead.
        if (imgWidth == 0) {
            return imgHeight > maxHeight ? maxHeight : Math.max(imgHeight, minHeight);
        } else {
            // Scales the height to full screen width, then clamps it between 254dp and 480dp. A
            // 1000x500 image on a 1080px-wide screen scales to 540px, which is raised to 762px
            // where 254dp equals 762px at 3x density.
            int tempHeight = imgHeight * ViewUtils.getScreenSize(context).x / imgWidth;
            return tempHeight > maxHeight ? maxHeight : Math.max(tempHeight, minHeight);
        }
    }

    /**
     * 打开“酷秀”
     */
    public static void openLibraryItem(Context context, UserLibraryVo ul) {
        openLibraryItemWithCallback(context, ul, null);
    }

    public static void openLibraryItemWithCallback(final Context context, UserLibraryVo ul, final OpenResultListener listener) {
        // Items with type id 1 have their detail fetched before CSVideoInfoActivity opens. Every
        // other type opens CSDataInfoActivity with just the library id and reports success at
        // once.
        if (ul.getResTypeId() == 1) {
            ToastUtils.showLoading(context);
            ApiRequests.getLibrary(ul.getLibraryId(), new PagedJsonCallback() {
                @Override
                public void onListResult(String json, int count, String errorMessage) {
                    ToastUtils.dismissLoading();
                    UserLibraryDetailVo vo = JsonUtils.parseObject(json, UserLibraryDetailVo.class);
                    // A missing or unparsable detail only shows a toast, and the listener gets
                    // neither onSuccess nor onFailure.
                    if (vo == null) {
                        ToastUtils.showToast(context.getString(R.string.scho_null_data));
                    } else {
                        CSVideoInfoActivity.launch(context, vo);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(message);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } else {
            CSDataInfoActivity.launch(context, ul.getLibraryId());
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * 资料统计显示方式
     */
    public static void setCountText(TextView textView, int text) {
        // Counts above 9999 are capped, so 12345 gives "9999+". Zero or negative values show "0".
        if (text > 0) {
            textView.setText(text > 9999 ? "9999+" : String.valueOf(text));
        } else {
            textView.setText("0");
        }
    }

    /**
     * 资料详情统计显示方式
     */
    public static void setShortCountText(TextView textView, int text) {
        // The cap here is 999, so 1000 gives "999+". Zero or negative values leave the text empty
        // instead of showing 0.
        if (text > 0) {
            textView.setText(text > 999 ? "999+" : String.valueOf(text));
        } else {
            textView.setText("");
        }
    }

    /**
     * 绑定作者信息
     */
    public static void bindAuthorHeader(final Context context, View headView, ImageView avatarView, TextView nameText, TextView levelText, ImageView levelBadge, final TeacherVo author, final UserInfo3rdVo submitImporter) {
        // An author takes precedence over the importer. With an author, the header view is shown,
        // the level badge is bound, and both the avatar and the name open the teacher detail page
        // for the author's id.
        if (author != null) {
            ImageLoader.loadAvatar(avatarView, author.getUserhead(), author.getSex());
            nameText.setText(author.getName());
            headView.setVisibility(View.VISIBLE);
            ImageTextBinder.bindCover(context, levelBadge, levelText, author.getLevelName(), author.getLevelBadge(), author.getId());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherDetailInfoActivity.launch(context, author.getId());
                }
            });
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherDetailInfoActivity.launch(context, author.getId());
                }
            });
        } else if (submitImporter == null) {
            // With neither person, placeholders are shown and the click listeners are removed, so
            // views bound earlier stop opening the previous person's page. headView's visibility
            // is left as it was.
            avatarView.setImageResource(R.drawable.head_person);
            nameText.setText("");
            avatarView.setOnClickListener(null);
            nameText.setOnClickListener(null);
        } else {
            ImageLoader.loadAvatar(avatarView, submitImporter.getAvasterURL(), submitImporter.getSex());
            nameText.setText(submitImporter.getNickName());
            // For an importer, the header view is hidden and both the avatar and the name open the
            // person page, with the numeric user id passed as a string.
            headView.setVisibility(View.GONE);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.startWithUserId(context, String.valueOf(submitImporter.getUserId()));
                }
            });
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.startWithUserId(context, String.valueOf(submitImporter.getUserId()));
                }
            });
        }
    }

    public static void recordViewCount(long libraryId) {
        // Both callbacks are empty, so neither the result nor an error reaches the caller.
        ApiRequests.markLibraryRead(libraryId, new PagedJsonCallback() {

            @Override
            public void onListResult(String json, int count, String errorMessage) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * 根据文件类型取图标
     */
    public static int fileIconByTypeId(int typeId) {
        // Uses the same ids as fileExtensionByTypeId, so id 3 pairs the PDF icon with "pdf".
        // Unknown ids fall back to the generic icon.
        switch (typeId) {
            case 3:
                return R.drawable.v4_pic_course_details_pdf;
            case 4:
                return R.drawable.v4_pic_course_details_ppt;
            case 5:
                return R.drawable.v4_pic_course_details_word;
            case 10:
                return R.drawable.v4_pic_course_details_excel;
        }
        return R.drawable.worktable_details_icon_other;
    }

    /**
     * 根据文件类型取后缀名
     */
    public static String fileExtensionByTypeId(int typeId) {
        switch (typeId) {
            case 3:
                return "pdf";
            case 4:
                return "ppt";
            case 5:
                return "doc";
            case 10:
                return "xls";
        }
        // Unknown ids return an empty string rather than null.
        return "";
    }

    /**
     * Reports the outcome of openLibraryItemWithCallback. A null listener is allowed, and every
     * notification checks for it first.
     */
    public interface OpenResultListener {
        void onSuccess();

        void onFailure();
    }
}
