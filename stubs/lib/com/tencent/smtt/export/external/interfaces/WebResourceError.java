/*
 * Stand-in for Tencent X5's WebResourceError
 * (com.tencent.smtt.export.external.interfaces.WebResourceError), written from this app's calls:
 * the error of a failed load, carried over from android.webkit's.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
