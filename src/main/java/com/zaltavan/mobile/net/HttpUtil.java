/*
 * Sends an HTTP request through HttpURLConnection and parses the response body into a JSONObject.
 * execRequest drives the path: initConnSet opens and connects with 10-second timeouts,
 * writeRequestData sends the parameter string for POST, PUT and DELETE, and readResponseData reads
 * the body, gunzips it when Content-Encoding asks for it and decodes it with the Content-Type
 * charset. Network and stream failures reach callers as a CommandException carrying a
 * NetErrorCode. initConn and the stream helpers are public and separate from execRequest.
 */
package com.zaltavan.mobile.net;

import android.util.Log;

import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.request.error.CommandException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Chunk size in bytes for each read in both loadData overloads; readStream uses its own
     * 1024-byte buffer instead.
     */
    static final int READ_BUFF_SIZE = 20480;
    static final int CONNECT_OK = 200;
    /**
     * Despite the SECONDS suffix, both timeouts are milliseconds, as setConnectTimeout and
     * setReadTimeout expect: 10 * 1000 = 10000 ms, ten seconds.
     */
    static final int TIME_OUT_SECONDS = 10 * 1000;
    static final int READ_TIME_OUT_SECONDS = 10 * 1000;

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_PUT = "PUT";
    public static final String HTTP_DELETE = "DELETE";


    /**
     * The parameters string is sent only as a POST, PUT or DELETE body; for GET it is ignored, so
     * any query must already be in url. Returns null when the body is not a JSON object.
     */
    public static JSONObject execRequest(String command, String url, String method, String parameters) throws CommandException {
        HttpURLConnection conn = null;
        try {

            conn = initConnSet(command, url, method);

            if (HTTP_POST.equals(method) || HTTP_PUT.equals(method) || HTTP_DELETE.equals(method)) {
                writeRequestData(conn, parameters);
            }

            return readResponseData(conn);

        } catch (CommandException ex) {
            ex.printStackTrace();
            // Rebuilds the exception with the same code and message, so the NetErrorCode picked
            // deeper down, e.g. NET_ERROR_TIMEOUTMSG from a connect timeout, reaches the caller
            // unchanged.
            throw new CommandException(ex.getCode(), ex.getMessage());

        } catch (Throwable ex) {
            ex.printStackTrace();
            // Everything else maps to NET_CONNECTION_ERROR, including an IOException from
            // getOutputStream in writeRequestData and a NullPointerException when parameters is
            // null for a POST.
            throw new CommandException(NetErrorCode.NET_CONNECTION_ERROR.getCode(), NetErrorCode.NET_CONNECTION_ERROR.getMessage());
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every setter runs before connect(), because HttpURLConnection refuses request settings once
     * connected. SocketTimeoutException is a subclass of IOException, so its catch must stay first
     * to keep the timeout code.
     */
    private static HttpURLConnection initConnSet(String command, String url, String method) throws CommandException {
        long start = System.currentTimeMillis();
        Log.d("tag", "------HttpURLConnection-------connect------------------");

        try {

            URL urls = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urls.openConnection();

            conn.setConnectTimeout(TIME_OUT_SECONDS);
            // The read timeout also uses TIME_OUT_SECONDS, so changing READ_TIME_OUT_SECONDS alone
            // affects initConn but not execRequest.
            conn.setReadTimeout(TIME_OUT_SECONDS);

            //设置允许输出
            if (HTTP_POST.equals(method) || HTTP_PUT.equals(method)) {
                // getOutputStream in writeRequestData throws a ProtocolException unless doOutput
                // is true.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
            } else if (HTTP_DELETE.equals(method)) {
                conn.setDoOutput(true);

            } else if (HTTP_GET.equals(method)) {
                conn.setDoOutput(false);
            }

            // 内网测试地址需要指定 Host
            if (url.contains("172.20.22.21")) {
                // The Host header is overridden only for URLs containing the address tested above;
                // since the test is contains, it also fires when that text appears anywhere in the
                // url.
                conn.setRequestProperty("Host", "mobile.beta.example");
            }


            //设置请求方式
            conn.setRequestMethod(method);
            conn.connect();

            Log.d("tag", "-------connect----------" + (System.currentTimeMillis() - start));

            return conn;
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            throw new CommandException(NetErrorCode.NET_ERROR_TIMEOUTMSG.getCode(), NetErrorCode.NET_ERROR_TIMEOUTMSG.getMessage());

        } catch (IOException ex) {
            ex.printStackTrace();
            throw new CommandException(NetErrorCode.NET_CONNECTION_ERROR.getCode(), NetErrorCode.NET_CONNECTION_ERROR.getMessage());

        } catch (Exception ex) {
            ex.printStackTrace();
            // Catches runtime failures too, e.g. the ClassCastException when a non-HTTP URL such
            // as file: opens a connection that is not an HttpURLConnection.
            throw new CommandException(NetErrorCode.NET_CONNECTION_ERROR.getCode(), NetErrorCode.NET_CONNECTION_ERROR.getMessage());

        }
    }


    /**
     * An IOException from the write itself is only logged, so execRequest goes on to read a
     * response; one from getOutputStream propagates.
     */
    private static void writeRequestData(HttpURLConnection conn, String urlParameters) throws IOException {
        OutputStream out = conn.getOutputStream();
        DataOutputStream wr = new DataOutputStream(out);
        try {
            wr.write(urlParameters.getBytes("utf-8"));
            wr.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (wr != null) {
                    wr.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getInputStream throws for HTTP error statuses (400 and up), so those surface as
     * NET_CONNECTION_ERROR rather than as a parsed body.
     */
    private static JSONObject readResponseData(HttpURLConnection conn) throws CommandException {

        InputStream in = null;

        try {
            in = conn.getInputStream();

            String charset = getCharset(conn);
            boolean isGzipType = checkZipped(conn);

            // The raw bytes are buffered first; when gzipped they are unpacked in a second pass
            // over the in-memory copy.
            byte[] datas = loadData(in);

            if (isGzipType) {
                ByteArrayInputStream bais = new ByteArrayInputStream(datas);
                datas = loadData(new GZIPInputStream(bais));
            }
            String content;
            if (null == charset) {
                content = new String(datas);
            } else {
                // An unknown charset name throws UnsupportedEncodingException, an IOException,
                // which becomes NET_CONNECTION_ERROR.
                content = new String(datas, charset);
            }

            // A body whose top level is a JSON array rather than an object throws JSONException
            // here.
            JSONObject jobj = new JSONObject(content);

            return jobj;

        } catch (IOException ex) {
            ex.printStackTrace();
            throw new CommandException(NetErrorCode.NET_CONNECTION_ERROR.getCode(), NetErrorCode.NET_CONNECTION_ERROR.getMessage());
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only after a JSONException; execRequest passes this null to its caller.
        return null;
    }

    private static boolean checkZipped(HttpURLConnection conn) {
        String encoding = conn.getHeaderField("Content-Encoding");
        // Substring match: "gzip" and "x-gzip" both count, "deflate" does not.
        if (encoding != null && encoding.contains("zip")) {
            return true;
        }
        return false;
    }

    private static String getCharset(HttpURLConnection conn) {
        String contentType = conn.getHeaderField("Content-Type");
        String charsetString = "charset=";
        if (contentType != null && contentType.contains(charsetString)) {
            // Keeps everything after the last "charset=": "application/json; charset=utf-8" gives
            // "utf-8". The match is case-sensitive, so "Charset=" yields null.
            int p = contentType.lastIndexOf(charsetString);
            return contentType.substring(p + charsetString.length());
        }
        return null;
    }

    /**
     * Reads until read returns -1 and leaves the stream open for the caller to close.
     */
    public static byte[] loadData(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff = new byte[READ_BUFF_SIZE];
        int len = 0;
        while ((len = in.read(buff, 0, READ_BUFF_SIZE)) > 0) {
            out.write(buff, 0, len);
        }
        return out.toByteArray();
    }

    public static int loadData(InputStream in, OutputStream out) throws IOException {
        byte[] buff = new byte[READ_BUFF_SIZE];
        int len = 0;
        int count = 0;
        while ((len = in.read(buff, 0, READ_BUFF_SIZE)) > 0) {
            out.write(buff, 0, len);
            count += len;
        }
        return count;
    }


    //将输入流读取为字节数组
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // Unlike loadData, this closes the input stream, though only when every read succeeds.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        inputStream.close();
        return bout.toByteArray();
    }

    /**
     * Sets timeouts and Accept-Encoding but neither sets a method nor connects, so the caller does
     * both. A failure other than IOException is only logged, so the return can be null.
     */
    public static HttpURLConnection initConn(String url) throws CommandException {
        HttpURLConnection conn = null;
        try {
            URL urls = new URL(url);
            conn = (HttpURLConnection) urls.openConnection();

            conn.setConnectTimeout(TIME_OUT_SECONDS);
            conn.setReadTimeout(READ_TIME_OUT_SECONDS);
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");

        } catch (IOException ex) {
            ex.printStackTrace();
            throw new CommandException(NetErrorCode.NET_CONNECTION_ERROR.getCode(), NetErrorCode.NET_CONNECTION_ERROR.getMessage());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }


}
