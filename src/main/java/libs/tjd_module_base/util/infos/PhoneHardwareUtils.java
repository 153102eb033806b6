package libs.tjd_module_base.util.infos;

import android.content.Context;
import android.location.LocationManager;

public class PhoneHardwareUtils {

    /**
     * Whether location is on: the GPS or the network provider is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
