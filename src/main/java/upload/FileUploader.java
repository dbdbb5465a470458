/*
 * Uploads a local file to Alibaba Cloud OSS in two steps. upload sends the file's name, size, MD5,
 * type and objId, with the session's org and user ids, to the server path a subclass gives. The
 * reply's JSON is an STS token, which uploadWithToken uses to start an asynchronous put. Progress,
 * success (with the download URL) and failure are posted to the main thread through the stored
 * callback. requestCall and uploadTask hold the two in-flight operations so cancel can stop
 * whichever has started, and setObjId must be called before upload to take effect.
 */
package upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.upload.bean.OSSAcsToken;

import app.session.OrgSession;
import app.session.UserSession;
import app.net.http.ApiCall;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.api.request.RequestParams;

import java.io.File;
import java.io.IOException;

public abstract class FileUploader {
	public Context context;
	public File file;
	public String type;
	public UploadCallback callback;
	public Handler mainHandler;
	public OSSAsyncTask uploadTask; // ossTask
	public ApiCall requestCall;   // httpCall
	public long objId;

	public FileUploader(Context context, File file, String type) {
		this.context = context;
		this.file = file;
		this.type = type;

		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 取消服务器调用和OSS调用
	 */
	public void cancel() {
		if (requestCall != null) {
			requestCall.cancel();
		}

		if (uploadTask != null) {
			uploadTask.cancel();
		}
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void upload(UploadCallback callback) {
		this.callback = callback;

		// A missing file fails at once, on the caller's thread, with status 0.
		if (!file.exists()) {
			if (this.callback != null) {
				this.callback.onError(0, context.getString(R.string.uploader_impl_001));
			}
			return;
		}

		RequestParams params = new RequestParams();
		params.putString("orgId", OrgSession.getOrgId());
		params.putString("userId", UserSession.getUserId());
		params.putString("fileName", file.getName());
		params.putLong("fileSize", file.length());
		params.putLong("objId", objId);

		try {
			// If hashing fails, the MD5 parameter is left out and the request is still sent.
			params.putString("base64Md5", BinaryUtil.calculateBase64Md5(file.getPath()));
		} catch (IOException e) {
			e.printStackTrace();
		}

		params.putString("type", type);

		requestCall = ApiRequests.sendGet(getUploadPath(), params, new PagedJsonCallback() {
			@Override
			public void onListResult(String resultJson, int code, String msg) {
				// Code and message are ignored; the result JSON itself is the token.
				uploadWithToken(resultJson);
			}

			@Override
			public void onError(int errno, String errmsg) {
				if (FileUploader.this.callback != null) {
					FileUploader.this.callback.onError(errno, errmsg);
				}
			}
		});
	}

	/**
	 * 具体上传动作，使用oss上传并返回文件下载路径（优先使用CDN地址）
	 */
	public final void uploadWithToken(String credential) {
		try {
			// 配置证书信息
			OSSAcsToken accessToken = JsonUtils.fromJson(credential, OSSAcsToken.class);
			String accessKeyId = accessToken.getAccessKeyId();
			String accessKeySecret = accessToken.getAccessKeySecret();
			String securityToken = accessToken.getSecurityToken();

			OSSStsTokenCredentialProvider credentialProvider =
					new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

			ClientConfiguration conf = new ClientConfiguration();
			conf.setConnectionTimeout(30 * 1000);
			conf.setSocketTimeout(30 * 1000);
			conf.setMaxConcurrentRequest(5);
			// The connection and socket timeouts are each 30 seconds. With zero retries, one
			// failed attempt goes straight to onFailure.
			conf.setMaxErrorRetry(0);

			// 初始化oss对象
			String endpoint = accessToken.getEndPoint();
			OSS oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

			// 文件上传
			String bucket = accessToken.getBucket();
			String objectKey = accessToken.getKey();
			String filePath = file.getPath();
			final PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);

			// 文件的MIME类型
			String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
			if (!TextUtils.isEmpty(extension)) {
				extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
				if (!TextUtils.isEmpty(extension)) {
					ObjectMetadata metaData = new ObjectMetadata();
					metaData.setContentType(extension);
					put.setMetadata(metaData);
				}
			}

			// 下载路径最终构造
			String cdnUrl = accessToken.getCdnUrl();
			// Resolved before the upload starts: the CDN address is used when present, otherwise
			// the plain URL.
			final String resultUrl = TextUtils.isEmpty(cdnUrl) ? accessToken.getUrl() : cdnUrl;

			// 上传回调
			put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onProgress(currentSize, totalSize);
							}
						}
					});
				}
			});

			uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onSuccess(resultUrl);
							}
						}
					});
				}

				@Override
				public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
					// A failure caused by cancel() is dropped, so callers get no error after
					// cancelling.
					if (uploadTask.isCanceled()) {
						return;
					}

					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								// A client-side error is reported in preference to a service error
								// when both exist, and both report status 0.
								if (clientException != null) {
									callback.onError(0, clientException.getMessage());
								} else if (serviceException != null) {
									callback.onError(0, serviceException.getMessage());
								}
							}
						}
					});
				}
			});
		} catch (Exception e) {
			// Any exception while reading the token or setting up the client or request ends in
			// one generic error with status 0.
			e.printStackTrace();

			if (callback != null) {
				callback.onError(0, context.getString(R.string.uploader_impl_002));
			}
		}
	}

	/**
	 * Server path that issues the upload credentials; the two subclasses differ only here.
	 */
	public abstract String getUploadPath();
}
