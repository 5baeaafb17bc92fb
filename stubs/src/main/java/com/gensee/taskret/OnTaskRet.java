// Stand-in for the Gensee live-class SDK's OnTaskRet: the outcome of one room request.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean result, int code, String msg);
}
