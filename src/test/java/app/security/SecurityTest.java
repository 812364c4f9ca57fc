/*
 * Tests DistinguishedNameParser.findValue, which matches an attribute type in a distinguished name
 * without regard to case, returns the first match as unescaped text or null when the type is
 * absent, and throws IllegalStateException on malformed text. findRaw writes the parser's private
 * dn and dnLength fields through reflection so raw forms can be parsed, keeping the two
 * consistent. The Basic auth header builder is checked as well.
 */
package app.security;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.security.auth.x500.X500Principal;
import org.junit.Test;

public class SecurityTest {
    private static String find(String name, String type) {
        return new DistinguishedNameParser(new X500Principal(name)).findValue(type);
    }

    /**
     * X500Principal always hands out normalised RFC 2253 text (no quotes, no "OID." prefix, no
     * malformed values), so forms that other DN writers produce are set as the parser's text here.
     */
    private static String findRaw(String dn, String type) throws Exception {
        // The principal's own name is replaced straight after construction.
        DistinguishedNameParser parser = new DistinguishedNameParser(new X500Principal("CN=x"));
        set(parser, "dn", dn);
        set(parser, "dnLength", dn.length());
        return parser.findValue(type);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = DistinguishedNameParser.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void findsTheMostSpecificAttribute() throws Exception {
        // CN appears twice; the first one in the string wins.
        assertEquals("first", find("CN=first,OU=unit,CN=second", "cn"));
        assertEquals("unit", find("CN=first,OU=unit", "OU"));
        assertEquals("a,b", find("CN=a\\,b,O=x", "cn"));
        // \C3\A9 is the UTF-8 encoding of é, so the two escapes become one character.
        assertEquals("\u00e9", find("CN=\\C3\\A9", "cn"));
        // A hex value is kept with its '#' and lowercased.
        assertEquals("#0401ab", find("1.2.3.4=#0401AB,CN=x", "1.2.3.4"));
        assertNull(find("CN=x,O=y", "ou"));
        // The quotes go, the comma inside them stays, and the space after the closing quote is
        // dropped.
        assertEquals("q, v", findRaw("CN=\"q, v\" ,O=x", "cn"));
        assertEquals("#0401ab", findRaw("CN=#0401AB", "cn"));
        assertEquals("x", findRaw("OID.2.5.4.3=x", "2.5.4.3"));
        // Spaces around the '=' and trailing spaces go, while the inner one stays.
        assertEquals("a b", findRaw("O=z, CN = a b  ,O=y", "cn"));
    }

    @Test
    public void escapesThatAreNotUtf8BecomeAQuestionMark() throws Exception {
        assertEquals("?", findRaw("CN=\\A9", "cn"));
        // A lead byte followed by a plain character, or by a byte that is not a continuation byte,
        // is not valid UTF-8.
        assertEquals("?", findRaw("CN=\\C3x", "cn"));
        assertEquals("?", findRaw("CN=\\C3\\41", "cn"));
    }

    @Test
    public void emptyValuesAndNothingAfterTheEquals() throws Exception {
        assertEquals("", findRaw("CN=,O=x", "cn"));
        assertNull(findRaw("O=x,CN=", "cn"));
    }

    @Test
    public void malformedNamesAreRefused() {
        for (String dn : new String[] {"CN=\"open", "CN=#04", "CN=#04011", "CN=#04zz", "CN=x,",
                "CN=\"a\"b", "CN", "C N=x", "CN=\\"}) {
            // The name is the failure message, which shows which case was not refused.
            assertThrows(dn, IllegalStateException.class, () -> findRaw(dn, "o"));
        }
    }

    @Test
    public void makesABasicAuthHeader() {
        assertEquals("Basic QWxhZGRpbjpvcGVuIHNlc2FtZQ==", BasicAuth.basicAuthHeader("Aladdin", "open sesame"));
        // The euro sign gives the same header as '?', so a character the encoding cannot hold
        // becomes '?'.
        assertEquals(BasicAuth.basicAuthHeader("?", "\u00e9"), BasicAuth.basicAuthHeader("\u20ac", "\u00e9"));
    }
}
