/*
 * Carries a socket address between Java and the native layer as the saData bytes plus the saLen
 * and saFamily ints, together with the result code and socket fd of the call. HealthRpc takes it
 * as the connect argument and returns it from getPeerName and getSockName.
 */
package com.pelrorex.device.rpc.bean;

/**
 * socket 地址信息
 * 
 */
public class HealthSockAddress {

	/**
	 * saData 返回值
	 */
	public byte[] saData;

	/**
	 * result 返回值
	 */
	public int result;

	/**
	 * socketFd 返回值
	 */
	public int socketFd;

	/**
	 * saLen
	 */
	public int saLen;


	/**
	 * saFamily
	 */
	public int saFamily;

	public byte[] getSaData() {
		return saData;
	}

	public int getResult() {
		return result;
	}

	public int getSocketFd() {
		return socketFd;
	}

	public int getSaFamily() {
		return saFamily;
	}

	public int getSaLen() {
		return saLen;
	}

	public void setResult( int result ) {
		this.result = result;
	}


	public void setSaData( byte[] saData ) {
		this.saData = saData;
	}

	public void setSaFamily( int saFamily ) {
		this.saFamily = saFamily;
	}

	public void setSaLen( int saLen ) {
		this.saLen = saLen;
	}

	public void setSocketFd( int socketFd ) {
		this.socketFd = socketFd;
	}

	@Override
	public String toString() {
		// saData is not printed.
		return "HealthSockAddress{" + "result=" + result + ", socketFd=" + socketFd + ", saLen=" + saLen + ", saFamily=" + saFamily + '}';
	}
}
