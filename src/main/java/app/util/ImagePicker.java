/*
 * Abstract base for picking an image from the album or the camera, or for switching to a default
 * head image, then passing the picture on to a subclass for cropping and upload. selectImg asks
 * for camera and storage permissions, then shows a bottom dialog whose buttons start the matching
 * activity through BaseActivity.startFragmentForResult, with this object as the result listener.
 * onFragmentResult routes each returned request code to imageUpload, photographUplod, imageUpload1
 * or the callbacks. The camera branch stores its output target in mUri, and photographUplod later
 * reads it back. Subclasses supply the cropping, the crop-result handling and the default-head
 * option.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;

import app.common.MediaConstants;
import app.user.UserInfoHolder;
import app.ui.TempImageHelper;
import app.util.log.Logger;
import org.greenrobot.eventbus.EventBus;
import lib.file.FileProviderUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

import java.io.File;

public abstract class ImagePicker implements BaseActivity.FragmentResultListener {
    private static final String TAG = "ImagePicker";
    /*
        用于选择更换本地头像和修改头像的接口
     */
    public interface ResultCallback {
        /**
         * Called by onFragmentResult with resultCode 2 and requestCode 0 when a
         * TO_DEFAULT_HEAD_REQUEST result arrives.
         */
        void onResult(int resultCode, int requestCode);
    }

    public interface UrlCallback {
        /**
         * Called with resultCode 2 and the intent's "imgUrl" extra when a TO_DEFAULT_HEAD_REQUEST
         * result carries one.
         */
        void onUrlResult(int resultCode, String imgUrl);
    }

    //选择更换头像
    public Dialog popUplodImageSelect = null;
    /**
     * Must be a BaseActivity at run time, because both the album and camera buttons cast it to
     * start activities for a result.
     */
    public Activity mContext;

    public ResultCallback mCb;
    public UrlCallback mCbUrl;
    /*
        上传图片状态
            -1：initial;
            0：sussess;
            -200：failed;
    */
    public static final int UPLOAD_IMAGE_INITIAL = -1;
    public static final int UPLOAD_IMAGE_SUSSCESS = 0;
    public static final int UPLOAD_IMAGE_FAILED = -200;
    public static final int UPLOAD_IMAGE_CODE = 1;
    /**
     * Request codes that onFragmentResult matches on; TO_DEFAULT_HEAD_REQUEST and IMAGE_CROP are
     * not started in this class, but their results are still handled here.
     */
    public static final int ALBUM_HEAD = 6;
    public static final int TO_DEFAULT_HEAD_REQUEST = 5;
    /**
     * the camera image request code
     */
    public static final int CAMERA_HEAD = 7;
    public static final int IMAGE_CROP = 8;
    /**
     * Same value as Activity.RESULT_OK, so any other result code, such as a cancel, is dropped in
     * onFragmentResult.
     */
    public static final int RESULT_OK = -1;
    /**
     * the photograph image uri of file
     */
    public Uri mUri;
    public String fromWhere = "";


    /**
     * Only one of the two callbacks is set per instance, so onFragmentResult checks each one for
     * null. initHandler runs here, before any subclass field initializers, so it must not rely on
     * them.
     */
    public ImagePicker(Activity activity, ResultCallback cb) {
        this.mContext = activity;
        this.mCb = cb;

        initHandler();
    }

    public ImagePicker(Activity activity, UrlCallback cb) {
        this.mContext = activity;
        this.mCbUrl = cb;

        initHandler();
    }

    public abstract boolean hasDefaultHeadItem();

    public abstract void setDefaultHeadImg(Button button);

    public abstract void initHandler();

    public Handler handler;


    /**
     * Use this function to crop a selected image or photo
     *
     * @param photoUri uri of image
     */
    public abstract void cropPhoto(Uri photoUri);

    /**
     * Select the upload pictures
     */

    public void selectImg() {
        // RxPermissions emits true only when all three permissions are granted, so the dialog
        // opens only then; otherwise a denial toast is shown.
        new RxPermissions(mContext).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Guards against a cleared context or a null emission before any UI is
                        // touched.
                        if (mContext == null || aBoolean == null) {
                            return;
                        }
                        if (aBoolean) {
                            showSelDialog();
                        } else {
                            ViewUtils.showToastRes(mContext, R.string.camera_storage_permission_denied, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * dialog, choose where the upload picture comes from
     */
    private void showSelDialog() {
        // Inflated without a parent; the width and height are set afterwards on the window's
        // attributes.
        View mContainer = LayoutInflater.from(mContext).inflate(R.layout.pop_upload_select_new, null);
        popUplodImageSelect = new Dialog(mContext, R.style.FullHeightDialog);
        Window window = popUplodImageSelect.getWindow();
        window.setGravity(Gravity.BOTTOM);
        popUplodImageSelect.setCanceledOnTouchOutside(true);
        popUplodImageSelect.setContentView(mContainer);
        // Full-width, content-height window anchored to the bottom, so the dialog appears as a
        // bottom sheet.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        Button openAlbum = (Button) mContainer.findViewById(R.id.open_album);
        openAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens any app that can return an openable image; the chosen picture comes back
                // under ALBUM_HEAD.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // When no app can handle the intent, starting it throws, so a "no album" toast is
                // shown instead; the dialog is dismissed in both cases.
                try {
                    ((BaseActivity) mContext).startFragmentForResult(intent, ALBUM_HEAD, ImagePicker.this);
                } catch (Exception e) {
                    ViewUtils.showToastWithGravity(mContext, mContext.getString(R.string.no_photo_album), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                }
                popUplodImageSelect.dismiss();
            }
        });
        Button openCamera = (Button) mContainer.findViewById(R.id.open_camera);
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, since the permission can be revoked after the
                // dialog was opened.
                if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没打开摄像头权限
                    ViewUtils.showToastWithGravity(mContext, "请检查是否打开了相机权限", Gravity.BOTTOM, Toast.LENGTH_SHORT);
                    return;
                }
                File sdcard = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(sdcard.getAbsolutePath());
                // Reads getAvailableBlocks below API 18 and getBlockCountLong from API 18 on; only
                // a value of 0 sets the flag that shows the SD-card-full toast and stops the
                // capture.
                long available = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                        ? statFs.getAvailableBlocks()
                        : statFs.getBlockCountLong();
                int sdcardSize = available == 0 ? 1 : 0;
                System.out.println("Kapalai----Free---" + available + "-----Total----" + 0);
                if (sdcardSize != 0) {
                    ViewUtils.showToastWithGravity(mContext, mContext.getString(R.string.MyInfoFragment_SDCardFull), Gravity.BOTTOM, Toast.LENGTH_LONG);
                    return;
                }

                String tempFile = TempImageHelper.getTempFile(mContext).getAbsolutePath();
                String nickName = UserInfoHolder.instance.getDirPath();
                // Up to Android M (API 23), the camera gets a plain file Uri for the temp image.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    mUri = Uri.fromFile(TempImageHelper.getTempFile(mContext));
                } else {
                    // One specific Meizu model writes instead to a file in the image cache
                    // directory named after the current user name plus ".jpg".
                    if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER) && "PRO 7-S".equals(Build.MODEL)) {
                        // tempFile2 is created empty, so it exists when its Uri is handed out.
                        File tempFile2 = new File(ViewUtils.getImageCacheDir(mContext), UserInfoHolder.instance.getCurrentUser().getUserName() + ".jpg");
                        if (!tempFile2.exists()) {
                            try {
                                tempFile2.createNewFile();
                            } catch (Exception e) {
                                Logger.logThrowable(e);
                            }
                        }
                        mUri = Uri.fromFile(tempFile2);
                    } else {
                        // Above M, a MediaStore content Uri is used as the camera target, with the
                        // row's _data pointing at the temp file path.
                        String displayName = nickName + "temp";

                        // convert the file name to the MediaStore's Uri
                        mUri = null;
                        ContentResolver resolver = mContext.getContentResolver();
                        // Looks for rows whose _data equals the temp file path, to reuse one
                        // instead of adding a duplicate.
                        Cursor c = resolver.query(Media.EXTERNAL_CONTENT_URI, null, "_data='" + tempFile + "'", null, null);
                        // Any count other than exactly one leads here: with 0 rows the delete
                        // matches nothing, with 3 rows all three are removed; in both cases mUri
                        // stays null and a new row is inserted below.
                        if (c.getCount() != 1) {
                            Logger.error(MediaConstants.TAG, "more than one, so delete all data " + tempFile);
                            String where = "_data='" + tempFile + "'";
                            resolver.delete(Media.EXTERNAL_CONTENT_URI, where, null);
                        } else {
                            // With exactly one row, its _ID is appended to the external images
                            // Uri, giving a content Uri for that row.
                            if (c.moveToFirst()) {
                                String filePath = c.getString(c.getColumnIndex("_data"));
                                long imgId = c.getLong(c.getColumnIndex(Media._ID));
                                mUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, imgId);
                                Logger.verbose(MediaConstants.TAG, "generateUri: " + filePath + ", " + imgId);
                            } else {
                                Logger.verbose(MediaConstants.TAG, "not found  " + tempFile);
                            }
                            c.close();
                        }

                        // A reused row gets its title and _data rewritten; otherwise insert
                        // creates the row and returns its content Uri.
                        if (mUri != null) {
                            Logger.error(MediaConstants.TAG, mUri.toString() + ", " + displayName + ", " + tempFile);
                            ContentValues values = new ContentValues(1);
                            values.put(Media.TITLE, displayName);
                            values.put("_data", tempFile);
                            resolver.update(mUri, values, null, null);
                        } else {
                            ContentValues values = new ContentValues(1);
                            values.put(Media.TITLE, displayName);
                            values.put("_data", tempFile);
                            mUri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                }

                // The camera writes the full-size photo to mUri; photographUplod reads mUri when
                // the CAMERA_HEAD result returns.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                ((BaseActivity) mContext).startFragmentForResult(intent, CAMERA_HEAD, ImagePicker.this);
                popUplodImageSelect.dismiss();
            }
        });
        // Subclasses either wire up the default-head button or have it hidden together with its
        // divider line.
        if (hasDefaultHeadItem()) {
            Button switchToDefaultHead = (Button) mContainer.findViewById(R.id.open_default);
            setDefaultHeadImg(switchToDefaultHead);
        } else {
            mContainer.findViewById(R.id.open_default).setVisibility(View.GONE);
            mContainer.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
        Button cancelAlbum = (Button) mContainer.findViewById(R.id.cancel_album);
        cancelAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only closes the dialog; no result is reported.
                if (popUplodImageSelect.isShowing()) {
                    popUplodImageSelect.dismiss();
                }
            }
        });
        // The dialog is shown only while the activity is alive; isDestroyed exists only from API
        // 17, so below that only isFinishing is checked.
        if (mContext != null && !mContext.isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mContext.isDestroyed()) {
                popUplodImageSelect.show();
            }
        }
    }


    /**
     * resolve the image selected from the album and pass it on to be cropped
     *
     * @param data selected image intent data
     */
    public void imageUpload(Intent data) {
        // Null intent data does nothing; an intent without a Uri shows a picture-error toast.
        if (data != null) {
            Uri photoUri;
            photoUri = data.getData();
            if (photoUri != null) {
                // Up to Android M the picked Uri is resolved to a file path and cropped as a file
                // Uri; above M the content Uri goes straight to cropPhoto.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // resolve the file path of the selected image
                    String imagePath;
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (DocumentsContract.isDocumentUri(mContext, uri)) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                // A document id without a colon gives an empty path, so nothing is
                                // cropped.
                                if (documentId == null || documentId.equals("") || !documentId.contains(":")) {
                                    imagePath = "";
                                } else {
                                    // The part after the colon is used as the MediaStore _id; for
                                    // example "image:42" queries the row with _id 42.
                                    String id = documentId.split(":")[1];
                                    String[] proj = {"_data"};
                                    Cursor cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null);
                                    if (cursor == null || cursor.getCount() <= 0) {
                                        imagePath = "";
                                    } else {
                                        int index = cursor.getColumnIndex(proj[0]);
                                        // An empty or unreadable cursor leaves the path empty.
                                        imagePath = cursor.moveToFirst() ? cursor.getString(index) : "";
                                        cursor.close();
                                    }
                                }
                            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                                imagePath = uri.getPath();
                            } else {
                                // Other content Uris are asked directly for their _data column.
                                String[] proj = {"_data"};
                                Cursor cursor = mContext.getContentResolver().query(data.getData(), proj, null, null, null);
                                if (cursor == null || cursor.getCount() <= 0) {
                                    imagePath = "";
                                } else {
                                    cursor.moveToFirst();
                                    imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                                    cursor.close();
                                }
                            }
                        } else {
                            String[] proj = {"_data"};
                            Cursor cursor = mContext.getContentResolver().query(data.getData(), proj, null, null, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                                cursor.close();
                            } else {
                                imagePath = "";
                            }
                        }
                    } else {
                        imagePath = "";
                    }
                    // When no path could be resolved, the pick is silently dropped and no toast is
                    // shown.
                    if (imagePath != null && !imagePath.equals("")) {
                        cropPhoto(Uri.fromFile(new File(imagePath)));
                    }
                } else {
                    cropPhoto(photoUri);
                }
            } else {
                ViewUtils.showToastWithGravity(mContext, mContext.getString(R.string.pic_error), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Receives the IMAGE_CROP result data; subclasses handle the cropped image and its upload.
     */
    public abstract void imageUpload1(Intent data);

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // The request codes are distinct, so at most one of these independent branches runs per
        // result.
        if (requestCode == ALBUM_HEAD) { // 相册选取
            imageUpload(data);
        }
        if (requestCode == CAMERA_HEAD) { // 照相机程序返回
            // On two Samsung models photographUplod runs 200 ms later instead of at once.
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && ("SCH-I939".equals(Build.MODEL) || "SCH-I939D".equals(Build.MODEL))) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photographUplod();
                    }
                }, 200);
            } else {
                photographUplod();
            }
        }
        if (requestCode == IMAGE_CROP) {
            imageUpload1(data);
        }
        // A default-head choice notifies the ResultCallback, sends two broadcasts and posts an
        // EventBus event; the URL callback fires only if the intent carries a non-null "imgUrl".
        if (requestCode == TO_DEFAULT_HEAD_REQUEST) {
            if (mCb != null) {
                mCb.onResult(2, 0);
                Intent intent1 = new Intent();
                intent1.setAction("com.pingan.mlplayer.updateView");
                mContext.sendBroadcast(intent1);
                EventBus.getDefault().post(Class.class);
                Intent intent = new Intent();
                intent.setAction(mContext.getString(R.string.info_broad_action));
                mContext.sendBroadcast(intent);
            }
            if (mCbUrl != null && data != null && data.getStringExtra("imgUrl") != null) {
                String url = data.getStringExtra("imgUrl");
                mCbUrl.onUrlResult(2, url);

            }
        }
    }

    /**
     * Returns the camera photo to cropPhoto. On vivo devices at API 23 or above, a FileProvider
     * Uri for the temp file is used; every other device uses mUri as set when the camera was
     * started.
     */
    public void photographUplod() {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File file = TempImageHelper.getTempFile(mContext);
            String filePath = file.getAbsolutePath();
            Uri contentUri = FileProviderUtil.getUriForFile(new File(filePath));
            cropPhoto(contentUri);
        } else {
            cropPhoto(mUri);
        }
    }
}
