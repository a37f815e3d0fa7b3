/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the SDK's logger type.
 */
package mp.lib;

public final class aq {
}
