package com.talranor.model;

/**
 * One entry of a video's "subtitle_list". The app reads none of its fields, so none are mapped.
 */
public class SubtitleList {
}
