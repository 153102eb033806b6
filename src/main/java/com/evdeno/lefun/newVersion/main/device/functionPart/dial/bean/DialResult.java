package com.evdeno.lefun.newVersion.main.device.functionPart.dial.bean;

import java.util.List;

/**
 * The dial list answer of the server: {"result":[...]}.
 */
public class DialResult {

    private List<DialBean> result;

    public List<DialBean> getResult() {
        return result;
    }

    public void setResult(List<DialBean> result) {
        this.result = result;
    }
}
