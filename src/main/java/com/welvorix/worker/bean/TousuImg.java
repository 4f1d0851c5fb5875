/*
 * Holds an image path string and an isAdd boolean flag.
 */
package com.welvorix.worker.bean;

public class TousuImg {

    public String pic;
    public boolean isAdd;
}
