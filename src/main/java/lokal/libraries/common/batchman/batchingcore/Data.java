/*
 * Serializable base class for batched items, each identified by a numeric event id. Equality and
 * hashing look only at that id, so two items with the same id count as one in sets and maps.
 */
package lokal.libraries.common.batchman.batchingcore;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class Data implements Serializable {
    private long eventId;

    public Data() {
        // The default id is wall-clock milliseconds plus System.nanoTime(). setEventId can replace
        // it later.
        this.eventId = System.currentTimeMillis() + System.nanoTime();
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Data) {
            Data other = (Data) o;
            return other.getEventId() == getEventId();
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return Long.valueOf(eventId).hashCode();
    }
}
