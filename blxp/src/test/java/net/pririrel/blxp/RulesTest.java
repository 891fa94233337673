/*
 * Checks the rules and refusals behind each feature through the same scripted server runs as
 * FeaturesTest, reusing its BANK script. Most checks use assertSays, which needs the lines in the
 * given order, so each refusal must appear before the output of the step after it. Expected totals
 * are traced through the plug-in's XP-per-level rule. Several scripts move players 20 blocks apart
 * to stay clear of the too-close rule.
 */
package net.pririrel.blxp;

import static net.pririrel.blxp.FeaturesTest.BANK;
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

/** The rules and error paths the features rest on, related cases grouped. */
class RulesTest {
    @TempDir
    Path dir;

    private static void assertSays(String out, String... expected) {
        // Each search starts after the previous match, so a line listed twice must appear twice,
        // in that order.
        String remaining = out;
        for (String line : expected) {
            int at = remaining.indexOf(line);
            assertTrue(at >= 0, "expected \"" + line + "\", in this order, in:\n" + out);
            remaining = remaining.substring(at + line.length());
        }
    }

    @Test
    void creatingABankIsRefused() throws Exception {
        // Refused signs come down, so Alice reuses 0 64 1. Only the 50 XP bank is made, which
        // leaves her 150.
        String out = run(dir, "join Alice 200", "join Bob 100", "perm Alice blxp.use", "block 0 63 1 STONE",
                "sign Bob 0 64 1 UP XP BANK|5", "look 0 64 1",
                "sign Alice 0 64 1 UP XP BANK|", "sign Alice 0 64 1 UP XP BANK|5x", "sign Alice 0 64 1 UP XP BANK|500",
                "sign Alice 0 64 1 UP XP BANK|50", "block 2 63 2 STONE", "sign Alice 2 64 2 UP XP BANK|10", "look 2 64 2", "xp Alice");
        assertSays(out, "[Bob] You don't have permission to do that.", "AIR",
                "[Alice] Write the amount of XP on the second line.", "[Alice] The amount of XP must be a whole number.",
                "[Alice] You don't have that much XP.", "[Alice] XP Bank created.", "[Alice] There is an XP Bank too close.",
                "AIR", "total 150");
    }

    @Test
    void creatingABankCostsMoney() throws Exception {
        // Alice has no money when BANK places its sign, so that first bank is refused. With 15 she
        // can pay the cost of 10 once, and the 5 left is too little for the second bank.
        writeData(dir, "config.yml", "Bank-Cost: 10\n");
        String out = run(dir, with(BANK, "money Alice 15", "sign Alice 0 64 1 UP XP BANK|50", "tp Alice 20 64 0",
                "block 20 63 1 STONE", "sign Alice 20 64 1 UP XP BANK|50", "xp Alice"));
        assertSays(out, "[Alice] You don't have enough money for an XP Bank.", "[Alice] XP Bank created.",
                "[Alice] The XP Bank cost you 10.", "[Alice] You don't have enough money for an XP Bank.", "total 150");
    }

    @Test
    void bankLimits() throws Exception {
        // Seeded counts: Ann already has the default limit of 2, and Lim has the 5 that
        // blxp.limit.5 allows. Big has 5 of the 10 that blxp.limit.10 allows, and Op is an op, so
        // both of those may still create a bank.
        writeData(dir, "players.yml", "XP-BANKS:\n  Ann: {amount: 2}\n  Lim: {amount: 5}\n  Big: {amount: 5}\n  Op: {amount: 5}\n");
        String out = run(dir, "join Ann 100", "join Lim 100", "join Big 100", "join Op 100", "op Op",
                "perm Ann blxp.use", "perm Lim blxp.use", "perm Lim blxp.limit.5", "perm Big blxp.use", "perm Big blxp.limit.10",
                "block 0 63 1 STONE", "sign Ann 0 64 1 UP XP BANK|5", "sign Lim 0 64 1 UP XP BANK|5",
                "tp Big 20 64 0", "block 20 63 1 STONE", "sign Big 20 64 1 UP XP BANK|5",
                "tp Op 40 64 0", "block 40 63 1 STONE", "sign Op 40 64 1 UP XP BANK|5");
        assertSays(out, "[Ann] You can't have more than 2 XP Banks.", "[Lim] You can't have more than 5 XP Banks.",
                "[Big] XP Bank created.", "[Op] XP Bank created.");
    }

