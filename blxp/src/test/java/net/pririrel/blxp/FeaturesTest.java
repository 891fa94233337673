/*
 * Drives the whole plug-in end to end, one test per feature. Each test starts a server process on
 * the built classes in its own temporary folder, types commands and game actions as text lines,
 * stops the server, and then checks the printed lines and the players.yml left behind. Most
 * scripts build on BANK, so their numbers start from Alice holding 150 XP with one 50 XP bank at 0
 * 64 1. Lines are matched only by containment, so the order of expected lines is not checked here.
 */
package net.pririrel.blxp;

import static net.pririrel.blxp.StandInServer.readData;
import static net.pririrel.blxp.StandInServer.run;
import static net.pririrel.blxp.StandInServer.with;
import static net.pririrel.blxp.StandInServer.writeData;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each feature, through the plug-in as the stand-in server loads and drives it. */
class FeaturesTest {
    /** Alice, with 200 XP, banks 50 of it on a sign post. */
    static final String[] BANK = {"join Alice 200", "perm Alice blxp.use", "block 0 63 1 STONE", "sign Alice 0 64 1 UP XP BANK|50"};

    /**
     * A fresh folder for each test, so config.yml and players.yml never carry over from another
     * test.
     */
    @TempDir
    Path dir;

    private static void assertHas(String out, String... expected) {
        for (String line : expected) {
            assertTrue(out.contains(line), "expected \"" + line + "\" in:\n" + out);
        }
    }

    @Test
    void startWritesTheFilesAndRegistersTheCommands() throws Exception {
        // Each command is typed with no arguments, which only proves it is registered; an
        // unregistered one would print Unknown command.
        String out = run(dir, "/xpsend", "/xprestore", "/xpreload", "/xpinfo", "/xpadd", "/xpclear");
        assertFalse(out.contains("Unknown command"), out);
        assertHas(readData(dir, "config.yml"), "Bank-Cost: 0", "Bank-Limits:");
        assertEquals("{}", readData(dir, "players.yml").trim());
    }

    @Test
    void createBank() throws Exception {
        // The second bank is placed 20 blocks away to keep clear of the too-close rule. Its take
        // line, ten, is not a number, and the sign is expected to show 30 there.
        String out = run(dir, with(BANK, "look 0 64 1", "xp Alice", "tp Alice 20 64 0", "block 20 63 1 STONE",
                "sign Alice 20 64 1 UP XP BANK|30||ten", "look 20 64 1"));
        // 200 minus 50 leaves 150 XP. Levels 0 to 8 cost 135, and the remaining 15 is 15/25 of
        // level 9, which gives progress 0.6.
        assertHas(out, "[Alice] XP Bank created.", "SIGN_POST: XP BANK|Alice|50|50", "Alice level 9 progress 0.6 total 150",
                "SIGN_POST: XP BANK|Alice|30|30");
        // amount counts Alice's banks, which is 2 after the second sign.
        assertHas(readData(dir, "players.yml"), "Alice:\n    status: 1\n    amount: 2");
    }

    @Test
    void takeXpOutOfOwnBank() throws Exception {
        // With no take amount written, one click empties the 50 XP bank and Alice is back at 200.
        String out = run(dir, with(BANK, "click Alice 0 64 1", "look 0 64 1", "xp Alice"));
        assertHas(out, "[Alice] You took 50 XP from your XP Bank.", "XP BANK|Alice|0|50", "total 200");
    }

    @Test
    void breakOwnBank() throws Exception {
        String out = run(dir, with(BANK, "break Alice 0 64 1", "look 0 64 1", "xp Alice"));
        assertHas(out, "[Alice] You removed your XP Bank and got 50 XP back.", "\nAIR", "total 200");
        assertFalse(readData(dir, "players.yml").contains("Alice"));
    }

    @Test
    void explosionNearBankIsCancelled() throws Exception {
        // Without WorldGuard, ExplosionCheck handles this, and the sign and the stone under it
        // both stay in place.
        String out = run(dir, with(BANK, "explode PRIMED_TNT 0 63 3 3", "look 0 64 1", "look 0 63 1"));
        assertHas(out, "SIGN_POST: XP BANK|Alice|50|50", "\nSTONE");
    }

    @Test
    void joiningPlayerIsToldOfXpToRestore() throws Exception {
        // Admin, an op, breaks the bank while Alice is offline, so her 50 XP can only be offered
        // when she returns.
        String out = run(dir, with(BANK, "quit Alice", "op Admin", "join Admin", "break Admin 0 64 1", "join Alice"));
        assertHas(out, "[Alice] You have 50 XP to restore. Type /xprestore to get it.");
    }

    @Test
    void creaturesNearSpawnerDropNothing() throws Exception {
        // The first zombie dies two blocks from the spawner and the second far from it, so only
        // the first loses its drops.
        String out = run(dir, "block 5 64 20 MOB_SPAWNER", "kill ZOMBIE 5 64 22", "kill ZOMBIE 30 64 30");
        assertHas(out, "ZOMBIE drops nothing and 0 XP", "ZOMBIE drops [ROTTEN_FLESH x1] and 5 XP");
    }

    @Test
    void bankWhoseBlockGoesIsRefunded() throws Exception {
        // Replacing the stone under the sign destroys the bank, and Alice is refunded at once
        // because she is online.
        String out = run(dir, with(BANK, "block 0 63 1 AIR", "look 0 64 1", "xp Alice"));
        assertHas(out, "[Alice] The XP Bank of Alice was destroyed and 50 XP given back.", "\nAIR", "total 200");
        assertFalse(readData(dir, "players.yml").contains("Alice"));
    }

