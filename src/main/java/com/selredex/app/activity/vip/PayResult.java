package com.selredex.app.activity.vip;

import java.util.Map;

/** The result map of an Alipay payment (PayTask.payV2), read by its keys "resultStatus" and "result". */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    /** "9000" when the payment went through. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
