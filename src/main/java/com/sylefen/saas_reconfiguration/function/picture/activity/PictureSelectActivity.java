package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util.direct.event.EventDirect;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import lib.file.FileProviderUtil;

/**
 * 选择图片：拍照或从相册选（多选时最多 limit 张，已选的 paths 预先勾上）；给了裁剪宽高时只选一张，
 * 按该宽高比居中裁剪。结果以 EventDirect(tag, 路径列表) 发出。
 */
public class PictureSelectActivity extends SaasBaseActivity {

    private static final int REQUEST_CAMERA = 1;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mGvPictures)
    public GridView gridView;
    @BindView(id = R.id.mTvPictureDone, click = true)
    public TextView doneView;
    @BindView(id = R.id.mTvPictureEmpty)
    public TextView emptyView;

    public boolean camera;
    public int limit;
    public int cropWidth;
    public int cropHeight;
    public String tag;
    public File cameraFile;
    public List<String> allPaths = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public PictureAdapter adapter;

    public static void startCamera(Context context, String tag) {
        start(context, true, 1, null, 0, 0, tag);
    }

    public static void startCamera(Context context, int cropWidth, int cropHeight, String tag) {
        start(context, true, 1, null, cropWidth, cropHeight, tag);
    }

    public static void launchCamera(Context context, int cropWidth, int cropHeight, String tag) {
        startCamera(context, cropWidth, cropHeight, tag);
    }

    public static void startAlbum(Context context, int limit, List<String> paths, String tag) {
        start(context, false, limit, paths, 0, 0, tag);
    }

    public static void startAlbum(Context context, int cropWidth, int cropHeight, String tag) {
        start(context, false, 1, null, cropWidth, cropHeight, tag);
    }

    public static void launchAlbum(Context context, int cropWidth, int cropHeight, String tag) {
        startAlbum(context, cropWidth, cropHeight, tag);
    }

    private static void start(Context context, boolean camera, int limit, List<String> paths, int cropWidth, int cropHeight, String tag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("camera", camera);
        intent.putExtra("limit", limit);
        intent.putStringArrayListExtra("paths", paths == null ? new ArrayList<String>() : new ArrayList<>(paths));
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_picture_select);
    }

    @Override
    public void initData() {
        super.initData();
        camera = getIntent().getBooleanExtra("camera", false);
        limit = Math.max(1, getIntent().getIntExtra("limit", 1));
        cropWidth = getIntent().getIntExtra("cropWidth", 0);
        cropHeight = getIntent().getIntExtra("cropHeight", 0);
        tag = getIntent().getStringExtra("tag");
        List<String> paths = getIntent().getStringArrayListExtra("paths");
        if (paths != null) {
            selectedPaths.addAll(paths);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.picture_select_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        if (camera) {
            openCamera();
            return;
        }
        loadAlbum();
        adapter = new PictureAdapter(this, allPaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureClick(allPaths.get(position));
            }
        });
        emptyView.setVisibility(allPaths.isEmpty() ? View.VISIBLE : View.GONE);
        doneView.setVisibility(isCrop() ? View.GONE : View.VISIBLE);
        refreshDone();
    }

    public final boolean isCrop() {
        return cropWidth > 0 && cropHeight > 0;
    }

    public final void openCamera() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.picture_select_activity_003));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                List<String> paths = new ArrayList<>();
                paths.add(cameraFile.getAbsolutePath());
                deliver(paths);
            } else {
                finish();
            }
        }
    }

    /**
     * 相册中的图片，新的在前
     */
    public final void loadAlbum() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    allPaths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void onPictureClick(String path) {
        if (isCrop()) {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            deliver(paths);
            return;
        }
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= limit) {
            showToast(getString(R.string.photo_element_view_holder_001, limit));
            return;
        } else {
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    public final void refreshDone() {
        doneView.setText(getString(R.string.picture_select_activity_002) + "(" + selectedPaths.size() + "/" + limit + ")");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == doneView) {
            deliver(selectedPaths);
        }
    }

    public final void deliver(List<String> paths) {
        List<String> result = new ArrayList<>(paths);
        if (isCrop() && !result.isEmpty()) {
            result.set(0, crop(result.get(0)));
        }
        EventPoster.postEventDirect(new EventDirect(tag, result));
        finish();
    }

    /**
     * 按 cropWidth:cropHeight 居中裁剪，存入缓存目录；失败时返回原图
     */
    public final String crop(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / sample > 2048 || options.outHeight / sample > 2048) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source == null) {
                return path;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            if (width * cropHeight > height * cropWidth) {
                width = height * cropWidth / cropHeight;
            } else {
                height = width * cropHeight / cropWidth;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    public class PictureAdapter extends SimpleListAdapter<String> {

        public PictureAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_picture_select_item, null);
            }
            String path = getItem(position);
            ImageView picture = ViewHolderUtil.findCachedView(convertView, R.id.mIvPicture);
            ImageView check = ViewHolderUtil.findCachedView(convertView, R.id.mIvPictureCheck);
            ImageLoader.loadImage(picture, path);
            check.setVisibility(isCrop() ? View.GONE : View.VISIBLE);
            check.setSelected(selectedPaths.contains(path));
            return convertView;
        }
    }
}
