/*
 * Exposes a set of device and utility services to JavaScript mini-apps as a React Native bridge
 * module named "Common": Base64 and MD5 conversion, location, picking or taking a picture, token
 * lookup, saving an image to the gallery, QR scanning and sharing a file. Each method unpacks its
 * arguments with ParamUtil.getParam and answers exactly once per path through CallHelper on the
 * one Callback it receives. Features that touch the camera, gallery or location first ask
 * AuthHelper for consent scoped to the calling mini-app's biz, which MiniAppManager resolves from
 * the app identifier in the raw param, and only then run the asynchronous work. The only state is
 * the React context; the current Activity is read again at each use rather than stored.
 */
package com.videogo.ysmp.core.module;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.videogo.ysmp.R;
import com.ys7.sdk.downloader.utils.Md5Util;
import com.videogo.ysmp.api.ScanCodeInterface;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.MiniAppManager;
import com.videogo.ysmp.core.TokenManager;
import com.videogo.ysmp.util.AuthHelper;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.FileUtil;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.util.PermissionUtil;
import com.videogo.ysmp.util.PicturesSelectUtil;
import com.videogo.ysmp.util.location.LocationResult;
import com.videogo.ysmp.util.location.LocationUtil;
import com.videogo.ysmp.widget.EzLoading;
import com.videogo.ysmp.widget.SelectMenuDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * Holds no per-call state, so concurrent calls from different mini-apps only share the React
 * context.
 */
public class YsmpCommonModule extends BaseJavaModule {
    private final ReactApplicationContext reactContext;

    public YsmpCommonModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Looks up a string by its id through the React context, used for prompts and error messages.
     */
    private String getStr(int res) {
        return reactContext.getString(res);
    }

    /**
     * JavaScript reaches these methods under this module name.
     */
    @Override
    public String getName() {
        return "Common";
    }

    /**
     * Encodes when type is missing, empty or "encode", and decodes for "decode"; with
     * Base64.DEFAULT the encoded text ends in a line break, so "ab" encodes to "YWI=" followed by
     * a newline.
     */
    @Keep
    public void base64(ReadableMap param, final Callback callback) {
        ReadableMap p = ParamUtil.getParam(param);
        String value = p.getString("value");

        String type = ParamUtil.getStringWithEmptyDefault(p, "type");

        // Any other type value falls through to a parameter error instead of guessing a direction.
        if (TextUtils.isEmpty(type) || "encode".equals(type)) {
            CallHelper.callSucceed(Base64.encodeToString(value.getBytes(),
                    Base64.DEFAULT), callback);
        } else if ("decode".equals(type)) {
            // Decoded bytes are turned back into text with the platform default charset, the same
            // one getBytes used when encoding.
            CallHelper.callSucceed(new String(Base64.decode(value.getBytes(),
                    Base64.DEFAULT)), callback);
        } else {
            CallHelper.paramsError("type can only be encode or decode or undfined", callback);
        }
    }

    /**
     * Consent is asked for fine location; only after consent does LocationUtil run, and its
     * failure is reported as a user denial, not as a permission denial.
     */
    @Keep
    public void getLocation(final ReadableMap param, final Callback callback) {
        final String tip = getStr(R.string.ysmp_tips_access_location);
        ReadableMap p = ParamUtil.getParam(param);
        // When needAddress is false only latitude and longitude are returned; the address fields
        // are added only when it is true.
        final boolean needAddress = ParamUtil.getBoolean(p, "needAddress");
        AuthHelper.checkAuth(MiniAppManager.getMiniAppInfo(ParamUtil.getAppIdentify(param)).biz, "android.permission.ACCESS_FINE_LOCATION", tip, reactContext.getCurrentActivity(), new AuthHelper.YsmpAuthCallback() {
            @Override
            public void onDeny() {
                CallHelper.permissionDenied(getStr(R.string.ysmp_user_deny), callback);
            }

            @Override
            public void onConfirm() {
                // The Activity is fetched again here because consent may have been given through
                // UI after the first lookup.
                LocationUtil.getLocation(needAddress, tip, reactContext.getCurrentActivity(), new com.videogo.ysmp.util.location.Callback() {
                    @Override
                    public void onFail(String msg) {
                        CallHelper.userDenied(msg, callback);
                    }

                    @Override
                    public void onSuccess(LocationResult.ResultBean bean) {
                        WritableMap result = Arguments.createMap();
                        result.putDouble("latitude", bean.location.lat);
                        result.putDouble("longitude", bean.location.lng);
                        if (needAddress) {
                            result.putString("address", bean.formattedAddress);
                            result.putString("province", bean.addressComponent.province);
                            result.putString("city", bean.addressComponent.city);
                            result.putString("district", bean.addressComponent.district);
                        }
                        CallHelper.callSucceed(result, callback);
                    }
                });
            }

        });

    }

