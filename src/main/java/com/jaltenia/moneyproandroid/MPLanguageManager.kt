/*
 * Keeps the app's language in step across shared preferences, a StateFlow for observers, a
 * formatting Locale and the application's resource configuration. Each instance-side change goes
 * through changeLanguage. It stores the language and country codes in default shared preferences,
 * reads them back to pick a matching Language entry, and then pushes the locale into the JVM
 * defaults and the application Resources. updateDefaultLocale separately passes the stored pair to
 * AppCompat's per-app locale list. On Android 13 and later, the system configuration's first
 * locale wins at startup and in checkLocale, while older versions restore the stored codes.
 */
package com.jaltenia.moneyproandroid

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@TagPrefix(prefix = "Language")
@Singleton
class MPLanguageManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) : ILanguageProvider, ILocaleProvider {
    /**
     * These keys are shared by instance code and the static localizedContext, so both paths read
     * the same stored pair.
     */
    companion object {
        private const val PREFS_LANGUAGE = "Language"
        private const val PREFS_COUNTRY = "Country"

        private fun languageCodeFromPrefs(context: Context) : String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getString(PREFS_LANGUAGE, "") ?: ""
        }

        private fun countryCodeFromPrefs(context: Context) : String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getString(PREFS_COUNTRY, "") ?: ""
        }

        /**
         * Reads the stored codes and sets them as the JVM default locale. It then returns a
         * context created from a configuration carrying that locale and its layout direction.
         */
        fun localizedContext(context: Context) : Context {
            val languageCode = languageCodeFromPrefs(context)
            val countryCode = countryCodeFromPrefs(context)
            val locale = Locale(languageCode, countryCode)
            Locale.setDefault(locale)
            val config = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return context.createConfigurationContext(config)
        }
    }

    /**
     * Each entry pairs a display name in its own script with a language and country code. The name
     * is shown as-is, while code and countryCode drive matching in updateCurrentLanguage. Two
     * entries share "zh" and differ only by country, which is why matching tries both parts first.
     */
    sealed class Language(val name: String, val code: String, val countryCode: String) {
        data object English : Language("English", "en", "US")
        data object Indonesian : Language("Indonesia", "in", "ID")
        data object Turkish : Language("Türkçe", "tr", "TR")
        data object Danish : Language("Dansk", "da", "DK")
        data object Portuguese : Language("Português", "pt", "BR")
        data object Hungarian : Language("Magyar", "hu", "HU")
        data object Spanish : Language("Español", "es", "US")
        data object SimplifiedChinese : Language("中文（简体）", "zh", "CN")
        data object TraditionalChinese : Language("中文（繁體）", "zh", "TW")
        data object French : Language("Français", "fr", "FR")
        data object Armenian : Language("\u0570\u0561\u0575\u0565\u0580\u0567\u0576", "hy", "AM")
        data object Polish : Language("Polski", "pl", "PL")
        data object Italian : Language("Italiano", "it", "IT")
        data object German : Language("Deutsch", "de", "DE")
        data object Swedish : Language("Svenska", "sv", "SE")
        data object Dutch : Language("Nederlands", "nl", "NL")
        data object Korean : Language("한국어", "ko", "KR")
        data object Japanese : Language("日本語", "ja", "JP")
        data object Malay : Language("Bahasa Melayu", "ms", "MY")
        data object Hindi : Language("हिन्दी", "hi", "IN")
        data object Arabic : Language("\u200e\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "ar", "AE")
        data object Vietnamese : Language("Tiếng Việt", "vi", "VN")
        data object Thai : Language("ไทย", "th", "TH")
        data object Slovak : Language("Slovenčina", "sk", "SK")
        data object Russian : Language("Русский", "ru", "RU")
        data object Ukrainian : Language("Українська", "uk", "UA")
    }

    /**
     * Starts as English and is overwritten during init. It only changes when a stored code matches
     * an entry.
     */
    private val _currentLanguageFlow = MutableStateFlow<Language>(Language.English)
    override val currentLanguageFlow = _currentLanguageFlow.asStateFlow()
    /**
     * Delegates to the ILanguageProvider default getter rather than reading the flow here.
     */
    override val currentLanguage: Language
        get() = super.currentLanguage

    /**
     * Locale used for date formatting. It stays US until a stored language code matches an entry.
     */
    private var _locale: Locale = Locale.US
    override fun getLocale(): Locale = _locale

    /**
     * The order matters here. changeLanguage first writes the chosen pair to prefs, and
     * updateDefaultLocale then reads that pair back, so both steps see the same codes.
     */
    init {
        val defaultLocale: Locale = defaultLocale()
        // From Android 13, the system configuration's locale is treated as authoritative, so the
        // stored codes are ignored here and overwritten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            changeLanguage(defaultLocale.language, defaultLocale.country)
        } else {
            val languageCodeFromPrefs = languageCodeFromPrefs(applicationContext)
            val countryCodeFromPrefs = countryCodeFromPrefs(applicationContext)
            // Only a completely empty store, as on first launch, falls back to the system locale.
            // A stored language with an empty country is kept as is.
            if (languageCodeFromPrefs.isEmpty() && countryCodeFromPrefs.isEmpty()) {
                changeLanguage(defaultLocale.language, defaultLocale.country)
            } else {
                changeLanguage(languageCodeFromPrefs, countryCodeFromPrefs)
            }
        }
        updateDefaultLocale()
    }

    /**
     * On Android 13+, re-syncs prefs, flow and resources with the system configuration when the
     * language or country differs. For example, prefs de-DE with system fr-FR lead to
     * changeLanguage("fr", "FR"). On older versions it does nothing.
     */
    fun checkLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val defaultLocale = defaultLocale()
            if (languageCodeFromPrefs(applicationContext) != defaultLocale.language
                || countryCodeFromPrefs(applicationContext) != defaultLocale.country
            ) {

                logger.d(
                    tag(),
                    "{checkLocale} different locales! settings: ${languageCodeFromPrefs(applicationContext)}-${countryCodeFromPrefs(applicationContext)}, default: ${defaultLocale.language}-${defaultLocale.country}")

                val config = applicationContext.resources.configuration
                logger.d(tag(), "{checkLocale} default locales list: " + config?.getLocales())

                changeLanguage(defaultLocale.language, defaultLocale.country)
                updateDefaultLocale()
            }
        }
    }

    /**
     * Builds the list by reflection over the sealed subclasses on every call. Each subclass here
     * is an object, so every entry is included. updateCurrentLanguage and isLocaleSupported call
     * it repeatedly.
     */
    fun languages() = Language::class.sealedSubclasses.mapNotNull { it.objectInstance }.toTypedArray()

    private fun updateCurrentLanguage() {
        val languageCodeFromPrefs = languageCodeFromPrefs(applicationContext)
        val countryCodeFromPrefs = countryCodeFromPrefs(applicationContext)
        // An entry matching both parts is preferred. Otherwise the first entry with the same
        // language code is used. When none exists, the flow and locale keep their previous values.
        val languageFromPrefs = languages().firstOrNull { it.code == languageCodeFromPrefs && it.countryCode == countryCodeFromPrefs }
            ?: languages().firstOrNull { it.code == languageCodeFromPrefs }
        // For example, stored pt-PT has no exact entry, so Portuguese (pt-BR) is chosen. Stored
        // fi-FI matches nothing, so this block is skipped.
        if (languageFromPrefs != null) {
            _currentLanguageFlow.value = languageFromPrefs
            // If we don't support locale we use default
            _locale = if (isLocaleSupported(currentLanguage.code)) Locale(
                currentLanguage.code,
                currentLanguage.countryCode
            ) else Locale.US
            logger.d(
                tag(),
                "{updateCurrentLanguage} Language: ${languageFromPrefs.name}, Date Formatting: ${_locale.language}"
            )
        }
    }

    /**
     * Checks only the language code, so any country paired with a known language counts as
     * supported.
     */
    private fun isLocaleSupported(language: String?): Boolean {
        for (lang in languages()) {
            if (lang.code == language) return true
        }
        return false
    }

    fun changeLanguage(language: Language) = changeLanguage(language.code, language.countryCode)
    /**
     * Prefs must be saved before updateCurrentLanguage, because that method reads the codes back
     * from them. apply() updates the in-memory preferences at once, so the read sees the new
     * values. Resources receive the requested locale even when no Language entry matched.
     */
    private fun changeLanguage(languageCode: String, countryCode: String) {
        logger.d(tag(), "{changeLanguage} $languageCode-$countryCode")

        saveLocalizationToPrefs(languageCode, countryCode)
        updateCurrentLanguage()
        updateResources(Locale(languageCode, countryCode))
    }

    @Suppress("DEPRECATION") // Resources constructor is used to get a string in a given language
    fun stringInLocale(language: Language, id: Int): String {
        val configuration = Configuration(applicationContext.resources.configuration)
        configuration.setLocale(Locale(language.code))
        val displayMetrics = DisplayMetrics()
        val assetManager = applicationContext.assets
        return Resources(assetManager, displayMetrics, configuration).getString(id)
    }


    /**
     * Passes the stored pair to AppCompatDelegate as the app's locale list. It returns early when
     * either stored code is empty, so a language without a country never reaches AppCompat. The
     * surrounding logs record the configuration's locale list before and after the call.
     */
    fun updateDefaultLocale() {
        val config = applicationContext.resources.configuration
        logger.d(
            tag(),
            "{checkLocale} TEST (before updateDefaultLocale), default locales list: " + config?.getLocales()
        )

        val language = languageCodeFromPrefs(applicationContext)
        val country = countryCodeFromPrefs(applicationContext)

        if (language.isEmpty()) return
        if (country.isEmpty()) return

        val locales: Array<Locale> = arrayOf(Locale(language, country))

        logger.d(tag(), "{updateDefaultLocale} $language-$country")
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(*locales))

        val configAfter = applicationContext.resources.configuration
        logger.d(
            tag(),
            "{checkLocale} TEST (after updateDefaultLocale), default locales list: " + configAfter?.getLocales()
        )
    }

    @Suppress("DEPRECATION")
    private fun updateResources(locale: Locale) {
        val config = applicationContext.resources.configuration
        logger.d(
            tag(),
            "{checkLocale} TEST (before updateResources), default locales list: " + config?.getLocales()
        )

        Locale.setDefault(locale)
        val resources = applicationContext.resources
        val configuration = Configuration(resources.configuration)

        LocaleList.setDefault(LocaleList(locale))

        configuration.setLocale(locale)

        configuration.setLayoutDirection(locale)

        resources.updateConfiguration(configuration, resources.displayMetrics)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            applicationContext.createConfigurationContext(configuration)
        }

        val configAfter = applicationContext.resources.configuration
        logger.d(
            tag(),
            "{checkLocale} TEST (after updateResources), default locales list: " + configAfter?.getLocales()
        )
    }

    /**
     * Both keys are written through one editor, with an apply() after each put.
     */
    private fun saveLocalizationToPrefs(languageCode: String, countryCode: String) {
        val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        editor.putString(PREFS_LANGUAGE, languageCode).apply()
        editor.putString(PREFS_COUNTRY, countryCode).apply()
    }

    /**
     * Uses the first locale in the application configuration's list as the system default.
     */
    private fun defaultLocale(): Locale {
        val config = applicationContext.resources.configuration
        val locale = config?.getLocales()?.get(0)
        if (locale != null) return locale
        // Returns the US Locale by default
        logger.d(tag(), "WARNING! Default locale is null, set US")
        return Locale.US
    }
}
