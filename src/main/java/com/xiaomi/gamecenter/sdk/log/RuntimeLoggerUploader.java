/*
 * Sends the whole content of one log file as the body of an HTTP POST to uploadUrl. The file is
 * deleted only when the server answers with a 2xx code and deleteAfterUpload is set. Any I/O
 * failure is logged under the manager's tag and leaves the file in place, ready for a later
 * attempt.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 将一个日志文件上传到日志服务器，上传失败的文件保留到下次启用日志时
 */
public class RuntimeLoggerUploader implements Runnable {

    /** 日志上传地址，由接入方设置；为null时不上传 */
    public static String uploadUrl;

    final String logFile;
    final boolean deleteAfterUpload;

    RuntimeLoggerUploader(String logFile, boolean deleteAfterUpload) {
        this.logFile = logFile;
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public void run() {
        // The static field is read once into a local, so a change during the upload cannot mix two
        // addresses.
        String url = uploadUrl;
        if (url == null) {
            return;
        }
        File file = new File(logFile);
        HttpURLConnection connection = null;
        try {
            // The file is read fully into memory before connecting, so a missing file fails before
            // any request is made.
            byte[] body = Files.readAllBytes(file.toPath());
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Integer division groups the codes: 204 / 100 is 2, so the file is deleted; 302 / 100
            // is 3, so it is kept. getResponseCode also waits for the server's answer.
            if (connection.getResponseCode() / 100 == 2 && deleteAfterUpload) {
                file.delete();
            }
        } catch (IOException e) {
            Log.w(RuntimeLogManager.TAG, "upload failed: " + logFile, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
