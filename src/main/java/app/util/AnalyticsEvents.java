/*
 * Sends analytics events through MobclickAgent, always with App.appContext as the context. Each
 * static method builds a fresh attribute map and pairs it with a fixed event name. Two methods add
 * SIM and country codes from AppUtils, and two add the device model. The class holds no state, so
 * its methods can be called in any order.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.player.supervideo.xvideoplayer.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static event loggers. Each call allocates its own map, so concurrent calls share
 * nothing but App.appContext.
 */
public class AnalyticsEvents {
    //下载完成
    public static void logDownloadFinished(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", name);
        MobclickAgent.onEventObject(App.appContext, "logDownloadFinished", map);
    }

    //IP取消
    public static void logIpCancel(String code, String message) {
        Map map = new HashMap();
        String simCountry = AppUtils.getSimCountry(App.appContext);
        if (!TextUtils.isEmpty(simCountry)) {
            // The SIM and device country codes are folded into the code only when a SIM country is
            // known. For example, code "E1", SIM "us" and country "de" give "E1_sim=us_countyde",
            // with no separator after "_county".
            code = code + "_" + "sim=" + simCountry + "_county" + AppUtils.getCountryCode(App.appContext);
        }
        // The caller's code ends up under the "name" attribute and the message under "code".
        map.put("name", code);
        map.put("code", message);
        MobclickAgent.onEventObject(App.appContext, "IpCancle", map);
    }

    //评价
    public static void logRating(String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", status);
        MobclickAgent.onEventObject(App.appContext, "logRatting", map);
    }

    //总事件分析
    public static void logAllOp(String alpType) {
        Map<String, Object> map = new HashMap<>();
        map.put("allop", alpType);
        MobclickAgent.onEventObject(App.appContext, "logAll", map);
    }

    //用户购买的操作
    public static void logUserBuy(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", value);
        MobclickAgent.onEventObject(App.appContext, "logUserBuy", map);
    }

    //普通操作
    public static void logCommon(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("commoop", value);
        MobclickAgent.onEventObject(App.appContext, "logCommon", map);
    }

    //下载事件
    public static void logDownload(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", name);
        MobclickAgent.onEventObject(App.appContext, "logDownload", map);
    }

    public static void logNoCt(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        MobclickAgent.onEventObject(App.appContext, "logNOCT", map);
    }

    //提交不能获取参照的地址
    public static void logNotInstallReferrer() {
        Map<String, Object> map = new HashMap<>();
        // With an empty SIM country, the text starts with ", coutry=". With both countries empty,
        // only ", phone=" followed by the model is left.
        StringBuilder builder = new StringBuilder();
        String simCountry = AppUtils.getSimCountry(App.appContext);
        if (!TextUtils.isEmpty(simCountry)) {
            builder.append("sim=");
            builder.append(simCountry);
        }
        String userCountry = AppUtils.getCountryCode(App.appContext);
        if (!TextUtils.isEmpty(userCountry)) {
            builder.append(", coutry=");
            builder.append(userCountry);
        }
        // The model is always appended. With SIM "us", country "de" and model "X1", the text is
        // "sim=us, coutry=de, phone=X1".
        builder.append(", phone=");
        builder.append(Build.MODEL);
        // The StringBuilder object itself is stored as the value, not a String built from it.
        map.put("info",
                builder);
        MobclickAgent.onEventObject(App.appContext, "SentNotInstallReferrer", map);
    }

    //发送参照地址
    public static void logReferrer(String referrer) {
        Map<String, Object> map = new HashMap<>();
        map.put("referrer", referrer);
        MobclickAgent.onEventObject(App.appContext, "sendReferrer", map);
    }

    //二级页面的各种操作
    public static void logSecondOp(String secondAlpType) {
        Map<String, Object> map = new HashMap<>();
        map.put("seop", secondAlpType);
        MobclickAgent.onEventObject(App.appContext, "logSecond", map);
    }

    //用户信息
    public static void logUserInfo(String sim, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("simcode", sim);
        map.put("phoncode", code);
        map.put("phone", Build.MODEL);
        // Besides the codes the caller passes in, the country is looked up again here from
        // AppUtils and sent alongside the device model.
        map.put("country", AppUtils.getCountryCode(App.appContext));
        MobclickAgent.onEventObject(App.appContext, "logUserInfo", map);
    }

}
