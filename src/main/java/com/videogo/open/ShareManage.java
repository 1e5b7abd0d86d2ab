/*
 * Implements IOpenShare for images, videos, files and web pages: each call logs its arguments and
 * then runs checkPlatform. The two image overloads pass into the five-argument sendImage with the
 * other image source set to null, and getInstance keeps one shared instance.
 */
package com.videogo.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.videogo.util.LogUtil;

/**
 * open分享到第三方平台的实现类
 */
public class ShareManage implements IOpenShare {
    /**
     * Class.toString adds a "class " prefix, so the tag reads "class
     * com.videogo.open.ShareManage".
     */
    public static String logTag = ShareManage.class.toString();

    //绝对路径 
    @Override
    public void sendImage(String imagePath, String title, String description, String oAuthType) {
        sendImage(imagePath, null, title, description, oAuthType);
    }

    @Override
    public void sendImage(Bitmap bitmap, String title, String description, String oAuthType) {
        sendImage(null, bitmap, title, description, oAuthType);
    }

    public void sendImage(String imagePath, Bitmap bitmap, String title, String description, String oAuthType) {
        LogUtil.errorLog(logTag, "sendImage imagePath = " + imagePath + ",title=" + title + ",desc=" + description + ",bitmap=" + bitmap + ",platformName=" + oAuthType);

        // The result of checkPlatform is not used here, whereas sendVideo and sendFile return
        // early when it is false.
        checkPlatform(oAuthType);
    }

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public Context context;

    public ShareManage(Context context) {
        this.context = context;
    }

    @Override
    public void sendVideo(String videoUrl, String title, String description, Bitmap imgBitmap, String oAuthType) {
        LogUtil.errorLog(logTag, "sendVideo videoUrl = " + videoUrl + ",title=" + title + ",desc=" + description + ",capture=" + imgBitmap + ",platformName=" + oAuthType);

        if (!checkPlatform(oAuthType)) {
            return;
        }

        // With no capture given, the share_logo drawable is decoded from the context's resources,
        // so context must be non-null on this path.
        if (imgBitmap == null) {
            BitmapFactory.decodeResource(context.getResources(), com.videogo.common.R.drawable.share_logo);
        }

    }

    @Override
    public void sendFile(String filePath, String title, String description, Bitmap imgBitmap, String oAuthType) {
        LogUtil.errorLog(logTag, "sendFile filePath = " + filePath + ",title=" + title + ",desc=" + description + ",capture=" + imgBitmap + ",platformName=" + oAuthType);
        if (!checkPlatform(oAuthType)) {
            return;
        }

        if (imgBitmap == null) {
            BitmapFactory.decodeResource(context.getResources(), com.videogo.common.R.drawable.share_logo);
        }


    }

    public void sendWXMiniProgram(String webPageUrl, String path, String imagePath, int userType, String userName, String title, Bitmap imgBitmap, String description, String oAuthType) {
    }

    @Override
    public void sendWebPage(String webPageUrl, String title, String description, Bitmap imgBitmap, String imgPath, String oAuthType) {
        LogUtil.errorLog(logTag, "sendWebPage pageUrl = " + webPageUrl + ",title=" + title + ",desc=" + description + ",image=" + imgBitmap + ",imagePath=" + imgPath + ",platformName=" + oAuthType);

        checkPlatform(oAuthType);
    }

    /**
     * <验证类型账号是否有效>
     */
    public final boolean checkPlatform(String oAuthType) {

        // Returns true for any argument, including null, so the early returns in sendVideo and
        // sendFile are not taken.
        return true;
    }

    public static ShareManage instance = null;

    /**
     * Creates the instance on first use and keeps the context from that call; contexts passed in
     * later calls are ignored.
     */
    public static ShareManage getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManage(context);
        }
        return instance;
    }
}
