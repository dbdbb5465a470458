package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter.CourseListAdapter;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import upload.PrivateUploader;
import upload.UploadCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍图识课: 选一张图片, 上传后在图库里搜索相似图片, 列出与之关联的课程; 点课程进入课程详情。
 */
public class PictureScanActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    public static final int REQUEST_PICK = 201;
    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mIvPicture)
    public ImageView ivPicture;
    @BindView(id = R.id.mTvPick, click = true)
    public TextView tvPick;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<CourseItemBean> courses = new ArrayList<>();
    public CourseListAdapter adapter;
    public String imgId;
    public int page = 1;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PictureScanActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title) {
        start(context, title);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.picture_scan_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        String title = getIntent().getStringExtra("title");
        header.setTitle(TextUtils.isEmpty(title) ? getString(R.string.picture_scan_activity_001) : title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadCourses();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvPick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            showToast(getString(R.string.picture_scan_activity_002));
            return;
        }
        ImageLoader.load(ivPicture, file.getAbsolutePath());
        searchPicture(file);
    }

    public final File copyToCache(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
            return FileUtils.copyStream(in, new FileOutputStream(file)) ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void searchPicture(File file) {
        showLoading();
        new PrivateUploader(context, file, "11").upload(new UploadCallback() {
            @Override
            public void onProgress(long written, long total) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String url) {
                ApiRequests.searchImage(url, new PagedJsonCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onListResult(String result, int total, String msg) {
                        imgId = readImageId(result);
                        if (TextUtils.isEmpty(imgId)) {
                            dismissLoading();
                            showToast(getString(R.string.picture_scan_activity_003));
                            return;
                        }
                        page = 1;
                        loadCourses();
                    }
                });
            }
        });
    }

    /** The search answers the matched gallery image, as an object with imgId or as the bare id. */
    public static String readImageId(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            return json.optString("imgId", null);
        } catch (Exception e) {
            return result.replace("\"", "").trim();
        }
    }

    public final void loadCourses() {
        ApiRequests.fetchImgPage(imgId, page, PAGE_SIZE, new PagedRowsCallback<CourseItemBean>(this, listView, courses, adapter, PAGE_SIZE, CourseItemBean[].class) {
            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onPageError() {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
    }
}
