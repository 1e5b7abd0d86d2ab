package com.talvitro;

import com.videogo.privacy.PrivacyMethod;

/**
 * Static bindings to the native converter. A handle is a long from createHandle, and 0 means none.
 */
public class SystemTransformJNI {
	 public final static int TRANS_SYSTEM_MPEG4 = 0x5;          /* MP4流 */

	 public static final int SYSTRANS_OK                  = 0x00000000;    /* 成功 */
     /**
      * Error codes have the high bit set, so as Java ints they are negative. Callers compare
      * against SYSTRANS_OK with != rather than by sign.
      */
     public static final int SYSTRANS_E_HANDLE            = 0x80000000;    /* 转换句柄错误 */
     public static final int SYSTRANS_E_PARA              = 0x80000003;    /* 参数错误 */
     public static final int SYSTRANS_E_FILE              = 0x80000007;    /* 文件错误 */
     public static final int SYSTRANS_E_PRECONDITION      = 0x80000004;    /* 调用顺序错误 */
     public static final int SYSTRANS_E_OTHER             = 0x800000FF;    /*其他错误 */

	static {
		// Runs once, when the class is first initialized, before any native method below is
		// called.
		PrivacyMethod.loadLibrary("AkSystransLib");
	}

	/* 获取版本号
    return: 库函数的版本号*/
	public static native int getVersion();

	/* 创建转换句柄
	输入参数： 
			lSrcInfoLen：        源文件信息帧长度
			lTgtType：           目的文件类型
			lTgtPackSize：       目的包大小
			lSrcDemuxSize：      存放源流解包后的数据，缓冲区大小
			lAggregate：         是否封装聚合包
			lMessageStreamID：   RTMP报文信息流ID
			lChunkStreamID：     RTMP块流ID
	输出参数： 
				无
	返回值：
				转换句柄
				0 表示失败*/
	public static native long createHandle(int lSrcInfoLen, int lTgtType, int lTgtPackSize, int lSrcDemuxSize, int lAggregate, int lMessageStreamID, int lChunkStreamID);

	/* 开启转换
	return: SYSTRANS_OK 表示成功，否则为错误码*/
	public static native int startConvert(long ahTransHandle,String psPath,String mpegPath);

	/* 中止转换工作
	return: SYSTRANS_OK 表示成功，否则为错误码*/
	public static native int stopConvert(long ahTransHandle);

	/* 获取转换进度
	return: 转换百分比*/
	public static native int getConvertPercent(long ahTransHandle);

	/* 释放转换句柄
	return: SYSTRANS_OK 表示成功，否则为错误码*/
	public static native int releaseHandle(long ahTransHandle);
}
