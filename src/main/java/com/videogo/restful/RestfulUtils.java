/*
 * Sends form-encoded or multipart POST requests to the service and turns each response body into a
 * result object through PaserProxy. The post and postData overloads funnel into two worker methods
 * that build the URL, encode the fields, pick an OkHttpClient and parse. The client is chosen from
 * the response object's class via getHttpClientForResponse, and createHttpClient maps that choice
 * plus the upload flag to a flag value for OblatixHttpClient. The response object is passed in by
 * the caller and read again in a finally block to log the outcome with its elapsed time.
 */
package com.videogo.restful;

import android.text.TextUtils;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.core.client.OblatixHttpClient;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.accountmgr.DeleteUserTerminalResp;
import com.videogo.restful.model.accountmgr.LogoutResp;
import com.videogo.restful.model.accountmgr.VerifySmsCodeResp;
import com.videogo.restful.model.other.CheckVersionResp;
import com.videogo.restful.model.other.GetSmsCodeForBindResp;
import com.videogo.restful.parser.PaserProxy;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RestfulUtils {
	public static final String TAG = "RestfulUtils";

	/**
	 * Read by isAllowAllHttpsClient. As declared it is empty, so the loop there never runs and
	 * every response gets the non-allow-all client.
	 */
	public static Class<?>[] allowAllHttpsClasses = {};

	public static Class<?>[] commonRespClasses = { LogoutResp.class,
			CheckVersionResp.class, VerifySmsCodeResp.class, GetSmsCodeForBindResp.class,
			DeleteUserTerminalResp.class };

	/**
	 * Read by isSmsResp: when the user is not logged in, a response of one of these exact classes
	 * sends postData to the SMS server address.
	 */
	public static Class<?>[] smsRespClasses = { VerifySmsCodeResp.class,
			GetSmsCodeForBindResp.class,
			CheckVersionResp.class };

	// Strips a leading byte order mark
	public static String JSONTokener(String st) {
		// A null input is returned unchanged, and only one leading U+FEFF character is removed.
		if (st != null) {
			if (st.startsWith("\uFEFF")) {
				return st.substring(1);
			}
		}
		return st;
	}


	public static RestfulUtils instance = null;

	/**
	 * Lazily creates the shared instance, re-checking under the class lock so that two threads
	 * racing past the first null check still build only one.
	 */
	public static RestfulUtils getInstance() {
		if (instance == null) {
			synchronized (RestfulUtils.class) {
				if (instance == null) {
					instance = new RestfulUtils();
				}
			}
		}
		return instance;
	}


	public static boolean isAllowAllHttpsClient(BaseResponse resp) {
		for (int i = 0; i < allowAllHttpsClasses.length; i++) {
			// Matches on the exact runtime class name, so a subclass of a listed class does not
			// match.
			if (allowAllHttpsClasses[i].getName().equals(resp.getClass().getName())) {
				return true;
			}
		}
		return false;

	}

	public final boolean isSmsResp(BaseResponse resp) {
		for (int i = 0; i < smsRespClasses.length; i++) {
			if (smsRespClasses[i].getName().equals(resp.getClass().getName())) {
				return true;
			}
		}
		return false;

	}

	public final OkHttpClient getHttpClientForResponse(final BaseResponse resp, boolean isUpload) {
		boolean allowAllHttpsClient = isAllowAllHttpsClient(resp);
		return createHttpClient(allowAllHttpsClient, isUpload);
	}

	/**
	 * The base flag value depends on isAllowAllHttps, and uploads OR in 0x20; for example, a
	 * non-allow-all upload gives 6 | 0x20 = 38. The client is then fetched from the
	 * OblatixHttpClient instance for that flag value.
	 */
	public final OkHttpClient createHttpClient(boolean isAllowAllHttps, boolean isUpload) {
		// Flag bits understood by OblatixHttpClient
		int flags;
		if (isAllowAllHttps) {
			flags = 22;
		} else {
			flags = 6;
		}
		if (isUpload) {
			flags |= 0x20;
		}

		return OblatixHttpClient.getInstance(flags).getHttpClient();
	}

	public OkHttpClient getHttpClient(boolean isAllowAllHttps) {
		return createHttpClient(isAllowAllHttps, false);
	}

	public Object post(final BaseInfo baseInfo, final String servId, final BaseResponse resp)
			throws VideoGoNetSDKException {
		return post(baseInfo, servId, resp, false, false, null, false);
	}

	public Object postData(final List<NameValuePair> values, final String servId,
			final BaseResponse resp) throws VideoGoNetSDKException {
		return postData(values, servId, resp, false, false);
	}

	public Object post(final BaseInfo baseInfo, final String servId, final BaseResponse resp,
			final HashMap<String, String> map) throws VideoGoNetSDKException {
		return post(baseInfo, servId, resp, false, false, map, false);
	}

	/**
	 * Posts pre-built name/value pairs as a form body. servId is a path that is prefixed with a
	 * server address unless isFullUrl is true. The parsed object is returned, and callers cast it
	 * to the type their response class produces.
	 */
	public Object postData(final List<NameValuePair> values, String servId, BaseResponse resp,
			boolean isFullUrl, boolean isUpload) throws VideoGoNetSDKException {
		boolean bSmsRequest = false;
		LocalInfo localInfo = LocalInfo.getInstance();
		if (!localInfo.getIsLogin()) {
			// 不是登陆状态 就走短信业务的domain
			if (isSmsResp(resp)) {
				bSmsRequest = true;
			}
		}
		// An empty domain, or the literal text "null", forces the SMS server address whether or
		// not the user is logged in.
		if (TextUtils.isEmpty(localInfo.getDomain()) || localInfo.getDomain().equals("null")) {
			bSmsRequest = true;
		}

		long startTime = System.currentTimeMillis();
		if (!isFullUrl) {
			if (bSmsRequest) {
				servId = localInfo.getServAddr(true) + servId;
			} else {
				servId = localInfo.getServAddr() + servId;
			}
		}

		try {
			FormBody.Builder builder = new FormBody.Builder();
			for (NameValuePair pair : values) {
				// Null values are sent as empty strings, so every pair in the list still appears
				// in the body.
				builder.add(pair.getName(), pair.getValue() != null ? pair.getValue() : "");
			}
			RequestBody body = builder.build();

			Request request = new Request.Builder().url(servId).post(body).build();

			// The whole response body is read into a string before parsing, and the client comes
			// from the response class and the upload flag.
			return PaserProxy.paser(getHttpClientForResponse(resp, isUpload).newCall(request).execute().body().string(), resp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "UnsupportedEncodingException");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "IllegalStateException");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "IllegalArgumentException");
		} catch (SecurityException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "SecurityException");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "OutOfMemoryError");
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.errorLog(TAG, "errorcode = 99991;e = " + e.getMessage());
			throw new VideoGoNetSDKException("Server Exception", 99991);
		} finally {
			// Runs on success and failure alike. A result code of 0 logs " OK", -100 logs " fail",
			// and any other code such as 5 logs " error:5", each after the final URL.
			String result = " fail";
			if (resp.getResultCode() == 0) {
				result = " OK";
			} else if (resp.getResultCode() != -100) {
				result = " error:" + resp.getResultCode();
			}
			LogUtil.printLog(servId + result, startTime);
		}
		// Reached only after one of the logged non-I/O failures, so callers must handle a null
		// result.
		LogUtil.debugLog(TAG, "return null");
		return null;
	}

	public Object post(final BaseInfo baseInfo, final String servId, final BaseResponse resp,
			boolean isFullUrl, boolean isUpload) throws VideoGoNetSDKException {
		return post(baseInfo, servId, resp, isFullUrl, isUpload, null, false);
	}

	public Object post(final BaseInfo baseInfo, final String servId, final BaseResponse resp,
			boolean isFullUrl, boolean isUpload, final HashMap<String, String> map)
			throws VideoGoNetSDKException {
		return post(baseInfo, servId, resp, isFullUrl, isUpload, map, false);
	}

	private Object post(final BaseInfo baseInfo, String servId, BaseResponse resp,
			boolean isFullUrl, boolean isUpload, final HashMap<String, String> map,
			boolean isAllowAllHttpsClient) throws VideoGoNetSDKException {
		long startTime = System.currentTimeMillis();
		if (map != null) {
			servId = "http://" + map.get("domain") + ":" + map.get("httpPort") + "/"
					+ servId;
		} else if (!isFullUrl) {
			servId = LocalInfo.getInstance().getServAddr() + servId;
		}

		try {
			List<ReflectionUtils.NameObjectParam> formparams = ReflectionUtils.convObjectToParams(baseInfo);
			RequestBody reqBody;
			// Uploads use a multipart form so that file and byte-array fields can be sent as
			// binary parts next to the plain fields.
			if(isUpload) {
				MultipartBody.Builder mb = new MultipartBody.Builder();
				mb.setType(MultipartBody.FORM);
				for (ReflectionUtils.NameObjectParam param :formparams) {
					// A File part keeps the file's own name, and a byte[] part is given the fixed
					// file name "upload"; both are typed application/octet-stream.
					if (param.value instanceof File) {
						File file = (File) param.value;
						mb.addFormDataPart(param.name, file.getName(),
								RequestBody.create(MediaType.parse("application/octet-stream"), file));
					} else if(param.value instanceof byte[]) {
						mb.addFormDataPart(param.name, "upload",
								RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) param.value));
					} else {
						// All other values become text parts, with null sent as an empty string.
						mb.addFormDataPart(param.name, param.value != null ? String.valueOf(param.value) : "");
					}
				}
				reqBody = mb.build();
			} else {
				FormBody.Builder eb = new FormBody.Builder();
				for (ReflectionUtils.NameObjectParam param :formparams) {
					// Each form field is logged with its value before it is added.
					LogUtil.d(TAG, param.name + ":" + (param.value != null ? String.valueOf(param.value) : ""));
					eb.add(param.name, param.value != null ? String.valueOf(param.value) : "");
				}
				reqBody = eb.build();
			}

			Request request = new Request.Builder().url(servId).post(reqBody).build();

			return PaserProxy.paser(getHttpClientForResponse(resp, isUpload).newCall(request).execute().body().string(), resp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "UnsupportedEncodingException");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "IllegalStateException");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "IllegalArgumentException");
		} catch (SecurityException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "SecurityException");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "OutOfMemoryError");
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.debugLog(TAG, "IOException");
			// Unlike postData, this path also attaches the description that
			// BaseResponse.getResultDes gives for code 99991.
			throw new VideoGoNetSDKException("Server Exception", 99991, BaseResponse.getResultDes(99991, ""));
		} finally {
			String result = " fail";
			if (resp.getResultCode() == 0) {
				result = " OK";
			} else if (resp.getResultCode() != -100) {
				result = " error:" + resp.getResultCode();
			}
			LogUtil.printLog(servId + result, startTime);
		}
		LogUtil.debugLog(TAG, "return null");
		return null;
	}

}
