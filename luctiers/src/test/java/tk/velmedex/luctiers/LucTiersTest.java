/*
 * Runs the mod end to end: a free port is found by opening and closing a socket, the API property
 * points at it, TierApiServer serves ../stubs/tier-api.json there, and GameLauncher starts the
 * client with the mod woven in. game takes a typed line, either a /command or "<uuid> <name>", and
 * returns what the client drew as ANSI-coloured text. Both tests share that one client and its
 * selected gamemode, so each test selects a gamemode itself.
 */
package tk.velmedex.luctiers;

import static org.junit.jupiter.api.Assertions.*;
import static stubs.host.GameClient.color;

import java.net.ServerSocket;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.host.GameLauncher;
import stubs.tierapi.TierApiServer;

class LucTiersTest {
    /**
     * A UUID missing its last digit: PLAYER + "1 Steve" gives the UUID ending 5e01 and the name
     * Steve.
     */
    static final String PLAYER = "3c0f6a2e-5b1d-4e8a-9f47-1a2b3c4d5e0";
    static Function<String, String> game;

    @BeforeAll
    static void startGame() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("luctiertagger.api", "http://127.0.0.1:" + socket.getLocalPort());
        }
        TierApiServer.main(new String[]{System.getProperty("luctiertagger.api").split(":")[2], "../stubs/tier-api.json"});
        game = GameLauncher.start();
    }

    @Test
    void gamemodeCommandSelectsKnownGamemodesOnly() throws Exception {
        assertEquals(color(0x00AA00) + "Changed Gamemode to SWORD\u001b[0m", game.apply("/luctiers gamemode sword"));
        assertEquals(color(0xFF5555) + "Unknown gamemode: nosuchmode\u001b[0m", game.apply("/luctiers gamemode nosuchmode"));
    }

    @Test
    void playerNamesShowTheSelectedTier() throws Exception {
        game.apply("/luctiers gamemode sword");
        // A failed command keeps the selected gamemode.
        game.apply("/luctiers gamemode nosuchmode");
        String white = color(0xFFFFFF), separator = color(0x555555) + " | " + white;
        // The first look at each player shows the plain name and starts the fetch.
        for (String player : new String[]{"1 Steve", "2 Alex", "3 Sam", "9 Kim"}) assertEquals(white + player.substring(2) + "\u001b[0m", game.apply(PLAYER + player));
        // Polls up to 100 times, 50 ms apart, until Steve's fetched tier shows in his name; the
        // assertions below run whether or not it appeared.
        for (int i = 0; i < 100 && !game.apply(PLAYER + "1 Steve").contains(" | "); i++) Thread.sleep(50);
        assertEquals(white + color(0x4225FF) + "\uF101 HT3" + separator + "Steve\u001b[0m", game.apply(PLAYER + "1 Steve"));
        assertEquals(white + color(0x555555) + " UNRANKED" + separator + "Alex\u001b[0m", game.apply(PLAYER + "2 Alex"));
        assertEquals(white + "Sam\u001b[0m", game.apply(PLAYER + "3 Sam"));
        assertEquals(white + "Kim\u001b[0m", game.apply(PLAYER + "9 Kim"));
    }
}
