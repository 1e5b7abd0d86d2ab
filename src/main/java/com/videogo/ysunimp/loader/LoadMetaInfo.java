/*
 * Plain mutable record of a uni package's basic details, file details, counters and resource
 * folder name. It has no behaviour.
 */
package com.videogo.ysunimp.loader;

public class LoadMetaInfo {
    //uni 基础信息
    public String uniAppId;
    public String entryName;
    public String pjtVersion;
    //uni 文件信息
    public String fileName;
    public String fileMD5;
    public int from;
    public int version;
    public int status;
    public int errCount;

    //资源文件夹的名字
    public String folderName;

    public String name;
}
