package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult

/** Rule the cloud jobs rest on: a server error envelope reaches the caller (own class: a sign-up per app process). */
@RunWith(AppTestRunner::class)
class CloudErrorRulesTest {
    @Test
    fun serverErrorEnvelopeReachesTheCallerAsItsErrorType() {
        val server = AppBackendServer(8787).start()
        try {
            online()
            signUp("kim.rules@example.com")
            val sync = singleton<MPSyncLogic>()
            sync.setSyncEnabled(true)
            sync.setFireTick(0)
            waitUntil("signed in at the backend", 40_000) { serverState().getInt("Users") == 1 }
            // a profile this user does not hold: {"Status":1,"Error":{"ErrorType":"AWS/AccessDenied"}}
            val result = await("share code") { sync.requestSharingCode("11111111-2222-3333-4444-555555555555") }
            assertEquals("AWS/AccessDenied", (result as RequestSharingCodeResult.Error).errorType)
        } finally {
            server.stop()
        }
    }
}
