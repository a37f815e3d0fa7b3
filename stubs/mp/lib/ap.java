/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): holder of the SDK's logger.
 */
package mp.lib;

public final class ap {

    public static final aq a = new aq();

    private ap() {
    }
}
