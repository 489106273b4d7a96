/*
 * Reports the JVM default locale and, separately, the first locale of the system configuration,
 * which can differ from it.
 */
package com.mitanix.tools.runtime;

import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The app's default locale in lower case, e.g. "zh_cn".
     */
    public static String getLocaleDefaultToLowerCase() {
        // Locale.ROOT keeps the lower-casing independent of the current locale's case rules.
        return Locale.getDefault().toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The language code of the system's first language, e.g. "en".
     */
    public static String getFirstSystemLanguageCode() {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}
