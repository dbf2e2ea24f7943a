/*
 * Class with no members, fields or methods; it holds no state.
 */
package app.data;

public final class Empty {
}
