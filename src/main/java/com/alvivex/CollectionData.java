package com.alvivex;

/**
 * The "Collection" entry of a saved form's map; the forms put it there empty.
 */
public class CollectionData {
}
