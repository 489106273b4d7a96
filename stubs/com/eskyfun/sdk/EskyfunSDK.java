/*
 * Stand-in for the EskyFun channel SDK (sign-in, billing, customer service, event tracking).
 * Sign-in is a local guest account; billing answers unpaid unless a test's own call to
 * setPaymentAnswer says otherwise; what the game reports is kept for reading.
 */
package com.eskyfun.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.InitializeListener;
import com.eskyfun.sdk.interf.PaymentListener;
import com.eskyfun.sdk.interf.VipCustomerServiceMessageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EskyfunSDK {
    private static Application application;
    private static AccountListener accountListener;
    private static PaymentListener paymentListener;
    private static VipCustomerServiceMessageCallback vipMessageCallback;
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int OTHER_FINISH = 2;
    private static int paymentAnswer = UNPAID;
    /** What the game reported: role calls and tracked events, in order. */
    public static final List<String> reports = new ArrayList<>();

    public static void init(Application app, String appId, InitializeListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onInitializeFailure("app id is empty");
            return;
        }
        application = app;
        listener.onInitializeSuccess();
    }

    public static void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }

    public static void setPaymentListener(PaymentListener listener) {
        paymentListener = listener;
    }

    public static void setVipCustomerServiceMessageCallback(VipCustomerServiceMessageCallback callback) {
        vipMessageCallback = callback;
    }

    /** Signs in this install's guest account, made on the first sign-in, with a new token. */
    public static void showLoginView() {
        SharedPreferences sp = application.getSharedPreferences("eskyfun_guest", 0);
        String accountId = sp.getString("accountId", null);
        if (accountId == null) {
            accountId = "guest" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L);
            sp.edit().putString("accountId", accountId).apply();
        }
        accountListener.didLoginSuccess(accountId, UUID.randomUUID().toString());
    }

    public static void logout() {
        accountListener.didLogout();
    }

    /** For tests only: how the next payments end (UNPAID, PAID or OTHER_FINISH). */
    public static void setPaymentAnswer(int answer) {
        paymentAnswer = answer;
    }

    public static void paymentDefault(PaymentParam param) {
        reports.add("paymentDefault:" + param.productId + "," + param.price + "," + param.currency + "," + param.orderId);
        paymentListener.paymentStart(param.productId);
        if (paymentAnswer == PAID) {
            paymentListener.paymentSuccess(param.productId);
        } else if (paymentAnswer == OTHER_FINISH) {
            paymentListener.otherPaymentFinish();
        } else {
            paymentListener.paymentFailed("not paid: " + param.productId);
        }
    }

    public static void selectGameServer(String serverId, String serverName) {
        reports.add("selectGameServer:" + serverId + "," + serverName);
    }

    public static void createGameRole(String roleId, String roleName) {
        reports.add("createGameRole:" + roleId + "," + roleName);
    }

    public static void enterGame(String roleId, String roleName, int roleLevel) {
        reports.add("enterGame:" + roleId + "," + roleName + "," + roleLevel);
    }

    public static void roleLevelUpgrade(int roleLevel) {
        reports.add("roleLevelUpgrade:" + roleLevel);
    }

    public static void trackEvent(String event, Map<String, Object> values) {
        reports.add("trackEvent:" + event + "," + values);
    }

    /** Opening the service reads its messages, so no unread message is left. */
    public static void openVipCustomerService() {
        reports.add("openVipCustomerService");
        vipMessageCallback.onNewMessageComing(0);
    }

    /** Stands for the service's server pushing new messages to this player. */
    public static void receiveVipMessages(int count) {
        vipMessageCallback.onNewMessageComing(count);
    }
}
