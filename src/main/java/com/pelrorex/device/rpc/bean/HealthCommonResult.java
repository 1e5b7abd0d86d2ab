/*
 * Mutable holder for the outcome of a native socket call: a result code and the socket fd it
 * concerns, readable as public fields or through accessors.
 */
package com.pelrorex.device.rpc.bean;

public class HealthCommonResult {

	public int result;

	public int socketFd;

	public int getResult() {
		return result;
	}

	public int getSocketFd() {
		return socketFd;
	}

	public void setResult( int result ) {
		this.result = result;
	}

	public void setSocketFd( int socketFd ) {
		this.socketFd = socketFd;
	}

	@Override
	public String toString() {
		return "HealthCommonResult{" + "result=" + result + ", socketFd=" + socketFd + '}';
	}
}
