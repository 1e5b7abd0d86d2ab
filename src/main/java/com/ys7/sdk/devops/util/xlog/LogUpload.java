/*
 * Sends one file as a multipart/form-data POST to uploadUrl plus /uploadDump, with authType as a
 * query parameter. The result is true only when the server answers 200 and the body contains both
 * "upload file" and "success!". The five-argument method rethrows UnknownHostException so callers
 * can tell an unreachable host apart. Every other throwable is logged and yields false. The
 * four-argument overload posts to LogFileUtil.DEFAULT_UPLOAD_URL and turns any IOException, that
 * exception included, into false.
 */
package com.ys7.sdk.devops.util.xlog;

import android.util.Log;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.devops.log.YLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class LogUpload {
    public static boolean uploadDump(String fileName, String contentType, File file, String authType) {
        try {
            return LogUpload.uploadDump(LogFileUtil.DEFAULT_UPLOAD_URL,fileName, contentType, file, authType);
        }catch (IOException e){
            return false;
        }
    }

    public static boolean uploadDump(String uploadUrl,String fileName, String contentType, File file, String authType) throws IOException{
        boolean result = false;
        HttpURLConnection con = null;
        try
        {
            String end = "\r\n";
            String twoHyphens = "--";
            String boundary = "com.example";

            String urlstr = uploadUrl + "/uploadDump?authType="+authType;
            URL url = new URL(urlstr);
            con = (HttpURLConnection)PrivacyMethod.openConnection(url);
            // Connect and read each wait up to 60 seconds (1000 * 60 ms).
            con.setReadTimeout(1000 * 60);
            con.setConnectTimeout(1000 * 60);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "utf-8");
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // A null or missing file sends no body and reads no response. It logs a warning and
            // the method returns false.
            if (file != null && file.exists())
            {
                OutputStream fos = con.getOutputStream();
                DataOutputStream ds = new DataOutputStream(fos);

                StringBuffer sb = new StringBuffer();
                // Opening part: a boundary line, a disposition naming the form field "file" with
                // the given fileName, the content type and a blank line. The raw file bytes follow
                // it.
                sb.append(twoHyphens).append(boundary).append(end);
                sb.append("Content-Disposition: form-data; name=\"file\"" + ";filename=\"" + fileName + "\"" + end);

                sb.append("Content-Type: " + contentType + "\r\n");
                sb.append(end);

                // getBytes() without a charset encodes these headers, fileName included, in the
                // platform default charset.
                ds.write(sb.toString().getBytes());

                InputStream in = new FileInputStream(file);
                try {
                    byte[] bufferOut = new byte[1024];
                    int bytes = 0;
                    while ((bytes = in.read(bufferOut)) != -1)
                    {
                        ds.write(bufferOut, 0, bytes);
                    }
                } finally {
                    in.close();
                }

                // Reuses the buffer for the tail. It holds the CRLF that ends the file data, a
                // second part carrying authType, and the closing boundary with its trailing two
                // hyphens.
                sb.setLength(0);
                sb.append(end);
                sb.append(twoHyphens).append(boundary).append(end);
                sb.append("Content-Disposition: form-data; authType=\"" + authType + "\"" + end);
                sb.append(end);
                sb.append("example").append(end);
                sb.append(twoHyphens).append(boundary).append(twoHyphens).append(end);
                ds.write(sb.toString().getBytes());

                ds.flush();
                ds.close();
                // Closing the stream completes the body. getResponseCode then waits for the
                // server's status.
                int res = con.getResponseCode();

                if(res == 200){
                    StringBuffer strBuffer = new StringBuffer();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String line;
                    while((line = reader.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    reader.close();
                    String strResp = strBuffer.toString();
                    YLog.d("FILE_UPLOAD", "LogUpload", "uploadDump 文件上传完成:\n" + strResp);
                    // A 200 alone is not enough. The body, read with its line breaks removed, must
                    // also contain both markers.
                    if (strResp.contains("upload file") && strResp.contains("success!")) {
                        result = true;
                    }
                }else{
                    YLog.e("FILE_UPLOAD", "LogUpload", "uploadDump url:" + urlstr + " 文件上传失败res:" + res);
                }

            }
            else
            {
                YLog.w("FILE_UPLOAD", "LogUpload", "uploadDump 文件上传失败:" + "file not found");
            }
        }
        catch (Throwable e)
        {
            // Only this exception escapes. Its IOException type is what lets the four-argument
            // overload catch it.
            if(e instanceof UnknownHostException){
                throw (UnknownHostException)e;
            }else {
                String msg = Log.getStackTraceString(e);
                YLog.e("FILE_UPLOAD", "LogUpload", "uploadDump Throwable:\r\n" + msg);
            }
        }
        finally
        {
            // Runs on every path, the rethrow included, so the connection is always released.
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }


}
