/*
 * Sends game requests to the server as HTTP form posts and hands the replies back to Unity. init
 * reads the server URL and channel id through JniService.getPropertyByKey and must run before
 * httpUrl; the static fields then hold them for every later request. Each request text is
 * gzip-compressed and Base64-encoded by gzip, then sent with the device id, channel id and version
 * code. The response body, or a JSON error stub, goes to JniService.httpResponseMsg.
 */
package com.alranix.service;

import android.util.Base64;

import com.alranix.common.Common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

public class NetService {

    private static String serviceUrl;
    private static String channelId;
    private static NetService instance;
    /**
     * Form field names sent with each request; versionCode holds the field name, not a version
     * number.
     */
    private static String date_param_name = "requestMsg";
    private static String deviceId_param_name = "deviceId";
    private static String channel_param_name = "channelId";
    private static String versionCode = "versionCode";
    /**
     * Reply used when a request fails, with %s filled by the request's command, e.g. command
     * "login" gives {"responseMsg":{"command":"login","data":{"value":0}}}.
     */
    private static String errorStr = "{\"responseMsg\":{\"command\":\"%s\",\"data\":{\"value\":0}}}";

    public static NetService getInstance(){
        if(instance == null){
            instance = new NetService();
        }
        return instance;
    }

    public void init(){
        channelId = JniService.getPropertyByKey("channelId");
        serviceUrl = JniService.getPropertyByKey("gameServiceUrl");
    }

    public static String gzip(String str) {
        // Null and empty text skip compression and come back unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }
        // 创建一个新的 byte 数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Declared outside the try so finally can close it. Closing writes the gzip trailer, which
        // must happen before out is read at the end.
        GZIPOutputStream gzip = null;
        try {
            // 创建一个 GZIPOutputStream 使用默认大小的缓冲区
            gzip = new GZIPOutputStream(out);
            // 将字符串的 UTF-8 字节写入此输出流
            gzip.write(str.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // If the write failed, close still runs, and whatever bytes reached out are encoded.
            // Base64.DEFAULT breaks the text into lines, and URLEncoder in httpUrl escapes those
            // line breaks with the rest.
            if (gzip != null) {
                try {
                    // 关闭 gzip 输出流
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 将经过gzip压缩之后的字节数组进行 Base64 编码
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Posts the request as a form on its own thread, so the caller never waits on the network.
     * Unity hears the reply's body, or errorStr with the request's command when there is no
     * server or it answers an error status (getInputStream throws for those).
     */
    public static void httpUrl(final String str){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    // Every value is URL-encoded as UTF-8. If init has not run, channelId is null,
                    // encode throws, and the catch below turns that into the error reply.
                    String form = date_param_name + "=" + URLEncoder.encode(gzip(str), "UTF-8")
                            + "&" + deviceId_param_name + "=" + URLEncoder.encode(JniService.getMyDeviceId(), "UTF-8")
                            + "&" + channel_param_name + "=" + URLEncoder.encode(channelId, "UTF-8")
                            + "&" + versionCode + "=" + Common.getInstance().getVersionCode();
                    // Each request opens its own connection to the serviceUrl read by init.
                    HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
                    connection.setRequestMethod("POST");
                    // setDoOutput lets the form be written as the request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // Reads the body in 1024-byte chunks until read returns -1, then decodes it
                    // all at once as UTF-8, so a character split across two chunks stays whole.
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    reply = body.toString("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = String.format(errorStr, commandOf(str));
                }
                // Reached after success and after any caught failure, so each call that completes
                // sends one reply to Unity, from the background thread.
                JniService.httpResponseMsg(reply);
            }
        }).start();
    }

    /**
     * The "command" field of the JSON request text, or "" when the text is not a JSON object.
     */
    private static String commandOf(String str) {
        try {
            // optString gives "" when the object has no command field.
            return new JSONObject(str).optString("command");
        } catch (JSONException e) {
            return "";
        }
    }

}
