/*
 * Snapshot of the signed-in account, built by LoginManager.signIn from a SdkServer.Account.
 * UserData carries the identity: uid, name, token and guest flag. The outer object carries the
 * auth token, uAge and the real-name state. Every field is final, so a new sign-in replaces the
 * whole object rather than editing it.
 */
package com.fenrotec.entity;

/**
 * The signed-in user, stored under "userInfo" in DataManager.
 */
public class QGUserInfo {

    /**
     * The account's extra data. The sign-in service sends none here.
     */
    public static class ExtInfo {
    }

    /**
     * Immutable. Its token and the outer authtoken come from two separate account fields,
     * account.token and account.authToken.
     */
    public static class UserData {

        private final String uid;
        private final String username;
        private final String token;
        /** Nonzero for a guest account. */
        private final int isGuest;

        public UserData(String uid, String username, String token, int isGuest) {
            this.uid = uid;
            this.username = username;
            this.token = token;
            this.isGuest = isGuest;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public int getIsGuest() {
            return isGuest;
        }

    }

    private final UserData userdata;
    private final String authtoken;
    private final int uAge;
    /** 0 when the real-name check is passed. */
    private final int checkrealname;
    /**
     * Created empty with every instance, so getExtInfo never returns null.
     */
    private final ExtInfo extInfo = new ExtInfo();

    public QGUserInfo(UserData userdata, String authtoken, int uAge, int checkrealname) {
        this.userdata = userdata;
        this.authtoken = authtoken;
        this.uAge = uAge;
        this.checkrealname = checkrealname;
    }

    public UserData getUserdata() {
        return userdata;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public int getuAge() {
        return uAge;
    }

    public int getCheckrealname() {
        return checkrealname;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

}
