package com.welvorix.worker.bean;

import java.io.File;

/**
 * One file to upload with the form field name it goes under.
 */
public class PhptoBean {
    private String key;
    private File file;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
