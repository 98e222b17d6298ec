// Stand-in for the com.yarolegovich DiscreteScrollView library, which no registry here serves:
// just the members this app calls.
package com.yarolegovich.discretescrollview;

/** The direction a {@link DiscreteScrollView} scrolls in. */
public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
