package app.media;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntListPrefsTest {

    @Test
    public void savedListReadsBackInOrderAndMissingKeyIsEmpty() {
        IntListPrefs prefs = new IntListPrefs(RuntimeEnvironment.getApplication());
        prefs.saveIntList("ids", new ArrayList<>(Arrays.asList(3, -1, 42)));

        assertEquals(Arrays.asList(3, -1, 42), prefs.loadIntList("ids"));
        assertEquals(new ArrayList<Integer>(), prefs.loadIntList("absent"));
    }
}
