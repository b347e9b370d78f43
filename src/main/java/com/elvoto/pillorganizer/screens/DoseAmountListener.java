/*
 * Callback through which DoseAmountDialog reports the chosen doses-per-day count.
 */
package com.elvoto.pillorganizer.screens;

public interface DoseAmountListener
{
    void onAmountSet( int amount );
}