    @Test
    void usingABank() throws Exception {
        // The fourth sign line, 20, caps each take. The bank goes from 50 to 30 and then to 10,
        // the third take gets only the 10 left, and a click on the empty bank takes nothing.
        String out = run(dir, "join Alice 200", "join Bob 100", "perm Alice blxp.use", "perm Bob blxp.use",
                "block 0 63 1 STONE", "sign Alice 0 64 1 UP XP BANK|50||20", "click Bob 0 64 1",
                "click Alice 0 64 1", "click Alice 0 64 1", "look 0 64 1", "click Alice 0 64 1", "click Alice 0 64 1",
                "look 0 64 1", "Alice /xpadd 30", "click Alice 0 64 1", "look 0 64 1", "xp Alice");
        // Bob's click on a bank that is not his produces no message at all.
        assertFalse(out.contains("[Bob]"), out);
        assertSays(out, "[Alice] You took 20 XP", "[Alice] You took 20 XP", "XP BANK|Alice|10|20", "[Alice] You took 10 XP",
                "XP BANK|Alice|0|20", "[Alice] You added 30 XP", "[Alice] You took 20 XP", "XP BANK|Alice|10|20", "total 190");
        // There are exactly four takes, since the click on the empty bank is not one. Alice ends
        // at 200 minus 50, plus 50 taken, minus 30 added, plus 20 taken: 190.
        assertEquals(4, out.split("You took").length - 1, out);
    }

    @Test
    void breakingABank() throws Exception {
        // Alice already has 20 XP waiting, so the bank Admin removes after she quits adds its 30
        // to make 50.
        writeData(dir, "players.yml", "XP-RESTORE:\n  Alice: 20\n");
        // Admin, an op, may remove another player's bank. Bob may not, and his sign stays intact.
        String out = run(dir, with(BANK, "tp Alice 20 64 0", "block 20 63 1 STONE", "sign Alice 20 64 1 UP XP BANK|30",
                "join Bob", "op Admin", "join Admin", "break Bob 0 64 1", "look 0 64 1", "break Admin 0 64 1", "xp Alice",
                "quit Alice", "join Alice2", "break Admin 20 64 1"));
        assertSays(out, "[Bob] This XP Bank is not yours.", "SIGN_POST: XP BANK|Alice|50|50",
                "[Admin] You removed the XP Bank of Alice.", "[Alice] Admin removed your XP Bank and you got 50 XP back.",
                "[*] Admin removed the XP Bank of Alice.", "total 170", "[Admin] You have removed Alice XP Bank.");
        assertTrue(readData(dir, "players.yml").startsWith("XP-RESTORE:\n  Alice: 50\n"), readData(dir, "players.yml"));
    }

    @Test
    void xpsendRefusals() throws Exception {
        // A missing or non-numeric amount gets the usage line, and both 201 and 0 get the
        // not-enough-XP refusal. Nothing is sent, so Alice keeps 200.
        String out = run(dir, "join Alice 200", "join Bob", "perm Alice blxp.send", "Alice /xpsend Bob", "Alice /xpsend Bob 1x",
                "Alice /xpsend Carl 5", "Alice /xpsend Bob 201", "Alice /xpsend Bob 0", "xp Alice");
        assertSays(out, "[Alice] Use /xpsend player amount", "[Alice] Use /xpsend player amount", "[Alice] That player is not online.",
                "[Alice] You don't have that much XP.", "[Alice] You don't have that much XP.", "total 200");
    }

    @Test
    void xpinfoXprestoreXpaddXpclearCases() throws Exception {
        // Admin's /xpinfo with two names fails on syntax, Alice has no restore entry, and 151 is
        // more than her 150 XP. Moved away from her bank, Alice gets the usage line for /xpadd 10.
        // /xpclear without sign empties XP-BANKS but leaves the sign standing and writes no
        // XP-RESTORE entry.
        String out = run(dir, with(BANK, "op Admin", "join Admin", "Admin /xpinfo Alice", "Admin /xpinfo Alice Bob",
                "Alice /xprestore", "Alice /xpadd 151", "tp Alice 20 64 0", "Alice /xpadd 10", "quit Alice", "Admin /xpclear Alice", "look 0 64 1"));
        assertSays(out, "[Admin] Alice has 150 XP.", "[Admin] Use /xpinfo or /xpinfo player", "[Alice] You have no XP to restore.",
                "[Alice] You don't have that much XP.", "[Alice] /xpadd <amount>", "SIGN_POST: XP BANK|Alice|50|50");
        assertEquals("XP-BANKS: {}", readData(dir, "players.yml").trim());
    }

    @Test
    void xpAcrossLevelBoundaries() throws Exception {
        // 400 XP crosses the band change after level 15. Levels 0 to 15 cost 352 and level 16
        // costs 42, so 394 reaches level 17, and the 6 left are 6/47 of it.
        String out = run(dir, "join Alice 400", "join Bob 300", "perm Alice blxp.use", "perm Bob blxp.send", "xp Alice",
                "block 0 63 1 STONE", "sign Alice 0 64 1 UP XP BANK|50", "xp Alice", "Bob /xpsend Alice 100", "xp Alice", "xp Bob");
        // 350 is 315 for levels 0 to 14 plus 35/37 of level 15, and 450 is 441 plus 9/52 of level
        // 18. Bob's 200 is 187 plus 13/29 of level 11.
        assertSays(out, "Alice level 17 progress 0.12765957 total 400", "Alice level 15 progress 0.9459459 total 350",
                "Alice level 18 progress 0.17307693 total 450", "Bob level 11 progress 0.44827586 total 200");
    }
}
