/*
 * Answers the SDK's ad-support question with a constant false on every call.
 */
package com.fenrotec;

public class QGConfig {

    /**
     * This build has no ad service.
     */
    public static boolean isSupportAD() {
        return false;
    }

}
