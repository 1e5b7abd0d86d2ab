/*
 * Holds what getSocketOpt returns: the call's result code, the socket fd and the option value as
 * an int, as public fields with accessors.
 */
package com.pelrorex.device.rpc.bean;

/**
 * getSocketOpt 返回值
 * 
 */
public class HealthOptResult {

	/**
	 * 返回值
	 */
	public int result;

	/**
	 * socketFd 返回值
	 */
	public int socketFd;

	/**
	 * optValue 返回值
	 */
	public int optValue;

	public int getOptValue() {
		return optValue;
	}

	public int getResult() {
		return result;
	}

	public int getSocketFd() {
		return socketFd;
	}

	public void setOptValue( int optValue ) {
		this.optValue = optValue;
	}

	public void setResult( int result ) {
		this.result = result;
	}

	public void setSocketFd( int socketFd ) {
		this.socketFd = socketFd;
	}

	@Override
	public String toString() {
		// Leaves optValue out, so a logged instance shows only result and socketFd.
		return "HealthOptResult{" + "result=" + result + ", socketFd=" + socketFd + '}';
	}
}
