// Stand-in for Realm's RealmList: a list field of a stored model, here a plain ArrayList.
package io.realm;

import java.util.ArrayList;

/**
 * Its elements are stored with the object that holds the list and copied with it.
 */
public class RealmList<E> extends ArrayList<E> {
}
