/*
 * Holds the mutable bind-phone flag: LoginManager sets it to 0 or 1 at sign-in from the account's
 * phone, and TempActivty sets it to 1 after a bind.
 */
package com.fenrotec.entity;

/**
 * Stored under "userExtraInfo" in DataManager at sign-in.
 */
public class QGUserExtraInfo {

    /** 1 when a phone number is bound to the account. */
    private int isBindPhone;

    public QGUserExtraInfo(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

}
