/*
 * Row-click hook from DialogAdapter to CustomDialog, carrying the adapter position.
 */
package com.ixrazo.sanheapplication.view;

public interface DialogRvListener {

    void onItemClick (int position);

}
