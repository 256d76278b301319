/*
 * Minimal argument guard: a false expression throws IllegalArgumentException with no message.
 */
package aldevel.appbase.guava;

/**
 * 参数校验（Guava Preconditions 的精简版）
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
