/*
 * An Activity whose one framework hook, onCreate, shows layout e0. The other methods are
 * standalone helpers that neither call one another nor share any fields. They print "Hello" or a
 * clock-comparison message to standard output, return a new Date, throw a wrapped exception, or
 * spin through an empty loop.
 */
package cn.quaronia.game.timeprobe;

import android.app.Activity;
import android.os.Bundle;

import com.timetime.lulu.R;

import java.util.Date;

public class LayoutActivity extends Activity {
    /**
     * Always throws. The checked Exception is caught at once and rethrown as a RuntimeException
     * with it as the cause, so callers need no throws clause and find the "Failed" message through
     * getCause().
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations; changes no state and prints nothing.
     */
    void spinTenTimes() {
        for (int i = 0; i < 10; i++) { }
    }

    void printTimeDirection() {
        // Each later comparison calls the clock again, so the branch depends on how many
        // milliseconds pass between reads. For example, with now=1000, if the first re-read gives
        // 1000 and the second gives 1001, neither test holds and the third message prints.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call gives a fresh Date holding the time at that call.
     */
    Date currentDate() {
        return new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires the super call before the view is set; the content view comes from
        // layout resource e0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e0);
    }

    /**
     * Same three-way clock comparison as printTimeDirection.
     */
    void checkTimeDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    /**
     * Same catch-and-wrap as throwFailure, so it always ends in a RuntimeException.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The args array is ignored, so any value, null included, prints the same line.
     */
    public static void printHelloSignal( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printHelloLine( String[] args ) {
        System.out.println( "Hello" );
    }

    /**
     * Same clock comparison; output goes only to standard output.
     */
    void reportTimeDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {
        return new Date();
    }

    public static void printHelloFlow( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printHelloNotice( String[] args ) {
        System.out.println( "Hello" );
    }

    Date currentDateTime() {
        return new Date();
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloStatus( String[] args ) {
        System.out.println( "Hello" );
    }

    /**
     * Same clock comparison as the other direction helpers here.
     */
    void logTimeDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloBanner( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printHelloWorld( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printHelloText( String[] args ) {
        System.out.println( "Hello" );
    }

    public static void printHelloOutput( String[] args ) {
        System.out.println( "Hello" );
    }

}
