/*
 * Callback that receives a task result of type T and returns R.
 */
package com.dalralix.ui.swing.worker;

public interface ICallBackable<R, T> {

    R callBack(T result);

}
