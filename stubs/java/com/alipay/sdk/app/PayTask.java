// Stand-in for the Alipay SDK's PayTask: the payment service can't be reached here, so every order
// is answered unpaid (resultStatus "6001"); only a test's own call to setTestAnswerPaid makes it paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sTestAnswerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setTestAnswerPaid(boolean paid) {
        sTestAnswerPaid = paid;
    }

    /**
     * isShowPayLoading is ignored here; the SDK's payV2 can show a loading view while it works.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sTestAnswerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "支付未完成");
        }
        return result;
    }
}
