package com.pelrorex.device.rpc.bean;

/**
 * getHostByName 返回值: the result code and the host's IPv4 addresses (4 bytes each, in network
 * order, one after the other). Native getHostByName creates and fills these fields.
 */
public class HealthHostResult {

	/**
	 * 返回值, 0 when the host was resolved
	 */
	public int result;

	/**
	 * the addresses, 4 bytes each
	 */
	public byte[] addrList;

	/**
	 * how many addresses addrList holds
	 */
	public int addrCount;

	public int getResult() {
		return result;
	}

	public byte[] getAddrList() {
		return addrList;
	}

	public int getAddrCount() {
		return addrCount;
	}
}