    @Test
    void bankDestroyedByExplosionIsRefundedOnce() throws Exception {
        // Block-Explosives false lets explosions destroy banks.
        writeData(dir, "config.yml", "Block-Explosives: false\n");
        String out = run(dir, with(BANK, "tp Alice 20 64 0", "block 20 63 1 STONE", "sign Alice 20 64 1 UP XP BANK|30",
                "explode PRIMED_TNT 0 63 3 3", "look 0 64 1", "xp Alice", "quit Alice", "explode CREEPER 20 63 3 3"));
        // Splitting on the message gives one more piece than there are matches, so this checks
        // that the message appears exactly once.
        assertEquals(1, out.split("destroyed and 50 XP given back").length - 1, out);
        // 150 less the 30 bank plus the 50 refund gives 170. The 30 bank, blown up by a creeper
        // after Alice quit, is kept in XP-RESTORE instead.
        assertHas(out, "\nAIR", "total 170");
        assertEquals("XP-BANKS: {}\nXP-RESTORE:\n  Alice: 30", readData(dir, "players.yml").trim());
    }

    @Test
    void withWorldGuardBanksInDenyingRegionsStay() throws Exception {
        writeData(dir, "config.yml", "Block-Explosives: false\n");
        // The region home spans x 15 to 25 and denies TNT, so the blast at 20 63 3 is cancelled
        // and the bank at 20 64 1 survives, while the one at 0 64 1 is destroyed. The third bank,
        // at x 40, lies outside the region and is blown up after Alice quits.
        String out = new StandInServer(dir, true).type(with(BANK, "tp Alice 20 64 0", "block 20 63 1 STONE",
                "sign Alice 20 64 1 UP XP BANK|30", "region home 15 60 -5 25 70 5 tnt=deny", "explode PRIMED_TNT 20 63 3 3",
                "explode PRIMED_TNT 0 63 3 3", "look 20 64 1", "look 0 64 1", "xp Alice", "tp Alice 40 64 0", "block 40 63 1 STONE",
                "sign Alice 40 64 1 UP XP BANK|20", "quit Alice", "explode PRIMED_TNT 40 63 3 3")).stop();
        assertFalse(out.contains("30 XP given back"), out);
        assertHas(out, "[Alice] The XP Bank of Alice was destroyed and 50 XP given back.", "SIGN_POST: XP BANK|Alice|30|30",
                "\nAIR", "total 170");
        assertHas(readData(dir, "players.yml"), "XP-RESTORE:\n  Alice: 20");
    }

    @Test
    void xpsend() throws Exception {
        // Alice drops from 200 to 100 and Bob rises from 10 to 110. Both land on level 7, which
        // starts at 91 XP.
        String out = run(dir, "join Alice 200", "join Bob 10", "perm Alice blxp.send", "Alice /xpsend Bob 100", "xp Alice", "xp Bob");
        assertHas(out, "[Alice] You sent 100 XP to Bob.", "[Bob] Alice sent you 100 XP.", "Alice level 7", "total 100",
                "Bob level 7", "total 110");
    }

    @Test
    void xprestore() throws Exception {
        writeData(dir, "players.yml", "XP-RESTORE:\n  Alice: 50\n");
        String out = run(dir, "join Alice", "perm Alice blxp.use", "Alice /xprestore", "xp Alice");
        // 50 XP is 40 for levels 0 to 3 plus 10 of the 15 that level 4 needs, so progress is
        // 10/15.
        assertHas(out, "[Alice] You got back 50 XP.", "Alice level 4 progress 0.6666667 total 50");
        assertFalse(readData(dir, "players.yml").contains("Alice"));
    }

    @Test
    void xpreload() throws Exception {
        StandInServer server = new StandInServer(dir, false).type("join Alice 200", "perm Alice blxp.use", "perm Alice blxp.admin", "xp Alice");
        // Reading one line waits for the server to print, so the plug-in has already written
        // config.yml before the edit below.
        server.readLine();
        writeData(dir, "config.yml", readData(dir, "config.yml").replace("XP Bank created.", "Your bank is ready."));
        String out = server.type("Alice /xpreload", "block 0 63 1 STONE", "sign Alice 0 64 1 UP XP BANK|50").stop();
        // The new creation text appears only because /xpreload reloaded the edited file.
        assertHas(out, "[Alice] [blXP] Configure file has been reloaded", "[Alice] Your bank is ready.");
    }

    @Test
    void xpinfo() throws Exception {
        String out = run(dir, with(BANK, "perm Alice blxp.info", "Alice /xpinfo"));
        // Alice holds no blxp.limit permission and is not an op, so the default limit of 2
        // applies.
        assertHas(out, "[Alice] You have 150 XP.", "[Alice] You have 1 XP Banks of 2 allowed.");
    }

    @Test
    void xpadd() throws Exception {
        String out = run(dir, with(BANK, "Alice /xpadd 30", "look 0 64 1", "xp Alice"));
        // Adding 30 raises the stored amount to 80 while the take amount stays 50, and Alice goes
        // from 150 to 120 XP.
        assertHas(out, "[Alice] You added 30 XP to your XP Bank.", "XP BANK|Alice|80|50", "total 120");
    }

    @Test
    void xpclearWithSign() throws Exception {
        String out = run(dir, with(BANK, "op Admin", "join Admin", "Admin /xpclear Alice sign", "look 0 64 1"));
        // With sign given, the sign comes down and its 50 XP moves from XP-BANKS to Alice's
        // XP-RESTORE entry.
        assertHas(out, "[Admin] found 1 signs with 50 XP.", "\nAIR");
        assertEquals("XP-BANKS: {}\nXP-RESTORE:\n  Alice: 50", readData(dir, "players.yml").trim());
    }
}
