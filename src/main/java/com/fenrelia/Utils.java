/*
 * Runs each HTTP request on its own new thread and delivers the status and result to an
 * IHttpHandler on the main thread. request serves both cases: without a file path it sends a
 * multipart body, and with one it streams the response into that file. Any exception becomes code
 * -1 with the exception text as the result. writeMultipart, write and copy do the byte-level work.
 */
package com.fenrelia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Main-thread posting and background HTTP for the voice bridge.
 */
public class Utils {

    // 在主线程执行
    public static void runOnMain(Handler.Callback callback) {
        // The Handler is bound to the main looper and can be built from any thread; the message
        // number is not used, and the callback runs once on the main thread.
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    // multipart/form-data 上传, 结果为响应内容
    public static void postAsyn(String url, Map<String, String> params, Map<String, File> files, IHttpHandler handler) {
        // A null file path selects the multipart upload branch in request.
        request(url, params, files, null, handler);
    }

    // GET 下载到 filePath, 结果为文件路径
    public static void downloadAsyn(String url, String filePath, IHttpHandler handler) {
        // No params or files and a path given, so no body is written and the request goes out as a
        // plain GET.
        request(url, null, null, filePath, handler);
    }

    private static void request(final String url, final Map<String, String> params, final Map<String, File> files,
                                final String filePath, final IHttpHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                Object obj;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Only uploads write a body, and it must be written before getResponseCode,
                    // because reading the response ends the request.
                    if (filePath == null) {
                        writeMultipart(conn, params, files);
                    }
                    code = conn.getResponseCode();
                    // Status 400 and above reads the error stream, which can be null, so it is
                    // checked before copying.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    // A download writes to the file only on success; an error body goes to memory,
                    // so no file is created.
                    OutputStream out = filePath != null && code < 400
                            ? new FileOutputStream(filePath) : new ByteArrayOutputStream();
                    if (in != null) {
                        copy(in, out);
                    }
                    out.close();
                    // Body text for uploads and failed downloads, the path for successful
                    // downloads; a 404 on a download gives the error page text.
                    obj = out instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) out).toString("UTF-8") : filePath;
                } catch (Exception e) {
                    code = -1;
                    // String.valueOf gives the exception class name followed by its message.
                    obj = String.valueOf(e);
                }
                // Copied into final locals so the anonymous callback can capture them.
                final int resultCode = code;
                final Object resultObj = obj;
                runOnMain(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        handler.onComplete(resultCode, resultObj);
                        return true;
                    }
                });
            }
        }).start();
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // The boundary comes from the current time, so each request gets a different one.
        String boundary = "----" + System.currentTimeMillis();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n");
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // copy closes each file's stream once its part is written.
                copy(new FileInputStream(e.getValue()), out);
                write(out, "\r\n");
            }
        }
        // The closing delimiter with the trailing dashes ends the multipart body.
        write(out, "--" + boundary + "--\r\n");
        out.close();
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    // 复制后关闭输入流
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        try {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
