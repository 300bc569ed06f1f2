/*
 * Plain holder for one weather reading: an air-quality color and an image id as ints, and air
 * quality, sky condition and temperature as strings. Setters store values unchecked, so unset ints
 * read 0 and unset strings read null.
 */
package com.gardelia.bean;

/**
 * 天气实体解析
 */
public class WeatherBean {
    //天气空气质量等级颜色
    private  int apiColor;
    //空气质量
    private String aqi;
    //天气图片id
    private int imgId;
    //天气情况
    private String skycon;
    //天气温度
    private String temperature;

    public int getApiColor() {
        return apiColor;
    }

    public String getAqi() {
        return aqi;
    }

    public int getImgId() {
        return imgId;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setApiColor(int apiColor) {
        this.apiColor = apiColor;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
