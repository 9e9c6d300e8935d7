package net.zentavik.powerlessrefinedstorage.core;

import java.util.ArrayList;
import java.util.List;

/** A log that keeps its messages for a test to read. */
final class RecordingLog implements PowerlessLog {

    final List<String> messages = new ArrayList<>();

    @Override
    public void info(String message) {
        messages.add(message);
    }

    @Override
    public void warn(String message, Throwable error) {
        // The throwable is dropped and only the text is kept.
        messages.add(message);
    }

    boolean mentions(String text) {
        // True when any message contains the text as a substring.
        return messages.stream().anyMatch(message -> message.contains(text));
    }
}
