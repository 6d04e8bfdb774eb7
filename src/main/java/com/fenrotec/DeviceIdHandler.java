/*
 * Empty DeviceIdListener implementation that QGManager.initMsa hands to MiitHelper; it declares no
 * members of its own.
 */
package com.fenrotec;

import com.fenrotec.utils.DeviceIdListener;

public final class DeviceIdHandler implements DeviceIdListener {

}
