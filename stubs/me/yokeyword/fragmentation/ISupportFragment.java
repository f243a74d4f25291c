/* Stand-in for the unserved Fragmentation library (me.yokeyword.fragmentation): the fragment type
 * that SupportActivity and SupportFragment load, start and hand the back key to. */
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /**
     * Returns true when the fragment consumed the back key.
     */
    boolean onBackPressedSupport();
}
