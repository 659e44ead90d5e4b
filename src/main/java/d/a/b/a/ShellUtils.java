package d.a.b.a;

/**
 * Helpers for building shell commands.
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * There is nothing between the parts, and Java turns a null part into "null".
     */
    public static String join(String first, String second) {
        return first + second;
    }
}
