/*
 * Starts LayoutActivity under Robolectric and checks that its content view has exactly one
 * FrameLayout child. It then captures System.out to check what the print helpers and
 * checkTimeDirection write, and that throwFailure wraps a "Failed" cause.
 */
package cn.quaronia.game.timeprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivityTest {

    @Test
    public void showsLayoutE0() {
        LayoutActivity activity = Robolectric.buildActivity(LayoutActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }

    @Test
    public void helpersPrintAndThrow() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush sends each println to the buffer at once; the finally block restores
        // System.out even if a helper throws.
        System.setOut(new PrintStream(out, true));
        try {
            TimeProbe.printHelloPing(null);
            LayoutActivity.printHelloWorld(null);
            new TimeProbe().checkTimeDirection();
        } finally {
            System.setOut(original);
        }
        // \R splits on any line break, so both \n and \r\n work.
        String[] lines = out.toString().split("\\R");
        assertEquals("Hello", lines[0]);
        assertEquals("Hello", lines[1]);
        assertTrue(List.of("Time travelling, woo hoo!", "Time stood still!", "Ok, time still moving forward").contains(lines[2]));

        try {
            new TimeProbe().throwFailure();
            fail();
        } catch (RuntimeException e) {
            // A RuntimeException with no cause would fail here with a NullPointerException rather
            // than an assertion.
            assertEquals("Failed", e.getCause().getMessage());
        }
    }
}
