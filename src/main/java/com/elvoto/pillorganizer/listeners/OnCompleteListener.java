/*
 * Single no-argument callback, run by CallbackListener when the drag drop sequence finishes.
 */
package com.elvoto.pillorganizer.listeners;

public interface OnCompleteListener {
    void onComplete();
}
