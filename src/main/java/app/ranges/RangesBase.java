/*
 * An empty, package-private class that holds no state and no behaviour.
 */
package app.ranges;

class RangesBase {
}
