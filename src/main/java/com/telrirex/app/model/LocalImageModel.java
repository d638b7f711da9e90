/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.telrirex.app.model;

public class LocalImageModel {
}
