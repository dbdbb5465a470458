/*
 * Upload outcome; FileUploader posts progress and OSS results to the main thread.
 */
package upload;

public interface UploadCallback {
	void onSuccess(String url);
	void onProgress(long curSize, long totalSize);
	void onError(int statusCode, String msg);
}
