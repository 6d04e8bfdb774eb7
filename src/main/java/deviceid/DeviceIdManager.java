/*
 * Process-wide holder whose public context field starts null and is read and written directly,
 * with no setter.
 */
package deviceid;

import android.content.Context;

/**
 * Holds the application context for the device-id code.
 */
public class DeviceIdManager {

    private static final DeviceIdManager instance = new DeviceIdManager();

    public Context context;

    public static DeviceIdManager getInstance() {
        return instance;
    }

}