    /**
     * Returns the digest as given for an empty or "32" type; for "16" it keeps characters 8
     * through 23, so a 32-character digest loses its first and last eight characters.
     */
    @Keep
    public void md5(ReadableMap param, final Callback callback) {
        ReadableMap p = ParamUtil.getParam(param);
        String value = p.getString("value");
        String type = ParamUtil.getStringWithEmptyDefault(p, "type");

        String md5 = Md5Util.getMd5(value);

        if (TextUtils.isEmpty(type) || "32".equals(type)) {
            CallHelper.callSucceed(md5, callback);
        } else if ("16".equals(type) && md5 != null) {
            CallHelper.callSucceed(md5.substring(8, 24), callback);
        } else {
            CallHelper.paramsError("type can only be 16 or 32 or null", callback);
        }
    }


    /**
     * Type 1 means the gallery and any other value the camera, which decides both the consent key
     * and the prompt shown.
     */
    @Keep
    private void selectPic(String appIdentify, final Callback callback, final boolean allowsEditing, final int type) {
        boolean isAlbum = type == 1;

        // These consent keys are passed to AuthHelper as plain names, unlike the Android
        // permission strings the other methods pass.
        String auth = isAlbum ? "PERMISSION_READ_GALLERY" : "PERMISSION_USE_CAMERA";

        String tip = getStr(isAlbum ? R.string.ysmp_tip_access_gallery : R.string.ysmp_tip_access_camera);

        AuthHelper.checkAuth(MiniAppManager.getMiniAppInfo(appIdentify).biz, auth, tip, reactContext.getCurrentActivity(), new AuthHelper.YsmpAuthCallback() {
            @Override
            public void onDeny() {
                CallHelper.permissionDenied(getStr(R.string.ysmp_user_deny), callback);
            }

            @Override
            public void onConfirm() {
                // The current Activity is cast to FragmentActivity, so the picker needs the host
                // Activity to be one.
                PicturesSelectUtil.select(type, (FragmentActivity) reactContext.getCurrentActivity(), getStr(R.string.ysmp_tip_choose_a_picture), allowsEditing, new PicturesSelectUtil.OnPicturesCallback() {
                    @Override
                    public void onCancel() {
                        CallHelper.cancel(callback);
                    }

                    // The result always has the file path as "url"; "uri" is added only when
                    // PicturesSelectUtil can produce one for the file.
                    @Override
                    public void onSelect(File file, int size) {
                        WritableMap resultParam = Arguments.createMap();
                        resultParam.putString("url", file.getPath());

                        String picUri = PicturesSelectUtil.getPicUri(reactContext, file);
                        if (picUri != null) {
                            resultParam.putString("uri", picUri);
                        }

                        CallHelper.callSucceed(resultParam, callback);
                    }
                });
            }
        });
    }

