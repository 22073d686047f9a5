/*
 * Demo screen for design components: a switch enables or disables 21 sample buttons, an apply
 * button copies the text field's input onto all of them, and a tappable label opens a locale
 * picker. The chosen language code lives in a companion field, so it outlives the activity
 * instance. Picking a language calls recreate(), and the new instance's attachBaseContext reads
 * that field to build both a locale-wrapped base context and an override configuration. Every view
 * lookup relies on setContentView having already run in onCreate.
 */
package lokal.libraries.design

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.ads.LocaleConfigHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import res.Layouts
import res.ViewIds
import java.util.Locale

class TestDesignActivity : AppCompatActivity() {

    /**
     * Language codes offered in the picker; the index of a tapped dialog row maps straight into
     * this array.
     */
    val localeNames: Array<String> by lazy {
        arrayOf(
            "en",
            "bn",
            "gu",
            "kn",
            "ml",
            "mr",
            "pa",
            "ta",
            "te",
        )
    }

    /**
     * Filled lazily, so the first access, which comes from a listener, happens after
     * setContentView has inflated the layout; an earlier lookup would find no views.
     */
    val buttons: List<Button> by lazy {
        ArrayList<Button>().apply {
            add(findViewById(ViewIds.sampleButton1))
            add(findViewById(ViewIds.sampleButton2))
            add(findViewById(ViewIds.sampleButton3))
            add(findViewById(ViewIds.sampleButton4))
            add(findViewById(ViewIds.sampleButton5))
            add(findViewById<Button>(ViewIds.sampleButton6))
            add(findViewById(ViewIds.sampleButton7))
            add(findViewById(ViewIds.sampleButton8))
            add(findViewById(ViewIds.sampleButton9))
            add(findViewById(ViewIds.sampleButton10))
            add(findViewById(ViewIds.sampleButton11))
            add(findViewById(ViewIds.sampleButton12))
            add(findViewById(ViewIds.sampleButton13))
            add(findViewById(ViewIds.sampleButton14))
            add(findViewById(ViewIds.sampleButton15))
            add(findViewById(ViewIds.sampleButton16))
            add(findViewById(ViewIds.sampleButton17))
            add(findViewById(ViewIds.sampleButton18))
            add(findViewById(ViewIds.sampleButton19))
            add(findViewById(ViewIds.sampleButton20))
            add(findViewById(ViewIds.sampleButton21))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityTestDesign)

        setupListeners()
    }

    private fun setupListeners() {
        findViewById<SwitchCompat>(ViewIds.enableButtonsSwitch).setOnCheckedChangeListener { button, isChecked ->
            setButtonsEnabled(button, isChecked)
        }
        findViewById<Button>(ViewIds.applyTextButton).setOnClickListener {
            try {
                val text = findViewById<EditText>(ViewIds.buttonTextInput).text.toString()
                // Empty input leaves the current labels as they are; whitespace-only text is not
                // empty, so it is applied.
                if (TextUtils.isEmpty(text)) return@setOnClickListener
                buttons.forEach {
                    it.text = text
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Something went wrong..!", Toast.LENGTH_LONG).show()
            }
        }
        findViewById<TextView>(ViewIds.localeText).apply {
            // Shows the language already in effect, which is "en" until the picker changes it.
            text = "Locale: $language"
            setOnClickListener {
                showLocaleDialog(this)
            }
        }
    }

    private fun showLocaleDialog(textView: TextView) {
        AlertDialog.Builder(this)
            .apply {
                setTitle("Pick a locale")
                setItems(
                    localeNames,
                ) { dialog, which ->
                    val name = localeNames[which]
                    textView.text = "Locale: $name"
                    // Stored before recreate() so that the next instance reads the new code.
                    language = name
                    // Recreate so attachBaseContext applies the new locale
                    recreate()
                }
            }
            .show()
    }

    /**
     * Runs before onCreate, so the locale is in place before any resource loads;
     * applyOverrideConfiguration belongs here because the framework rejects it once resources have
     * been accessed.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(wrapContextWithLocale(newBase, language))
        )
        val config = createLocaleConfiguration(language)
        applyOverrideConfiguration(config)
    }

    /**
     * Builds a fresh override holding only the locale, its layout direction and a font scale
     * pinned to 1, so the system font-size setting is ignored; it also changes the process-wide
     * default locale.
     */
    fun createLocaleConfiguration(language: String): Configuration =
        LocaleConfigHelper.createOverrideConfiguration(language)

    /**
     * Applies the same settings to the base context's resources configuration and builds a new
     * configuration context from it; attachBaseContext passes the result to ViewPumpContextWrapper.wrap.
     */
    fun wrapContextWithLocale(context: Context, language: String): ContextWrapper {
        val config = context.resources.configuration
        val locale = Locale(language)
        Locale.setDefault(locale)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        config.fontScale = 1f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            config.fontWeightAdjustment = 0
        }
        val baseContext = context.createConfigurationContext(config)
        return ContextWrapper(baseContext)
    }


    private fun setButtonsEnabled(button: CompoundButton, isChecked: Boolean) {
        buttons.forEach { it.isEnabled = isChecked }
    }

    companion object {
        /**
         * Shared by all instances and kept across recreate(), but back to "en" after the process
         * restarts.
         */
        private var language: String = "en"
    }
}
