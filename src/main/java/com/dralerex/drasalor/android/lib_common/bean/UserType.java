/*
 * Lists three account kinds, each pairing an int code with a name string. TYPE_ACCOUNT_PRIMARY and
 * TYPE_ACCOUNT_VIRTUAL share code 1, so the code alone does not tell them apart.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public enum UserType {
    TYPE_ACCOUNT_PRIMARY(1, "userType"), TYPE_ACCOUNT_MEMBER(2, "userMemberType"), TYPE_ACCOUNT_VIRTUAL(1, "userVirtualType");

    private int userType;
    private String name;

    UserType(int type, String name) {
        userType = type;
        this.name = name;
    }

    /**
     * Prints 2, the member code.
     */
    public static void main(String[] args) {
        System.out.print(UserType.TYPE_ACCOUNT_MEMBER.getUserType());

    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
