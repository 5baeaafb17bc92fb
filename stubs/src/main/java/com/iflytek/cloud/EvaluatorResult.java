// Stand-in for iFlytek MSC's EvaluatorResult: the XML text of an evaluation (the stand-in evaluator never makes one).
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String result;

    EvaluatorResult(String result) { this.result = result; }

    public String getResultString() { return result; }
}
