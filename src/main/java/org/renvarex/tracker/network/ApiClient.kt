/*
 * Declares the server's HTTP endpoints as Retrofit suspend functions and builds the client that
 * calls them. Each authenticated call takes the session token as its first argument and sends it
 * as the Authorization header. Punch and field-visit photo uploads go as multipart forms made of
 * text parts plus image files. ApiClient.service builds a new Retrofit proxy only when the server
 * address has changed and otherwise returns the cached one, all under a lock.
 */
package org.renvarex.tracker.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The server's API; the session token travels in the Authorization header. */
interface ApiService {
    /**
     * Login is the only call here that sends no Authorization header.
     */
    @POST("api/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("api/logout")
    suspend fun logout(@Header("Authorization") token: String): SimpleResponse

    @POST("api/change-password")
    suspend fun changePassword(@Header("Authorization") token: String, @Body request: ChangePasswordRequest): SimpleResponse

    @GET("api/my-trip")
    suspend fun getMyTrip(@Header("Authorization") token: String): TripSummaryResponse

    @POST("api/service-event")
    suspend fun sendServiceLifecycleEvent(@Header("Authorization") token: String, @Body event: ServiceLifecycleEvent): SimpleResponse

    @GET("api/current-shift")
    suspend fun getCurrentShift(@Header("Authorization") token: String): CurrentShiftResponse

    /**
     * Latitude, longitude and photo_request_id may be null, and Retrofit leaves a null part out of
     * the form.
     */
    @Multipart
    @POST("api/punch")
    suspend fun punch(
        @Header("Authorization") token: String,
        @Part("trigger_type") triggerType: RequestBody,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("photo_request_id") photoRequestId: RequestBody?,
        @Part selfie: MultipartBody.Part,
        @Part backPhoto: MultipartBody.Part
    ): SimpleResponse

    @POST("api/pings")
    suspend fun sendPings(@Header("Authorization") token: String, @Body batch: PingBatch): SimpleResponse

    @POST("api/device-status")
    suspend fun sendDeviceStatus(@Header("Authorization") token: String, @Body status: DeviceStatus): SimpleResponse

    @GET("api/photo-request")
    suspend fun pollPhotoRequest(@Header("Authorization") token: String): PhotoRequestPoll

    @GET("api/refresh-check")
    suspend fun checkRefresh(@Header("Authorization") token: String): RefreshCheckResponse

    /**
     * Unlike punch, every part here is required, and the caller builds the coordinates and time as
     * text bodies.
     */
    @Multipart
    @POST("api/field-visit-photo")
    suspend fun uploadFieldVisitPhoto(
        @Header("Authorization") token: String,
        @Part("session_id") sessionId: RequestBody,
        @Part("photo_type") photoType: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("captured_at") capturedAt: RequestBody,
        @Part photo: MultipartBody.Part
    ): LansaTroUploadResponse

    @GET("api/app-version")
    suspend fun getLatestVersion(@Header("Authorization") token: String): AppVersionResponse
}

object ApiClient {
    /** The server's address: the system property tracker.server.url, else this machine. */
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("tracker.server.url") ?: "http://localhost:8080/"

    /**
     * Holds the last address together with the proxy built for it. It is read and written only
     * inside the synchronized getter.
     */
    private var built: Pair<String, ApiService>? = null

    @JvmStatic
    val service: ApiService
        @Synchronized get() {
            val url = baseUrl
            // The cached proxy is reused while the address is unchanged, so a new
            // tracker.server.url takes effect on the next access without a restart.
            built?.let { if (it.first == url) return it.second }
            // Retrofit requires a base URL that ends in a slash, and it resolves relative paths
            // such as api/login against it.
            val api = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            built = url to api
            return api
        }
}
