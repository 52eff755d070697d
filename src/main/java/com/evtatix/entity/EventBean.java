package com.evtatix.entity;

import java.util.Map;

/** A reported SDK event: its name, the key/value details and the time. */
public class EventBean {

    private String name;
    private Map<String, String> desc;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getDesc() {
        return desc;
    }

    public void setDesc(Map<String, String> desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