    /**
     * Types 1 and 2 go straight to the gallery or camera; any other value, including the default
     * 0, first shows a menu whose button texts can be overridden by the caller.
     */
    @Keep
    public void openImagePicker(final ReadableMap param, final Callback callback) {
        final String appIdentify = ParamUtil.getAppIdentify(param);
        ReadableMap p = ParamUtil.getParam(param);
        boolean isCompress = ParamUtil.getBoolean(p, "allowsEditing");
        int chooseType = ParamUtil.getIntWithDefaultValue(p, "type", 0);

        if (chooseType == 1 || chooseType == 2) {
            selectPic(appIdentify, callback, isCompress, chooseType);
        } else {
            String cameraText = ParamUtil.getStringWithDefaultValue(p, "cameraBtnText", getStr(R.string.ysmp_from_camera));
            String galleryText = ParamUtil.getStringWithDefaultValue(p, "galleryBtnText", getStr(R.string.ysmp_from_grallery));
            String cancelText = ParamUtil.getStringWithDefaultValue(p, "cancelBtnText", getStr(R.string.ysmp_cancel));
            String titleText = ParamUtil.getStringWithDefaultValue(p, "titleText", getStr(R.string.ysmp_select_pic));

            // Menu position 0 is the camera item and position 1 the gallery item, which the
            // listener below maps to types 2 and 1.
            SelectMenuDialog.Item[] items = new SelectMenuDialog.Item[2];
            items[0] = new SelectMenuDialog.Item("camera", cameraText, "#333333");
            items[1] = new SelectMenuDialog.Item("galery", galleryText, "#333333");

            SelectMenuDialog.Item negativeItem = new SelectMenuDialog.Item("cancel", cancelText, "#333333");

            Dialog dialog = new SelectMenuDialog(reactContext.getCurrentActivity(), true, titleText,
                    items, negativeItem, new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int position) {
                    switch (position) {
                        case 0:
                            selectPic(appIdentify, callback, isCompress, 2);
                            break;
                        case 1:
                            selectPic(appIdentify, callback, isCompress, 1);
                            break;
                    }
                }
            });

