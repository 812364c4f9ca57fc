package config;

import content.FrameEntry;

/**
 * A cross-promotion entry from the ads service, shown in order of priority.
 */
public class Entry extends FrameEntry implements Comparable<Entry> {

    public int priority;

    @Override
    public int compareTo(Entry other) {
        return Integer.compare(priority, other.priority);
    }
}
