/*
 * Runs HTTP requests on the shared TaskExecutor pool and reports results through ReportCallback on
 * the thread that owns the handler. get builds a query string from a parameter map and reads the
 * whole body. postJson prefixes a fixed base URL and delegates to postBody, which writes a string
 * body and reads the response line by line. Non-200 status codes and exceptions become
 * ErrorMessage failures with ERROR_SERVER_ERROR; with a null callback, results are discarded.
 */
package app.wakeup.http;

import app.upload.TaskExecutor;
import app.wakeup.callback.ReportCallback;

import android.os.Handler;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpClient {

    /**
     * new Handler() binds to the Looper of the thread that constructs the client, so an instance
     * needs a thread with a Looper, and every callback from this class runs on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * 使用 HttpURLConnection 执行 GET 操作
     * @param url       地址
     * @param params     参数
     */
    public void get(final String url, final Map<String, Object> params, final ReportCallback callback){
        TaskExecutor.getInstance().pool.execute(new Runnable() {
            public void run() {
                // 拼接请求参数
                StringBuilder builder = new StringBuilder();
                // Parameters are appended unencoded in map iteration order; for url "a" and {x=1,
                // y=2} the builder holds "a?x=1&y=2&" before the trailing "&" is cut to give
                // "a?x=1&y=2".
                builder.append(url);
                if (params != null && params.size() > 0) {
                    builder.append("?");
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(entry.getValue());
                        builder.append("&");
                    }
                }
                String enUrl = builder.toString();
                // 去除最后一个字符
                if( enUrl.endsWith("&") ){
                    enUrl = enUrl.substring(0, enUrl.length() - 1);
                }
                // 打开和URL之间的连接
                HttpURLConnection urlConnection = null;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                // 请求URL
                try {
                    URL mURL = new URL(enUrl);
                    urlConnection = (HttpURLConnection) mURL.openConnection();
                    // 请求方法，默认是GET
                    urlConnection.setRequestMethod("GET");
                    // 设置接受类型
                    urlConnection.setRequestProperty("accept","*/*");
                    // 设置Connection
                    urlConnection.setRequestProperty("connection", "Keep-Alive");
                    // 设置连接主机超时
                    urlConnection.setConnectTimeout(5 * 1000);
                    // 通过的状态码
                    int resultCode = urlConnection.getResponseCode();
                    // Any status other than 200, including other 2xx codes, becomes an IOException
                    // whose message is the code, so it is reported through onFail like a network
                    // error.
                    if (resultCode != HttpURLConnection.HTTP_OK) throw new IOException(String.valueOf(resultCode));
                    // 获取返回的数据
                    is = urlConnection.getInputStream();
                    // 读取内容
                    baos = new ByteArrayOutputStream();
                    int len;
                    byte[] buffer = new byte[128];
                    // The body is buffered fully in memory in 128-byte reads.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    // 刷新此流
                    baos.flush();
                    if (callback != null){
                        // The callback may run after the finally block has closed baos; closing a
                        // ByteArrayOutputStream has no effect, so toString still returns the body,
                        // decoded with the platform default charset.
                        final ByteArrayOutputStream result = baos;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result.toString());
                            }
                        });
                    }
                } catch (final IOException ex) {
                    // 出错
                    if (callback != null){
                        // Only IOException is caught, which covers malformed URLs, connection
                        // failures and the status check above; other runtime exceptions do not
                        // reach onFail.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new ErrorMessage(SDKError.ERROR_SERVER_ERROR, ex.toString()));
                            }
                        });
                    }
                } finally {
                    // Cleanup runs on success and failure alike, and close errors are only
                    // printed, so they cannot replace the callback already posted.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
    }

    public void postJson(String path, String data, ReportCallback callback) {
        // path is appended to a fixed base URL and may carry its own query string, as
        // reportDevice's does; the body is declared as UTF-8 JSON.
        String url = "http://api2.service.example/" + path;
        postBody(url, data, "application/json;charset=utf-8", callback);
    }

    /**
     *  HttpURLConnection
     * @param path      地址
     * @param data      Json 字符串
     * @param callback  回调
     */
    public void postBody(String path, String data, String type, ReportCallback callback) {
        TaskExecutor.getInstance().pool.execute(new Runnable() {
            public void run() {
                try {
                    //利用string url构建URL对象
                    URL mURL = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                    connection.setRequestMethod("POST");
                    //设置是否从connection读入，默认true
                    connection.setDoInput(true);
                    // 设置写入
                    connection.setDoOutput(true);
                    // 设置缓存
                    connection.setUseCaches(false);
                    // 设置Content-Type
                    connection.setRequestProperty("Content-Type", type);
                    // 设置可接受内容类型
                    connection.setRequestProperty("accept", "*/*");
                    // 设置Connection
                    connection.setRequestProperty("connection", "Keep-Alive");
                    // 连接
                    connection.connect();
                    // 写入data内容
                    BufferedWriter buffWriter = new BufferedWriter(new OutputStreamWriter(
                            connection.getOutputStream(), StandardCharsets.UTF_8));
                    // The body is written as UTF-8 whatever charset type names, and closing the
                    // writer completes the request body before the status is read.
                    buffWriter.write(data);
                    buffWriter.close();
                    // 服务器返回码
                    final int resultCode = connection.getResponseCode();
                    // Only 200 counts as success; any other code is reported through onFail with
                    // the numeric code as the message, and the body is not read.
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        final StringBuilder builder = new StringBuilder();
                        // The response is decoded with the platform default charset, and readLine
                        // drops line breaks, so a body with the two lines "a" and "b" reaches
                        // onSuccess as "ab".
                        BufferedReader buffReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = buffReader.readLine()) != null) {
                            builder.append(line);
                        }
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(builder.toString());
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(new ErrorMessage(SDKError.ERROR_SERVER_ERROR, String.valueOf(resultCode)));
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Unlike get, this catches every exception, including URL parsing and I/O
                    // errors, and reports each as ERROR_SERVER_ERROR with the exception text.
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new ErrorMessage(SDKError.ERROR_SERVER_ERROR, e.toString()));
                            }
                        });
                    }
                }
            }
        });
    }

}
