/*
 * A plain class with no fields, so its helpers share no state and can be called in any order. The
 * methods are independent: static printers write "Hello", the direction checks compare the clock
 * against itself, the date getters return the current time, the failure helpers always throw, and
 * the spin helpers loop ten times with no effect.
 */
package cn.quaronia.game.timeprobe;

import java.util.Date;

public class TimeProbe {

  /**
   * The argument array is never read; output is the same for any input, including null.
   */
  public static void printHelloPing( String[] args ) {
    System.out.println( "Hello" );
  }

  public static void printHelloEcho( String[] args ) {
    System.out.println( "Hello" );
  }

  /**
   * The checked Exception never escapes as such: it is caught and rethrown as a RuntimeException
   * whose cause carries "Failed".
   */
  void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }

  /**
   * Loops ten times with an empty body; no observable effect.
   */
  void spinCycle() {
    for (int i = 0; i < 10; i++) { }
  }

  /**
   * Returns a new Date on each call, set to the moment of the call.
   */
  Date currentMoment() {
    return new Date();
  }

  void checkTimeDirection() {
    // now is read once, but each comparison makes a new clock call. If the millisecond advances
    // between reads, the result can move from "stood still" to "moving forward" within one call.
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

  /**
   * Same wrapping as throwFailure; every call throws.
   */
  void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }

  void spinIdle() {
    for (int i = 0; i < 10; i++) { }
  }

  /**
   * Identical logic to checkTimeDirection; only the method name differs.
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

  void spinRound() {
    for (int i = 0; i < 10; i++) { }
  }

  void spinLoop() {
    for (int i = 0; i < 10; i++) { }
  }

  void logClockDirection() {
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
   * Always throws a RuntimeException wrapping the "Failed" exception.
   */
  void throwBlockFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }

  void printTimeDirection() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == now) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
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

  /**
   * Same clock comparison again, printing one of three fixed lines.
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

  Date currentDate() {
    return new Date();
  }

  /**
   * Ten empty iterations, like the other spin helpers.
   */
  void spinPause() {
    for (int i = 0; i < 10; i++) { }
  }
}
