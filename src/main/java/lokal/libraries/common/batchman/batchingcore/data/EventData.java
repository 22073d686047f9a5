/*
 * Concrete Data with no extra fields. toString adds the event id after Object's default class@hash
 * text.
 */
package lokal.libraries.common.batchman.batchingcore.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import lokal.libraries.common.batchman.batchingcore.Data;

@Keep
public class EventData extends Data{

    @NonNull
    @Override
    public String toString() {
        return super.toString() + ":" + getEventId();
    }
}
