/*
 * Checks the feedback screen's send button. With an empty field it sets an error on the field and
 * starts nothing. With text it starts a chooser wrapping an ACTION_SEND mail intent of type
 * message/rfc822, carrying a fixed subject and the typed text as the body.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.eltemex.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun emptyTextShowsTheFieldErrorAndATextOpensTheMailChooser() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val field = feedback.findViewById<EditText>(R.id.edtContent)
        feedback.findViewById<View>(R.id.btnSend).performClick()
        assertNotNull(field.error)
        assertNull(shadowOf(feedback).nextStartedActivity)

        field.setText("Lịch sai ngày")
        feedback.findViewById<View>(R.id.btnSend).performClick()
        val chooser = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The wrapped send intent is read back from the chooser's EXTRA_INTENT through the
        // deprecated untyped getter, hence the suppression.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertEquals("[Feedback][\u00c2m l\u1ecbch][Phi\u00ean b\u1ea3n 1.0] Ph\u1ea3n h\u1ed3i \u00fd ki\u1ebfn",
            mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Lịch sai ngày", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }
}
