// Stand-in for the string helper of Alibaba's network library (not served).
package anet.channel.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty, or whitespace only. */
    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
