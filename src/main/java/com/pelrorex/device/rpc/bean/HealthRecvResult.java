/*
 * Holds what recv returns: the received bytes, a result code, the socket fd and a long time value,
 * as public fields with accessors.
 */
package com.pelrorex.device.rpc.bean;

/**
 * recv 接受数据返回值
 * 
 */
public class HealthRecvResult {

	/**
	 * data 字节数组参数
	 */
	public byte[] data;

	/**
	 * result 返回值
	 */
	public int result;

	/**
	 * socketFd 返回值
	 */
	public int socketFd;

	/**
	 * time 返回值
	 */
	public long time;

	public byte[] getData() {
		return data;
	}

	public int getResult() {
		return result;
	}

	public int getSocketFd() {
		return socketFd;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Stores the caller's array reference itself, not a copy, and getData hands back that same
	 * array.
	 */
	public void setData( byte[] data ) {
		this.data = data;
	}

	public void setResult( int result ) {
		this.result = result;
	}

	public void setSocketFd( int socketFd ) {
		this.socketFd = socketFd;
	}

	public void setTime( long time ) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Omits data; only result, socketFd and time are printed.
		return "HealthRecvResult{" + "result=" + result + ", socketFd=" + socketFd + ", time=" + time + '}';
	}
}
