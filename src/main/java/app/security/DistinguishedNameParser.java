package app.security;

import javax.security.auth.x500.X500Principal;

/**
 * Looks up attribute values in the RFC 2253 form of an X.500 distinguished name.
 */
final class DistinguishedNameParser {
    private final String dn;

    private final int dnLength;

    /**
     * cursor, beginIndex and endIndex are shared by all read methods; each read leaves cursor
     * after what it consumed.
     */
    private int cursor;

    private int beginIndex;

    private int endIndex; // index right after last char in value of an attribute

    /**
     * Rebuilt from dn on each findValue because unescaping and hex lower-casing write into it in
     * place.
     */
    private char[] chars; // distinguished name as array of characters

    /**
     * Where a value ends before spaces that may turn out to be trailing.
     */
    private int trailingEnd;

    public DistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName("RFC2253");
        this.dnLength = dn.length();
    }

    /**
     * Reads a hex value that starts with '#'. Upper-case hex letters are turned to lower case in place.
     *
     * @return the value including the leading '#', stopped on "+", "," , ";", a space or the end of DN
     */
    private String readHexValue() {
        // A hex value needs '#' plus at least two digit pairs, so at least five characters from
        // cursor.
        if ((cursor + 4) >= dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        beginIndex = cursor;

        cursor++; // skip "#"

        while (true) {
            // the hex value ends at the end of DN or at a separator
            if (cursor == dnLength || chars[cursor] == '+' || chars[cursor] == ',' || chars[cursor] == ';') {
                endIndex = cursor;
                break;
            }

            if (chars[cursor] == ' ') {
                endIndex = cursor;
                cursor++;

                // skip trailing spaces
                while (cursor < dnLength && chars[cursor] == ' ') {
                    cursor++;
                }
                break;
            } else if (chars[cursor] >= 'A' && chars[cursor] <= 'F') {
                // to low case
                chars[cursor] += 32;
            }

            cursor++;
        }

        int nameLength = endIndex - beginIndex;

        // The length counts '#', so it must be odd and at least 5: '#0401' is 5 chars and 2 bytes.
        if (nameLength < 5 || (nameLength & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        // decoding checks that every pair is a valid hex number
        byte[] encoded = new byte[nameLength / 2];

        // The bytes are only checked; the value is returned in its '#...' text form with
        // lower-case letters.
        for (int i = 0, j = beginIndex + 1; i < encoded.length; i++, j += 2) {
            encoded[i] = (byte) readHexPair(j);
        }

        return new String(chars, beginIndex, nameLength);
    }

    /**
     * The DN is expected to have the format: (Key=Value{space}[+,;])*Key=Value. This method gets the
     * attribute type Key.
     *
     * @return Key of a type and value, or <code>null</code> if the end of the <code>dn</code> has been
     *     reached
     */
    private String readKeyword() {
        // skip white space
        int position;

        for (position = cursor; cursor < dnLength; position++, cursor++) {
            if (chars[position] != ' ') {
                position = cursor;
                break;
            }
        }

        if (position == dnLength) {
            return null;
        }

        // scan the rest of the string until we find an = or a white space
        beginIndex = position;

        while (++cursor < dnLength && (chars[cursor] != '=' && chars[cursor] != ' ')) {
        }

        if (cursor >= dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        endIndex = cursor;

        if (chars[cursor] == ' ') {
            for (; cursor < dnLength; cursor++) {
                if (chars[cursor] != ' ') {
                    if (chars[cursor] == '=') {
                        break;
                    } else {
                        throw new IllegalStateException("Unexpected end of DN: " + dn);
                    }
                }
            }

            if (chars[cursor] != '=' || cursor == dnLength) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
        }

        cursor++; // skip '='

        while (cursor < dnLength && chars[cursor] == ' ') {
            cursor++;
        }

        // drop an "OID." prefix
        if ((endIndex - beginIndex > 4) && (chars[beginIndex + 3] == '.') && (chars[beginIndex] == 'O'
            || chars[beginIndex] == 'o') && (chars[beginIndex + 1] == 'I' || chars[beginIndex + 1]
            == 'i') && (chars[beginIndex + 2] == 'D' || chars[beginIndex + 2] == 'd')) {
            beginIndex += 4;
        }

        return new String(chars, beginIndex, endIndex - beginIndex);
    }

    private char readEscapedChar() {
        cursor++;

        if (cursor == dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        // These special characters stand for themselves after a backslash; anything else must
        // begin a hex pair of a UTF-8 byte.
        switch (chars[cursor]) {
            // '\' as character
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '"':
            case '#':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
            case '*':
                return chars[cursor];

            default:
                return readUtf8Escape();
        }
    }

    /**
     * Reads a pair of characters from the specified position <code>position</code> of the char array
     * <code>chars</code> as a hex number and converts it to the byte.
     *
     * @param position The position to start reading hex pair from.
     * @return the byte-code of the pair of characters from <code>position</code>
     */
    private int readHexPair(int position) {
        if (position + 1 >= dnLength) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        int high;
        int low;

        if (chars[position] >= '0' && chars[position] <= '9') {
            high = chars[position] - '0';
        } else if (chars[position] >= 'a' && chars[position] <= 'f') {
            high = chars[position] - 'a' + 10;
        } else if (chars[position] >= 'A' && chars[position] <= 'F') {
            high = chars[position] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        if (chars[position + 1] >= '0' && chars[position + 1] <= '9') {
            low = chars[position + 1] - '0';
        } else if (chars[position + 1] >= 'a' && chars[position + 1] <= 'f') {
            low = chars[position + 1] - 'a' + 10;
        } else if (chars[position + 1] >= 'A' && chars[position + 1] <= 'F') {
            low = chars[position + 1] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        // '3f' gives 3 * 16 + 15 = 63.
        return (high << 4) + low;
    }

    private char readUtf8Escape() {
        int count;

        int value = readHexPair(cursor);
        // Each pair read leaves cursor on its second digit; the caller's own step moves past it.
        cursor++; // skip first escaped value

        if (value < 128) {
            return (char) value;
        }

        // 128..191 are continuation bytes and 248 and above are not valid lead bytes; both decode
        // as '?'.
        if (value < 192 || value > 247) {
            // not a UTF-8 lead byte
            // '?'
            return 63;
        }

        // The lead byte sets how many continuation bytes follow: 192..223 one, 224..239 two,
        // 240..247 three. '\C3\A9' gives (0x03 << 6) + 0x29 = 0xE9.
        if (value <= 223) {
            count = 1;
            value = value & 0x1F;
        } else if (value <= 239) {
            count = 2;
            value = value & 0x0F;
        } else {
            count = 3;
            value = value & 0x07;
        }

        for (int i = 0; i < count; i++) {
            cursor++; // move to the next '\'

            // A sequence cut short or not escaped with '\' decodes as '?'.
            if (cursor == dnLength || chars[cursor] != '\\') {
                // '?'
                return 63;
            }

            cursor++; // skip \ separator

            int next = readHexPair(cursor);
            cursor++; // skip escaped value

            if ((next & 0xC0) != 0x80) {
                // '?'
                return 63;
            }

            value = (value << 6) + (next & 0x3F);
        }

        return (char) value;
    }

    private String readQuotedValue() {
        cursor++; // skip '"'

        // endIndex writes the unescaped value behind cursor; an escape reads more chars than it
        // writes, so endIndex never passes cursor.
        for (beginIndex = cursor, endIndex = beginIndex; cursor < dnLength; cursor++, endIndex++) {
            if (chars[cursor] == '\\') {
                chars[endIndex] = readEscapedChar();
            } else if (chars[cursor] == '"') {
                cursor++; // skip '"'

                while (cursor < dnLength && chars[cursor] == ' ') {
                    cursor++;
                }

                return new String(chars, beginIndex, endIndex - beginIndex);
            } else {
                chars[endIndex] = chars[cursor];
            }
        }

        // A value without a closing quote is an error.
        throw new IllegalStateException("Unexpected end of DN: " + dn);
    }

    private String readUnquotedValue() {
        beginIndex = cursor;
        endIndex = cursor;

        while (true) {
            if (cursor >= dnLength) {
                // the end of DN has been reached
                return new String(chars, beginIndex, endIndex - beginIndex);
            }

            switch (chars[cursor]) {
                case '\\':
                    // escaped char
                    chars[endIndex++] = readEscapedChar();
                    cursor++;
                    break;

                case ',':
                    // fall through
                case '+':
                    // fall through
                case ';':
                    return new String(chars, beginIndex, endIndex - beginIndex);

                case ' ':
                    // Spaces are copied in case more text follows; if the value ends here,
                    // trailingEnd cuts them off, so 'a b  ,' yields 'a b'.
                    trailingEnd = endIndex;

                    cursor++; // skip space
                    chars[endIndex++] = ' ';

                    while (cursor < dnLength && chars[cursor] == ' ') {
                        chars[endIndex++] = ' ';
                        cursor++;
                    }

                    // trailing spaces are not part of the value
                    if (cursor == dnLength || chars[cursor] == ',' || chars[cursor] == '+'
                        || chars[cursor] == ';') {
                        return new String(chars, beginIndex, trailingEnd - beginIndex);
                    }

                    break;

                default:
                    chars[endIndex++] = chars[cursor];
                    cursor++;
            }
        }
    }

    /**
     * Returns the value of the first attribute whose type equals {@code attrType} ignoring case, or
     * {@code null} if there is none.
     */
    public String findValue(String attrType) {
        // All state is reset, so findValue can be called more than once on the same parser.
        cursor = 0;
        beginIndex = 0;
        endIndex = 0;
        trailingEnd = 0;
        chars = dn.toCharArray();

        String type = readKeyword();

        if (type == null) {
            // no keyword found
            return null;
        }

        while (true) {
            String value;

            if (cursor == dnLength) {
                return null; // reaching end of DN
            }

            switch (chars[cursor]) {
                case '"':
                    value = readQuotedValue();
                    break;

                case '#':
                    value = readHexValue();
                    break;

                case '+':
                    // fall through
                case ',':
                    // fall through
                case ';':
                    // An attribute with nothing after '=' has an empty value.
                    value = "";
                    break;

                default:
                    value = readUnquotedValue();
            }

            // Only the first matching attribute is returned, including within an RDN joined by
            // '+'.
            if (attrType.equalsIgnoreCase(type)) {
                return value;
            } else if (cursor >= dnLength) {
                return null;
            } else if (chars[cursor] == ',' || chars[cursor] == ';' || chars[cursor] == '+') {
                cursor++;
            } else {
                throw new IllegalStateException("Malformed DN: " + dn);
            }

            // A separator must be followed by another attribute, so a trailing ',' throws.
            if (null == (type = readKeyword())) {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }
    }
}