            // Dismissing the dialog with back or outside touch reports cancel, so the caller still
            // gets an answer when nothing is chosen.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    CallHelper.cancel(callback);
                }
            });
            dialog.show();
        }
    }

    /**
     * Reads the token TokenManager holds for the mini-app's biz and returns it as {token}.
     */
    @Keep
    public void refreshToken(final ReadableMap param, final Callback callback) {
        String bizId = MiniAppManager.getMiniAppInfo(ParamUtil.getAppIdentify(param)).biz;
        String token = TokenManager.getToken(bizId);
        WritableMap map = new WritableNativeMap();
        map.putString("token", token);
        CallHelper.callSucceed(map, callback);
    }

    /**
     * Downloads the image into the cache, copies it into the system gallery, then removes the
     * cached file; a loading overlay stays up from before the download until every success or
     * failure path dismisses it.
     */
    @Keep
    public void saveImage(final ReadableMap param, final Callback callback) {
        ReadableMap p = ParamUtil.getParam(param);
        String url = p.getString("url");

        File cacheFile = reactContext.getCacheDir();
        // The name comes from the URL's hash, so saving the same URL again reuses one cache name,
        // and a negative hash gives names like "-12345.jpeg".
        String name = url.hashCode() + ".jpeg";
        final File file = new File(cacheFile, name);

        EzLoading.show(reactContext.getCurrentActivity());

        FileUtil.download(url, file, new FileUtil.DownloadListener() {
            @Override
            public void onSuccess() {
                try {
                    // insertImage returns the new gallery entry's content URL, or null when it
                    // could not be written, which is reported as cancel.
                    String url = MediaStore.Images.Media.insertImage(reactContext.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                    if (url == null) {
                        file.delete();
                        EzLoading.dismiss();
                        CallHelper.cancel(callback);
                        return;
                    }

                    // Asks the media scanner to index the new entry so gallery apps show it.
                    reactContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                    file.delete();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file.delete();
                    EzLoading.dismiss();
                    CallHelper.cancel(callback);
                    return;
                }
                EzLoading.dismiss();
                CallHelper.callSucceed(callback);
            }

            @Override
            public void onFail() {
                EzLoading.dismiss();
                CallHelper.cancel(callback);
            }
        });
    }

    /**
     * Two checks run in order: the mini-app consent through AuthHelper, then the Android runtime
     * camera permission through PermissionUtil; a runtime refusal is reported as cancel rather
     * than permission denied.
     */
    @Keep
    public void scanQRCode(final ReadableMap param, final Callback callback) {
        final String tip = getStr(R.string.ysmp_tip_access_camera);
        AuthHelper.checkAuth(MiniAppManager.getMiniAppInfo(ParamUtil.getAppIdentify(param)).biz, Manifest.permission.CAMERA, tip, reactContext.getCurrentActivity(), new AuthHelper.YsmpAuthCallback() {
            @Override
            public void onDeny() {
                CallHelper.permissionDenied(getStr(R.string.ysmp_user_deny), callback);
            }

            @Override
            public void onConfirm() {
                PermissionUtil.requestPermission(reactContext, Manifest.permission.CAMERA, tip, new PermissionUtil.OnPermissionCallback() {

                    @Override
                    public void onDenied() {
                        CallHelper.cancel(callback);
                    }

                    @Override
                    public void onGranted() {
                        // The scanner comes from the YsmpConfig singleton, so the host app must
                        // have configured one before this is called.
                        YsmpConfig.getInstance().getQrcodeScanner().scanCode(reactContext.getCurrentActivity(), new ScanCodeInterface.Callback() {
                            @Override
                            public void onCancel(String msg) {
                                CallHelper.cancel(callback);
                            }

                            @Override
                            public void onSuccess(String result) {
                                CallHelper.callSucceed(result, callback);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Resolves the path to a file, refuses files in the app's private data outside its cache,
     * exposes the file through the share directory as a content URI and opens the system share
     * chooser; any exception becomes a parameter error that carries the stack trace.
     */
    @Keep
    public void shareFile(final ReadableMap param, final Callback callback) {
        try {
            ReadableMap p = ParamUtil.getParam(param);
            String path = p.getString("path");
            String shareTitle = p.getString("title");
            String type = p.getString("type");
            if (TextUtils.isEmpty(path)) {
                CallHelper.paramsError("path is empty", callback);
                return;
            }
            File oFile;
            if (path.startsWith("file://")) {
                Uri uri = Uri.parse(path);
                oFile = new File(uri.getPath());
            } else {
                oFile = new File(path);
            }
            if (!oFile.exists()) {
                CallHelper.paramsError("file " + path + " is not exists", callback);
                return;
            }
            // of the app's private storage only its cache, where the mini-programs' own files are, is shared
            String canonicalPath = oFile.getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links, so "cache/../shared_prefs/x" is
            // checked as shared_prefs and refused; the appended separator keeps a sibling such as
            // "cache2" from matching "cache".
            if (canonicalPath.startsWith(new File(reactContext.getApplicationInfo().dataDir).getCanonicalPath() + File.separator)
                    && !canonicalPath.startsWith(reactContext.getCacheDir().getCanonicalPath() + File.separator)) {
                CallHelper.paramsError("file " + path + " is in the app's private storage", callback);
                return;
            }
            Uri contentUri;
            // Files already under the share directory get a URI directly; others are first copied
            // there under the same name, so an earlier shared file with that name is the one the
            // URI points at after the copy.
            if (oFile.getPath().startsWith(FileUtil.getShareFileDir().getPath())) {
                contentUri = FileUtil.getShareFileUri(oFile);
            } else {
                FileUtil.copyFile(oFile, FileUtil.getShareFile(oFile.getName()));
                contentUri = FileUtil.getShareFileUri(oFile.getName());
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // With no type given the MIME type is guessed from the extension, so "a.pdf" becomes
            // "application/pdf".
            if (TextUtils.isEmpty(type)) {
                type = URLConnection.guessContentTypeFromName(oFile
                        .getName());
            }
            shareIntent.setType(type);
            if (shareTitle == null) shareTitle = "";
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享文件");
            Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
            // The read grant lets the receiving app open the content URI, and the new-task flag is
            // set on the chooser.
            chooserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.getCurrentActivity().startActivity(chooserIntent);
            // Success is reported once the chooser is started, before or without the user picking
            // a target.
            CallHelper.callSucceed(callback);
        } catch (Exception e) {
            CallHelper.paramsError("shareFile exception: " + Log.getStackTraceString(e), callback);
        }
    }
}
