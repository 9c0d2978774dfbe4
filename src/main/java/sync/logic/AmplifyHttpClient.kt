/*
 * Sets a 30-second read timeout on an OkHttp client builder supplied by the caller.
 */
package sync.logic

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object AmplifyHttpClient {

    fun configure(builder: OkHttpClient.Builder) {
        builder.readTimeout(30, TimeUnit.SECONDS)
    }
}
