/*
 * Copies the two fields out of the map that Alipay returns, so callers compare getResultStatus()
 * with the status strings. A null map leaves both fields null, and so does a missing key.
 */
package com.galtalio.zfbapi;

import java.util.Map;

/** What Alipay's PayTask.payV2 answers: resultStatus ("9000" paid, "6001" cancelled) and result. */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
