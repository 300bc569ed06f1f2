/*
 * Pairs a map from string keys to ContactBean values with a separate list of telephone strings.
 * Both are plain references, set and returned as given, and nothing here keeps the map and the
 * list consistent with each other.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import java.util.List;
import java.util.Map;

public class LoadContactResultBean {

    private Map<String, ContactBean> contactBeanMap;

    private List<String> telephoneList;


    public Map<String, ContactBean> getContactBeanMap() {
        return contactBeanMap;
    }

    public List<String> getTelephoneList() {
        return telephoneList;
    }

    public void setContactBeanMap(Map<String, ContactBean> contactBeanMap) {
        this.contactBeanMap = contactBeanMap;
    }

    public void setTelephoneList(List<String> telephoneList) {
        this.telephoneList = telephoneList;
    }
}
