/*
 * Wraps a single string field, voice, from a response.
 */
package com.telrirex.app.model;

public class WordToVoiceResponseModel {
    public String voice;
}
