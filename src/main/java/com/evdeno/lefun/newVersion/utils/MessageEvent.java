package com.evdeno.lefun.newVersion.utils;

import java.util.Map;

/** EventBus event: a message name and, for some messages, its data. */
public class MessageEvent {
    private final String message;
    private final Map<String, Object> data;

    public MessageEvent(String message) {
        this(message, null);
    }

    public MessageEvent(String message, Map<String, Object> data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
