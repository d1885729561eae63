/*
 * Declares one accessor for the SafeTier an implementing block reports.
 */
package com.talletra.steelhold.content;

public interface HasSafeTier {
    SafeTier getTier();
}
