package com.elvitro.works.infcae;

/**
 * Row callbacks from the list adapters. Every method is empty by default, so a listener overrides
 * only the ones it needs.
 */
public interface OnCallBackLinstenter {

    /**
     * A row was clicked.
     */
    default void onCall(int pos) {
    }

    /**
     * The delete action of a row was clicked.
     */
    default void onDelete(int pos) {
    }

    /**
     * The edit action of a row was clicked.
     */
    default void onEdit(int pos) {
    }
}
