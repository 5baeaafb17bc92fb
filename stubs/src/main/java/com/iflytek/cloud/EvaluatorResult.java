// Stand-in for iFlytek MSC's EvaluatorResult: the XML text of an evaluation, as the stand-in SpeechEvaluator writes it.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String result;

    EvaluatorResult(String result) { this.result = result; }

    public String getResultString() { return result; }
}
