// Replacement of the Groupie library (com.xwray.groupie), written for this project from its callers.
package com.xwray.groupie;

/** A GroupAdapter over plain view holders. */
public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
