// Stand-in for libGDX's I18NBundle under its obfuscated name, with b standing for createBundle.
package u2;

import java.util.Locale;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

public class m_2 extends res.Resources {
    public m_2(I18NBundle bundle) {
        super(bundle);
    }

    /** Loads base.properties and the locale's variants beside it (base_es.properties, base_es_ES.properties, ...). */
    public static m_2 b(FileHandle base, Locale locale) {
        return new m_2(I18NBundle.createBundle(base, locale));
    }
}
