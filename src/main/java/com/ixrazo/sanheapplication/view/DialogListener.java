/*
 * Receives the tapped row's position from CustomDialog, which then dismisses.
 */
package com.ixrazo.sanheapplication.view;

public interface DialogListener {

    void onItemClick(int position);

}
