/*
 * Saves a dictionary holding a string, an integer and a boolean through PList.Factory to a
 * temporary file, reads the same path back and checks each value, then checks that a truncated
 * document gives a null root instead of an exception. Both tests use one logger that drops every
 * message.
 */
package com.jaltenia.moneyproandroid.datamanager.plist

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The property-list files that hold each profile's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PListTest {
    /**
     * Both methods do nothing, so a failure shows only through the assertions.
     */
    private val logger = object : ILogger {
        override fun d(tag: String?, message: String?) {}
        override fun exception(tag: String?, ex: Throwable?) {}
    }

    @Test
    fun savedSettingsReadBackFromTheFile() {
        val file = File.createTempFile("settings", ".plist")
        val root = PDict()
        // The text holds "&", "<" and ">", which are special in XML, so reading back the exact
        // string shows they survive saving.
        root.put("Name", PValue("Home & <family>", PValue.ValueString))
        // The integer is given as the text "2" and must read back as the number 2 through
        // intValue.
        root.put("Decimals", PValue("2", PValue.ValueInteger))
        root.put("Locked", PValue(true))
        PList.Factory(logger).create(root).setFilePath(file.path).save()

        val read = PList.Factory(logger).create(file.path).root as PDict
        assertEquals("Home & <family>", read.getValue("Name").stringValue())
        assertEquals(2, read.getValue("Decimals").intValue())
        assertTrue(read.getValue("Locked").booleanValue())
    }

    @Test
    fun aFileThatIsNoPropertyListLeavesNoRoot() {
        // The key, dict and plist elements are never closed, so the file is not a whole property
        // list.
        val file = File.createTempFile("broken", ".plist").apply { writeText("<plist><dict><key>a</key>") }
        assertNull(PList.Factory(logger).create(file.path).root)
    }
}
