package com.videogo.data.file.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.FileApi;
import com.videogo.http.bean.v3.health.FileInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.file.FileInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a file (or its bytes) to the server and gives back where it is served.
 */
public class FileRemoteDataSource extends BaseDataSource {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final FileApi mFileApi;

    public FileRemoteDataSource(BaseRepository repository) {
        super(repository);
        mFileApi = RetrofitFactory.createV3().create(FileApi.class);
    }

    public FileInfo uploadFile(File file) throws VideoGoNetSDKException {
        return upload(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(OCTET_STREAM, file)));
    }

    public FileInfo uploadFile(byte... file) throws VideoGoNetSDKException {
        return upload(MultipartBody.Part.createFormData("file", "file", RequestBody.create(OCTET_STREAM, file)));
    }

    private FileInfo upload(MultipartBody.Part part) throws VideoGoNetSDKException {
        FileInfoResp resp = mFileApi.uploadFile(part).execute();
        return resp == null || resp.data == null ? null : new FileInfo(resp.data.url);
    }
}
