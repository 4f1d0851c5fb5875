/*
 * Empty type with no fields or methods, carrying no data.
 */
package com.welvorix.worker.bean;

public class LogoutBean {
}
