// Stand-in for the Alipay SDK (its pay task, named i) for this build; not Alipay code.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No Alipay app: a(order) answers at once, unpaid (resultStatus 6001, user cancelled), unless a
 * test's own call to {@link #answerNext(String)} asked for another status.
 */
public class i {
    private static final String UNPAID = "6001";
    private static volatile String nextStatus = UNPAID;
    private static volatile String lastOrder;

    public i(Activity activity) {
    }

    /** Pays the signed order string; answers "resultStatus={..};memo={..};result={..}". */
    public String a(String order) {
        lastOrder = order;
        String status = nextStatus;
        nextStatus = UNPAID;
        String result = "9000".equals(status) ? order + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }

    /** For tests: the status the next payment answers (e.g. "9000" paid); later ones are unpaid again. */
    public static void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    /** For tests: the order string of the last payment. */
    public static String lastOrder() {
        return lastOrder;
    }
}
