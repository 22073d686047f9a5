/*
 * Launches TestDesignActivity under Robolectric, types a text into the view with id
 * buttonTextInput, clicks the view with id applyTextButton, and checks that each of the 21 buttons
 * getButtons returns now shows that text.
 */
package lokal.libraries.design;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TestDesignActivityTest {

    @Test
    public void appliedTextRelabelsEverySampleButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDesignActivity.class);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        TestDesignActivity activity = Robolectric.buildActivity(TestDesignActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(ViewIds.buttonTextInput)).setText("Apply now");
        activity.findViewById(ViewIds.applyTextButton).performClick();

        // The size check keeps the loop below from passing with no assertion when getButtons is
        // empty.
        assertEquals(21, activity.getButtons().size());
        for (Button button : activity.getButtons()) {
            assertEquals("Apply now", button.getText().toString());
        }
    }
}
