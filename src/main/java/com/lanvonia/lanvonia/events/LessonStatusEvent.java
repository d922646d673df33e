package com.lanvonia.lanvonia.events;

/**
 * Posted when a live lesson has ended; the lesson lists mark that row as ended.
 */
public class LessonStatusEvent {
    /**
     * Id of the lesson that ended; the lists match their rows by it.
     */
    public int lessonId;

    public LessonStatusEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
