/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, acting on the Activity
 * passed in. It logs out, finishes the activity, opens the picture viewer for one or several
 * images, and downloads an image to open or share it. JavaScript calls arrive off the main thread,
 * so methods that start activities or show UI post their work with runOnUiThread. The download
 * path chains the download, optional gallery insertion and compression, and opening the file,
 * dismissing the loading indicator in every callback branch.
 */
package app.ui.base;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import app.api.request.ApiRequests;
import app.file.FileInfo;
import app.util2.FileOpener;
import app.shared.core.component.image.compress.ImageCompressor;
import app.net.callback.ResponseCallback;
import app.ui.base.toast.ToastUtils;
import app.util2.FileUtils;
import app.util2.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsBridge {

	public Activity activity;

	public JsBridge(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void logout(String isAttendance) {
		ViewUtils.logout(isAttendance);
	}

	@JavascriptInterface
	public void finish() {
		activity.finish();
	}

	@JavascriptInterface
	public void showImage(final String url, final boolean shareSave) {
		// A null or empty url does nothing, so the viewer never opens without a path.
		if (TextUtils.isEmpty(url))
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PictureViewerActivity.PictureViewerConfig config = new PictureViewerActivity.PictureViewerConfig().setImagePath(url).setDownloadEnabled(shareSave);
				PictureViewerActivity.start(activity, config);
			}
		});
	}

	@JavascriptInterface
	public void showImageList(final String[] urls, final int index,final boolean shareSave) {
		// A null or empty array is ignored; index is passed as given to setStartIndex.
		if (urls != null && urls.length >= 1) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					List<String> imgs = new ArrayList<String>();
					for (int i = 0; i < urls.length; i++) {
						imgs.add(urls[i]);
					}
					PictureViewerActivity.PictureViewerConfig config = new PictureViewerActivity.PictureViewerConfig().setImagePaths(imgs).setStartIndex(index).setDownloadEnabled(shareSave);
					PictureViewerActivity.start(activity, config);
				}
			});
		}
	}
	
	@JavascriptInterface
	public void saveAndShareImage(final String url,final boolean share,final String type){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Saved in the camera directory under a name built from the current time in
				// milliseconds.
				final File out = new File(FileUtils.getCameraDir(activity), System.currentTimeMillis()+".jpg");
				ApiRequests.downloadFile(out.getPath(), url, new ResponseCallback() {
					@Override
					public void onFailure(int stateCode,String errorMessage) {
						super.onFailure(stateCode, errorMessage);
						ToastUtils.dismissLoading();
						ToastUtils.showToast(activity.getString(R.string.scho_js_bridge_001) + errorMessage);
					}
					@Override
					public void onSuccess(Map<String, String> headers, byte[] res) {
						super.onSuccess(headers, res);
						// With share set, the download is added to the gallery and compressed, and
						// the first compressed file is copied over out before it is opened.
						if(share){
							List<String> origin = new ArrayList<String>();
							origin.add(out.getPath());
							ViewUtils.addToGallery(activity, out);
							new ImageCompressor(activity, origin, new ImageCompressor.CompressCallback() {
								@Override
								public void onCompressed(List<String> compressed,int status) {
									ToastUtils.dismissLoading();
									// A positive status, a null list or an empty list counts as
									// failure and shows the error text without a message.
									if(status > 0 || compressed == null || compressed.isEmpty()){
										ToastUtils.showToast(activity.getString(R.string.scho_js_bridge_001));
										return;
									}
									File resize = new File(compressed.get(0));
									boolean result = FileUtils.copyFile(resize, out);
									if(result){
										FileInfo info = new FileInfo(out);
										FileOpener.open(activity, info);
									}else{
										ToastUtils.showToast(activity.getString(R.string.scho_js_bridge_001));
									}
								}
							}).start();
						}else{
							ToastUtils.dismissLoading();
							FileInfo info = new FileInfo(out);
							FileOpener.open(activity, info);
						}
					}
				});
				// Runs after the download request is issued, still on the UI thread.
				ToastUtils.showLoading(activity);
			}
		});
	}

}
