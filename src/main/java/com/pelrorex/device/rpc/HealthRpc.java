/*
 * Declares socket-style calls implemented in the native BleNet library: socket creation, host
 * lookup, connect, socket options, send, recv, shutdown, close and local or peer address queries.
 * Every call except socket returns a result object from the bean package that carries the status
 * together with the socket fd and any returned data.
 */
package com.pelrorex.device.rpc;

import com.pelrorex.device.rpc.bean.HealthCommonResult;
import com.pelrorex.device.rpc.bean.HealthHostResult;
import com.pelrorex.device.rpc.bean.HealthOptResult;
import com.pelrorex.device.rpc.bean.HealthRecvResult;
import com.pelrorex.device.rpc.bean.HealthSockAddress;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

/**
 * BleNet 原生库的 socket 接口
 */
public class HealthRpc {

	static {
		// Loads the library during class initialization, before any native method below can be
		// called.
		PrivacyMethod.loadLibrary("BleNet");
	}

	/**
	 * 单例模式
	 */
	public static HealthRpc instance;

	public HealthRpc() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static HealthRpc getInstance() {
		if (instance == null) instance = new HealthRpc();
		return instance;
	}

	public static void logMessage(String msg) {
		LogUtil.d("HealthRpc-Jni", msg);
	}

	public native int socket(int domain, int type, int protocol);

	public native HealthHostResult getHostByName(String hostname);

	public native HealthCommonResult connect(int socketFd, HealthSockAddress length);

	public native HealthCommonResult close(int socketFd);

	public native HealthCommonResult setSocketOpt(int socketFd, int level, int optName, byte[] length, int size);

	public native HealthOptResult getSocketOpt(int socketFd, int level, int optName, int optLength);

	public native HealthCommonResult shutdown(int socketFd, int length);

	public native HealthRecvResult recv(int socketFd, int length, int size, long flags);

	public native HealthCommonResult send(int socketFd, byte[] data, int length, int flags);

	public native HealthSockAddress getPeerName(int socketFd, int length);

	public native HealthSockAddress getSockName(int socketFd, int length);
}
