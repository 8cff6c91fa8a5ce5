/*
 * Keeps the list of payment channels and routes game calls to them. Payment, exit and more-games
 * calls go only to the first channel in the list; pause and resume go to every channel. Switching
 * replaces the whole list with one channel. chooseChannel picks a channel by mobile type and saves
 * the choice. buyFailCallBack counts failures per channel and lets changeCharging swap channels
 * once a count reaches a configured limit. Static helpers classify the SIM operator, map the
 * system locale to a language number and fetch a remote page as text.
 */
package com.alranix.service;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.alranix.channel.Channel;
import com.alranix.words.AppActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelService {

    private static String payChangeServer;
    private int type = -1;
    public static ProgressDialog progressDialog;
    private static int defaultChannel = 0;
    /**
     * Copy-on-write: the pause and resume loops iterate a snapshot, so clearing and adding during
     * a loop does not throw.
     */
    private List<Channel> channels = new CopyOnWriteArrayList<Channel>();
    public static Channel channelMM;
    public static Channel channelJD;
    public static String iapId[];
    public static int luaguageId = 0;

    public static String TD_appid;
    public static String TD_channel;
    public static String TD_virtualCurrencyAmount[];
    public static String TD_currencyAmount[];

    private static String channelId;//渠道ID

    private static int jdBuyFail;
    private static int mmBuyFail;
    private static int connectCount = 0;//连接次数

    private static String deviceId;//设备ID

    public static ChannelService getInstance() {
        if (instance == null) {
            instance = new ChannelService();
        }
        return instance;
    }


    public void init(Context context) {
        // Reads the channel id from JniService. getMyDeviceId always returns an empty string, so
        // deviceId becomes "".
        channelId = JniService.getPropertyByKey("channelId");
        setDeviceId(getMyDeviceId(context));
    }

    //获取运营商
    public static int getMobileType(Context context) {
        // 0 means no match; 1, 2 and 3 follow the three groups named in the comments below.
        int type = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mobileId = tm.getSimOperator();
            // With no SIM the operator string is empty and this check is skipped. Any exception
            // returns the type found so far.
            if (mobileId.length() > 0) {
                //移动
                if (mobileId.equals("46000") || mobileId.equals("46002") || mobileId.equals("46007") || mobileId.equals("46020")) {
                    type = 1;
                }
                //联通
                else if (mobileId.equals("46001") || mobileId.equals("46006")) {
                    type = 2;
                }
                //电信
                else if (mobileId.equals("46003") || mobileId.equals("46005") || mobileId.equals("46011")) {
                    type = 3;
                }
            }

            //判断IMSI号是否是移动、联通、电信的
            String IMSI = tm.getSubscriberId();
            if (IMSI != null && IMSI.length() > 0) {
                // The subscriber ID is checked only when the SIM operator gave no match, and it
                // must start with one of the five-digit codes.
                if (type == 0) {
                    //判断中国移动
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46020")) {
                        type = 1;
                    }
                    //判断中国联通
                    else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                        type = 2;
                    }
                    //判断中国电信
                    else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                        type = 3;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return type;
    }


    private static int mobileType = 1;

    //查询城市
    public String getCity() {

        // Returns an empty string when an IOException occurs. It must not run on the main thread,
        // where Android throws NetworkOnMainThreadException, which this catch does not handle.
        String cityList = "";
        HttpURLConnection connection = null;

        try {
            URL getUrl = new URL("http://1111.ip138.com/ic.asp");
            connection = (HttpURLConnection) getUrl.openConnection();
            InputStreamReader InputReader = new InputStreamReader(connection.getInputStream(), "gb2312");
            BufferedReader reader = new BufferedReader(InputReader);

            StringBuffer buffer = new StringBuffer();
            String strRead;
            while ((strRead = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with nothing between
                // them.
                buffer.append(strRead);
            }
            cityList = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnecting also closes the response stream that the reader wraps.
            if (connection != null) connection.disconnect();
        }

        return cityList;
    }

    public void initWithActive(Activity activity) {
        // Created with the activity passed in and reused until another activity is passed in.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("\u9420\u56ec\ue5d3\u923c\u3224\u5d10\u951f\ufffd....");
        }
        // Runs on every call, even when the dialog is reused.
        init(activity);
    }

    public void initWithOnApplication(Application application) {
        luaguageId = getLocalLuaguage(application);
    }

    void onPay(int index) {
        // Only the first channel receives the payment; an empty list does nothing.
        if (!channels.isEmpty()) {
            Channel cel = channels.get(0);
            cel.onPay(index);
        }
    }


    public void onPause() {
        for (Channel cel : channels) {
            cel.onPause();
        }
    }

    public void onResume() {
        for (Channel cel : channels) {
            cel.onResume();
        }
    }

    public void onExit() {
        if (!channels.isEmpty()) {
            Channel cel = channels.get(0);
            cel.onExit();
        }
    }

    public void onMore() {
        if (!channels.isEmpty()) {
            Channel cel = channels.get(0);
            cel.onMore();
        }
    }

    private static ChannelService instance;

    public static Channel getChannelByType(String message) {
        // The message is ignored; channelMM is returned, which stays null until assigned.
        return channelMM;
    }

    public void showProgressDialog() {
        // progressDialog is created only in initWithActive, which must run before this.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取运营商
     */
    public int getMobileType() {
        if (!channels.isEmpty()) {
            return channels.get(0).getMobileType();
        } else {
            return 0;
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        ChannelService.deviceId = deviceId;
    }

    /**
     * 根据渠道选择支付通道
     * @param type 渠道类型
     */
    public void chooseChannel(int type) {
        // The list must not be empty. type is matched against mobileType type*3+1: type 0 picks
        // mobile type 1, and type 1 picks 4. If nothing matches, the first channel is kept, and
        // the last match wins over earlier ones.
        Channel channel = channels.get(0);
        for (Channel cel : channels) {
            if (cel.getMobileType() == type * 3 + 1) {
                channel = cel;
            }
        }
        //切换渠道。将连接次数清零
        channels.clear();
        channels.add(channel);
        connectCount = 0;
        // Stores the type argument, not the channel's mobile type, under "defaultChannel" in the
        // "GPS" preferences.
        AppActivity.getContext().getSharedPreferences("GPS", Context.MODE_PRIVATE).edit().putInt("defaultChannel", type).commit();
    }


    /**
     * 计费切换机制
     */
    public void changeCharging() {
        String defaultMMTime = JniService.getPropertyByKey("defaultMMTime");
        long nowTime = Long.parseLong(new SimpleDateFormat("yyyyMMddHH").format(new Date()));
        long MMTime = Long.parseLong(defaultMMTime);
        // These properties must be numeric strings; parseLong and parseInt throw uncaught
        // NumberFormatException otherwise.
        int connectFailCount = Integer.parseInt(JniService.getPropertyByKey("connectFailCount"));
        // With a limit of 3, counts of MM 3 and JD 1 switch to JD. MM 1 and JD 3 switch to MM.
        // When both reach 3, the first branch keeps JD and returns before the MM check.
        if (jdBuyFail >= connectFailCount && channelJD != null && mmBuyFail >= connectFailCount) {
            channels.clear();
            channels.add(channelJD);
            return;
        } else if (mmBuyFail >= connectFailCount && channelJD != null) {
            channels.clear();
            channels.add(channelJD);
        }
        if (jdBuyFail >= connectFailCount && channelMM != null) {
            channels.clear();
            channels.add(channelMM);
        }
    }




    public void buyFailCallBack(int flag) {

        // Flag 0 counts against the MM channel and 1 against the JD channel; other values are
        // ignored.
        if (flag == 0) {
            mmBuyFail++;
            ChannelService.getInstance().changeCharging();
        } else if (flag == 1) {
            jdBuyFail++;
            ChannelService.getInstance().changeCharging();
        }
    }

    public int getLocalLuaguage(Application application) {
        int localVersion;
        Resources resources = application.getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        Locale locale = config.locale;
        String country = locale.getCountry();
        String lang = locale.getLanguage();

        // Country is checked before language. zh-CN gives 1 and zh-TW gives 19; ja-JP gives 9
        // because JP matches no earlier country; es-MX gives 5.
        if (country.equals("CN")) {
            // 国语
            localVersion = 1;
        } else if (country.equals("UK") || country.equals("US")) {
            // 英语
            localVersion = 0;
        } else if (lang.equals("ja")) {
            // 日语
            localVersion = 9;
        } else if (country.equals("TW") || country.equals("HK")) {
			// 繁体
			localVersion = 19;
		}
		else if (lang.startsWith("es")){
            // 西班牙语
            localVersion = 5;
        }
        else {
            // A locale with country GB does not match the UK check and ends here, which also gives
            // 0.
            localVersion = 0; // 其它语言统一使用英文
        }

        return localVersion;
    }

    public static String getMyDeviceId(Context context) {
        // Always empty, whatever the context.
        return "";
    }

}
