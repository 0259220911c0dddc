package connectivity

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connectivity and location state, read together. */
data class NetworkStatus(
    @JvmField val connected: Boolean,
    @JvmField val wifi: Boolean,
    @JvmField val locationEnabled: Boolean
) {
    companion object {
        @JvmStatic
        fun current(context: Context): NetworkStatus {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return NetworkStatus(
                connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                wifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true,
                locationEnabled = locationManager.isLocationEnabled
            )
        }
    }
}
