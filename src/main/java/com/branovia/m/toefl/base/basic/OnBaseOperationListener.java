/*
 * Callback interface whose single method receives any number of arguments of any type.
 */
package com.branovia.m.toefl.base.basic;

public interface OnBaseOperationListener {
    /**
     * 基础的自定义的参数传递用到的Listener
     */
    public void onBaseOperationListener(Object... args);
}
