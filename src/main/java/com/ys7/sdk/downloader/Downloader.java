/*
 * Downloads a URL into a file on the calling thread. It writes to a sibling ".tmp" file first and
 * renames it when the transfer completes. A leftover temp file resumes the transfer with a Range
 * header, and redirects are followed by calling download again. The listener hears onSuccess or
 * onFail, plus percentage steps if it is a DownloadProgressListener.
 */
package com.ys7.sdk.downloader;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.downloader.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Downloader {
  public static final String TAG="Downloader";
  /**
   * Returns -1 for a missing or non-numeric value, which turns progress reporting off.
   */
  public static long parseLongSafe(String value){
    try{
      return Long.parseLong(value);
    }catch (Throwable t){
      LogUtil.e(TAG, t);
    }
    return -1;
  }

  public static void download(String url, Map<String,String> header, File file, DownloadListener listener){
    // An existing target counts as already downloaded, and no request is made.
    if(file.exists()){
      listener.onSuccess();
      return;
    }
    file.getParentFile().mkdirs();

    File temp = new File(file.getParentFile(), file.getName() + ".tmp");
    FileOutputStream fos=null;
    HttpURLConnection httpURLConnection = null;
    boolean succeed=false;
    try {
      long currentPos=0;
      if(temp.exists()){
        currentPos=temp.length();
        // When resuming, the Range entry goes into the caller's map, or into a new one.
        if(header==null){
          header=new HashMap<>();
        }
        header.put("RANGE","bytes=" + currentPos + "-");
        LogUtil.i(TAG, "start resume download. current position " + currentPos);
      }
      httpURLConnection = (HttpURLConnection) PrivacyMethod.openConnection(new URL(url));
      httpURLConnection.setConnectTimeout(10 * 1000);
      httpURLConnection.setReadTimeout(10 * 1000);
      if(header!=null && !header.isEmpty()){
        Set<Map.Entry<String, String>> entries = header.entrySet();
        for (Map.Entry<String, String> entry : entries) {
          httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
      }

      httpURLConnection.connect();

      int statusCode = httpURLConnection.getResponseCode();
      if (statusCode > 300 && statusCode < 400) {
        String location = httpURLConnection.getHeaderField("Location");
        if (location != null) {
          // The redirect call passes no headers, so neither the caller's headers nor the Range
          // entry go with it.
          download(location, file, listener);
          return;
        }
      }

      // Any status below 400 is read as a body. A 200 means the full body, so the offset is
      // dropped and the temp file is overwritten instead of appended.
      if (statusCode == 200 || statusCode < 400) {
        if (statusCode == 200) {
          currentPos = 0;
        }
        fos = new FileOutputStream(temp, currentPos > 0);
        InputStream inputStream = httpURLConnection.getInputStream();



        long progress = 0;
        int length;
        byte[] buffer = new byte[2048];
        // total counts the whole file. Example: 500 bytes already in temp plus content-length 1500
        // give 2000, so after 500 more bytes progress is 100*1000/2000 = 50.
        long total = parseLongSafe(httpURLConnection.getHeaderField("content-length"));
        if (total > 0) {
          total += currentPos;
        }


        DownloadProgressListener progressListener;
        if(listener instanceof DownloadProgressListener){
          progressListener= (DownloadProgressListener) listener;
        }else{
          progressListener=null;
        }
        while ((length = inputStream.read(buffer)) >= 0) {
          // 写到本地
          fos.write(buffer, 0, length);

          currentPos = currentPos + length;
          if(progressListener!=null && total>0){
            long newProgress = 100 * currentPos / total;
            // Reports only when the whole percentage rises, not once per buffer.
            if (newProgress > progress){
              progress = newProgress;
              progressListener.onProgress((int) progress, total);
            }
          }
        }
        fos.flush();
        succeed=true;
      } else {
        listener.onFail();
      }
    }catch(Throwable t){
      listener.onFail();
    }finally {
      try {
        if(fos!=null){
          fos.close();
        }
      } catch (IOException e) {
        LogUtil.e(TAG, e);
      }
      if(httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
    }
    if(succeed){
      // A failed rename deletes the temp file, so the next attempt starts from zero.
      if(temp.renameTo(file)){
        listener.onSuccess();
      }else{
        temp.delete();
        listener.onFail();
      }
    }
  }

  public static void download(String url, File file, DownloadListener listener){
    download(url, null, file, listener);
  }

  public interface DownloadProgressListener extends DownloadListener{
    void onProgress(int progress, long total);
  }

  public interface DownloadListener {
    void onSuccess();

    void onFail();
  }
}
