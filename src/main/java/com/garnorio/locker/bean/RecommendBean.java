package com.garnorio.locker.bean;

/**
 * 推荐应用，由 Gson 从在线参数 recommend_list 读取（JSON 字段名即字段名）。
 */
public class RecommendBean extends SerializableObject {

    private String name;
    /** 图标 url */
    private String icon;
    private float price;
    private String info;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public float getPrice() {
        return price;
    }

    public String getInfo() {
        return info;
    }

    public String getPackageName() {
        return packageName;
    }
}
