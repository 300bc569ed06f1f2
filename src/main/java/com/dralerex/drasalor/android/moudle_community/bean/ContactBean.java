/*
 * Contact pairing a display name with a phone number; the fields are private with no setters, and
 * only the name has a getter.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

/**
 * 通讯录联系人：姓名与手机号
 */
public class ContactBean {

    private String contactName;

    private String mobilePhone;

    public ContactBean(String contactName, String mobilePhone) {
        this.contactName = contactName;
        this.mobilePhone = mobilePhone;
    }

    public String getContactName() {
        return contactName;
    }
}
