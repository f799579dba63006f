/*
 * Runs the example game under Robolectric against the stand-in game server (started in this JVM
 * unless one is already running) and checks what it printed.
 */
package com.dortatro.ningyou.example;

import static org.junit.Assert.assertTrue;

import com.dortatro.ningyou.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {
    @Test
    public void startsAndSignsIn() throws Exception {
        ExampleGameActivity game = TestGame.start();
        assertTrue(game.initResult);
        assertTrue(game.userId.length() > 0);
    }
}
