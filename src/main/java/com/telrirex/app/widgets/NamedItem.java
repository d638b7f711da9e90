/*
 * Item exposing a name and a factory returning an empty NamedItem.
 */
package com.telrirex.app.widgets;

public interface NamedItem {
	NamedItem createEmpty();

	String getName();
}
